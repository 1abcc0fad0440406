/*
 * Declares the app's backend HTTP calls as a Retrofit interface, one method per endpoint, so that
 * a Retrofit instance can generate the implementation. Every method is a POST and returns an
 * RxJava Observable of the response parsed into a fastjson JSONObject, and callers read its fields
 * by key. Most calls send a prebuilt RequestBody as the raw body and pass the session value in a
 * "token" header. Login, registration and code-sending calls omit that header, and the upload
 * calls send multipart parts instead. Several paths are bound to two methods that differ only in
 * name, in whether the token is sent, or in how many parts they take.
 */
package com.bralelor.kuaixue.base;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Retrofit sends a request only when its Observable is subscribed. A null token argument makes
 * Retrofit leave the token header out rather than send it empty. A RequestBody is sent as-is, with
 * the content type it carries.
 */
public interface ApiService {

    /**
     * 发送验证码
     */
    @POST("/api/sendcode")
    Observable<JSONObject> sendcode(@Body RequestBody params);

    /**
     * 获取边栏
     */
    @POST("/api/category")
    Observable<JSONObject> category(@Body RequestBody params,@Header("token") String token);

    /**
     * 首页
     */
    @POST("/api/homeList")
    Observable<JSONObject> homeList(@Body RequestBody params,@Header("token") String token);
    /**
     * A second home-page call on its own path, taking the same body and token as homeList.
     */
    @POST("/api/getHomeData")
    Observable<JSONObject> getHomeData(@Body RequestBody params, @Header("token") String token);
    /**
     * 忘记密码
     */
    @POST("/api/forgetPass")
    Observable<JSONObject> forgetPass(@Body RequestBody params,@Header("token") String token);
    /**
     * Same /api/forgetPass path as forgetPass, but with no token header, so it works before any
     * session value exists.
     */
    @POST("/api/forgetPass")
    Observable<JSONObject> forgetPwd(@Body RequestBody params);
    /**
     * 注册
     */
    @POST("/api/MobileReg")
    Observable<JSONObject> MobileReg(@Body RequestBody params);
    /**
     * Same path and parameters as sendcode above, so the two methods send identical requests.
     */
    @POST("/api/sendcode")
    Observable<JSONObject> sendCode(@Body RequestBody params);
    /**
     * Body only, with no token, like the other account-entry calls around it.
     */
    @POST("/api/checkUser")
    Observable<JSONObject> checkUser(@Body RequestBody params);
    /**
     * 登录
     */
    @POST("/api/login")
    Observable<JSONObject> login(@Body RequestBody params);
    /**
     * Phone-based login on its own path; like login, it sends no token header.
     */
    @POST("/api/mobileLogin")
    Observable<JSONObject> mobileLogin(@Body RequestBody params);
    /**
     * WeChat authorization login; body only, with no token.
     */
    @POST("/api/weChatAuthLogin")
    Observable<JSONObject> weChatAuthLogin(@Body RequestBody params);
    /**
     * Unlike weChatAuthLogin, this WeChat call sends the token header, so the caller needs a
     * session value first.
     */
    @POST("/api/weChatAuthAccount")
    Observable<JSONObject> weChatAuthAccount(@Body RequestBody params, @Header("token") String token);
    /**
     * Token-bearing WeChat call; the body holds whatever mobile fields the caller built.
     */
    @POST("/api/weChatUserMobile")
    Observable<JSONObject> weChatUserMobile(@Body RequestBody params, @Header("token") String token);
    /**
     * 首页课程分类
     */
    @POST("/api/curriculum")
    Observable<JSONObject> curriculum(@Body RequestBody params, @Header("token") String token);

    /**
     * X选择课程列表
     */
    @POST("/api/curriculumList")
    Observable<JSONObject> curriculumList(@Body RequestBody params, @Header("token") String token);

    /**
     * X上传图片
     */
    @Multipart
    @POST("/api/uploadImg")
    Observable<JSONObject> uploadImg(@Part MultipartBody.Part file, @Header("token") String token);

    /**
     * X上传多个图片
     */
    @Multipart
    @POST("/api/uploadImg")
    Observable<JSONObject> uploadImg2(@Part List<MultipartBody.Part> file, @Header("token") String token);

    /**
     * X调取oss上传配置
     */
    @Multipart
    @POST("/api/aliOssConfig")
    Observable<JSONObject> aliOssConfig(@PartMap Map<String, RequestBody> params);

    /**
     * X发布教学服务
     */
    @POST("/api/curriculumPay")
    Observable<JSONObject> curriculumPay(@Body RequestBody params, @Header("token") String token);

