/*
 * Shows one mall order and offers the actions allowed for its status and for the viewer's role.
 * onCreate reads the order id and the isSell flag from the launching Intent. onResume calls
 * getMallOrderInfo each time the screen comes back, and that method fills the views and rebinds
 * the three action buttons from status and refund_status. The action methods orderDelete,
 * orderClose, sendOrder, orderConfirm and refundOrderStatus post the order id plus their own
 * fields; when the reply's isSta is true they call getMallOrderInfo again, so the screen redraws
 * from the server's new state. sendNotice only shows a toast, and the three dialogs collect input
 * for sendOrder or refundOrderStatus.
 */
package com.bralelor.kuaixue.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bralelor.kuaixue.R
import com.bralelor.kuaixue.base.ApiService
import com.bralelor.kuaixue.base.BaseActivity
import com.bralelor.kuaixue.bean.CustomBean
import com.bralelor.kuaixue.bean.MallOrderInfo
import com.bralelor.kuaixue.httputil.EncryPtionHttp
import com.bralelor.kuaixue.httputil.EncryPtionUtil
import com.dueeeke.videoplayer.player.AbstractPlayer
import com.dueeeke.videoplayer.player.VideoView
import com.example.core.util.PreferencesUtil
import com.example.core.util.ToastUtil
import com.example.mytoolbar.TopBar
import com.google.gson.Gson
import com.ljy.devring.DevRing
import com.ljy.devring.http.support.throwable.HttpThrowable
import java.util.HashMap

/**
 * Holds the order id and the role flag that every request and button handler shares. Each server
 * call builds a HashMap of params, passes it through EncryPtionUtil.toEncryption, adds a token
 * read from PreferencesUtil, and hands the ApiService observable to EncryPtionHttp.getHttpResult
 * with a success callback and an error callback.
 */
