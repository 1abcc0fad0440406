/*
 * Receives WeChat's authorization response, sends the returned code to the server in encrypted
 * form and routes the user by the reply. onCreate hands the launching intent to the SDK, which
 * calls onResp. onResp picks the bind or login endpoint by the request state and passes its
 * Observable to result. result handles the reply and closes the activity in every branch.
 */
package com.bralelor.kuaixue.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.base.Constant;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.bralelor.kuaixue.ui.BangDingPhoneActivity;
import com.bralelor.kuaixue.ui.MainActivity;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * The WeChat SDK answers a SendAuth request here. WeChatActivity's request (state
 * "wechat_sdk_bind") binds WeChat to the logged-in account through weChatAuthAccount; any other
 * is a WeChat sign-in through weChatAuthLogin, which asks for a phone (BangDingPhoneActivity)
 * while the account has none.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false when the intent is not an SDK callback. The activity then has
        // nothing to do and closes.
        if (!WXAPIFactory.createWXAPI(this, Constant.APP_ID, false).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or denied authorization, and any response that is not an auth response, close
        // the screen here without a message.
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        SendAuth.Resp auth = (SendAuth.Resp) resp;
        Map<String, String> map = new HashMap<>();
        map.put("code", auth.code);
        // The saved token is read for both branches, but only the bind call sends it, identifying
        // the account that WeChat is attached to.
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        ApiService service = DevRing.httpManager().getService(ApiService.class);
        // auth.state echoes the state set on the request. equals is called on the literal, so a
        // null state falls through to login.
        if ("wechat_sdk_bind".equals(auth.state)) {
            result(service.weChatAuthAccount(EncryPtionUtil.getInstance(this).toEncryption(map), token), false);
        } else {
            result(service.weChatAuthLogin(EncryPtionUtil.getInstance(this).toEncryption(map)), true);
        }
    }

    private void result(Observable<JSONObject> observable, boolean login) {
        // getHttpResult delivers the reply to onSuccessResult, or a failure to onErrorResult.
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                // Only a successful login moves on. A bind reply, whether successful or not, and a
                // failed login just show the server's msg.
                if (login && result.getBooleanValue("sta")) {
                    JSONObject data = result.getJSONObject("data");
                    String mobile = data.getString("mobile");
                    // The new token is stored before either next screen starts.
                    PreferencesUtil.getInstance().init(WXEntryActivity.this).saveParam("token", data.getString("token"));
                    // An empty or missing mobile opens the phone-binding screen and leaves mobile
                    // unsaved. A present mobile is saved and the main screen opens.
                    if (TextUtils.isEmpty(mobile)) {
                        startActivity(new Intent(WXEntryActivity.this, BangDingPhoneActivity.class));
                    } else {
                        PreferencesUtil.getInstance().init(WXEntryActivity.this).saveParam("mobile", mobile);
                        startActivity(new Intent(WXEntryActivity.this, MainActivity.class));
                    }
                } else {
                    ToastUtil.showShortToast(WXEntryActivity.this, result.getString("msg"));
                }
                finish();
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {
                // Network or server errors close the screen without a message.
                finish();
            }
        });
    }
}
