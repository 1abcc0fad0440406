/*
 * Shows a paged list of orders fetched with status "2" and lets the user act on each order: delete
 * or close it, ship it with a courier name and tracking number, view its tracking number, or
 * accept or refuse a refund. Every request puts its parameters in a string map, passes it through
 * EncryPtionUtil.toEncryption, sends it with the stored token, and gets the JSON reply through
 * EncryPtionHttp.getHttpResult. The fields page and datas are shared by the list loader and by
 * every action callback. Each successful action sets page back to 1 and reloads, so the list
 * reflects the server's new state. initView must run after the view exists, because it looks up
 * views with requireView() and starts the first load.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yanzhenjie.recyclerview.SwipeRecyclerView

/**
 * Lazily loaded fragment; the lazy-loading hook loadData is left empty and all loading starts from
 * initView instead.
 */
class OrderForwardFragment : BaseLazyFragment() {
    /**
     * Number of the last page requested. It starts at 1, is reset to 1 on pull-to-refresh and
     * after each successful action, and is raised by load-more. onErrorResult may lower it again.
     */
    var page = 1
    /**
     * Backing list for the adapter. Item clicks index into it by position, so it must stay in step
     * with the adapter's rows.
     */
    private var datas = ArrayList<Data>()
    /**
     * Built with datas on first access, which happens in initView.
     */
    private val orderforwardadapter: OrderAllAdapter by lazy {
        OrderAllAdapter(datas)
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The !! throws if the base class passes a null inflater.
        val view = inflater!!.inflate(R.layout.fragment_forward, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun findViewById(view: View) {
    }

    /**
     * Wires the adapter callbacks, the list view and the refresh layout, then requests page 1. It
     * relies on requireView(), so it throws if called before the root view is created.
     */
    override fun initView() {

        // Opens OrderDetailsActivity with the order id and isSell set to true.
        orderforwardadapter.setOnItemClickListener { adapter, view, position ->
            startActivity(Intent(activity, OrderDetailsActivity::class.java).putExtra("id", datas[position].id).putExtra("isSell", true))
        }
        orderforwardadapter.setOnItemViewClickListener(object : OrderAllAdapter.OnItemViewClickListener {
            override fun closeOrderClick(data: Data, isCancel: Boolean) {
                // isCancel chooses the endpoint: true calls orderDelete and false calls
                // orderClose. Both reload page 1 on success.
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
                lookExpressDialog(data.express)
            }

            // Accepting a refund sends refund_status "2" with an empty reason. No dialog is shown.
            override fun refundYesClick(data: Data) {
                refundOrderStatus("2", "", data.id)
            }

            // Refusing a refund first asks for a reason in refundOrderNoDialog, which then sends
            // status "3".
            override fun refundNoClick(data: Data) {
                refundOrderNoDialog(data.id)
            }

        })
        val recycleView = requireView().findViewById<SwipeRecyclerView>(R.id.fragment_forward_recycleView)
        recycleView.layoutManager = LinearLayoutManager(recycleView.context)
        //设置item之间的间隔
        recycleView.addItemDecoration(SpaceItemDecoration(1))
        recycleView.adapter = orderforwardadapter
        val smartRefresh = requireView().findViewById<SmartRefreshLayout>(R.id.fragment_forward_smart)
        // Resets to page 1, so the reply clears datas before filling it. The refresh animation is
        // ended right away rather than when the reply arrives.
        smartRefresh.setOnRefreshListener {
            page = 1
            getTeacherOrderList(page.toString(), "2")
            smartRefresh.finishRefresh(true)
        }
        // page is raised before the request. If the request fails, onErrorResult steps it back so
        // the same page is asked for again.
        smartRefresh.setOnLoadMoreListener {
            page++
            getTeacherOrderList(page.toString(), "2")
            smartRefresh.finishLoadMore(true)
        }
        getTeacherOrderList(page.toString(), "2")
    }

    /**
     * Fetches one page of orders for the given status and merges it into datas. pages is captured
     * by the callbacks, so each reply is judged by the page it was requested for, not by the
     * current value of page.
     */
    fun getTeacherOrderList(pages: String, status: String) {
        var map = HashMap<String, String>()
        map.put("page", pages)
        map.put("status", status)
        // The token is read from preferences, defaulting to an empty string, and sent beside the
        // encrypted map.
        val token = PreferencesUtil.preferencesUtil.getParam("token", "") as String?
        val httpManager = DevRing.httpManager().getService(ApiService::class.java)
            .teacherOrderList(EncryPtionUtil.getInstance(context).toEncryption(map), token)
        EncryPtionHttp.getInstance(context).getHttpResult(httpManager,
            object : EncryPtionHttp.OnHttpResult {
                override fun onSuccessResult(result: JSONObject) {
                    Log.e("devtag", "result0=$result")
                    // The whole JSON reply is re-parsed with Gson into TeacherOrder. Only code 200
                    // changes the list, and any other code is dropped without a message.
                    var teacherOrder = Gson().fromJson<TeacherOrder>(result.toString(), TeacherOrder::class.java)
                    if (teacherOrder.code == 200) {
                        // The page number sent with this request is checked, so only a page-1
                        // response replaces the list; later pages are appended.
                        if (pages == "1") {
                            datas.clear()
                        }

                        // An empty page marks the refresh layout as having no more data, so
                        // load-more stops firing. On page 1 this also leaves the list empty,
                        // because it was just cleared.
                        if (teacherOrder.data.isEmpty()) {
                            requireView().findViewById<SmartRefreshLayout>(R.id.fragment_forward_smart)
                                .finishLoadMoreWithNoMoreData()
                        }
                        // Appends after the optional clear. Example: page 2 returning 10 rows
                        // after a first page of 10 gives 20 rows.
                        datas.addAll(teacherOrder.data)
                        // The adapter is handed the same datas list and then told to redraw every
                        // row.
                        orderforwardadapter.setNewData(datas)
                        orderforwardadapter.notifyDataSetChanged()
                    }
                }

                override fun onErrorResult(httpThrowable: HttpThrowable) {
                    // Steps page back only when the failed request is still the latest one and
                    // page is above 1. Example: load-more raises page to 3, request "3" fails, and
                    // page returns to 2. If a refresh has meanwhile set page to 1, "3" no longer
                    // matches and page stays 1.
                    if (pages == page.toString() && page > 1) {
                        page--
                    }
                    ToastUtil.showShortToast(activity, "加载失败，请重试")
                }
            })
    }

    /**
     * Dialog that collects a courier name and a tracking number for the order and ships it. Both
     * fields must be non-empty before sendOrder is called.
     */
    fun logisticsDialog(data: Data) {
        val dialog = Dialog(activity!!, R.style.DialogTheme)
        val view = View.inflate(activity, R.layout.logistics_dialog, null);
        dialog.setContentView(view);
        //Window这个类是代表一个顶级窗口，它封装了一个窗口的标准的基本的外观和行为。
        val window = dialog.window;
        //设置弹框在界面的位置  这里是居中
        window!!.setGravity(Gravity.CENTER);
        //设置弹框进入和退出时候的动画
        window.setWindowAnimations(R.style.main_menu_animStyle);
        //初始化他的高度和宽度
        window.setLayout(-1, -2);
        dialog.show()
        // The views are looked up on the dialog after setContentView, so they exist once show()
        // has run.
        val logisticsBack: ImageView = dialog.findViewById(R.id.logistics_cancel_dialog)
        val logisticsSend = dialog.findViewById<TextView>(R.id.logistics_send_dialog)
        val logisticsName = dialog.findViewById<EditText>(R.id.logistics_name_dialog)
        val logisticsNum = dialog.findViewById<EditText>(R.id.logistics_num_dialog)
        logisticsBack.setOnClickListener { dialog.dismiss() }
        //提交发货
        logisticsSend.setOnClickListener {
            val logisticsNames = logisticsName.text.toString()
            val logisticsNums = logisticsNum.text.toString()
            // An empty field shows a toast and keeps the dialog open, so the user can correct it
            // without retyping the other field.
            if (TextUtils.isEmpty(logisticsNames)) {
                ToastUtil.showLongToast(activity, "请输入物流公司名称")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(logisticsNums)) {
                ToastUtil.showLongToast(activity, "请输入物流单号")
                return@setOnClickListener
            }
            // The dialog closes at once. The outcome appears later as a reload on success or as a
            // toast carrying the server message.
            sendOrder(logisticsNames, logisticsNums, data)
            dialog.dismiss()
        }
    }

    /**
     * 关闭,删除订单
     */
    private fun orderDelete(data: Data) {
        // Only the order id is sent. A reply with isSta true reloads page 1, and otherwise the
        // server's msg is shown.
        val map = HashMap<String, String>()
        map.put("id", data.id)
        // Uses the initialised PreferencesUtil instance, unlike getTeacherOrderList, and casts to
        // non-null String.
        var token = PreferencesUtil.getInstance().init(activity).getParam("token", "") as String
        val httpManager = DevRing.httpManager().getService(ApiService::class.java)
            .orderDelete(EncryPtionUtil.getInstance(activity).toEncryption(map), token)
        EncryPtionHttp.getInstance(activity)
            .getHttpResult(httpManager, object : EncryPtionHttp.OnHttpResult {
                override fun onSuccessResult(result: JSONObject) {
                    Log.e("devtag", "result=$result")
                    var customBean = Gson().fromJson<CustomBean>(result.toString(), CustomBean::class.java)
                    if (customBean.isSta) {
                        page = 1
                        getTeacherOrderList(page.toString(), "2")
                    } else {
                        ToastUtil.showLongToast(activity, customBean.msg)
                    }
                }

                override fun onErrorResult(httpThrowable: HttpThrowable) {
                    ToastUtil.showLongToast(activity, httpThrowable.message)
                }
            })
    }

    /**
     * 关闭,删除订单
     */
    private fun orderClose(data: Data) {
        val map = HashMap<String, String>()
        map.put("id", data.id)
        var token = PreferencesUtil.getInstance().init(activity).getParam("token", "") as String
        val httpManager = DevRing.httpManager().getService(ApiService::class.java)
            .orderClose(EncryPtionUtil.getInstance(activity).toEncryption(map), token)
        EncryPtionHttp.getInstance(activity)
            .getHttpResult(httpManager, object : EncryPtionHttp.OnHttpResult {
                override fun onSuccessResult(result: JSONObject) {
                    Log.e("devtag", "result=$result")
                    var customBean = Gson().fromJson<CustomBean>(result.toString(), CustomBean::class.java)
                    if (customBean.isSta) {
                        page = 1
                        getTeacherOrderList(page.toString(), "2")
                    } else {
                        ToastUtil.showLongToast(activity, customBean.msg)
                    }
                }

                override fun onErrorResult(httpThrowable: HttpThrowable) {
                    ToastUtil.showLongToast(activity, httpThrowable.message)
                }
            })
    }

    /**
     * 发货
     */
    private fun sendOrder(name: String, num: String, data: Data) {
        val map = HashMap<String, String>()
        map.put("id", data.id)
        map.put("express_company", name)
        map.put("express", num)
        var token = PreferencesUtil.getInstance().init(activity).getParam("token", "") as String
        val httpManager = DevRing.httpManager().getService(ApiService::class.java)
            .sendOrder(EncryPtionUtil.getInstance(activity).toEncryption(map), token)
        EncryPtionHttp.getInstance(activity)
            .getHttpResult(httpManager, object : EncryPtionHttp.OnHttpResult {
                override fun onSuccessResult(result: JSONObject) {
                    Log.e("devtag", "result=$result")
                    var customBean = Gson().fromJson<CustomBean>(result.toString(), CustomBean::class.java)
                    // On success page 1 is reloaded, so the shipped order shows its new state.
                    if (customBean.isSta) {
                        page = 1
                        getTeacherOrderList(page.toString(), "2")
                    } else {
                        ToastUtil.showLongToast(activity, customBean.msg)
                    }
                }

                override fun onErrorResult(httpThrowable: HttpThrowable) {
                    ToastUtil.showLongToast(activity, httpThrowable.message)
                }
            })
    }

    /**
     * 查看物流（只显示物流单号）
     */
    fun lookExpressDialog(num: String) {
        val dialog = Dialog(activity!!, R.style.DialogTheme)
        val view = View.inflate(activity, R.layout.look_express_dialog, null);
        dialog.setContentView(view);
        //Window这个类是代表一个顶级窗口，它封装了一个窗口的标准的基本的外观和行为。
        val window = dialog.window;
        //设置弹框在界面的位置  这里是居中
        window!!.setGravity(Gravity.CENTER);
        //设置弹框进入和退出时候的动画
        window.setWindowAnimations(R.style.main_menu_animStyle);
        //初始化他的高度和宽度
        window.setLayout(-2, -2);
        dialog.show()
        val expressNum = view.findViewById<TextView>(R.id.express_num)
        val cancelBtn = view.findViewById<TextView>(R.id.cancel_btn)
        expressNum.setText("物流单号：" + num)
        cancelBtn.setOnClickListener { dialog.dismiss() }
    }

    /**
     * 订单退款
     */
    private fun refundOrderStatus(status: String, reason: String, orderId: String) {
        val map = HashMap<String, String>()
        map.put("id", orderId)
        map.put("refund_status", status)
        map.put("refuse_reason", reason)
        var token = PreferencesUtil.getInstance().init(activity).getParam("token", "") as String
        val httpManager = DevRing.httpManager().getService(ApiService::class.java)
            .refundOrderStatus(EncryPtionUtil.getInstance(activity).toEncryption(map), token)
        EncryPtionHttp.getInstance(activity)
            .getHttpResult(httpManager, object : EncryPtionHttp.OnHttpResult {
                override fun onSuccessResult(result: JSONObject) {
                    Log.e("devtag", "result=$result")
                    var customBean = Gson().fromJson<CustomBean>(result.toString(), CustomBean::class.java)
                    // isSta decides between reloading page 1 and showing the server message.
                    if (customBean.isSta) {
                        page = 1
                        getTeacherOrderList(page.toString(), "2")
                    } else {
                        ToastUtil.showLongToast(activity, customBean.msg)
                    }
                }

                override fun onErrorResult(httpThrowable: HttpThrowable) {
                    ToastUtil.showLongToast(activity, httpThrowable.message)
                }
            })
    }

    /**
     * 拒绝退款理由
     */
    fun refundOrderNoDialog(orderId: String) {
        val dialog = Dialog(activity!!, R.style.DialogTheme)
        val view = View.inflate(activity, R.layout.refund_no_cause_dialog, null);
        dialog.setContentView(view);
        //Window这个类是代表一个顶级窗口，它封装了一个窗口的标准的基本的外观和行为。
        val window = dialog.window;
        //设置弹框在界面的位置  这里是底部
        window!!.setGravity(Gravity.BOTTOM);
        //设置弹框进入和退出时候的动画
        window.setWindowAnimations(R.style.main_menu_animStyle);
        //初始化他的高度和宽度
        window.setLayout(-1, -2);
        dialog.show()
        val back = view.findViewById<ImageView>(R.id.refund_no_cause_cancel)
        val commit = view.findViewById<TextView>(R.id.refund_no_cause_commit)
        val reason = view.findViewById<EditText>(R.id.refund_no_cause_content)
        back.setOnClickListener { dialog.dismiss() }
        // A blank reason shows a toast and leaves the dialog open. Otherwise the request is sent
        // and the dialog is dismissed straight away.
        commit.setOnClickListener {
            var content = reason.text.toString()
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showShortToast(activity, "请输入拒绝原因")
                return@setOnClickListener
            }
            //拒绝退款流程
            refundOrderStatus("3", content, orderId)
            dialog.dismiss()
        }
    }

    /**
     * Intentionally empty. The first page is requested at the end of initView.
     */
    override fun loadData() {
    }
}