    /**
     * X余额支付
     */
    @POST("/api/payVarious")
    Observable<JSONObject> payVarious(@Body RequestBody params, @Header("token") String token);
    /**
     * 课程上架下架
     */
    @POST("/api/curriculumChangeStatus")
    Observable<JSONObject> curriculumChangeStatus(@Body RequestBody params, @Header("token") String token);

    /**
     * 获取用户文档
     */
    @POST("/api/getDoc")
    Observable<JSONObject> getDoc(@Body RequestBody params, @Header("token") String token);
    /**
     * Team info for the user whose token is sent in the header.
     */
    @POST("/api/userTeamInfo")
    Observable<JSONObject> userTeamInfo(@Body RequestBody params, @Header("token") String token);

    /**
     * Order address call; body plus token, like most calls here.
     */
    @POST("/api/orderAddress")
    Observable<JSONObject> orderAddress(@Body RequestBody params, @Header("token") String token);

    /**
     * 获取游戏记录
     */
    @POST("/api/gameHistory")
    Observable<JSONObject> gameHistory(@Body RequestBody params, @Header("token") String token);
    /**
     * Posts to /api/gameWager, a path separate from gameLog and gameHistory.
     */
    @POST("/api/gameWager")
    Observable<JSONObject> gameWager(@Body RequestBody params, @Header("token") String token);
    /**
     * 添加投注记录
     */
    @POST("/api/gameLog")
    Observable<JSONObject> gameLog(@Body RequestBody params, @Header("token") String token);
    /**
     * The method name differs from its path, /api/myIntegral.
     */
    @POST("/api/myIntegral")
    Observable<JSONObject> myIntegralNum(@Body RequestBody params, @Header("token") String token);
    /**
     * 获取投注记录
     */
    @POST("/api/myRecord")
    Observable<JSONObject> myRecord(@Body RequestBody params, @Header("token") String token);
    /**
     * 获取积分变更
     */
    @POST("/api/creditChange")
    Observable<JSONObject> creditChange(@Body RequestBody params, @Header("token") String token);
    /**
     * 获取积分变更
     */
    @POST("/api/getCreditList")
    Observable<JSONObject> getCreditList(@Body RequestBody params, @Header("token") String token);
    /**
     * Collection list for the token's user.
     */
    @POST("/api/myCollection")
    Observable<JSONObject> myCollection(@Body RequestBody params, @Header("token") String token);
    /**
     * Course list for the token's user.
     */
    @POST("/api/myCurriculum")
    Observable<JSONObject> myCurriculum(@Body RequestBody params, @Header("token") String token);
    /**
     * Mobile check that, unlike checkUser, sends the token header.
     */
    @POST("/api/checkMobile")
    Observable<JSONObject> checkMobile(@Body RequestBody params, @Header("token") String token);
    /**
     * Notice call with the usual body and token.
     */
    @POST("/api/sendNotice")
    Observable<JSONObject> sendNotice(@Body RequestBody params, @Header("token") String token);
    /**
     * Code request for withdrawals; unlike sendcode, it carries the token header.
     */
    @POST("/api/withdrawCode")
    Observable<JSONObject> withdrawCode(@Body RequestBody params, @Header("token") String token);

    /**
     * X获取可提现资金列表
     */
    @POST("/api/walletWithdrawList")
    Observable<JSONObject> withdrawalList(@Body RequestBody params, @Header("token") String token);

    /**
     * X申请充值、提现
     */
    @POST("/api/walletRecharge")
    Observable<JSONObject> walletRecharge(@Body RequestBody params, @Header("token") String token);
    /**
     * X申请充值、提现
     */
    @POST("/api/walletWithdraw")
    Observable<JSONObject> walletWithdraw(@Body RequestBody params, @Header("token") String token);

    /**
     * X获取课程商品编号
     */
    @POST("/api/curriculumGoods")
    Observable<JSONObject> curriculumGoods(@Body RequestBody params, @Header("token") String token);

    /**
     * X课程商品购买
     */
    @POST("/api/orderPay")
    Observable<JSONObject> orderPay(@Body RequestBody params, @Header("token") String token);

    /**
     * 商品搜索
     */
    @POST("/api/search")
    Observable<JSONObject> goodsSearch(@Body RequestBody params, @Header("token") String token);
    /**
     * Same /api/search path, body and token as goodsSearch, so both methods send identical
     * requests.
     */
    @POST("/api/search")
    Observable<JSONObject> search(@Body RequestBody params, @Header("token") String token);

    /**
     * 积分商品搜索
     */
    @POST("/api/searchGoods")
    Observable<JSONObject> integralGoodsSearch(@Body RequestBody params, @Header("token") String token);