class OrderDetailsActivity : BaseActivity<VideoView<AbstractPlayer>>() {
    /**
     * Set once in onCreate and used as the order key by getMallOrderInfo, the button handlers and
     * most action requests. lateinit lets onResume test ::id.isInitialized instead of reading an
     * unset value when the Intent carried no id.
     */
    private lateinit var id:String
    /**
     * Selects the seller branch inside each status case of getMallOrderInfo. It stays false when
     * the Intent has no id, because onCreate returns before this extra is read.
     */
    var isSell:Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_orderdetails)
        val intent = this.intent
        // Without an "id" extra, onCreate stops here, before the seller views and the top bar
        // listener are set. onResume then skips the reload.
        id = intent.getStringExtra("id") ?: return

        // A missing extra reads as false, so the buyer's buttons are shown unless the caller
        // passes isSell=true.
        isSell = intent.getBooleanExtra("isSell", false)
        // Only this path makes the three seller views visible. Nothing in this class hides them
        // again, so they stay visible for the life of the screen.
        if (isSell){
            findViewById<ImageView>(R.id.maijiaxinxi).visibility = View.VISIBLE
            findViewById<TextView>(R.id.Kimberly).visibility = View.VISIBLE
            findViewById<TextView>(R.id.Kimberly_mobile).visibility = View.VISIBLE
        }

        // Only the left button has an effect, and it finishes the activity. The two right-side
        // callbacks exist because the interface requires them.
        findViewById<TopBar>(R.id.topBar).setOnLeftAndRightClickListener(object:TopBar.OnLeftAndRightClickListener{
            override fun OnLeftButtonClick() {
                finish()
            }

            override fun OnRightButtonClick() {

            }

            override fun OnRightTextClick() {

            }

        })
    }

    /**
     * Runs after onCreate and again whenever the user returns, for example from ConfirmActivity or
     * RefundOrderActivity, which the buttons start. The order is therefore refetched and redrawn
     * each time, and changes made on those screens show up here.
     */
    override fun onResume() {
        super.onResume()
        if (::id.isInitialized) getMallOrderInfo(id)
    }

    /**
     * Fetches the order and renders it in one pass: text fields, cover image, then the status
     * switch that sets the buttons and the status label. The reply is parsed with Gson into
     * MallOrderInfo, and the views change only when code is 200. A different code, or an error
     * callback, leaves the screen as the last render left it.
     */
    fun getMallOrderInfo(id:String){
        val mapParams: HashMap<String, String> = HashMap()
        mapParams["id"] = id
        // This read uses the PreferencesUtil.preferencesUtil instance and casts to String?, so a
        // null result is passed on as the token. The action methods instead use
        // getInstance().init(this) and cast to a non-null String.
        val token = PreferencesUtil.preferencesUtil.getParam("token", "") as String?
        val apiObservable = DevRing.httpManager().getService(ApiService::class.java).mallOrderInfo(EncryPtionUtil.getInstance(this).toEncryption(mapParams), token)
        EncryPtionHttp.getInstance(this).getHttpResult(apiObservable,object : EncryPtionHttp.OnHttpResult{
            public override fun onSuccessResult(result: JSONObject) {
                Log.e("wang","result0="+result)
                val fromJson = Gson().fromJson(result.toString(), MallOrderInfo::class.java)
                if (fromJson.code==200){
                    val data = fromJson?.data
                    val orderInfo = data?.order_info
                    val buyUser = data?.buy_user

                    // These two views are written again further down from buy_user in the same
                    // pass, so the visible values end up being the buyer's user_name and mobile.
                    findViewById<TextView>(R.id.Kimberly)!!.text = orderInfo?.name
                    findViewById<TextView>(R.id.Kimberly_mobile)!!.text = orderInfo?.mobile
                    findViewById<TextView>(R.id.name)!!.text = orderInfo?.name
                    findViewById<TextView>(R.id.mobile)!!.text = orderInfo?.mobile
                    findViewById<TextView>(R.id.address)!!.text = orderInfo?.address

                    findViewById<TextView>(R.id.titles)!!.text = orderInfo?.title
                    // The label is built by string concatenation, so a null num shows as the word
                    // null after the prefix.
                    findViewById<TextView>(R.id.num)!!.text = "× "+orderInfo?.num
                    findViewById<TextView>(R.id.goods_price)!!.text = orderInfo?.goods_price
                    findViewById<TextView>(R.id.freight)!!.text = orderInfo?.freight
                    findViewById<TextView>(R.id.price)!!.text = orderInfo?.price

                    // Concatenation also applies to these three labels: a missing id, pay_time or
                    // send_time prints as the word null after the label instead of leaving the
                    // field blank.
                    findViewById<TextView>(R.id.shop_id)!!.text = "订单编号："+orderInfo?.id
                    findViewById<TextView>(R.id.pay_time)!!.text = "付款时间："+orderInfo?.pay_time
                    findViewById<TextView>(R.id.send_time)!!.text = "发货时间："+orderInfo?.send_time

                    // TextUtils.isEmpty is true for both null and a zero-length string. The
                    // tracking-number row is therefore shown only when express has at least one
                    // character, and it is hidden again on a later render if express becomes
                    // empty.
                    if (TextUtils.isEmpty(orderInfo?.express)){
                        findViewById<TextView>(R.id.wuliu_num)!!.visibility = View.GONE
                    }else{
                        findViewById<TextView>(R.id.wuliu_num)!!.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.wuliu_num)!!.text = "物流订单号："+orderInfo?.express
                    }

                    // Rounds the corners with a radius of 10 px and has Glide size the image to
                    // 300 by 300 px before putting it into the cover view.
                    val roundedCorners: RoundedCorners = RoundedCorners(10)
                    Glide.with(this@OrderDetailsActivity)
                        .load(orderInfo?.cover)
                        .apply(RequestOptions.bitmapTransform(roundedCorners).override(300, 300))
                        .into(findViewById<ImageView>(R.id.cover))

                    // Overwrites the order name and mobile set above, so the seller-only views
                    // show the buyer account's details.
                    findViewById<TextView>(R.id.Kimberly)!!.text = buyUser?.user_name
                    findViewById<TextView>(R.id.Kimberly_mobile)!!.text = buyUser?.mobile

                    // Stays empty when status falls outside 1 to 7, or when no inner refund_status
                    // branch matches. In that case the label is cleared, and the buttons keep
                    // whatever visibility, text and listeners the previous render gave them.
                    var status = ""
                    // Each matched branch sets all three buttons' visibility and rebinds the
                    // listeners it needs. setOnClickListener replaces the earlier listener on that
                    // button, so a rebound button never fires an old action. A hidden button may
                    // keep an old listener, but it cannot be tapped.
                    when(orderInfo?.status){
                        1->{
                            // 买家待支付
                            status = "买家待支付"
                            findViewById<TextView>(R.id.refund_cause)!!.visibility = View.GONE
                            findViewById<TextView>(R.id.refund_describe)!!.visibility = View.GONE
                            // For the seller only btn1 is shown, relabelled, and wired to
                            // orderDelete on the field id.
                            if (isSell){
                                // 关闭订单
                                findViewById<Button>(R.id.btn1)!!.visibility = View.VISIBLE
                                findViewById<Button>(R.id.btn2)!!.visibility = View.GONE
                                findViewById<Button>(R.id.btn3)!!.visibility = View.GONE
                                findViewById<Button>(R.id.btn1)!!.text = "关闭订单"
                                findViewById<Button>(R.id.btn1)!!.setOnClickListener {
                                    orderDelete()
                                }
                            }else{
                                // 删除订单  继续支付
                                findViewById<Button>(R.id.btn1)!!.visibility = View.VISIBLE
                                findViewById<Button>(R.id.btn2)!!.visibility = View.VISIBLE
                                findViewById<Button>(R.id.btn3)!!.visibility = View.GONE
                                findViewById<Button>(R.id.btn1)!!.setOnClickListener {
                                    orderDelete()
                                }
                                findViewById<Button>(R.id.btn2)!!.setOnClickListener {
                                    val confirmIntent = Intent(this@OrderDetailsActivity, ConfirmActivity::class.java)
                                    confirmIntent.putExtra("id", id)
                                    startActivity(confirmIntent)
                                }
                            }
                        }
                        2->{
                            // 买家已支付
                            status = "买家已支付"
                            findViewById<TextView>(R.id.refund_cause)!!.visibility = View.GONE
                            findViewById<TextView>(R.id.refund_describe)!!.visibility = View.GONE
                            if (isSell){
                                // 关闭订单 去发货
                                findViewById<Button>(R.id.btn1)!!.visibility = View.VISIBLE
                                findViewById<Button>(R.id.btn2)!!.visibility = View.VISIBLE
                                findViewById<Button>(R.id.btn3)!!.visibility = View.GONE
                                findViewById<Button>(R.id.btn1)!!.text = "关闭订单"
                                findViewById<Button>(R.id.btn2)!!.text = "去发货"
                                // Passes the field id explicitly. orderClose uses that argument
                                // both for the request and for the reload after success.
                                findViewById<Button>(R.id.btn1)!!.setOnClickListener {
                                    orderClose(id)
                                }
                                findViewById<Button>(R.id.btn2)!!.setOnClickListener {
                                    // Opens the courier form. Its submit handler goes through
                                    // sendOrder, which reloads the order on success, so this
                                    // screen moves to status 3.
                                    logisticsDialog()
                                }
                            }else{
                                // 待发货 提醒卖家发货
                                findViewById<Button>(R.id.btn1)!!.visibility = View.GONE
                                findViewById<Button>(R.id.btn2)!!.visibility = View.GONE
                                findViewById<Button>(R.id.btn3)!!.visibility = View.VISIBLE
                                findViewById<Button>(R.id.btn3)!!.text = "提醒卖家发货"
                                // The order is not reloaded afterwards; the status stays as it is,
                                // and only a toast reports the reminder.
                                findViewById<Button>(R.id.btn3)!!.setOnClickListener {
                                    sendNotice()
                                }
                            }
                        }
                        3->{
                            // 卖家已发货
                            status = "卖家已发货"
                            findViewById<TextView>(R.id.refund_cause)!!.visibility = View.GONE
                            findViewById<TextView>(R.id.refund_describe)!!.visibility = View.GONE
                            if (isSell){
                                // 查看物流
                                findViewById<Button>(R.id.btn1)!!.visibility = View.GONE
                                findViewById<Button>(R.id.btn2)!!.visibility = View.VISIBLE
                                findViewById<Button>(R.id.btn3)!!.visibility = View.GONE
                                findViewById<Button>(R.id.btn2)!!.text = "查看物流"
                                findViewById<Button>(R.id.btn2)!!.setOnClickListener {
                                    // express is read at tap time from the orderInfo captured by
                                    // this render, not from any later response.
                                    lookExpressDialog(orderInfo?.express!!)
                                }
                            }else{
                                // 退款+ 确认收货 查看物流
                                if (orderInfo?.refund_status==3){
                                    findViewById<Button>(R.id.btn1)!!.visibility = View.GONE
                                }else{
                                    findViewById<Button>(R.id.btn1)!!.visibility = View.VISIBLE
                                }
                                findViewById<Button>(R.id.btn2)!!.visibility = View.VISIBLE
                                findViewById<Button>(R.id.btn3)!!.visibility = View.VISIBLE
                                findViewById<Button>(R.id.btn1)!!.text = "申请退款"
                                findViewById<Button>(R.id.btn2)!!.text = "确认收货"
                                findViewById<Button>(R.id.btn3)!!.text = "查看物流"
                                findViewById<Button>(R.id.btn1)!!.setOnClickListener {
                                    // Sends the id from the response, not the field id, to
                                    // RefundOrderActivity. The refetch in onResume shows the
                                    // refund state when the user comes back.
                                    val refundIntent = Intent(this@OrderDetailsActivity, RefundOrderActivity::class.java)
                                    refundIntent.putExtra("id",orderInfo?.id)
                                    startActivity(refundIntent)
                                }
                                findViewById<Button>(R.id.btn2)!!.setOnClickListener {
                                    // orderConfirm reloads on success, so the order should redraw
                                    // as status 4 with no buttons.
                                    orderConfirm()
                                }
                                findViewById<Button>(R.id.btn3)!!.setOnClickListener {
                                    lookExpressDialog(orderInfo?.express!!)
                                }
                            }
                        }

                        4->{
                            // 买家已完成
                            status = "买家已完成"
                            findViewById<TextView>(R.id.refund_cause)!!.visibility = View.GONE
                            findViewById<TextView>(R.id.refund_describe)!!.visibility = View.GONE
                            if (isSell){
                                // 无操作
                                findViewById<Button>(R.id.btn1)!!.visibility = View.GONE
                                findViewById<Button>(R.id.btn2)!!.visibility = View.GONE
                                findViewById<Button>(R.id.btn3)!!.visibility = View.GONE
                            }else{
                                // 再次购买
                                findViewById<Button>(R.id.btn1)!!.visibility = View.GONE
                                findViewById<Button>(R.id.btn2)!!.visibility = View.GONE
                                findViewById<Button>(R.id.btn3)!!.visibility = View.GONE
                                // btn3 gets a label and a listener in this branch, but it is
                                // hidden two lines above, so neither can be seen or tapped.
                                findViewById<Button>(R.id.btn3)!!.text = "再次购买"
                                findViewById<Button>(R.id.btn3)!!.setOnClickListener {
                                }
                            }
                        }
                        5->{
                            // 买家支付超时
                            status = "买家支付超时"
                            findViewById<TextView>(R.id.refund_cause)!!.visibility = View.GONE
                            findViewById<TextView>(R.id.refund_describe)!!.visibility = View.GONE
                            if (isSell){
                                // 无操作
                                findViewById<Button>(R.id.btn1)!!.visibility = View.GONE
                                findViewById<Button>(R.id.btn2)!!.visibility = View.GONE
                                findViewById<Button>(R.id.btn3)!!.visibility = View.GONE
                            }else{
                                // 无操作
                                findViewById<Button>(R.id.btn1)!!.visibility = View.GONE
                                findViewById<Button>(R.id.btn2)!!.visibility = View.GONE
                                findViewById<Button>(R.id.btn3)!!.visibility = View.GONE
                            }
                        }

                        6->{
                            // 卖家已关闭
                            status = "卖家已关闭"
                            findViewById<TextView>(R.id.refund_cause)!!.visibility = View.GONE
                            findViewById<TextView>(R.id.refund_describe)!!.visibility = View.GONE
                            if (isSell){
                                // 无操作
                                findViewById<Button>(R.id.btn1)!!.visibility = View.GONE
                                findViewById<Button>(R.id.btn2)!!.visibility = View.GONE
                                findViewById<Button>(R.id.btn3)!!.visibility = View.GONE
                            }else{
                                // 无操作
                                findViewById<Button>(R.id.btn1)!!.visibility = View.GONE
                                findViewById<Button>(R.id.btn2)!!.visibility = View.GONE
                                findViewById<Button>(R.id.btn3)!!.visibility = View.GONE
                            }
                        }

                        // Status 7 handles refunds. Here the label comes from refund_status
                        // instead of the order status, and the seller and buyer branches use
                        // separate label sets, so the same refund_status can read differently for
                        // each role.
                        7->{
                            // 退款中
                            if (isSell){
                                // 拒绝退款 同意退款
                                findViewById<TextView>(R.id.refund_cause)!!.visibility = View.VISIBLE
                                findViewById<TextView>(R.id.refund_describe)!!.visibility = View.VISIBLE
                                findViewById<TextView>(R.id.refund_cause)!!.text = "退款原因："+orderInfo?.refund_reason
                                findViewById<TextView>(R.id.refund_describe)!!.text = orderInfo?.refund_explain
                                // orderInfo is null when the response had no data or no
                                // order_info. Then the seller case writes no status and leaves the
                                // buttons unchanged from the last render.
                                if (orderInfo!=null){
                                    when(orderInfo.refund_status){
                                        1->{
                                            // 买家申请退款
                                            status = "退款申请中"
                                            // 拒绝退款 同意退款
                                            findViewById<Button>(R.id.btn1)!!.visibility = View.VISIBLE
                                            findViewById<Button>(R.id.btn2)!!.visibility = View.VISIBLE
                                            findViewById<Button>(R.id.btn3)!!.visibility = View.GONE
                                            findViewById<Button>(R.id.btn1)!!.text = "拒绝退款"
                                            findViewById<Button>(R.id.btn2)!!.text = "同意退款"
                                            // Rejecting needs a reason, so btn1 opens
                                            // refundOrderNoDialog, which sends refund_status "3"
                                            // with the typed text. Approving needs none, so btn2
                                            // sends "2" with an empty reason straight away.
                                            findViewById<Button>(R.id.btn1)!!.setOnClickListener {
                                                refundOrderNoDialog(id)
                                            }
                                            findViewById<Button>(R.id.btn2)!!.setOnClickListener {
                                                refundOrderStatus("2", "",id)
                                            }
                                        }
                                        // After the seller approves or rejects, the reload lands
                                        // here or in case 3, and both hide every button so the
                                        // decision cannot be sent twice from this screen.
                                        2->{
                                            // 商家同意退款
                                            status = "同意退款"
                                            findViewById<Button>(R.id.btn1)!!.visibility = View.GONE
                                            findViewById<Button>(R.id.btn2)!!.visibility = View.GONE
                                            findViewById<Button>(R.id.btn3)!!.visibility = View.GONE
                                        }
                                        3->{
                                            // 商家拒绝退款
                                            status = "拒绝退款"
                                            findViewById<Button>(R.id.btn1)!!.visibility = View.GONE
                                            findViewById<Button>(R.id.btn2)!!.visibility = View.GONE
                                            findViewById<Button>(R.id.btn3)!!.visibility = View.GONE
                                        }
                                    }
                                }
                            }else{
                                // For the buyer, only refund_status 3 touches the refund text
                                // views: the cause view shows refuse_reason and the description
                                // view is hidden. For 0, 1 and 2 both views keep the visibility
                                // the previous render gave them.
                                when(orderInfo?.refund_status){
                                    0->{
                                        // 买家退款 卖家已发货
                                        status = "已发货"
                                        findViewById<Button>(R.id.btn1)!!.visibility = View.GONE
                                        findViewById<Button>(R.id.btn2)!!.visibility = View.GONE
                                        findViewById<Button>(R.id.btn3)!!.visibility = View.GONE
                                    }
                                    1->{
                                        status = "退款申请中"
                                        findViewById<Button>(R.id.btn1)!!.visibility = View.GONE
                                        findViewById<Button>(R.id.btn2)!!.visibility = View.GONE
                                        findViewById<Button>(R.id.btn3)!!.visibility = View.GONE
                                    }
                                    2->{
                                        status = "商家同意退款"
                                        findViewById<Button>(R.id.btn1)!!.visibility = View.GONE
                                        findViewById<Button>(R.id.btn2)!!.visibility = View.GONE
                                        findViewById<Button>(R.id.btn3)!!.visibility = View.GONE
                                    }
                                    3->{
                                        status = "商家拒绝退款"
                                        findViewById<Button>(R.id.btn1)!!.visibility = View.GONE
                                        findViewById<Button>(R.id.btn2)!!.visibility = View.GONE
                                        findViewById<Button>(R.id.btn3)!!.visibility = View.GONE
                                        findViewById<TextView>(R.id.refund_cause)!!.visibility = View.VISIBLE
                                        findViewById<TextView>(R.id.refund_describe)!!.visibility = View.GONE
                                        findViewById<TextView>(R.id.refund_cause)!!.text = "拒绝退款原因："+orderInfo.refuse_reason
                                    }
                                }
                            }
                        }
                    }
                    // Written once after the switch, so each branch only has to assign status. An
                    // unmatched case writes an empty label.
                    findViewById<TextView>(R.id.user_status)!!.text = status
                }
            }

            // Errors are not handled here, so the views keep their last content and no message is
            // shown.
            public override fun onErrorResult(httpThrowable: HttpThrowable) {

            }
        })
    }


    /**
     * Shows the given tracking number in a dialog that is centred and sized to its content. The
     * one control dismisses it, and nothing else is sent or reloaded.
     */
    fun lookExpressDialog(num:String){
        val dialog = Dialog(this, R.style.DialogTheme)
        val inflate = View.inflate(this, R.layout.look_express_dialog, null)
        dialog.setContentView(inflate)

        // 获取Dialog的窗口,设置窗口参数
        val window = dialog.window
        window!!.setGravity(Gravity.CENTER)
        window.setWindowAnimations(R.style.main_menu_animStyle) // 添加动画
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)

        dialog.show()

        val expressNum = inflate.findViewById<TextView>(R.id.express_num)
        val cancelBtn = inflate.findViewById<TextView>(R.id.cancel_btn)
        expressNum.text = "物流单号："+num
        cancelBtn.setOnClickListener {
            dialog.dismiss()
        }
    }
    /**
     * Collects a courier company and a tracking number when a seller ships a paid order. The
     * dialog is full width and centred vertically.
     */
    fun logisticsDialog(){
        val dialog = Dialog(this, R.style.DialogTheme)
        val inflate = View.inflate(this, R.layout.logistics_dialog, null)
        dialog.setContentView(inflate)

        // 获取Dialog的窗口,设置窗口参数
        val window = dialog.window
        window!!.setGravity(Gravity.CENTER)
        window.setWindowAnimations(R.style.main_menu_animStyle) // 添加动画
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        dialog.show()
        // The views are found through the dialog, which searches the content view set by
        // setContentView above.
        val cancelView = dialog.findViewById<ImageView>(R.id.logistics_cancel_dialog)
        val sendView = dialog.findViewById<TextView>(R.id.logistics_send_dialog)
        val name = dialog.findViewById<EditText>(R.id.logistics_name_dialog)
        val num = dialog.findViewById<EditText>(R.id.logistics_num_dialog)
        cancelView.setOnClickListener {
            dialog.dismiss()
        }
        sendView.setOnClickListener {
            val s = name.text.toString()
            val s1 = num.text.toString()
            // Both fields must be non-empty. Whitespace alone passes, because TextUtils.isEmpty
            // only checks for null and zero length. The company is checked first, so with both
            // fields blank only the company prompt appears.
            if (TextUtils.isEmpty(s)){
                ToastUtil.showLongToast(this@OrderDetailsActivity,"请输入物流公司名称")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(s1)){
                ToastUtil.showLongToast(this@OrderDetailsActivity,"请输入物流单号")
                return@setOnClickListener
            }
            // The dialog closes as soon as the request is started, not when the reply arrives. A
            // refused reply shows its msg as a toast over the order screen.
            sendOrder(s,s1)
            dialog.dismiss()
        }
    }

    /**
     * Posts only the field id. On success the order is redrawn through getMallOrderInfo; on isSta
     * false the server's msg is shown as a long toast. It is bound to btn1 for an unpaid order in
     * both roles.
     */
    internal fun orderDelete() {
        val mapParams: HashMap<String, String> = HashMap()
        mapParams["id"] = id
        val token = PreferencesUtil.getInstance().init(this).getParam("token", "") as String
        val apiObservable = DevRing.httpManager().getService(ApiService::class.java).orderDelete(EncryPtionUtil.getInstance(this).toEncryption(mapParams), token)
        EncryPtionHttp.getInstance(this).getHttpResult(apiObservable, object : EncryPtionHttp.OnHttpResult {
            public override fun onSuccessResult(result: JSONObject) {
                Log.e("wang", "result=$result")
                val fromJson = Gson().fromJson(result.toString(), CustomBean::class.java)
                // isSta is the only success test here, and the code value of this reply is not
                // checked.
                if (fromJson.isSta) {
                    getMallOrderInfo(id)
                } else {
                    ToastUtil.showLongToast(this@OrderDetailsActivity, fromJson.msg)
                }
            }

            public override fun onErrorResult(httpThrowable: HttpThrowable) {

            }
        })
    }

    /**
     * The id parameter shadows the field, so the request and the reload after success both use the
     * argument. The caller passes the field.
     */
    internal fun orderClose(id: String) {
        val mapParams: HashMap<String, String> = HashMap()
        mapParams["id"] = id
        val token = PreferencesUtil.getInstance().init(this).getParam("token", "") as String
        val apiObservable = DevRing.httpManager().getService(ApiService::class.java).orderClose(EncryPtionUtil.getInstance(this).toEncryption(mapParams), token)
        EncryPtionHttp.getInstance(this).getHttpResult(apiObservable, object : EncryPtionHttp.OnHttpResult {
            public override fun onSuccessResult(result: JSONObject) {
                Log.e("wang", "result=$result")
                val fromJson = Gson().fromJson(result.toString(), CustomBean::class.java)
                if (fromJson.isSta) {
                    getMallOrderInfo(id)
                } else {
                    ToastUtil.showLongToast(this@OrderDetailsActivity, fromJson.msg)
                }
            }

            public override fun onErrorResult(httpThrowable: HttpThrowable) {
            }
        })
    }

    /**
     * Sends the field id together with express_company and express taken from logisticsDialog. On
     * success the reload redraws the order from the server.
     */
    private fun sendOrder(name:String,num:String) {
        val mapParams: HashMap<String, String> = HashMap()
        mapParams["id"] = id
        mapParams["express_company"] = name
        mapParams["express"] = num
        val token = PreferencesUtil.getInstance().init(this).getParam("token", "") as String
        val apiObservable = DevRing.httpManager().getService(ApiService::class.java).sendOrder(EncryPtionUtil.getInstance(this).toEncryption(mapParams), token)
        EncryPtionHttp.getInstance(this).getHttpResult(apiObservable, object : EncryPtionHttp.OnHttpResult {
            public override fun onSuccessResult(result: JSONObject) {
                Log.e("wang", "result=$result")
                val fromJson = Gson().fromJson(result.toString(), CustomBean::class.java)
                if (fromJson.isSta) {
                    getMallOrderInfo(id)
                } else {
                    ToastUtil.showLongToast(this@OrderDetailsActivity, fromJson.msg)
                }
            }

            public override fun onErrorResult(httpThrowable: HttpThrowable) {

            }
        })
    }

    /**
     * Posts the field id to confirm receipt. It is called from the buyer's btn2 in status 3, and
     * success triggers a reload.
     */
    internal fun orderConfirm() {
        val mapParams: HashMap<String, String> = HashMap()
        mapParams["id"] = id
        val token = PreferencesUtil.getInstance().init(this).getParam("token", "") as String
        val apiObservable = DevRing.httpManager().getService(ApiService::class.java).orderConfirm(EncryPtionUtil.getInstance(this).toEncryption(mapParams), token)
        EncryPtionHttp.getInstance(this).getHttpResult(apiObservable, object : EncryPtionHttp.OnHttpResult {
            public override fun onSuccessResult(result: JSONObject) {
                Log.e("wang", "result=$result")
                val fromJson = Gson().fromJson(result.toString(), CustomBean::class.java)
                if (fromJson.isSta) {
                    getMallOrderInfo(id)
                } else {
                    ToastUtil.showLongToast(this@OrderDetailsActivity, fromJson.msg)
                }
            }

            public override fun onErrorResult(httpThrowable: HttpThrowable) {

            }
        })
    }


    /**
     * Uses the same request shape as the other actions, but success only shows a fixed toast and
     * the order is not refetched.
     */
    internal fun sendNotice() {
        val mapParams: HashMap<String, String> = HashMap()
        mapParams["id"] = id
        val token = PreferencesUtil.getInstance().init(this).getParam("token", "") as String
        val apiObservable = DevRing.httpManager().getService(ApiService::class.java).sendNotice(EncryPtionUtil.getInstance(this).toEncryption(mapParams), token)
        EncryPtionHttp.getInstance(this).getHttpResult(apiObservable, object : EncryPtionHttp.OnHttpResult {
            public override fun onSuccessResult(result: JSONObject) {
                Log.e("wang", "result=$result")
                val fromJson = Gson().fromJson(result.toString(), CustomBean::class.java)
                if (fromJson.isSta) {
                    ToastUtil.showLongToast(this@OrderDetailsActivity,"已提醒卖家发货")
                } else {
                    ToastUtil.showLongToast(this@OrderDetailsActivity, fromJson.msg)
                }
            }

            public override fun onErrorResult(httpThrowable: HttpThrowable) {

            }

        })
    }

    /**
     * status is the refund_status value to set: callers pass "2" with an empty reason to approve,
     * or "3" with the typed reason to reject. The request uses orderId while the reload uses the
     * field id; both callers pass the field, so the two match.
     */
    internal fun refundOrderStatus(status: String, reason: String, orderId:String) {
        val mapParams: HashMap<String, String> = HashMap()
        mapParams["id"] = orderId
        mapParams["refund_status"] = status
        mapParams["refuse_reason"] = reason
        val token = PreferencesUtil.getInstance().init(this).getParam("token", "") as String
        val apiObservable = DevRing.httpManager().getService(ApiService::class.java).refundOrderStatus(EncryPtionUtil.getInstance(this).toEncryption(mapParams), token)
        EncryPtionHttp.getInstance(this).getHttpResult(apiObservable, object : EncryPtionHttp.OnHttpResult {
            public override fun onSuccessResult(result: JSONObject) {
                Log.e("wang", "result=$result")
                val fromJson = Gson().fromJson(result.toString(), CustomBean::class.java)
                if (fromJson.isSta) {
                    getMallOrderInfo(id)
                } else {
                    ToastUtil.showLongToast(this@OrderDetailsActivity, fromJson.msg)
                }
            }

            public override fun onErrorResult(httpThrowable: HttpThrowable) {

            }

        })
    }

    /**
     * Opens a full-width form anchored to the bottom of the screen, where the seller types a
     * reason for refusing a refund.
     */
    fun refundOrderNoDialog(orderId:String){
        val dialog = Dialog(this, R.style.DialogTheme)
        val inflate = View.inflate(this, R.layout.refund_no_cause_dialog, null)
        dialog.setContentView(inflate)

        // 获取Dialog的窗口,设置窗口参数
        val window = dialog.window
        window!!.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.main_menu_animStyle) // 添加动画
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        dialog.show()
        val cancelView = inflate.findViewById<ImageView>(R.id.refund_no_cause_cancel)
        val commitView = inflate.findViewById<TextView>(R.id.refund_no_cause_commit)
        val content = inflate.findViewById<EditText>(R.id.refund_no_cause_content)
        cancelView.setOnClickListener {
            dialog.dismiss()
        }
        // An empty reason shows a short toast and sends nothing. A valid reason calls
        // refundOrderStatus with "3". Unlike logisticsDialog, this handler leaves the dialog open,
        // and the screen behind it redraws when the reply arrives.
        commitView.setOnClickListener {
            val s = content.text.toString()
            if (TextUtils.isEmpty(s)){
                ToastUtil.showShortToast(this@OrderDetailsActivity,"请输入拒绝原因")
                return@setOnClickListener
            }
            refundOrderStatus("3", s,orderId)
        }
    }
}
