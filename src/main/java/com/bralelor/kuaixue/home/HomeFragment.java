/*
 * Builds the home screen. onCreateView inflates the layout and wires every list to its adapter and
 * click target in initView. It then registers for EventBus and fires five requests; the category
 * request chains a sixth. Each request goes through request(), which sends the parameter map as
 * JSON along with the saved token. Each of the five replies is parsed with Gson and applied only
 * when sta is true. onSorted saves a new category order received over EventBus.
 */
package com.bralelor.kuaixue.home;

import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.adapter.GridViewAdapter;
import com.bralelor.kuaixue.adapter.HotSoldAdapter;
import com.bralelor.kuaixue.adapter.ImageAdapter;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.bean.BannerBean;
import com.bralelor.kuaixue.bean.GoodsCategoryBean;
import com.bralelor.kuaixue.bean.GoodsCategoryTwoBean;
import com.bralelor.kuaixue.bean.GoodsListBean;
import com.bralelor.kuaixue.bean.HomeSortBean;
import com.bralelor.kuaixue.bean.HotCourseBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.bralelor.kuaixue.sort.SortOneAdapter;
import com.bralelor.kuaixue.sort.SortTwoAdapter;
import com.bralelor.kuaixue.ui.CourseIntroduceActivity;
import com.bralelor.kuaixue.ui.SearchActivity;
import com.bralelor.kuaixue.ui.ShopCarActivity;
import com.bralelor.kuaixue.ui.SortShopActivity;
import com.bralelor.kuaixue.ui.SortShopDetailActivity;
import com.bralelor.kuaixue.ui.ThirdSortActivity;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 首页: the banner, the course categories (long press and drag to sort them), hot courses, the goods
 * categories and hot goods. Each entry opens its screen.
 */
public class HomeFragment extends Fragment {

