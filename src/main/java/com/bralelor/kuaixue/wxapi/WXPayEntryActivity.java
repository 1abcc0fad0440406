/*
 * Receives WeChat Pay results from the SDK and turns them into a screen or a short message.
 * onCreate and onNewIntent both pass their intent to the SDK, which calls onResp. onResp reacts
 * only to pay responses and finishes the activity for every response it gets.
 */
package com.bralelor.kuaixue.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.ui.PayFinishActivity;
import com.example.core.util.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调页：微信 SDK 把支付结果送到这里
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery when the existing instance is
        // reused.
        setIntent(intent);
        // A result that arrives while this instance still exists comes through here instead of
        // onCreate.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types are ignored, but they still close the activity below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // ERR_OK opens the completion screen. A cancel and every other code only show a
                // toast.
                startActivity(new Intent(this, PayFinishActivity.class));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtil.showShortToast(this, "支付已取消");
            } else {
                ToastUtil.showShortToast(this, "支付失败");
            }
        }
        finish();
    }
}
