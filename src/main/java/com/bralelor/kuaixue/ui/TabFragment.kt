/*
 * Hosts the home, collection and mine fragments in a ViewPager2 whose page is changed only by a
 * bottom navigation bar. The list order (home 0, collection 1, mine 2) fixes the indexes that
 * switchFragment uses. Before switching to the collection or mine tab, the listener reads the
 * saved token and opens QuickLoginActivity instead when the token is empty. initView must run
 * after the layout exists, because every view lookup goes through requireView().
 */
package com.bralelor.kuaixue.ui

import android.content.Intent
import android.text.TextUtils
import android.view.MenuItem

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.fastjson.JSONObject
import com.bralelor.kuaixue.R
import com.bralelor.kuaixue.base.ApiService
import com.bralelor.kuaixue.base.BaseFragment
import com.bralelor.kuaixue.bean.MyInfoBean
import com.bralelor.kuaixue.collect.CollectionFragment
import com.bralelor.kuaixue.home.HomeFragment
import com.bralelor.kuaixue.httputil.EncryPtionHttp
import com.bralelor.kuaixue.httputil.EncryPtionUtil
import com.bralelor.kuaixue.mine.MineFragment
import com.example.core.util.PreferencesUtil
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.ljy.devring.DevRing
import com.ljy.devring.http.support.throwable.HttpThrowable
import com.yanzhenjie.permission.AndPermission

class TabFragment() : BaseFragment(), BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Filled once in init. The adapter returns these same instances instead of creating new ones
     * per position.
     */
    private val fragmentList = ArrayList<Fragment>()
    private val homefragment: HomeFragment by lazy { HomeFragment() }
    private val collectionFragment:CollectionFragment by lazy { CollectionFragment() }
    private val mineFragment: MineFragment by lazy { MineFragment() }

    init {
        fragmentList.add(homefragment)
        fragmentList.add(collectionFragment)
        fragmentList.add(mineFragment)
    }

    // Collect and mine tabs require a saved token, otherwise the login screen opens
    private val onNavigationItemSelected = BottomNavigationView.OnNavigationItemSelectedListener {
        // The lambda returns true for every item, so the bar marks the tapped tab as selected even
        // when the login screen opens instead of switching.
        when (it.itemId) {
            R.id.navigation_home -> {
                switchFragment(0)
            }
            R.id.navigation_collect -> {
                val isverify =
                    PreferencesUtil.preferencesUtil.init(context).getParam("token", "") as String
                if (TextUtils.isEmpty(isverify)) {
                    startActivity(Intent(activity, QuickLoginActivity::class.java))
                } else
                    switchFragment(1)
            }
            R.id.navigation_mine -> {
                val isverify =
                    PreferencesUtil.preferencesUtil.init(context).getParam("token", "") as String
                if (TextUtils.isEmpty(isverify)) {
                    startActivity(Intent(activity, QuickLoginActivity::class.java))
                } else 
                    switchFragment(2)
            }
        }
        true
    }

    override fun initView() {
        // Asks for external storage write permission at runtime. No callbacks are attached, so the
        // result does not affect the rest of setup.
        AndPermission.with(this)
            .runtime()
            .permission("android.permission.WRITE_EXTERNAL_STORAGE")
            .start()
        initViewPager()

        val  navigationView:BottomNavigationView =  requireView().findViewById(R.id.navView)
        // Kotlin resolves this name to the property listener above, not to the class's own
        // override; the override only returns true and is never registered here.
        navigationView.setOnNavigationItemSelectedListener(onNavigationItemSelected)
    }

    override fun initData() {
    }

    override fun getLayoutResId(): Int = R.layout.activity_bottom_navigation

    override fun onNavigationItemSelected(item: MenuItem) = true

    override fun onResume() {
        super.onResume()
    }

    private fun switchFragment(position: Int):Boolean {
        val  mainViewpager:ViewPager2 = requireView().findViewById(R.id.mainViewpager)
        // Smooth-scrolls to the page. It returns true so it can end a listener branch, although
        // the when result is discarded.
        mainViewpager.setCurrentItem(position, true)
        return true
    }

    private fun initViewPager() {
        val  mainViewpager:ViewPager2 = requireView().findViewById(R.id.mainViewpager)
        // Swiping is turned off so the bottom bar is the only way to change pages, which keeps the
        // token check from being bypassed.
        mainViewpager.isUserInputEnabled = false
        // This looks up the same view as mainViewpager, so the adapter lands on the pager
        // configured above.
        val  myViewpager1:ViewPager2 = requireView().findViewById(R.id.mainViewpager)
        myViewpager1.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragmentList[position]
            }
            override fun getItemCount(): Int {
                // Always 3, one page per fragment added in init.
                return fragmentList.size
            }
        }
    }

    /**
     * Requests the user's info with an empty, encrypted parameter map and the saved token. A reply
     * code of 1000 opens QuickLoginActivity; any other code switches to the given page. Network
     * errors are ignored.
     */
    private fun myUserInfo(page:Int) {
        val parames = emptyMap<String, String>()
        val token = PreferencesUtil.preferencesUtil.init(context).getParam("token", "") as String?
        val observable = DevRing.httpManager().getService<ApiService>(ApiService::class.java)
            .myUserInfo(EncryPtionUtil.getInstance(context).toEncryption(parames), token)
        EncryPtionHttp.getInstance(activity)
            .getHttpResult(observable, object : EncryPtionHttp.OnHttpResult {
                override fun onSuccessResult(result: JSONObject?) {
                    val infoBean = Gson().fromJson(result.toString(), MyInfoBean::class.java)
                    if (infoBean.code == 1000) {
                        startActivity(Intent(activity, QuickLoginActivity::class.java))
                    } else {
                        switchFragment(page)
                    }
                }

                override fun onErrorResult(httpThrowable: HttpThrowable) {
                }
            })
    }
}
