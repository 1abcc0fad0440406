/*
 * Shows a paged list of orders requested with status "3" and lets the user act on each one: delete
 * or close it, enter a shipping company and tracking number, view the tracking number, or accept
 * or refuse a refund. getTeacherOrderList puts its parameters in a map, passes the map through
 * EncryPtionUtil.toEncryption together with the stored token into an ApiService call, and hands
 * that call to EncryPtionHttp. The JSONObject that comes back is parsed by Gson into TeacherOrder,
 * and its rows go into datas, the list the adapter was built with. Button callbacks from the
 * adapter either send a request at once or first open a dialog that collects input. Each action
 * request that succeeds sets page back to 1 and reloads the first page, and a failed one shows a
 * toast. The page field is shared by refresh, load-more, the action callbacks and the list error
 * handler.
 */
package com.bralelor.kuaixue.ui.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.ButterKnife
import com.alibaba.fastjson.JSONObject
import com.chad.library.adapter.base.BaseQuickAdapter
import com.bralelor.kuaixue.R
import com.bralelor.kuaixue.adapter.OrderAllAdapter
import com.bralelor.kuaixue.base.ApiService
import com.bralelor.kuaixue.bean.CustomBean
import com.bralelor.kuaixue.bean.Data
import com.bralelor.kuaixue.bean.TeacherOrder
import com.bralelor.kuaixue.httputil.EncryPtionHttp
import com.bralelor.kuaixue.httputil.EncryPtionUtil
import com.bralelor.kuaixue.ui.OrderDetailsActivity
import com.bralelor.kuaixue.ui.myorder.BaseLazyFragment
import com.bralelor.kuaixue.view.SpaceItemDecoration
import com.example.core.util.PreferencesUtil
import com.example.core.util.ToastUtil
import com.google.gson.Gson
import com.ljy.devring.DevRing
import com.ljy.devring.http.support.throwable.HttpThrowable
import kotlinx.android.synthetic.main.fragment_received.*
import java.util.HashMap

