/*
 * Shows the courses found for a search term in a pull-to-refresh list, and lets the user open a
 * course or toggle its collect button. The term first comes from the "name" argument and is later
 * replaced by each MessageEvent posted on EventBus. Every refresh, started by onResume, by a new
 * event or by pulling, calls search, which sends the encrypted term with the stored token and, on
 * code 200, replaces the list contents. Tapping a collect button changes its look locally and then
 * posts that course id to the collection endpoint.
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
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.alibaba.fastjson.JSONObject
import com.chad.library.adapter.base.BaseQuickAdapter
import com.bralelor.kuaixue.R
import com.bralelor.kuaixue.adapter.CourseAdapter
import com.bralelor.kuaixue.base.ApiService
import com.bralelor.kuaixue.bean.CustomBean
import com.bralelor.kuaixue.bean.MessageEvent
import com.bralelor.kuaixue.bean.SearchGoods
import com.bralelor.kuaixue.httputil.EncryPtionHttp
import com.bralelor.kuaixue.httputil.EncryPtionUtil
import com.bralelor.kuaixue.ui.CourseIntroduceActivity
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

/**
 *
 * 搜索课程
 *
 */
class SearchCourseFragment : BaseLazyFragment() {
    companion object {
        var imageView: ImageView? = null
        var linearLayout: LinearLayout? = null
        var tv: TextView? = null
    }

    private var page: Int = 1
    /**
     * Backing list handed to the adapter; item clicks index into it by position, and search clears
     * and refills it in place.
     */
    private var datas: ArrayList<SearchGoods.DataBean.CurriculumBean> = arrayListOf()
    /**
     * Built on first use in initView, so it wraps the same datas list the fragment refills.
     */
    private val courseAdapter by lazy { CourseAdapter(datas) }
    /**
     * Set in initView from the arguments and overwritten by every MessageEvent; the refresh
     * listener reads the current value each time it fires.
     */
    private lateinit var name: String

    /**
     * Builds a new fragment rather than configuring this one, storing the term under "name" so
     * initView can read it back.
     */
    fun newInstance(url: String?): SearchCourseFragment? {
        val args = Bundle()
        args.putString(
            "name",
            url
        )
        val fragment =
            SearchCourseFragment()
        fragment.arguments = args
        return fragment
    }

    override fun initRootView(
        inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val inflate = inflater!!.inflate(R.layout.fragment_searchcourse, container, false)
        ButterKnife.bind(this, inflate)
        return inflate
    }

    /**
     *
     * 初始化
     *
     */
    override fun initView() {

        // Paired with the unregister in onDestroy. Events arriving after the view is gone only
        // update the search term in EventString.
        EventBus.getDefault().register(this)
        val mRecyclerView: SwipeRecyclerView = view!!.findViewById(R.id.fragment_searchcourse_recycleView)
        mRecyclerView.layoutManager = LinearLayoutManager(mRecyclerView.context)
        mRecyclerView.addItemDecoration(SpaceItemDecoration(1))
        mRecyclerView.adapter = courseAdapter as RecyclerView.Adapter<*>?
        print("进入初始化")
        courseAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val intent = Intent(activity, CourseIntroduceActivity::class.java)
                // Positions map straight onto datas because search pushes that same list into the
                // adapter.
                val bean = datas[position]
                startActivity(intent.putExtra("id", bean.id.toString()))
            }

