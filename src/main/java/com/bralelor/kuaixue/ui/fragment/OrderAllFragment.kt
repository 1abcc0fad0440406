/*
 * Shows a paged, pull-to-refresh list of orders and lets the user act on each one: open its
 * details, ship it with a carrier name and tracking number, delete or close it, view its tracking
 * number, and accept or refuse a refund. Every server call follows the same path: a string map is
 * encrypted by EncryPtionUtil, sent with the stored token through an ApiService method, and
 * answered in an EncryPtionHttp callback. All paths share the fields page and datas.
 * getTeacherOrderList fills datas and the adapter shows it. Each order action that succeeds sets
 * page back to 1 and reloads the list.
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
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.ButterKnife
import com.alibaba.fastjson.JSONObject
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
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
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import java.util.ArrayList
import java.util.HashMap

class OrderAllFragment : BaseLazyFragment() {

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        var v = inflater!!.inflate(R.layout.fragment_orderall, container, false)
        // Binds the fragment to the freshly inflated view, so this must run before the view is
        // returned.
        ButterKnife.bind(this, v)
        return v
    }

    /**
     * Does nothing here, so no data is loaded through the lazy-load hook; the first request is
     * made at the end of initView.
     */
    override fun loadData() {
    }


    /**
     * Number of the last page requested. It starts at 1, load-more raises it, and refresh and
     * every successful order action set it back to 1.
     */
    var page: Int = 1

    /**
     * Rows from every page loaded so far, in display order. The item click handler indexes this
     * list by adapter position, so it must stay in the order the adapter shows.
     */
    private var datas: ArrayList<Data> = ArrayList()


    override fun initView() {
        val rv = requireView().findViewById<SwipeRecyclerView>(R.id.fragment_orderall_recycleView)
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.addItemDecoration(
            SpaceItemDecoration(1)
        )
        rv.adapter = orderAllAdapter
        print("进入初始化")
        // Opens the details screen for the tapped row, passing that row's id and the flag isSell
        // set to true.
        orderAllAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                val intent = Intent(activity, OrderDetailsActivity::class.java)
                intent.putExtra("id",datas!!.get(i).id)
                intent.putExtra("isSell",true)
                startActivity(intent)
            }

        }

        // Routes the adapter's per-row buttons to the dialogs and requests below; each callback
        // receives the row's Data, not its position.
        orderAllAdapter.setOnItemViewClickListener(object : OrderAllAdapter.OnItemViewClickListener {
            override fun sendOrderClick(data: Data) {
                logisticsDialog(data)
            }


            // One button serves two actions: iscancel true deletes the order, and false closes it.
            override fun closeOrderClick(data: Data, iscancel: Boolean) {
               if (iscancel){
                   orderDelete(data)
               }else{
                   orderClose(data)
               }
            }

            override fun logisticsClick(data: Data) {
                lookExpressDialog(data.express)
            }

            override fun refundYesClick(data: Data) {
                // Accepting a refund sends status "2" with an empty reason and needs no dialog;
                // refusing goes through a dialog that collects a reason first.
                refundOrderStatus("2", "", data.id)
            }

            override fun refundNoClick(data: Data) {
                refundOrderNoDialog(data.id)
            }

        })

        val layout = requireView().findViewById<SmartRefreshLayout>(R.id.fragment_orderall_smart)
        layout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getTeacherOrderList(page.toString()!!)
                // The refresh indicator is finished as soon as the request is sent, not when the
                // response arrives.
                layout.finishRefresh(true)
            }
        })
        layout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request and is rolled back if the request
                // fails.
                ++page
                getTeacherOrderList(page.toString()!!)
                layout.finishLoadMore(true)
            }
        })
        // Initial load of page 1, made once the list, adapter and listeners are in place.
        getTeacherOrderList(page.toString()!!)

    }

    /**
     * Built lazily on first use in initView, around the datas list declared above.
     */
    private val orderAllAdapter: OrderAllAdapter by lazy {
        OrderAllAdapter(datas)
    }


    /**
     * Left empty; views are looked up in initView instead.
     */
    override fun findViewById(view: View?) {

    }


    /**
     * Requests one page of orders and merges it into datas. pages is the page number as a decimal
     * string, and comparing it with page in the error handler tells whether this is still the
     * latest request.
     */
    fun getTeacherOrderList(pages: String) {
        val map = HashMap<String, String>()
        // status is always sent empty; only the page number varies between calls.
        map["status"] = ""
        map["page"] = pages
        // The token is read from preferences under "token" with an empty default and passed beside
        // the encrypted map, not inside it.
        val token = PreferencesUtil.preferencesUtil.getParam("token", "")
        val observable =
            DevRing.httpManager().getService(ApiService::class.java).teacherOrderList(
                EncryPtionUtil.getInstance(context).toEncryption(map), token as String?
            )
        EncryPtionHttp.getInstance(context)
            .getHttpResult(observable, object : EncryPtionHttp.OnHttpResult {
                override fun onSuccessResult(result: JSONObject) {
                    Log.e(
                        "devlog",
                        "result0=" + result
                    )
                    val teacherOrder =
                        Gson().fromJson<TeacherOrder>(result.toString(), TeacherOrder::class.java)
                    // Only code 200 changes the list. Other codes, and transport errors, leave the
                    // current rows as they are. Only a page-1 response replaces the list.
                    if (teacherOrder.code == 200) {
                        // Page 1 starts the list over. Later pages append, so loading pages 1, 2
                        // and 3 with 10 rows each leaves 30 rows.
                        if (pages == "1") {
                            datas!!.clear()
                        }
                        // An empty page stops load-more for good. This also happens when page 1 is
                        // empty, and a later refresh of page 1 runs through the same check again.
                        if (teacherOrder.data.isEmpty() && requireView().findViewById<SmartRefreshLayout>(R.id.fragment_orderall_smart) != null) {
                            requireView().findViewById<SmartRefreshLayout>(R.id.fragment_orderall_smart)
                                .finishLoadMoreWithNoMoreData()
                        }
                        datas!!.addAll(teacherOrder.data)
                        // The whole dataset is handed to the adapter again instead of only the new
                        // rows, so the adapter always mirrors datas.
                        orderAllAdapter.setNewData(datas)
                        orderAllAdapter.notifyDataSetChanged()
                    }

                }

                override fun onErrorResult(httpThrowable: HttpThrowable) {
                    // Rolls back the optimistic increment only if no newer request has changed
                    // page since. For example, page goes from 2 to 3 on load-more and the "3"
                    // request fails, so page returns to 2. If a refresh has already set page to 1,
                    // "3" no longer matches and page stays at 1.
                    if (pages == page.toString() && page > 1) {
                        page--
                    }
                    ToastUtil.showShortToast(activity, "加载失败，请重试")
                }
            })
    }


    /**
     * Shows a centred dialog that collects a carrier name and a tracking number, then ships the
     * given order through sendOrder.
     */
    fun logisticsDialog(
        data: Data
    ) {
        val dialog: Dialog? = activity?.let {
            Dialog(it, R.style.DialogTheme)
        }
        val mView: View = View.inflate(
            activity, R.layout.logistics_dialog, null
        )
        dialog!!.setContentView(mView)

        dialog.window!!.also {
            it.setGravity(Gravity.CENTER)
            it.setWindowAnimations(R.style.main_menu_animStyle)
            // Full width with height fitted to the content, unlike the tracking-number dialog,
            // which also wraps its width.
            it.setLayout((WindowManager.LayoutParams.MATCH_PARENT), WindowManager.LayoutParams.WRAP_CONTENT)
        }
        dialog.show()
        val logistics_cancel_dialog = dialog.findViewById<ImageView>(R.id.logistics_cancel_dialog)
        val logistics_send_dialog = dialog.findViewById<TextView>(R.id.logistics_send_dialog)
        val logistics_name_dialog = dialog.findViewById<EditText>(R.id.logistics_name_dialog)
        val logistics_num_dialog = dialog.findViewById<EditText>(R.id.logistics_num_dialog)
        logistics_cancel_dialog.setOnClickListener {
            dialog.dismiss()
        }
        logistics_send_dialog.setOnClickListener {
            var name = logistics_name_dialog.text.toString()
            var num = logistics_num_dialog.text.toString()
            // Empty input shows a toast and leaves the dialog open so the user can correct it.
            // Both fields must be filled before anything is sent.
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showLongToast(activity, "请输入物流公司名称")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(num)) {
                ToastUtil.showLongToast(activity, "请输入物流单号")
                return@setOnClickListener
            }
            sendOrder(name!!, num!!,data)
            // The dialog closes as soon as the request starts. A later failure is reported only by
            // toast, and the typed values are not kept.
            dialog.dismiss()
        }
    }
    /**
     * Deletes the order with the given id. On success it reloads from page 1. On failure it shows
     * the server message, or the transport error message if the request itself fails.
     */
    private fun orderDelete(data: Data) {
        val map = HashMap<String, String>()
        map["id"] = data.id
        val token =
            PreferencesUtil.getInstance().init(activity).getParam("token", "") as String
        val observable =
            DevRing.httpManager().getService(ApiService::class.java).orderDelete(
                EncryPtionUtil.getInstance(activity).toEncryption(map), token
            )
        EncryPtionHttp.getInstance(activity)
            .getHttpResult(observable, object : EncryPtionHttp.OnHttpResult {
                override fun onSuccessResult(result: JSONObject) {
                    Log.e("devlog", "result=" + result)
                    val customBean =
                        Gson().fromJson<CustomBean>(result.toString(), CustomBean::class.java)
                    // isSta() decides success. On success page is reset before reloading so that
                    // later load-more calls count up from 1 again.
                    if (customBean.isSta()) {
                        page = 1
                        getTeacherOrderList(page.toString()!!)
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
     * Same flow as orderDelete but calls orderClose. It is reached when the row's close button
     * reports iscancel as false.
     */
    private fun orderClose(data: Data) {
        val map = HashMap<String, String>()
        map["id"] = data.id
        val token =
            PreferencesUtil.getInstance().init(activity).getParam("token", "") as String
        val observable =
            DevRing.httpManager().getService(ApiService::class.java).orderClose(
                EncryPtionUtil.getInstance(activity).toEncryption(map), token
            )
        EncryPtionHttp.getInstance(activity)
            .getHttpResult(observable, object : EncryPtionHttp.OnHttpResult {
                override fun onSuccessResult(result: JSONObject) {
                    Log.e("devlog", "result=" + result)
                    val customBean =
                        Gson().fromJson<CustomBean>(result.toString(), CustomBean::class.java)
                    if (customBean.isSta()) {
                        page = 1
                        getTeacherOrderList(page.toString()!!)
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
     * Sends the order id, carrier name and tracking number under the keys express_company and
     * express. Success reloads from page 1, which redraws the row with its new state.
     */
    private fun sendOrder(
        name: String,
        num: String,
        data: Data
    ) {
        val map = HashMap<String, String>()
        map["id"] = data.id
        map["express_company"] = name
        map["express"] = num
        val token =
            PreferencesUtil.getInstance().init(activity).getParam("token", "") as String
        val observable =
            DevRing.httpManager().getService(ApiService::class.java).sendOrder(
                EncryPtionUtil.getInstance(activity).toEncryption(map), token
            )
        EncryPtionHttp.getInstance(activity)
            .getHttpResult(observable, object : EncryPtionHttp.OnHttpResult {
                override fun onSuccessResult(result: JSONObject) {
                    Log.e("devlog", "result=" + result)
                    val customBean =
                        Gson().fromJson<CustomBean>(result.toString(), CustomBean::class.java)
                    // The reply is checked with the same isSta() and msg handling used by the
                    // other order actions.
                    if (customBean.isSta()) {
                        page = 1
                        getTeacherOrderList(page.toString()!!)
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
     * Shows a read-only dialog with the given tracking number (data.express from the row) after a
     * fixed label. It is closed only through its cancel button.
     */
    fun lookExpressDialog(
        num : String
    ) {
        val dialog = Dialog(activity!!, R.style.DialogTheme)
        val mView: View = View.inflate(
            activity, R.layout.look_express_dialog, null
        )
        dialog.setContentView(mView)

        dialog.window!!.also {
            it.setGravity(Gravity.CENTER)
            it.setWindowAnimations(R.style.main_menu_animStyle)
            it.setLayout(
                (WindowManager.LayoutParams.WRAP_CONTENT),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
        dialog.show()
        val express_num = mView.findViewById<TextView>(R.id.express_num)
        val cancelBtn = mView.findViewById<TextView>(R.id.cancel_btn)
        express_num.text ="物流单号：$num"
        cancelBtn.setOnClickListener {
            dialog.dismiss()
        }
    }
    /**
     * Sets an order's refund status, with an optional refusal reason. The map allows null values
     * because both reason and orderId are nullable. The accept path passes "2" with an empty
     * reason; the refuse path passes "3" with the text the user typed.
     */
    private fun refundOrderStatus(
        status: String,
        reason: String?,
        orderId: String?
    ) {
        val map = HashMap<String, String?>()
        map["id"] = orderId
        map["refund_status"] = status
        map["refuse_reason"] = reason
        val token =
            PreferencesUtil.getInstance().init(activity).getParam("token", "") as String
        val observable =
            DevRing.httpManager().getService(ApiService::class.java).refundOrderStatus(
                EncryPtionUtil.getInstance(activity).toEncryption(map), token
            )
        EncryPtionHttp.getInstance(activity)
            .getHttpResult(observable, object : EncryPtionHttp.OnHttpResult {
                override fun onSuccessResult(result: JSONObject) {
                    Log.e("devlog", "result=" + result)
                    val customBean =
                        Gson().fromJson<CustomBean>(result.toString(), CustomBean::class.java)
                    // On success the list reloads from page 1 so the row shows the new refund
                    // state; otherwise the server message is shown.
                    if (customBean.isSta()) {
                        page = 1
                        getTeacherOrderList(page.toString()!!)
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
     * Shows a bottom-anchored, full-width dialog that asks why the refund is refused. Submitting
     * sends status "3" with that text for the given order id.
     */
    fun refundOrderNoDialog(
       orderId : String
    ) {
        val dialog = Dialog(activity!!, R.style.DialogTheme)
        val mView: View = View.inflate(
            activity, R.layout.refund_no_cause_dialog, null
        )
        dialog.setContentView(mView)

        dialog.window!!.also {
            it.setGravity(Gravity.BOTTOM)
            it.setWindowAnimations(R.style.main_menu_animStyle)
            it.setLayout(
                (WindowManager.LayoutParams.MATCH_PARENT),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
        dialog.show()
        val refund_cancel = mView.findViewById<ImageView>(R.id.refund_no_cause_cancel)
        val refund_btn = mView.findViewById<TextView>(R.id.refund_no_cause_commit)
        val refund_content = mView.findViewById<EditText>(R.id.refund_no_cause_content)
        refund_cancel.setOnClickListener {
            dialog.dismiss()
        }
        refund_btn.setOnClickListener {
            val content = refund_content!!.text.toString()
            // An empty reason blocks the request and keeps the dialog open. Any text that is not
            // empty, even a single space, is accepted.
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showShortToast(activity, "请输入拒绝原因")
                return@setOnClickListener
            }
            refundOrderStatus("3", content, orderId)
            dialog.dismiss()
        }
    }

}
