/*
 * Shows search results for a query passed in the launching Intent under "name", as two ViewPager2
 * pages whose tab titles and fragments come from titleList and mfragments in matching order.
 * onCreate binds views, reads the query and builds the pages and tabs through initView and then
 * initViewPager. It also wires the search box so that the keyboard's search action hides the
 * keyboard and posts the new text as a MessageEvent on the default EventBus. The page-change
 * callback is created and registered in onResume and unregistered in onStop. The two request
 * helpers send an encrypted parameter map plus the stored "token" preference, and report their
 * outcome through toasts or the data field.
 */
package com.bralelor.kuaixue.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.adapter.CourseAdapter;
import com.bralelor.kuaixue.adapter.TeacherAdapter;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.CustomBean;
import com.bralelor.kuaixue.bean.MessageEvent;
import com.bralelor.kuaixue.bean.SearchGoods;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.bralelor.kuaixue.room.Search;
import com.bralelor.kuaixue.ui.fragment.SearchCourseFragment;
import com.bralelor.kuaixue.ui.fragment.SearchTeacherFragment;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SearchResultActivity extends BaseActivity {
    @BindView(R.id.search_et)
    TextView searchEt;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.fanhui)
    ImageView fanhui;
    @BindView(R.id.search_qingkong)
    ImageView search_qingkong;
    @BindView(R.id.search_result_tabLayout)
    TabLayout search_result_tabLayout;
    @BindView(R.id.search_result_manager)
    ViewPager2 search_result_manager;
    /**
     * Tab titles by position; getItemCount returns this array's length, so it must stay the same
     * length as mfragments or createFragment would index past the list.
     */
    private String[] titleList = new String[]{"课程", "老师"};

    private String name;
    /**
     * Set only by search() when the response reports success; stays null until then.
     */
    private SearchGoods.DataBean data;
    private SearchGoods searchGoods;
    private List<Search> allUsers;
    private List<Fragment> mfragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_result);
        ButterKnife.bind(this);

        // The query serves both as the starting text of the search box and as the argument given
        // to both result fragments in initView.
        name = getIntent().getStringExtra("name");
        Log.e("SearchResultActivity", name);
        initView();
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed (returns true); any other action returns
                // false so the widget's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = searchEt.getText().toString();
                    // Empty input shows a toast and posts nothing, so subscribers never receive an
                    // empty query.
                    if (TextUtils.isEmpty(search)) {
                        ToastUtil.showShortToast(SearchResultActivity.this, "请输入要搜索的商品");
                    } else {
                        closeKeyboard();
                        // The pages are not rebuilt here; the new query reaches them only through
                        // this event, so a page that should refresh must be subscribed to
                        // MessageEvent.
                        EventBus.getDefault().post(new MessageEvent(search));
                    }
                    return true;
                }
                return false;
            }
        });

        search_qingkong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the box only; no event is posted, so the pages keep showing their current
                // results.
                searchEt.setText("");
            }
        });

        fanhui.setOnClickListener(v -> finish());
    }

    /**
     * peekDecorView returns null when the window's decor view has not been created yet; in that
     * case there is no window token and nothing is hidden.
     */
    private void closeKeyboard() {
        //获取当前屏幕内图片、开关等所有视图，判断是否有输入键盘视图打开，如果有，则关闭
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 hides the keyboard with no extra conditions, whether it was opened implicitly
            // or explicitly.
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private ViewPager2.OnPageChangeCallback callback;

    @Override
    protected void onResume() {
        super.onResume();
        // The null check means repeated onResume calls create and register a single callback
        // instance instead of stacking new ones on the pager.
        if (callback == null) {
            callback = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                }
            };
            search_result_manager.registerOnPageChangeCallback(callback);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the same instance that onResume registered; the field itself keeps its
        // reference.
        search_result_manager.unregisterOnPageChangeCallback(callback);
    }

    /**
     * Must run after ButterKnife.bind and after name is read, because it writes into searchEt and
     * hands name to the fragments; the fragment list must exist before initViewPager reads it.
     */
    private void initView() {
        searchTv.setOnClickListener(v -> finish());

        searchEt.setText(name);
        mfragments = new ArrayList<>();
        // Index 0 holds the course fragment and index 1 the teacher fragment, matching the order
        // of titleList and of the tab positions handled below.
        mfragments.add(new SearchCourseFragment().newInstance(name));
        mfragments.add(new SearchTeacherFragment().newInstance(name));

        initViewPager();
    }

    private CourseAdapter courseAdapter;
    private TeacherAdapter searchAdapter;

    /**
     * Order matters: the adapter is set before the mediator attaches, and attach runs before
     * getTabAt, because the mediator creates one tab per adapter item; without that, getTabAt(0)
     * would return null.
     */
    private void initViewPager() {
        //预加载左右两个Fragment
        search_result_manager.setOffscreenPageLimit(mfragments.size() - 1);
        search_result_manager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return mfragments.get(position);
            }

            @Override
            public int getItemCount() {
                return titleList.length;
            }
        });
        TabLayoutMediator mediator = new TabLayoutMediator(search_result_tabLayout, search_result_manager,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(TabLayout.Tab tab, int position) {
                        // Position 0 gets titleList[0] and position 1 gets titleList[1], the same
                        // indices createFragment uses for the pages.
                        tab.setText(titleList[position]);
                    }
                });
        mediator.attach();

        // Each custom tab layout is inflated with no parent and has its own tv and iv, found by
        // the same ids in different layouts.
        View ev = LayoutInflater.from(this).inflate(R.layout.item_horizontallistview1, null);
        View ev2 = LayoutInflater.from(this).inflate(R.layout.item_horizontallistview2, null);
        TextView tv = (TextView) ev.findViewById(R.id.tv);
        ImageView iv = (ImageView) ev.findViewById(R.id.iv);
        TextView tv2 = (TextView) ev2.findViewById(R.id.tv);
        ImageView iv2 = (ImageView) ev2.findViewById(R.id.iv);
        // Replaces the default look of each tab with the inflated view; tv and tv2 are looked up
        // but no text is set on them here.
        search_result_tabLayout.getTabAt(0).setCustomView(ev);
        search_result_tabLayout.getTabAt(1).setCustomView(ev2);
        // The listener is added after attach, so the selection of tab 0 made during attach is not
        // delivered to it; the starting visibility of iv and iv2 comes from the layouts.
        search_result_tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Shows the marker image of the selected tab and hides the other with INVISIBLE,
                // which keeps its space so the tab does not resize. For example, selecting
                // position 1 hides iv and shows iv2.
                switch (tab.getPosition()) {
                    case 0:
                        iv.setVisibility(View.VISIBLE);
                        iv2.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        iv.setVisibility(View.INVISIBLE);
                        iv2.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 收藏
     *
     * @param cid
     */
    private void getCollection(String cid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cid", cid);
        // The token is read from preferences, falling back to the default given here when none is
        // stored, and is sent beside the encrypted parameters.
        String m = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> search = DevRing.httpManager().getService(ApiService.class).collection(EncryPtionUtil.getInstance(this).toEncryption(params), m);
        EncryPtionHttp.getInstance(this).getHttpResult(search, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject s) {
                Log.e("wang", "fourthCategory=" + s);
                Gson gson = new Gson();
                // The fastjson object is turned back into a string so that Gson can map it onto
                // CustomBean; the message is shown whatever the response status is.
                CustomBean customBean = gson.fromJson(s.toString(), CustomBean.class);
                ToastUtil.showLongToast(SearchResultActivity.this, customBean.getMsg());
            }

            @Override
            public void onErrorResult(HttpThrowable e) {
            }
        });
    }

    /**
     * 搜索接口
     *
     * @param search
     */
    private void search(String search) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("search", search);
        String m = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> search2 = DevRing.httpManager().getService(ApiService.class).goodsSearch(EncryPtionUtil.getInstance(this).toEncryption(params), m);
        EncryPtionHttp.getInstance(this).getHttpResult(search2, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject s) {
                Log.e("wang", "search=" + s);
                Gson gson = new Gson();
                // This local variable shadows the field of the same name, so the field stays
                // unchanged and only data is updated.
                SearchGoods searchGoods = gson.fromJson(s.toString(), SearchGoods.class);

                // isSta is the response's success flag: on true the payload goes into data,
                // otherwise the server's message is shown.
                if (searchGoods.isSta()) {
                    data = searchGoods.getData();
                } else {
                    ToastUtil.showShortToast(SearchResultActivity.this, searchGoods.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable e) {
                ToastUtil.showShortToast(SearchResultActivity.this, e.toString());
            }
        });
    }


}