class OrderReceivedFragment : BaseLazyFragment() {


    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without attaching it to the container, so the returned view is
        // added to the hierarchy by whatever calls initRootView, not here; a null inflater throws
        // at the !!.
        val rootView =
            inflater!!.inflate(R.layout.fragment_received, container, false)
        ButterKnife.bind(this, rootView)
        return rootView
    }

    override fun initView() {
        // A row tap opens OrderDetailsActivity for the order at the tapped position in datas,
        // always with isSell set to true; the position can only be used this way because the
        // adapter shows that same list.
        orderreceivedadapter
            .setOnItemClickListener { _: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
                startActivity(
                    Intent(
                        activity,
                        OrderDetailsActivity::class.java
                    ).putExtra("id", datas[position].id).putExtra("isSell", true)
                )
            }
        orderreceivedadapter.setOnItemViewClickListener(object :
            OrderAllAdapter.OnItemViewClickListener {
            // isCancel picks the request: true deletes the order, false closes it, and both then
            // reload page 1 on success.
            override fun closeOrderClick(data: Data, isCancel: Boolean) {
                if (isCancel) {
                    orderDelete(data)
                } else {
                    orderClose(data)
                }
            }

            override fun sendOrderClick(data: Data) {
                logisticsDialog(data)
            }

            override fun logisticsClick(data: Data) {
                // Only the express field of the row is passed, so the dialog shows the tracking
                // number as the order data holds it.
                lookExpressDialog(data.express)
            }

            override fun refundNoClick(data: Data) {
                refundOrderNoDialog(data.id)
            }

            override fun refundYesClick(data: Data) {
                // Accepting a refund needs no input and sends status "2" with an empty reason,
                // while refusing goes through a dialog that sends "3" with the typed reason.
                refundOrderStatus("2", "", data.id)
            }

        })
        // These views come from kotlinx synthetic properties for fragment_received, which resolve
        // against the fragment's view, so this setup only works once the view from initRootView
        // belongs to the fragment.
        fragment_received_recycleView.layoutManager =
            LinearLayoutManager(fragment_received_recycleView.context)
        fragment_received_recycleView.addItemDecoration(SpaceItemDecoration(1))
        fragment_received_recycleView.adapter = orderreceivedadapter
        //刷新
        fragment_received_smart.setOnRefreshListener {
            // Resetting to 1 before the request makes the response clear the old rows instead of
            // appending to them.
            page = 1
            getTeacherOrderList(page.toString(), "3")
            fragment_received_smart.finishRefresh(true)
        }

        fragment_received_smart.setOnLoadMoreListener {
            // The counter is raised before the request, so after the first page a load-more asks
            // for "2", then "3", and so on.
            page++
            getTeacherOrderList(page.toString(), "3")
            fragment_received_smart.finishLoadMore(true)
        }
        // The first page is requested here, at the end of view setup, with page still at its
        // starting value of 1.
        getTeacherOrderList(page.toString(), "3")
    }


    /**
     * Left empty; the fragment does not load here, and the first request is made at the end of
     * initView.
     */
    override fun findViewById(v: View?) {}

    override fun loadData() {}

    /**
     * page is the next or current page number for load-more; refresh and every successful action
     * set it to 1, and onErrorResult may step it back by one.
     */
    var page = 1
    fun getTeacherOrderList(pages: String, status: String) {
        val map = HashMap<String, String>()
        map["page"] = pages
        map["status"] = status
        // The token is read from preferences with an empty default and sent next to the parameter
        // map on every request in this class.
        val token = PreferencesUtil.preferencesUtil.getParam("token", "") as String?
        val orderList =
            DevRing.httpManager().getService(ApiService::class.java).teacherOrderList(
                EncryPtionUtil.getInstance(context).toEncryption(map), token
            )
        EncryPtionHttp.getInstance(context).getHttpResult(
            orderList,
            object : EncryPtionHttp.OnHttpResult {
                override fun onSuccessResult(result: JSONObject) {
                    Log.e("wang", "result0=$result")
                    val orderBean =
                        Gson().fromJson(result.toString(), TeacherOrder::class.java)
                    // Only code 200 changes the list; any other code leaves datas, the adapter and
                    // page untouched and shows no message.
                    if (orderBean.code == 200) {
                        if (pages == "1") {
                            // Page 1 replaces the list; every later page appends to it. The check
                            // reads the page that was requested, not the shared page field when
                            // the response arrives.
                            datas.clear()
                        }
                        // An empty page switches the footer to its no-more-data state; addAll
                        // below then adds nothing, so the rows already shown stay.
                        if (orderBean.data.isEmpty()) {
                            fragment_received_smart.finishLoadMoreWithNoMoreData()
                        }
                        datas.addAll(orderBean.data)
                        // datas itself is passed back to the adapter, and the explicit notify
                        // redraws all rows after the clear or append.
                        orderreceivedadapter.setNewData(datas)
                        orderreceivedadapter.notifyDataSetChanged()
                    }
                }

                // A failed request leaves the list as it was and shows the error; a failed later
                // page steps the page number back so the same page is asked for again.
                override fun onErrorResult(httpThrowable: HttpThrowable) {
                    // For example, after two load-mores page is 3; if the request for "3" fails,
                    // page drops to 2 and the next load-more asks for 3 again, while a failed "1",
                    // or a failed page that is no longer the current one, leaves page alone.
                    if (pages != "1" && pages == page.toString()) {
                        page--
                    }
                    ToastUtil.showLongToast(activity, httpThrowable.message)
                }
            })
    }

    //添加物流
    fun logisticsDialog(data: Data) {
        // If the fragment has no activity, let yields null and the !! on the next use of the
        // dialog throws, so this is only safe to call while attached.
        val logisticDialog = activity?.let { Dialog(it, R.style.DialogTheme) }
        val inflate: View = View.inflate(activity, R.layout.logistics_dialog, null)
        logisticDialog!!.setContentView(inflate)
        val window = logisticDialog.window
        window!!.setGravity(Gravity.CENTER)
        window.setWindowAnimations(R.style.main_menu_animStyle)
        // The dialog spans the full width of the window and is only as tall as its content,
        // centred by the gravity set above.
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        logisticDialog.show()
        val cancel_dialog =
            logisticDialog.findViewById<ImageView>(R.id.logistics_cancel_dialog)
        val send_dialog =
            logisticDialog.findViewById<TextView>(R.id.logistics_send_dialog)
        val name_dialog = logisticDialog.findViewById<EditText>(R.id.logistics_name_dialog)
        val num_dialog = logisticDialog.findViewById<EditText>(R.id.logistics_num_dialog)
        cancel_dialog.setOnClickListener { v: View? -> logisticDialog.dismiss() }
        // The company name is checked before the tracking number, and each empty field stops the
        // click with its own toast and keeps the dialog open; only when both are filled is
        // sendOrder called and the dialog closed, without waiting for the response.
        send_dialog.setOnClickListener { v: View? ->
            val name =
                name_dialog.text.toString()
            val num = num_dialog.text.toString()
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showLongToast(activity, "请输入物流公司名称")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(num)) {
                ToastUtil.showLongToast(activity, "请输入物流单号")
                return@setOnClickListener
            }
            sendOrder(name, num, data)
            logisticDialog.dismiss()
        }
    }

    //删除订单
    private fun orderDelete(data: Data) {
        // The request body holds only the order id; the success and error handling below is the
        // same as in orderClose, sendOrder and refundOrderStatus.
        val map = HashMap<String, String>()
        map["id"] = data.id
        val token = PreferencesUtil.getInstance().init(activity).getParam("token", "") as String
        val orderDelete = DevRing.httpManager().getService(ApiService::class.java).orderDelete(
                EncryPtionUtil.getInstance(activity)
                        .toEncryption(map), token)
        EncryPtionHttp.getInstance(activity).getHttpResult(orderDelete, object : EncryPtionHttp.OnHttpResult {
                    override fun onSuccessResult(result: JSONObject) {
                        Log.e("wang", "result=$result")
                        val bean = Gson().fromJson(result.toString(), CustomBean::class.java)
                        // When isSta is true the whole list is reloaded from page 1 rather than
                        // the row being removed locally, so the screen shows the server's state;
                        // when it is false the server's msg is shown and the list is left as it
                        // is.
                        if (bean.isSta) {
                            page = 1
                            getTeacherOrderList(page.toString(), "3")
                        } else {
                            ToastUtil.showLongToast(activity, bean.msg)
                        }
                    }

                    override fun onErrorResult(httpThrowable: HttpThrowable) {
                        ToastUtil.showLongToast(activity, httpThrowable.message)
                    }
                })
    }

    //关闭订单
    private fun orderClose(data: Data) {
        val map = HashMap<String, String>()
        map["id"] = data.id
        val token = PreferencesUtil.getInstance().init(activity).getParam("token", "") as String
        val orderClose = DevRing.httpManager().getService(ApiService::class.java).orderClose(
                EncryPtionUtil.getInstance(activity)
                        .toEncryption(map), token)
        EncryPtionHttp.getInstance(activity).getHttpResult(orderClose, object : EncryPtionHttp.OnHttpResult {
                    override fun onSuccessResult(result: JSONObject) {
                        Log.e("wang", "result=$result")
                        val bean = Gson().fromJson(result.toString(), CustomBean::class.java)
                        if (bean.isSta) {
                            page = 1
                            getTeacherOrderList(page.toString(), "3")
                        } else {
                            ToastUtil.showLongToast(activity, bean.msg)
                        }
                    }

                    override fun onErrorResult(httpThrowable: HttpThrowable) {
                        ToastUtil.showLongToast(activity, httpThrowable.message)
                    }
                })
    }

    //填写物流单号
    private fun sendOrder(name: String, num: String, data: Data) {
        // The order id is sent together with the company name and tracking number that the
        // logistics dialog has already checked for emptiness.
        val map = HashMap<String, String>()
        map["id"] = data.id
        map["express_company"] = name
        map["express"] = num
        val token = PreferencesUtil.getInstance().init(activity).getParam("token", "") as String
        val sendOrder = DevRing.httpManager().getService(ApiService::class.java).sendOrder(
                EncryPtionUtil.getInstance(activity)
                        .toEncryption(map), token)
        EncryPtionHttp.getInstance(activity).getHttpResult(sendOrder, object : EncryPtionHttp.OnHttpResult {
                    override fun onSuccessResult(result: JSONObject) {
                        Log.e("wang", "result=$result")
                        val bean = Gson().fromJson(result.toString(), CustomBean::class.java)
                        if (bean.isSta) {
                            page = 1
                            getTeacherOrderList(page.toString(), "3")
                        } else {
                            ToastUtil.showLongToast(activity, bean.msg)
                        }
                    }

                    override fun onErrorResult(httpThrowable: HttpThrowable) {
                        ToastUtil.showLongToast(activity, httpThrowable.message)
                    }
                })
    }

    //查看物流
    fun lookExpressDialog(num: String) {
        // activity!! throws if the fragment is detached when the row's logistics button is tapped.
        val expressDialog = Dialog(activity!!, R.style.DialogTheme)
        val inflate: View = View.inflate(activity, R.layout.look_express_dialog, null)
        expressDialog.setContentView(inflate)
        val window = expressDialog.window
        window!!.setGravity(Gravity.CENTER)
        window.setWindowAnimations(R.style.main_menu_animStyle)
        // Unlike the logistics input dialog, this one wraps its content in both directions.
        window.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        expressDialog.show()
        val tv_num =
            inflate.findViewById<TextView>(R.id.express_num)
        val cancel: TextView = inflate.findViewById(R.id.cancel_btn)
        // The number is shown after a fixed label, and an empty express value shows the label
        // alone.
        tv_num.text = "物流单号：" + num
        cancel.setOnClickListener { v: View? -> expressDialog.dismiss() }
    }

    // 退款申请状态
    private fun refundOrderStatus(status: String, reason: String, orderId: String) {
        val map = HashMap<String, String>()
        map["id"] = orderId
        map["refund_status"] = status
        // refuse_reason is always sent; it is empty when the refund is accepted and holds the
        // typed text when it is refused.
        map["refuse_reason"] = reason
        val token = PreferencesUtil.getInstance().init(activity).getParam("token", "") as String
        val refundOrder = DevRing.httpManager().getService(ApiService::class.java).refundOrderStatus(
                EncryPtionUtil.getInstance(activity)
                        .toEncryption(map), token)
        EncryPtionHttp.getInstance(activity).getHttpResult(refundOrder, object : EncryPtionHttp.OnHttpResult {
                    override fun onSuccessResult(result: JSONObject) {
                        Log.e("wang", "result=$result")
                        val bean = Gson().fromJson(result.toString(), CustomBean::class.java)
                        if (bean.isSta) {
                            page = 1
                            getTeacherOrderList(page.toString(), "3")
                        } else {
                            ToastUtil.showLongToast(activity, bean.msg)
                        }
                    }

                    override fun onErrorResult(httpThrowable: HttpThrowable) {
                        ToastUtil.showLongToast(activity, httpThrowable.message)
                    }
                })
    }

    fun refundOrderNoDialog(orderId: String) {
        val refunNoDialog1 = Dialog(activity!!, R.style.DialogTheme)
        val inflate: View = View.inflate(activity, R.layout.refund_no_cause_dialog, null)
        refunNoDialog1.setContentView(inflate)
        val window = refunNoDialog1.window
        // This dialog is docked at the bottom edge and spans the full width, while the other
        // dialogs are centred.
        window!!.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.main_menu_animStyle)
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        refunNoDialog1.show()
        val cancel: ImageView = inflate.findViewById(R.id.refund_no_cause_cancel)
        val commit: TextView = inflate.findViewById(R.id.refund_no_cause_commit)
        val content: EditText = inflate.findViewById(R.id.refund_no_cause_content)
        cancel.setOnClickListener(View.OnClickListener { v: View? ->
            refunNoDialog1.dismiss()
        })
        commit.setOnClickListener { v: View? ->
            val reason = content.text.toString()
            // An empty reason stops the submit with a short toast and leaves the dialog open for
            // input.
            if (TextUtils.isEmpty(reason)) {
                ToastUtil.showShortToast(activity, "请输入拒绝原因")
                return@setOnClickListener
            }
            // The dialog closes as soon as the request is sent; on success the list reload
            // reflects the change.
            refundOrderStatus("3", reason, orderId)
            refunNoDialog1.dismiss()
        }
    }

    /**
     * datas is the single backing list for the adapter and for the row-tap lookup; it is replaced
     * on page 1 and appended to on later pages, never reassigned.
     */
    private var datas = ArrayList<Data>()
    /**
     * The adapter is built on first access, which happens in initView, using datas; that list is
     * already set when the fragment is constructed.
     */
    private val orderreceivedadapter by lazy {
        OrderAllAdapter(datas)
    }
}