    /**
     * Search history for the token's user.
     */
    @POST("/api/searchHistory")
    Observable<JSONObject> searchHistory(@Body RequestBody params, @Header("token") String token);
    /**
     * Hot search terms; takes a body and token even if the body is empty.
     */
    @POST("/api/hotSearch")
    Observable<JSONObject> hotSearch(@Body RequestBody params, @Header("token") String token);
    /**
     * Uses the same body-and-token shape as searchHistory.
     */
    @POST("/api//searchDestroy")
    Observable<JSONObject> searchDestroy(@Body RequestBody params, @Header("token") String token);
    /**
     * 获取正在进行游戏
     */
    @POST("/api/getNowGame")
    Observable<JSONObject> getNowGame(@Body RequestBody params, @Header("token") String token);
    /**
     * 实名认证
     */
    @POST("/api/firstAuthentication")
    Observable<JSONObject> firstAuthentication(@Body RequestBody params, @Header("token") String token);
    /**
     * The method name differs from its path, /api/checkAuthenticationState.
     */
    @POST("/api/checkAuthenticationState")
    Observable<JSONObject> searchTeacherStatus(@Body RequestBody params, @Header("token") String token);
    /**
     * Order list with the usual body and token.
     */
    @POST("/api/teacherOrderList")
    Observable<JSONObject> teacherOrderList(@Body RequestBody params, @Header("token") String token);
    /**
     * Order cancel; the body carries whatever order fields the caller sets.
     */
    @POST("/api/orderCancel")
    Observable<JSONObject> orderCancel(@Body RequestBody params, @Header("token") String token);
    /**
     * Token-bearing form of /api/getArticle; article below posts to the same path without the
     * token.
     */
    @POST("/api/getArticle")
    Observable<JSONObject> getArticle(@Body RequestBody params, @Header("token") String token);
    /**
     * Tokenless twin of getArticle, usable without a session value.
     */
    @POST("/api/getArticle")
    Observable<JSONObject> article(@Body RequestBody params);

    /**
     * 我的关注列表
     */
    @POST("/api/myFollow")
    Observable<JSONObject> myFollow(@Body RequestBody params, @Header("token") String token);

    /**
     * Follow call on its own path; myFollow above reads the list.
     */
    @POST("/api/follow")
    Observable<JSONObject> follow(@Body RequestBody params, @Header("token") String token);
    /**
     * Collection call on its own path; myCollection above reads the list.
     */
    @POST("/api/collection")
    Observable<JSONObject> collection(@Body RequestBody params, @Header("token") String token);
    /**
     * 我的生成邀请码
     */
    @POST("/api/invitedQrCode")
    Observable<JSONObject> invitedQrCode(@Body RequestBody params, @Header("token") String token);
    /**
     * Pay password call; it sends the token, unlike forgetPwd.
     */
    @POST("/api/payPassword")
    Observable<JSONObject> payPassword(@Body RequestBody params, @Header("token") String token);
    /**
     * Login password change; it requires the token header, unlike the tokenless forgetPwd.
     */
    @POST("/api/changeLoginPassword")
    Observable<JSONObject> changeLoginPassword(@Body RequestBody params, @Header("token") String token);
    /**
     * Content submission with body and token.
     */
    @POST("/api/submissionContent")
    Observable<JSONObject> submissionContent(@Body RequestBody params, @Header("token") String token);
    /**
     * Home check with body and token.
     */
    @POST("/api/homeCheck")
    Observable<JSONObject> homeCheck(@Body RequestBody params, @Header("token") String token);
    /**
     * User info update; the body carries the fields to set.
     */
    @POST("/api/setUserInfo")
    Observable<JSONObject> setUserInfo(@Body RequestBody params, @Header("token") String token);
    /**
     * Mobile binding, sent with the token, unlike the tokenless calls that register by phone.
     */
    @POST("/api/bindMobileNumber")
    Observable<JSONObject> bindMobileNumber(@Body RequestBody params, @Header("token") String token);
    /**
     * 我的消息
     */
    @POST("/api/getNotice")
    Observable<JSONObject> getNotice(@Body RequestBody params, @Header("token") String token);
    /**
     * Address list for the token's user.
     */
    @POST("/api/userAddressList")
    Observable<JSONObject> userAddressList(@Body RequestBody params, @Header("token") String token);

