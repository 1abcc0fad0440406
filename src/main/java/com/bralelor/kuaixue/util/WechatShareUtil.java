/*
 * Wraps the WeChat open SDK to send a web-page link into a chat. regToWx must run first: it
 * creates the IWXAPI and registers the app id. shareWebPageToWx sends through that api field,
 * which stays null until then.
 */
package com.bralelor.kuaixue.util;

import android.content.Context;

import com.bralelor.kuaixue.base.Constant;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web page into a WeChat chat through the WeChat SDK (the title given here is used when
 * the share has none).
 */
public class WechatShareUtil {

    private final Context context;
    private final String title;
    private IWXAPI api;

    public WechatShareUtil(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public void regToWx() {
        api = WXAPIFactory.createWXAPI(context, Constant.APP_ID, true);
        api.registerApp(Constant.APP_ID);
    }

    public void shareWebPageToWx(String title, String description, String url) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
        msg.title = title == null ? this.title : title;
        msg.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction tags the request so that the response can be matched to it. The millisecond
        // timestamp makes successive shares differ.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
