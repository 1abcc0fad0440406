/*
 * Shared app IDs and service URLs, kept as compile-time string constants.
 */
package com.bralelor.kuaixue.base;

public class Constant {

    public static final  String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final  String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Ends in a slash, unlike BASE_URL.
     */
    public static final  String SHARE_URL = "http://share.mall-service.example/";
    public static final String BASE_URL = "https://api.mall-service.example";



}