    /**
     * Address delete; the body selects the entry.
     */
    @POST("/api/delAddress")
    Observable<JSONObject> delAddress(@Body RequestBody params, @Header("token") String token);
    /**
     * Address add on its own path, separate from edit.
     */
    @POST("/api/userAddressAdd")
    Observable<JSONObject> userAddressAdd(@Body RequestBody params, @Header("token") String token);
    /**
     * Address edit on its own path, separate from add.
     */
    @POST("/api/userAddressEdit")
    Observable<JSONObject> userAddressEdit(@Body RequestBody params, @Header("token") String token);
    /**
     * Address change call, distinct from userAddressEdit by path.
     */
    @POST("/api/changeAddress")
    Observable<JSONObject> changeAddress(@Body RequestBody params, @Header("token") String token);
    /**
     * Platform settings call with the usual body and token.
     */
    @POST("/api/getPlatformSet")
    Observable<JSONObject> getPlatformSet(@Body RequestBody params, @Header("token") String token);

    /**
     * 积分积分商城商品分类
     */
    @POST("/api/getGoodsCategory")
    Observable<JSONObject> getGoodsCategory(@Body RequestBody params, @Header("token") String token);
    /**
     * 积分商城二级商品分类
     */
    @POST("/api/memberCategory")
    Observable<JSONObject> memberCategory(@Body RequestBody params, @Header("token") String token);

    /**
     * 上传视频
     */
    @Multipart
    @POST("/api/uploadVideo")
    Observable<JSONObject> uploadVideo(@Part MultipartBody.Part file, @Header("token") String token);
    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path rather
     * than the host root. It matches "/api/videoCache" only when the base URL's path is "/".
     */
    @POST("api/videoCache")
    Observable<JSONObject> videoCache(@Body RequestBody params, @Header("token") String token);
    /**
     * Cart quantity change; the body carries the item and count the caller sets.
     */
    @POST("/api/shoppingCartNumChange")
    Observable<JSONObject> shoppingCartNumChange(@Body RequestBody params, @Header("token") String token);
    /**
     * Cart delete on its own path, separate from the quantity change.
     */
    @POST("/api/shoppingCartDel")
    Observable<JSONObject> shoppingCartDel(@Body RequestBody params, @Header("token") String token);
    /**
     * 会员购买列表
     */
    @POST("/api/meaList")
    Observable<JSONObject> getCoursePackageList(@Body RequestBody params, @Header("token") String token);
    /**
     * The method name differs from its path, /api/meaInfo, and pairs by name with
     * getCoursePackageList.
     */
    @POST("/api/meaInfo")
    Observable<JSONObject> coursePackageInfo(@Body RequestBody params, @Header("token") String token);

    /**
     * 会员课程
     */
    @POST("/api/getCourse")
    Observable<JSONObject> coursePackageCourseList(@Body RequestBody params, @Header("token") String token);
    /**
     * 提交会员订单
     */
    @POST("/api/mealPay")
    Observable<JSONObject> coursePackageBuy(@Body RequestBody params, @Header("token") String token);
    /**
     * The method name differs from its path, /api/getCategoryGoods.
     */
    @POST("/api/getCategoryGoods")
    Observable<JSONObject> integralMall(@Body RequestBody params, @Header("token") String token);
    /**
     * Reward payment with body and token.
     */
    @POST("/api/rewardPay")
    Observable<JSONObject> rewardPay(@Body RequestBody params, @Header("token") String token);
    /**
     * Each map entry becomes a part named by its key, and Retrofit rejects a null map, key or
     * value. It sends no token header. The relative path resolves against the base URL's path, as
     * with videoCache.
     */
    @Multipart
    @POST("v1/shopManager/uploadEnvir")
    Observable<JSONObject> uploadEnvir(@PartMap Map<String, RequestBody> map);

    /**
     * Course detail with body and token.
     */
    @POST("/api/curriculumInfo")
    Observable<JSONObject> curriculumInfo(@Body RequestBody params, @Header("token") String token);
    /**
     * 积分专区list
     */
    @POST("/api/integralInfo")
    Observable<JSONObject> integralInfo(@Body RequestBody params, @Header("token") String token);
    /**
     * 积分专区list
     */
    @POST("/api/getGoodsList")
    Observable<JSONObject> getGoodsList(@Body RequestBody params, @Header("token") String token);
    /**
     * 积分商城更多商品
     */
    @POST("/api/getGoodsByCateId")
    Observable<JSONObject> integralMoreGoods(@Body RequestBody params, @Header("token") String token);
    /**
     * 商品详情
     */
    @POST("/api/goodsInfo")
    Observable<JSONObject> goodsInfo(@Body RequestBody params, @Header("token") String token);
    /**
     * Posts to /api/getGoodsInfo, a path separate from goodsInfo.
     */
    @POST("/api/getGoodsInfo")
    Observable<JSONObject> getGoodsInfo(@Body RequestBody params, @Header("token") String token);
    /**
     * 积分商品详情
     */
    @POST("/api/integralGoodsInfo")
    Observable<JSONObject> integralGoodsInfo(@Body RequestBody params, @Header("token") String token);