    private Banner banner;
    /**
     * The adapters are built over these final lists, so replies must clear and addAll into them
     * rather than assign new lists; otherwise the adapters would keep showing the old data.
     */
    private final List<HomeSortBean.DataBean> sortList = new ArrayList<>();
    private final List<GoodsCategoryBean.DataBean> oneList = new ArrayList<>();
    private final List<GoodsCategoryTwoBean.DataBean> twoList = new ArrayList<>();
    private final List<GoodsListBean.DataBean> hotSoldList = new ArrayList<>();
    private GridViewAdapter gridViewAdapter;
    private HomeAdapter homeAdapter;
    private SortOneAdapter sortOneAdapter;
    private SortTwoAdapter sortTwoAdapter;
    private HotSoldAdapter hotSoldAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Must run before the requests below, because their callbacks use the banner and adapters
        // that initView assigns.
        initView(view);
        // Paired with unregister in onDestroyView, so onSorted only runs while the view exists. A
        // second register without an unregister would make EventBus throw.
        EventBus.getDefault().register(this);
        getHomeData();
        curriculum();
        homeList();
        // An empty pid asks for the first level of goods categories. Its reply then chains a
        // request for the children of the first category.
        getGoodsCategory("");
        getGoodsList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view) {
        view.findViewById(R.id.search_tv).setOnClickListener(v -> startActivity(new Intent(getActivity(), SearchActivity.class)));
        view.findViewById(R.id.shop_car_tv).setOnClickListener(v -> startActivity(new Intent(getActivity(), ShopCarActivity.class)));

        banner = view.findViewById(R.id.banner);
        // The banner starts with an empty list, and getHomeData later hands it the real items
        // through setDatas. A click casts the item to BannerBean.DataBean, so the data given to
        // the banner must be of that type.
        banner.setAdapter(new ImageAdapter(new ArrayList<>(), getActivity()))
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(getActivity()))
                .setOnBannerListener((data, position) -> startActivity(new Intent(getActivity(), BannerDetailActivity.class)
                        .putExtra("id", String.valueOf(((BannerBean.DataBean) data).getArticle_id()))));

        GridView gridView = view.findViewById(R.id.home_grid);
        gridViewAdapter = new GridViewAdapter(getActivity(), sortList);
        gridView.setAdapter(gridViewAdapter);
        // position indexes sortList, the same list the grid adapter shows. The category id goes as
        // text and the name as is.
        gridView.setOnItemClickListener((parent, v, position, id) -> startActivity(new Intent(getActivity(), ThirdSortActivity.class)
                .putExtra("cid", String.valueOf(sortList.get(position).getId()))
                .putExtra("name", sortList.get(position).getName())));
        // 长按拖动排序: the adapter hides the dragged cell and swaps it along the way
        gridView.setOnItemLongClickListener((parent, v, position, id) -> {
            gridViewAdapter.hideView(position);
            // The position travels as a one-element int array in the local state, so the drag
            // listener can update it in place as the cell moves. The clip data is empty and is not
            // read.
            v.startDragAndDrop(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), new int[]{position}, 0);
            // Returning true consumes the long press, so no item click follows it.
            return true;
        });
        gridView.setOnDragListener((v, event) -> {
            int[] dragged = (int[]) event.getLocalState();
            if (event.getAction() == DragEvent.ACTION_DRAG_LOCATION) {
                // Example: dragging cell 2 over cell 5 swaps 2 and 5 and the array becomes {5};
                // moving on to cell 4 then swaps 5 and 4. Staying over the same cell, or over a
                // gap where no cell is hit, does nothing.
                int position = gridView.pointToPosition((int) event.getX(), (int) event.getY());
                if (position != AdapterView.INVALID_POSITION && position != dragged[0]) {
                    gridViewAdapter.swapView(dragged[0], position);
                    dragged[0] = position;
                }
            } else if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
                // The end event arrives after a drop and after a cancelled drag alike, so the
                // hidden cell is shown again in both cases.
                gridViewAdapter.showHideView();
            }
            // Returning true for every event, including ACTION_DRAG_STARTED, is what keeps this
            // view receiving the later location and end events.
            return true;
        });

        RecyclerView hotRecycler = view.findViewById(R.id.hot_course_recycler);
        hotRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        homeAdapter = new HomeAdapter(new ArrayList<>());
        // Reads the course from the adapter's own data, because setNewData replaces that list and
        // no fragment list mirrors it.
        homeAdapter.setOnItemClickListener((adapter, v, position) -> startActivity(new Intent(getActivity(), CourseIntroduceActivity.class)
                .putExtra("id", String.valueOf(homeAdapter.getData().get(position).getId()))));
        hotRecycler.setAdapter(homeAdapter);

        RecyclerView oneRecycler = view.findViewById(R.id.sort_one_recycler);
        oneRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        sortOneAdapter = new SortOneAdapter(getActivity(), oneList);
        // Marks only the tapped first-level category as selected (compared by reference), redraws
        // the list, then loads that category's second level into twoList.
        sortOneAdapter.setOnItemClickListener(position -> {
            for (GoodsCategoryBean.DataBean bean : oneList) {
                bean.setSelect(bean == oneList.get(position));
            }
            sortOneAdapter.notifyDataSetChanged();
            getGoodsCategory(String.valueOf(oneList.get(position).getId()));
        });
        oneRecycler.setAdapter(sortOneAdapter);

        GridView twoGrid = view.findViewById(R.id.sort_two_grid);
        sortTwoAdapter = new SortTwoAdapter(getActivity(), twoList);
        twoGrid.setAdapter(sortTwoAdapter);
        // Both this grid and the hot goods list pass the clicked entry's int id as a string extra
        // named id.
        twoGrid.setOnItemClickListener((parent, v, position, id) -> startActivity(new Intent(getActivity(), SortShopActivity.class)
                .putExtra("id", String.valueOf(twoList.get(position).getId()))));

        RecyclerView hotSoldRecycler = view.findViewById(R.id.hot_sold_recycler);
        hotSoldRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        hotSoldAdapter = new HotSoldAdapter(getActivity(), hotSoldList);
        hotSoldAdapter.setOnItemClickListener(position -> startActivity(new Intent(getActivity(), SortShopDetailActivity.class)
                .putExtra("id", String.valueOf(hotSoldList.get(position).getId()))));
        hotSoldRecycler.setAdapter(hotSoldAdapter);
    }

    /**
     * Read again on every request, so a token saved later is picked up without rebuilding the
     * fragment. It is an empty string when none is stored.
     */
    private String token() {
        return (String) PreferencesUtil.getInstance().init(getActivity()).getParam("token", "");
    }

    private ApiService service() {
        return DevRing.httpManager().getService(ApiService.class);
    }

    /**
     * Every request on this screen goes through here. Only onSuccessResult is supplied, so
     * failures fall to OnHttpResult's empty default.
     */
    private void request(Observable<JSONObject> observable, EncryPtionHttp.OnHttpResult onHttpResult) {
        EncryPtionHttp.getInstance(getActivity()).getHttpResult(observable, onHttpResult);
    }

    /**
     * 轮播图
     */
    private void getHomeData() {
        // No parameters; the empty map is still sent as the JSON body {}.
        Map<String, String> map = new HashMap<>();
        request(service().getHomeData(EncryPtionUtil.getInstance(getActivity()).toEncryption(map), token()), new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                // The fastjson object is turned back into text and parsed a second time with Gson
                // into the bean.
                BannerBean bean = new Gson().fromJson(result.toString(), BannerBean.class);
                if (bean.isSta()) {
                    banner.setDatas(bean.getData());
                }
            }
        });
    }

    /**
     * 首页课程分类, in the order the user sorted them
     */
    private void curriculum() {
        Map<String, String> map = new HashMap<>();
        request(service().curriculum(EncryPtionUtil.getInstance(getActivity()).toEncryption(map), token()), new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                HomeSortBean bean = new Gson().fromJson(result.toString(), HomeSortBean.class);
                if (bean.isSta()) {
                    // Cleared and refilled in place so that gridViewAdapter keeps the same list
                    // object.
                    sortList.clear();
                    sortList.addAll(bean.getData());
                    gridViewAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 热门课程
     */
    private void homeList() {
        Map<String, String> map = new HashMap<>();
        request(service().homeList(EncryPtionUtil.getInstance(getActivity()).toEncryption(map), token()), new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                HotCourseBean bean = new Gson().fromJson(result.toString(), HotCourseBean.class);
                if (bean.isSta()) {
                    // setNewData swaps the adapter's list, which is why the click handler reads
                    // homeAdapter.getData().
                    homeAdapter.setNewData(bean.getData());
                }
            }
        });
    }

    /**
     * 商品分类: the first level with an empty pid, else the second level under pid
     */
    private void getGoodsCategory(String pid) {
        Map<String, String> map = new HashMap<>();
        map.put("pid", pid);
        request(service().getGoodsCategory(EncryPtionUtil.getInstance(getActivity()).toEncryption(map), token()), new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                // pid is captured by this callback, so each reply is parsed as a first-level or a
                // second-level bean according to the request it answers.
                if (TextUtils.isEmpty(pid)) {
                    GoodsCategoryBean bean = new Gson().fromJson(result.toString(), GoodsCategoryBean.class);
                    // An empty first level keeps the old lists and skips the second request, which
                    // also keeps oneList.get(0) from throwing.
                    if (bean.isSta() && !bean.getData().isEmpty()) {
                        oneList.clear();
                        oneList.addAll(bean.getData());
                        // The first category is marked selected and its children are fetched. For
                        // example, first-level ids 7 and 9 lead to a second call with pid "7".
                        oneList.get(0).setSelect(true);
                        sortOneAdapter.notifyDataSetChanged();
                        getGoodsCategory(String.valueOf(oneList.get(0).getId()));
                    }
                } else {
                    GoodsCategoryTwoBean bean = new Gson().fromJson(result.toString(), GoodsCategoryTwoBean.class);
                    if (bean.isSta()) {
                        twoList.clear();
                        twoList.addAll(bean.getData());
                        sortTwoAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 热卖商品
     */
    private void getGoodsList() {
        Map<String, String> map = new HashMap<>();
        // The recommend parameter is sent as the string "1"; it is the only parameter of this
        // request.
        map.put("recommend", "1");
        request(service().getGoodsList(EncryPtionUtil.getInstance(getActivity()).toEncryption(map), token()), new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                GoodsListBean bean = new Gson().fromJson(result.toString(), GoodsListBean.class);
                if (bean.isSta()) {
                    hotSoldList.clear();
                    hotSoldList.addAll(bean.getData());
                    hotSoldAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Saves the order of the course categories after a drag (GridViewAdapter posts its list).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSorted(List<HomeSortBean.DataBean> sorted) {
        // Joins the ids with commas and no spaces: categories 3, 1 and 2 give "3,1,2", and an
        // empty list gives an empty string.
        StringBuilder ids = new StringBuilder();
        for (HomeSortBean.DataBean bean : sorted) {
            ids.append(ids.length() == 0 ? "" : ",").append(bean.getId());
        }
        Map<String, String> map = new HashMap<>();
        map.put("ids", ids.toString());
        request(service().homeCheck(EncryPtionUtil.getInstance(getActivity()).toEncryption(map), token()), new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                // Only a failure is reported. On success nothing is redrawn, since the grid
                // already shows the new order.
                if (!result.getBooleanValue("sta")) {
                    ToastUtil.showShortToast(getActivity(), result.getString("msg"));
                }
            }
        });
    }
}