        courseAdapter.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.shoucang_LinearLayout  ->{
                        val linearLayout : LinearLayout= view!!.findViewById(R.id.shoucang_LinearLayout)
                        val tv: TextView = view!!.findViewById(R.id.collection)
                        val imageView: ImageView   =view!!.findViewById(R.id.shoucang)

                        // The state is read from the label text, not from the server: "收藏" becomes
                        // "已收藏" with the icon hidden and the bordered background, any other text
                        // switches back.
                        if (tv.text == "收藏" ) {
                            linearLayout!!.setBackgroundResource(R.drawable.border_corners_bg)
                            tv.text = "已收藏"
                            imageView.visibility =View.GONE
                        }else{
                            linearLayout!!.setBackgroundResource(R.drawable.bg_orange_circle)
                            tv.text = "收藏"
                            imageView.visibility =View.VISIBLE
                        }
                        // Both branches reach this call, so the same request goes out for
                        // collecting and un-collecting; the server message shown by getCollection
                        // tells the user the outcome.
                        val bean = courseAdapter.data[position] as SearchGoods.DataBean.CurriculumBean
                        getCollection(bean.id.toString())
                    }
                }
            }

        // The cast throws if no "name" argument was supplied, so the fragment must be created
        // through newInstance or with that key set.
        name = arguments?.getString("name") as String

        var swipeRefreshLayout: SmartRefreshLayout = view!!.findViewById(R.id.fragment_searchcourse_smart)

        // Pulling and every autoRefresh call land here, and this listener reads the latest term
        // from name.
        swipeRefreshLayout.setOnRefreshListener {
            //数据请求
            search(name)
            swipeRefreshLayout.finishRefresh(true)
        }

        // Only one page is ever requested, so load-more stays off and each search returns the
        // whole list.
        swipeRefreshLayout.setEnableLoadMore(false)


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun EventString(message: MessageEvent) {
        // Updates the term even when no view exists, so the next initView or refresh still uses
        // the new value.
        Log.e("SearchCourseFragment", message.message)
        name = message.message
        // Without a view there is no refresh layout to start, so the event only updates name.
        val root = view ?: return
        var swipeRefreshLayout: SmartRefreshLayout = root.findViewById(R.id.fragment_searchcourse_smart)
        swipeRefreshLayout.autoRefresh()
    }

    override fun onResume() {
        super.onResume()
        Log.e("SearchCourseFragment", "onResume")
        // Every return to the foreground searches again; view must already exist here.
        var swipeRefreshLayout: SmartRefreshLayout = view!!.findViewById(R.id.fragment_searchcourse_smart)
        swipeRefreshLayout.autoRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only logs visibility changes; loading does not depend on them.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            Log.e("SearchCourseFragment", "isVisibleToUser" + isVisibleToUser)
        } else {
            Log.e("SearchCourseFragment", "isVisibleToUser" + isVisibleToUser)
        }
    }

    /**
     * Like setUserVisibleHint, this only logs; hiding the fragment does not stop or start a
     * search.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            Log.e("SearchCourseFragment", "isVisibleToUser" + hidden)
        } else {
            Log.e("SearchCourseFragment", "isVisibleToUser" + hidden)
        }
    }

    /**
     * The term travels as the "search" key of a map that EncryPtionUtil encrypts, with the saved
     * token sent beside it.
     */
    internal fun search(name: String) {
        val map = HashMap<String, String>()
        map["search"] = name
        val token =
            PreferencesUtil.getInstance().init(context).getParam("token", "") as String
        val observable = DevRing.httpManager().getService(
            ApiService::class.java
        ).goodsSearch(
            EncryPtionUtil.getInstance(context).toEncryption(map), token
        )
        EncryPtionHttp.getInstance(context).getHttpResult(observable, object :
            EncryPtionHttp.OnHttpResult {
            override fun onSuccessResult(result: JSONObject) {
                Log.e("wang", "search=$result")
                val mjsonstr = result.toString()
                val mgson = Gson()
                // The fastjson result is turned back into a string so Gson can map it onto
                // SearchGoods.
                val bean: SearchGoods = mgson.fromJson(mjsonstr, SearchGoods::class.java)

                if (bean.code == 200) {
                    val data = bean.data
                    val curriculumList = data.curriculum
                    // Clearing before adding makes each search replace the old results instead of
                    // appending, for example three hits followed by two leave two rows.
                    datas.clear()
                    datas.addAll(curriculumList)
                    courseAdapter.setNewData(datas)
                    courseAdapter!!.notifyDataSetChanged()
                } else {
                    // Any code other than 200 keeps the previous rows on screen and only shows the
                    // server message.
                    ToastUtil.showShortToast(activity, bean.msg)
                }
            }

            override fun onErrorResult(httpThrowable: HttpThrowable) {
                ToastUtil.showShortToast(activity, httpThrowable.message)
            }
        })
    }

    /**
     *
     * 添加收藏
     *
     */
    internal fun getCollection(id: String) {
        val map = HashMap<String, String>()
        // The course id goes under "cid", encrypted the same way as the search map.
        map["cid"] = id
        val token =
            PreferencesUtil.getInstance().init(context).getParam("token", "") as String
        val observable = DevRing.httpManager().getService(
            ApiService::class.java
        ).collection(
            EncryPtionUtil.getInstance(context).toEncryption(map), token
        )
        EncryPtionHttp.getInstance(context).getHttpResult(observable, object :
            EncryPtionHttp.OnHttpResult {
            override fun onSuccessResult(result: JSONObject) {
                Log.e("wang", "fourthCategory=$result")
                val mjsonstr = result.toString()
                val mgson = Gson()
                val bean: CustomBean = mgson.fromJson(mjsonstr, CustomBean::class.java)
                // The server message is shown whatever the response code, so success and failure
                // both reach the user through this toast.
                ToastUtil.showLongToast(context, bean.msg)
            }

            override fun onErrorResult(httpThrowable: HttpThrowable) {
                ToastUtil.showShortToast(activity, httpThrowable.message)
            }
        })
    }

    /**
     * Views are looked up directly in initView, so this hook has nothing to do.
     */
    override fun findViewById(view: View?) {

    }

    /**
     * Loading is started by refresh in onResume and EventString rather than by this lazy-load
     * hook.
     */
    override fun loadData() {


    }
}