    /**
     * 兑换流程
     */
    @POST("/api/orderCreate")
    Observable<JSONObject> orderCreate(@Body RequestBody params, @Header("token") String token);

    /**
     * 购物车
     */
    @POST("/api/shoppingCart")
    Observable<JSONObject> shoppingCart(@Body RequestBody params, @Header("token") String token);
    /**
     * Reads the cart from /api/getShoppingCart, a path separate from shoppingCart above.
     */
    @POST("/api/getShoppingCart")
    Observable<JSONObject> getShoppingCart(@Body RequestBody params, @Header("token") String token);

    /**
     * Account info for the token's user.
     */
    @POST("/api/accountInfo")
    Observable<JSONObject> accountInfo(@Body RequestBody params, @Header("token") String token);
    /**
     * Mall order detail with body and token.
     */
    @POST("/api/mallOrderInfo")
    Observable<JSONObject> mallOrderInfo(@Body RequestBody params, @Header("token") String token);
    /**
     * 我的订单列表
     */
    @POST("/api/getOrderList")
    Observable<JSONObject> getOrderList(@Body RequestBody params, @Header("token") String token);
    /**
     * Teacher info with body and token.
     */
    @POST("/api/teacherInfo")
    Observable<JSONObject> teacherInfo(@Body RequestBody params, @Header("token") String token);
    /**
     * Order confirm with body and token.
     */
    @POST("/api/orderConfirm")
    Observable<JSONObject> orderConfirm(@Body RequestBody params, @Header("token") String token);
    /**
     * The method name differs from its path, /api/closeAndRefund.
     */
    @POST("/api/closeAndRefund")
    Observable<JSONObject> orderClose(@Body RequestBody params, @Header("token") String token);
    /**
     * Refund request on its own path, separate from closeAndRefund.
     */
    @POST("/api/applyRefund")
    Observable<JSONObject> applyRefund(@Body RequestBody params, @Header("token") String token);
    /**
     * 教学服务的课程
     */
    @POST("/api/curriculumVideo")
    Observable<JSONObject> curriculumVideo(@Body RequestBody params, @Header("token") String token);
    /**
     * 审核单个退款状态
     */
    @POST("/api/dealRefund")
    Observable<JSONObject> refundOrderStatus(@Body RequestBody params, @Header("token") String token);
    /**
     * 我的行業分类
     */
    @POST("/api/getCurriculum")
    Observable<JSONObject> getCurriculum(@Body RequestBody params, @Header("token") String token);

    /**
     * 自营商城管理
     */
    @POST("/api/saleMallList")
    Observable<JSONObject> saleMallList(@Body RequestBody params, @Header("token") String token);
    /**
     * 自营商城管理
     */
    @POST("/api/saleMallDownOrder")
    Observable<JSONObject> saleMallDownOrder(@Body RequestBody params, @Header("token") String token);
    /**
     * 自营商城管理
     */
    @POST("/api/saleMallOrderList")
    Observable<JSONObject> saleMallOrderList(@Body RequestBody params, @Header("token") String token);
    /**
     * 商品上下架
     */
    @POST("/api/goodsChangeStatus")
    Observable<JSONObject> goodsChangeStatus(@Body RequestBody params, @Header("token") String token);
    /**
     * The method name differs from its path, /api/orderSend.
     */
    @POST("/api/orderSend")
    Observable<JSONObject> sendOrder(@Body RequestBody params, @Header("token") String token);
    /**
     * Order delete with body and token.
     */
    @POST("/api/orderDelete")
    Observable<JSONObject> orderDelete(@Body RequestBody params, @Header("token") String token);
    /**
     * 添加、编辑自营商城商品
     */
    @POST("/api/goodsSet")
    Observable<JSONObject> goodsSet(@Body RequestBody params, @Header("token") String token);
    /**
     * User info for the token's user, separate from setUserInfo, which writes.
     */
    @POST("/api/myUserInfo")
    Observable<JSONObject> myUserInfo(@Body RequestBody params, @Header("token") String token);
    /**
     * 用户获取自己的积分消耗详情
     */
    @POST("/api/financeLog")
    Observable<JSONObject> financeLog(@Body RequestBody params, @Header("token") String token);
    /**
     * Team call on its own path, separate from userTeamInfo.
     */
    @POST("/api/getMyTeam")
    Observable<JSONObject> getMyTeam(@Body RequestBody params, @Header("token") String token);

}
