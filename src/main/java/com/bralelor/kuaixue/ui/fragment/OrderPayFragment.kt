/*
 * Shows a paged, pull-to-refresh list of orders fetched with status "1" and lets the user act on
 * each order. initView wires the adapter callbacks and the refresh and load-more handlers, then
 * loads page 1. getTeacherOrderList merges each fetched page into datas, the one list shared by
 * the adapter, item clicks and paging. Each order action (delete, close, ship, refund status)
 * sends an encrypted map with the stored token. On a successful response it resets page to 1 and
 * reloads. Dialogs collect the input for shipping and for refusing a refund before those requests
 * are sent.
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

import io.reactivex.Observable

class OrderPayFragment : BaseLazyFragment() {
    /**
     * Last page requested. Refresh resets it to 1, load-more raises it before its request, and a
     * failed load-more may lower it again in onErrorResult.
     */
    var page = 1
    /**
     * Backing list handed to the adapter. Row positions index into it directly, so it must keep
     * the order the adapter shows.
     */
    private var datas = arrayListOf<Data>()
    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // inflater is forced non-null, so a null inflater throws here.
        val view = inflater!!.inflate(R.layout.fragment_orderpay, container, false)

        ButterKnife.bind(this, view)
        return view
    }

    /**
     * Built lazily on first use in initView around the same datas reference, so later changes to
     * datas change what it shows.
     */
    private val orderpayadapter by lazy {
        OrderAllAdapter(datas)
    }

    override fun findViewById(view: View?) {
    }

    override fun loadData() {
    }


    override fun initView() {
        // Opens the details screen for the tapped row. The id is read from datas[position], which
        // lines up with the row because the adapter holds that same list.
        orderpayadapter.setOnItemClickListener { adapter, view, position ->
            startActivity(
                Intent(
                    activity,
                    OrderDetailsActivity::class.java
                ).putExtra("id", datas[position].id).putExtra("isSell", true)
            )
        }
        orderpayadapter.setOnItemViewClickListener(object :
            OrderAllAdapter.OnItemViewClickListener {
            // iscancel picks the request: true deletes the order and false closes it. Both reload
            // page 1 when the response reports success.
            override fun closeOrderClick(data: Data, iscancel: Boolean) {
                if (iscancel) {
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

            override fun refundNoClick(data: Data) {
                refundOrderNoDialog(data.id)
            }

            override fun refundYesClick(data: Data) {
                // Accepting sends status "2" with an empty reason and needs no dialog. Refusing
                // goes through refundOrderNoDialog, which sends "3" with a typed reason.
                refundOrderStatus("2", "", data.id)
            }


        })
        // view!! requires this to run after the root view has been created, otherwise it throws.
        view!!.findViewById<SwipeRecyclerView>(R.id.fragment_orderpay_recycleView).apply {
            layoutManager =
                LinearLayoutManager(context)
            addItemDecoration(
                SpaceItemDecoration(1)
            )
            adapter = orderpayadapter
        }

        val layout = view!!.findViewById<SmartRefreshLayout>(R.id.fragment_orderpay_smart)
        // Refresh starts over at page 1, and the page-1 response clears datas before adding rows.
        // finishRefresh is called as soon as the request starts, not when its response arrives.
        layout.setOnRefreshListener {
            page = 1
            getTeacherOrderList(page.toString(), "1")
            layout.finishRefresh(true)
        }
        layout.setOnLoadMoreListener {
            // page is raised before the request so the call asks for the next page, for example
            // going from 2 to 3. If that request fails, onErrorResult can lower it back to 2.
            page++
            getTeacherOrderList(page.toString(), "1")
            layout.finishLoadMore(true)
        }


        // First load when the view is set up, using page's initial value of 1.
        getTeacherOrderList(page.toString(), "1")
    }


    /**
     * Fetches one page of orders with the given status. The page and status map is encrypted and
     * sent with the stored token, and the reply is parsed with Gson into TeacherOrder. pages is
     * compared as text, so only the string "1" clears the list.
     */
    fun getTeacherOrderList(pages: String, status: String) {
        val map = HashMap<String, String>()
        map.put("page", pages)
        map.put("status", status)
        val token = PreferencesUtil.preferencesUtil.getParam("token", "") as String?
        val observable: Observable<JSONObject> =
            DevRing.httpManager().getService(ApiService::class.java)
                .teacherOrderList(
                    EncryPtionUtil.getInstance(context).toEncryption(map),
                    token
                )
        EncryPtionHttp.getInstance(context)
            .getHttpResult(observable, object : EncryPtionHttp.OnHttpResult {
                override fun onSuccessResult(result: JSONObject) {
                    Log.e("wang", "result0=" + result)
                    val gson = Gson()
                    val order =
                        gson.fromJson(result.toString(), TeacherOrder::class.java)
                    // A code other than 200 is dropped without any message and leaves the list
                    // unchanged.
                    if (order.code == 200) {
                        // Only a response for page 1 clears the list. The check reads the pages
                        // argument, so a late response for a later page only appends its rows.
                        if (pages == "1") {
                            datas.clear()
                        }

                        // An empty page tells the refresh layout there is no more data to load. An
                        // empty page 1 also leaves the list empty, since it was cleared above.
                        if (order.data.isEmpty()) {
                            view?.findViewById<SmartRefreshLayout>(R.id.fragment_orderpay_smart)?.finishLoadMoreWithNoMoreData()
                        }
                        datas.addAll(order.data)
                        // setNewData receives the same datas list, and notifyDataSetChanged
                        // redraws every row.
                        orderpayadapter.setNewData(datas)
                        orderpayadapter.notifyDataSetChanged()

                    }
                }

                override fun onErrorResult(httpThrowable: HttpThrowable) {
                    // This rolls back only a failed load-more that is still the latest page. If
                    // page is 3 and the request for "3" fails, page becomes 2, so the next
                    // load-more asks for 3 again. If a refresh has already set page to 1, the
                    // mismatch leaves page alone.
                    if (pages != "1" && page.toString() == pages) {
                        page--
                    }
                    ToastUtil.showShortToast(activity, httpThrowable.message)
                }
            })
    }


    /**
     * The fragment must be attached: with no activity, dialog is null and the !! below throws.
     */
    fun logisticsDialog(data: Data) {
        val dialog: Dialog? = activity?.let { Dialog(it, R.style.DialogTheme) }
        val view =
            View.inflate(activity, R.layout.logistics_dialog, null)
        dialog!!.setContentView(view)
        val window = dialog.window!!
        window.setGravity(Gravity.CENTER)
        window.setWindowAnimations(R.style.main_menu_animStyle)
        // Centred horizontally at full width, with the height fitted to its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
        val cancle = dialog.findViewById<ImageView>(R.id.logistics_cancel_dialog)
        val send = dialog.findViewById<TextView>(R.id.logistics_send_dialog)
        val name = dialog.findViewById<EditText>(R.id.logistics_name_dialog)
        val num = dialog.findViewById<EditText>(R.id.logistics_num_dialog)
        cancle.setOnClickListener {
            dialog.dismiss()
        }
        // Both fields must be non-empty. If either is empty, a toast is shown and the dialog stays
        // open. Otherwise the order is shipped and the dialog closes without waiting for the
        // response, so a failure shows only as a toast.
        send.setOnClickListener {
            val logistname = name.text.toString()
            val lognum = num.text.toString()
            if (TextUtils.isEmpty(logistname)) {
                ToastUtil.showLongToast(activity, "请输入物流公司名称")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(lognum)) {
                ToastUtil.showLongToast(activity, "请输入物流单号")
                return@setOnClickListener
            }

            sendOrder(logistname, lognum, data)
            dialog.dismiss()
        }
    }

    /**
     * 老师删除订单
     */
    private fun orderDelete(data: Data) {
        // Only the order id is sent, encrypted with the stored token like the list request.
        val map = HashMap<String, String>()
        map.put("id", data.id)
        val token =
            PreferencesUtil.getInstance().init(activity).getParam("token", "") as String
        val observable: Observable<JSONObject> =
            DevRing.httpManager().getService(ApiService::class.java)
                .orderDelete(
                    EncryPtionUtil.getInstance(activity).toEncryption(map),
                    token
                )
        EncryPtionHttp.getInstance(activity)
            .getHttpResult(observable, object : EncryPtionHttp.OnHttpResult {
                override fun onSuccessResult(result: JSONObject) {
                    Log.e("wang", "result=" + result)
                    val gson = Gson()
                    val custombean: CustomBean =
                        gson.fromJson(result.toString(), CustomBean::class.java)
                    // isSta decides the outcome. When it is true, page 1 is reloaded so the list
                    // shows the server's new state. When it is false, the server's msg is shown.
                    if (custombean.isSta) {
                        page = 1
                        getTeacherOrderList(page.toString(), "1")
                    } else {
                        ToastUtil.showLongToast(activity, custombean.msg)
                    }
                }

                override fun onErrorResult(httpThrowable: HttpThrowable) {
                    ToastUtil.showLongToast(activity, httpThrowable.message)
                }

            })
    }

    /**
     * 老师关闭订单
     */
    private fun orderClose(data: Data) {
        // Same request and response handling as orderDelete; only the endpoint called differs.
        val map = HashMap<String, String>()
        map.put("id", data.id)
        val token =
            PreferencesUtil.getInstance().init(activity).getParam("token", "") as String
        val observable: Observable<JSONObject> =
            DevRing.httpManager().getService(ApiService::class.java)
                .orderClose(
                    EncryPtionUtil.getInstance(activity).toEncryption(map),
                    token
                )
        EncryPtionHttp.getInstance(activity)
            .getHttpResult(observable, object : EncryPtionHttp.OnHttpResult {
                override fun onSuccessResult(result: JSONObject) {
                    Log.e("wang", "result=" + result)
                    val gson = Gson()
                    val custombean: CustomBean =
                        gson.fromJson(result.toString(), CustomBean::class.java)
                    if (custombean.isSta) {
                        page = 1
                        getTeacherOrderList(page.toString(), "1")
                    } else {
                        ToastUtil.showLongToast(activity, custombean.msg)
                    }
                }

                override fun onErrorResult(httpThrowable: HttpThrowable) {
                    ToastUtil.showLongToast(activity, httpThrowable.message)
                }

            })
    }


    /**
     * 老师发货
     */
    private fun sendOrder(name: String, num: String, data: Data) {
        // The map carries the order id together with the company name and the number entered in
        // logisticsDialog.
        val map = HashMap<String, String>()
        map.put("id", data.id)
        map.put("express_company", name)
        map.put("express", num)
        val token =
            PreferencesUtil.getInstance().init(activity).getParam("token", "") as String
        val observable: Observable<JSONObject> =
            DevRing.httpManager().getService(ApiService::class.java)
                .sendOrder(
                    EncryPtionUtil.getInstance(activity).toEncryption(map),
                    token
                )
        EncryPtionHttp.getInstance(activity)
            .getHttpResult(observable, object : EncryPtionHttp.OnHttpResult {
                override fun onSuccessResult(result: JSONObject) {
                    Log.e("wang", "result=" + result)
                    val gson = Gson()
                    val custombean: CustomBean =
                        gson.fromJson(result.toString(), CustomBean::class.java)
                    if (custombean.isSta) {
                        page = 1
                        getTeacherOrderList(page.toString(), "1")
                    } else {
                        ToastUtil.showLongToast(activity, custombean.msg)
                    }
                }

                override fun onErrorResult(httpThrowable: HttpThrowable) {
                    ToastUtil.showLongToast(activity, httpThrowable.message)
                }

            })
    }

    /**
     * 查看物流
     */
    fun lookExpressDialog(num: String) {
        // Only displays the given number with a close button and sends nothing to the server. Like
        // the other dialogs, it throws if the fragment has no activity.
        val dialog: Dialog = activity?.let { Dialog(it, R.style.DialogTheme) }!!
        val view =
            View.inflate(activity, R.layout.look_express_dialog, null)
        dialog.setContentView(view)
        val window = dialog.window!!
        window.setGravity(Gravity.CENTER)
        window.setWindowAnimations(R.style.main_menu_animStyle)
        // Wraps content in both directions, unlike the full-width shipping and refusal dialogs.
        window.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
        val text = view.findViewById<TextView>(R.id.express_num)
        val cancle = view.findViewById<TextView>(R.id.cancel_btn)
        text.text = "物流单号：" + num
        cancle.setOnClickListener {
            dialog.dismiss()
        }

    }

    /**
     * 修改退款状态
     */
    private fun refundOrderStatus(status: String, reason: String, orderId: String) {
        // status and reason go through unchanged, so accepting a refund sends an empty
        // refuse_reason. Success reloads page 1 and failure shows msg, as in the other actions.
        val map = HashMap<String, String>()
        map.put("id", orderId)
        map.put("refund_status", status)
        map.put("refuse_reason", reason)
        val token =
            PreferencesUtil.getInstance().init(activity).getParam("token", "") as String
        val observable: Observable<JSONObject> =
            DevRing.httpManager().getService(ApiService::class.java)
                .refundOrderStatus(
                    EncryPtionUtil.getInstance(activity).toEncryption(map),
                    token
                )
        EncryPtionHttp.getInstance(activity)
            .getHttpResult(observable, object : EncryPtionHttp.OnHttpResult {
                override fun onSuccessResult(result: JSONObject) {
                    Log.e("wang", "result=" + result)
                    val gson = Gson()
                    val custombean: CustomBean =
                        gson.fromJson(result.toString(), CustomBean::class.java)
                    if (custombean.isSta) {
                        page = 1
                        getTeacherOrderList(page.toString(), "1")
                    } else {
                        ToastUtil.showLongToast(activity, custombean.msg)
                    }
                }

                override fun onErrorResult(httpThrowable: HttpThrowable) {
                    ToastUtil.showLongToast(activity, httpThrowable.message)
                }

            })
    }

    /**
     * 拒绝退款
     */
    fun refundOrderNoDialog(orderId: String) {
        // Anchored to the bottom of the screen at full width.
        val dialog: Dialog = activity?.let { Dialog(it, R.style.DialogTheme) }!!
        val view =
            View.inflate(activity, R.layout.refund_no_cause_dialog, null)
        dialog.setContentView(view)
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.main_menu_animStyle)
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
        val cancle = view.findViewById<ImageView>(R.id.refund_no_cause_cancel)
        val commit = view.findViewById<TextView>(R.id.refund_no_cause_commit)
        val edittext = view.findViewById<EditText>(R.id.refund_no_cause_content)

        cancle.setOnClickListener {
            dialog.dismiss()
        }
        // An empty reason shows a toast and sends nothing. Any non-empty text calls
        // refundOrderStatus with "3" and the entered reason.
        commit.setOnClickListener {
            val reason = edittext.text.toString()
            if (TextUtils.isEmpty(reason)) {
                ToastUtil.showShortToast(activity, "请输入拒绝原因")
                return@setOnClickListener
            }

            refundOrderStatus("3", reason, orderId)
        }
    }
}
