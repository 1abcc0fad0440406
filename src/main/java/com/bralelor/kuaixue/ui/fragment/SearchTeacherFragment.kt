/*
 * Shows the teacher results of a search in a swipeable list and lets the user follow a teacher
 * from a row. The search term comes from the fragment arguments at init, and later from EventBus
 * MessageEvents. Each search sends an encrypted request with the stored token, parses the reply
 * with Gson and refills the shared datas list that the adapter displays. Pull-to-refresh,
 * autoRefresh from onResume and each event all lead to search with the current name. A follow tap
 * flips the row's label at once and stores a followUndo closure, which getFollow runs if the
 * server rejects the request or it fails.
 */
package com.bralelor.kuaixue.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.ButterKnife

import com.alibaba.fastjson.JSONObject
import com.bralelor.kuaixue.R
import com.bralelor.kuaixue.adapter.TeacherAdapter
import com.bralelor.kuaixue.base.ApiService
import com.bralelor.kuaixue.bean.MessageEvent
import com.bralelor.kuaixue.bean.MyFollowBean
import com.bralelor.kuaixue.bean.SearchGoods
import com.bralelor.kuaixue.httputil.EncryPtionHttp
import com.bralelor.kuaixue.httputil.EncryPtionHttp.OnHttpResult
import com.bralelor.kuaixue.httputil.EncryPtionUtil
import com.bralelor.kuaixue.ui.TeacherDetailActivity
import com.bralelor.kuaixue.ui.myorder.BaseLazyFragment
import com.bralelor.kuaixue.view.SpaceItemDecoration
import com.example.core.util.PreferencesUtil
import com.example.core.util.ToastUtil
import com.google.gson.Gson
import com.ljy.devring.DevRing
import com.ljy.devring.http.support.throwable.HttpThrowable
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchTeacherFragment : BaseLazyFragment() {
    /**
     * Set in initView from the arguments and replaced by each MessageEvent; the refresh listener
     * always searches with the value held here.
     */
    lateinit var name: String
    private var page = 1
    /**
     * The same list instance is handed to the adapter at creation and refilled in place by search,
     * so both always refer to one list.
     */
    private var datas: java.util.ArrayList<SearchGoods.DataBean.TeacherlistBean> = arrayListOf()
    private val teacherAdapter: TeacherAdapter by lazy {TeacherAdapter(datas)}
    /**
     * One slot only: each follow tap overwrites it, so a late reply restores the row of the most
     * recent tap.
     */
    private var followUndo: (() -> Unit)? = null


    /**
     * Builds a fresh fragment whose arguments carry the term under "name", which initView reads
     * back.
     */
    fun newInstance(url: String): SearchTeacherFragment {
        val args = Bundle()
        args.putString("name", url)

        val fragment = SearchTeacherFragment()
        fragment.arguments = args
        return fragment
    }
    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater!!.inflate(R.layout.fragment_searchteacher,container,false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun initView() {
        // Paired with the unregister in onDestroy; EventString can only fire between the two.
        EventBus.getDefault().register(this)
        val fragment_courselist_recycleView: SwipeRecyclerView = view!!.findViewById(R.id.fragment_searchteacher_recycleView)
        fragment_courselist_recycleView.layoutManager = LinearLayoutManager(fragment_courselist_recycleView.context)
        fragment_courselist_recycleView.addItemDecoration(SpaceItemDecoration(1))// item分割线
        fragment_courselist_recycleView.adapter = teacherAdapter
        System.out.print("进入初始化")

        // The row position indexes datas directly, which works because the adapter was built on
        // that same list.
        teacherAdapter.setOnItemClickListener { adapter, view, position ->
            startActivity(Intent(activity, TeacherDetailActivity::class.java)
                .putExtra("id", datas[position].id.toString())
            )
        }
        // 关注
        teacherAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.guanzhu_LinearLayout -> {
                    val guanzhuLinearLayout = view.findViewById<View>(R.id.guanzhu_LinearLayout) as LinearLayout
                    val collection = view.findViewById<View>(R.id.collection) as TextView
                    val guanzhu = view.findViewById<View>(R.id.guanzhu) as ImageView
                    // Captured before the toggle so followUndo can restore the row exactly as it
                    // was.
                    val oldBackground = guanzhuLinearLayout.background
                    val oldText = collection.text
                    val oldVisibility = guanzhu.visibility
                    // The current label decides the direction: the unfollowed label switches to
                    // the followed look, and anything else switches back.
                    if (collection.text == "关注") {
                        guanzhuLinearLayout.setBackgroundResource(R.drawable.border_corners_bg)
                        collection.text = "已关注"
                        guanzhu.visibility = View.GONE
                    } else {
                        guanzhuLinearLayout.setBackgroundResource(R.drawable.bg_orange_circle)
                        collection.text = "关注"
                        guanzhu.visibility = View.VISIBLE
                    }
                    // Read before the network call so the tid matches the row that was tapped.
                    val bean = teacherAdapter.getData()[position]
                    followUndo = {
                        guanzhuLinearLayout.background = oldBackground
                        collection.text = oldText
                        guanzhu.visibility = oldVisibility
                    }
                    // The same follow request is sent whichever way the label flipped.
                    getFollow(bean.id.toString())
                }
            }

        }
        var bundle = arguments
        // The cast throws if the arguments hold no "name", so this fragment must be created with
        // that key.
        name = bundle?.getString("name") as String
        Log.e("SearchCourseFragment", name)
        var fragment_Refresh: SmartRefreshLayout = view!!.findViewById(R.id.fragment_searchteacher_smart)
        fragment_Refresh.setOnRefreshListener {
            search(name)
            // Finishes the refresh at once, not when the response arrives; results appear later
            // through search's callback.
            fragment_Refresh.finishRefresh(true)
        }
        // Only pull-to-refresh is used; the list always shows one full result set.
        fragment_Refresh.isEnableLoadMore = false
    }

    /**
     * Delivered on the main thread, so the view lookups and adapter updates here are on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun EventString(message: MessageEvent) {
        Log.e("SearchTeacherFragment", message.message)
        search(message.message)
        // Set before autoRefresh so the refresh listener searches with the new term rather than
        // the old one.
        name = message.message
        // autoRefresh fires the refresh listener, which calls search(name) a second time with the
        // same term.
        view!!.findViewById<SmartRefreshLayout>(R.id.fragment_searchteacher_smart).autoRefresh()
    }

    override fun onResume() {
        super.onResume()
        Log.e("SearchTeacherFragment","onResume")
        // Needs the view from initRootView; each resume re-runs the search for the current name.
        view!!.findViewById<SmartRefreshLayout>(R.id.fragment_searchteacher_smart).autoRefresh()
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            Log.e("SearchTeacherFragment", "" + "isVisibleToUser" + isVisibleToUser)
        }else{
            Log.e("SearchTeacherFragment", "" + "isVisibleToUser" + isVisibleToUser)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            Log.e("SearchCourseFragment", "" + "isVisibleToUser" + hidden)
        }else{
            Log.e("SearchCourseFragment", "" + "isVisibleToUser" + hidden)
        }
    }
    override fun findViewById(view:View) {

    }

    override fun loadData() {

    }
    // 搜索
    fun search(name: String) {
        // The map is encrypted into the request body by EncryPtionUtil; the token is read from
        // preferences and sent alongside it.
        val parms = HashMap<String?, String?>()
        parms["search"] = name
        val token = PreferencesUtil.getInstance().init(context).getParam("token", "") as String
        val info = DevRing.httpManager().getService(ApiService::class.java)
            .goodsSearch(
                EncryPtionUtil.getInstance(context).toEncryption(
                    parms as Map<String?, String?>?
                ), token
            )
        EncryPtionHttp.getInstance(context).getHttpResult(info, object : OnHttpResult {
            override fun onSuccessResult(result: JSONObject) {
                Log.e("tester","search="+result)
                // The JSONObject is turned back into text and parsed again by Gson into the typed
                // bean.
                val searchGoods = Gson().fromJson(result.toString(), SearchGoods::class.java)
                if (searchGoods.code == 200) {
                    val data = searchGoods.data
                    val teacherlist = data.teacher_list
                    // Clearing then adding keeps the list instance the adapter holds; an empty
                    // teacher_list leaves the list empty.
                    datas?.apply {
                        clear()
                        addAll(teacherlist)
                    }
                    // Hands the adapter the same list it already holds, then forces a full redraw.
                    teacherAdapter.setNewData(datas)
                    teacherAdapter.notifyDataSetChanged()
                } else {
                    // Any code other than 200 leaves the current list unchanged and only shows the
                    // server message.
                    ToastUtil.showShortToast(activity, searchGoods.msg)
                }
            }

            override fun onErrorResult(httpThrowable: HttpThrowable) {
                ToastUtil.showShortToast(activity, httpThrowable.message)
            }
        })
    }
    // 关注
    fun getFollow(tid: String?) {
        // tid is the teacher id from the tapped row, converted to a string by the caller.
        val parms = HashMap<String?, String?>()
        parms["tid"] = tid
        val token = PreferencesUtil.getInstance().init(context).getParam("token", "") as String
        val info = DevRing.httpManager().getService(ApiService::class.java)
            .follow(
                EncryPtionUtil.getInstance(context).toEncryption(
                    parms as Map<String?, String?>?
                ), token
            )
        EncryPtionHttp.getInstance(context).getHttpResult(info, object : OnHttpResult {
            override fun onSuccessResult(result: JSONObject) {
                Log.e("tester", "result=" + result)
                val myFollowBean = Gson().fromJson(result.toString(), MyFollowBean::class.java)
                // On code 200 the label flipped in the click handler stands. On other codes a
                // toast is shown, and the label is flipped back.
                if (myFollowBean.code == 200) {

                } else {
                    ToastUtil.showLongToast(context, myFollowBean.msg)
                    followUndo?.invoke()
                }
            }

            // Network errors flip the label back.
            override fun onErrorResult(httpThrowable: HttpThrowable) {
                ToastUtil.showShortToast(activity, httpThrowable.message)
                followUndo?.invoke()
            }
        })
    }

}
