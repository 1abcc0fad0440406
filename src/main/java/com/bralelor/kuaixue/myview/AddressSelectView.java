/*
 * Drives a four-level category picker. The first level comes from the AddressBean passed to
 * addData, and each deeper level is fetched from the server using the id of the item just chosen.
 * The chosen items are kept in order in alreadySelectDatas. The row of TextViews in tab mirrors
 * that path with one tab per level, and the newest tab is highlighted. Tapping a list row appends
 * to the path and loads the children; tapping an earlier tab cuts the path back to that level. The
 * confirm button passes the path to the listener only when it holds exactly four items.
 */
package com.bralelor.kuaixue.myview;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.bean.AddressBean;
import com.bralelor.kuaixue.bean.HomeSortBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddressSelectView extends RelativeLayout {
    private View rootView;
    private RecyclerView rv;
    private AddressBean addressBean;
    private LinearLayout tab;
    private AddressAdapter addressAdapter;
    /**
     * Holds the single internal handler set in initList; tabs call it with the index stored in
     * their tag.
     */
    private OnTabClickListEner onTabClickListEner;//tab点击
    public OnSelectConfirmListEner onSelectConfirmListEner;//确定选择完毕回调
    private List<AddressBean.AddressItemBean> alreadySelectDatas;
    /**
     * Reused list that selectPostion empties and gives to the adapter, so the list shows nothing
     * while the next level is loading.
     */
    private List<AddressBean.AddressItemBean> addressDatas;
    private Context mC;
    private HomeSortBean homeSortBean;
    /**
     * Name of the item under the most recently tapped tab; the adapter draws any row with an equal
     * name in orange.
     */
    private String clickText;//当前被点击的文字

    public AddressSelectView(Context context) {
        super(context);
        init(context);
    }


    public AddressSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public AddressSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private void init(Context context) {
        mC = context;
        // Passing this as the root attaches the inflated layout directly to this RelativeLayout.
        rootView =inflate(context, R.layout.activity_address_select,this);
        tab = rootView.findViewById(R.id.tab);

        rv =rootView.findViewById(R.id.rv);
        // initList only registers listeners, so it can run before the adapter exists; initView
        // then adds the first tab and creates the adapter. addressBean is still null here, so the
        // first level appears only after addData.
        initList();
        initView();
    }

    private void initList() {
        rootView.findViewById(R.id.tvQ).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alreadySelectDatas == null) {
                    ToastUtil.showShortToast(mC, "请选择四级菜单");
                    return;
                }
                // The size must equal four: a shorter path means a level is still unchosen.
                if (alreadySelectDatas.size() != 4) {
                    ToastUtil.showShortToast(mC, "请选择四级菜单");
                } else {
                    if (onSelectConfirmListEner != null) {
                        onSelectConfirmListEner.onConfirm(alreadySelectDatas);
                    }

                }
            }
        });
        rootView.findViewById(R.id.imgQ).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is left to whoever subscribes to this string on the default EventBus;
                // this view does not hide itself.
                EventBus.getDefault().post("关闭");

            }
        });

        setOnTabClickListEner(new OnTabClickListEner() {
            @Override
            public void onTabClick(View v, int postion) {
                if (alreadySelectDatas == null) return;
                // Tapping the newest tab does nothing, because that level's list is already on
                // screen.
                if (postion == tab.getChildCount() - 1) return;
                if (alreadySelectDatas.size() > postion) {
                    //获取到了被点击的实体类
                    AddressBean.AddressItemBean clickedItem = alreadySelectDatas.get(postion);
                    clickText = clickedItem.getName();
                }
                // Tab 0 drops the whole path and shows the first-level list again, without calling
                // the server.
                if (postion == 0) {
                    //点了一级分类
                    if (alreadySelectDatas != null) {
                        alreadySelectDatas.clear();
                    }

                    tab.removeAllViews();
                    addRadioButton("一级分类");
                    if (addressBean != null)
                        addressAdapter.setDatas(addressBean.getLevel1());
                } else {
                    // 只保留被点击tab之前的选择，并重新加载该级分类
                    List<AddressBean.AddressItemBean> temp = new ArrayList<>();
                    if (alreadySelectDatas.size() >= postion) {
                        for (int i = 0; i < postion; i++) {
                            temp.add(alreadySelectDatas.get(i));
                        }
                    }
                    alreadySelectDatas.clear();
                    alreadySelectDatas.addAll(temp);

                    tab.removeAllViews();
                    for (int i = 0; i < alreadySelectDatas.size(); i++) {
                        addRadioButton(alreadySelectDatas.get(i).getName());
                    }
                    // useClick is false because the item is already in the trimmed path and must
                    // not be appended twice.
                    selectPostion(alreadySelectDatas.get(alreadySelectDatas.size() - 1), false);

                }

            }
        });
    }

    private void initView() {
        addRadioButton("一级分类");
        rv.setLayoutManager(new LinearLayoutManager(mC));
        addressAdapter = new AddressAdapter(mC, null);
        rv.setAdapter(addressAdapter);
        if (addressBean != null)
            addressAdapter.setDatas(addressBean.getLevel1());
    }

    /**
     * Must be called after construction, with a non-null bean, since getLevel1 is called on it
     * directly.
     */
    public void addData(AddressBean bean) {
        addressBean = bean;
        addressAdapter.setDatas(addressBean.getLevel1());
        addressAdapter.notifyDataSetChanged();
    }

    /**
     * 增加tab
     *
     * @param text 要显示的文字
     */
    private void addRadioButton(String text) {
        // Turns earlier tabs black so that only the tab being added is orange.
        for (int i = 0; i < tab.getChildCount(); i++) {
            ((TextView) tab.getChildAt(i)).setTextColor(getResources().getColor(R.color.black));
        }
        //tab
        TextView addTv = new TextView(mC);
        // The tag is the tab's index before insertion, so tags run 0..n-1 and match positions.
        // Every rebuild starts from removeAllViews so the numbering restarts at 0.
        addTv.setTag(tab.getChildCount());
        addTv.setText(text);
        addTv.setTextSize(20);
        TextPaint tp = addTv.getPaint();
        tp.setFakeBoldText(true);
        addTv.setPadding(20, 0, 0, 0);
        addTv.setTextColor(getResources().getColor(R.color.orange_dark));
        addTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTabClickListEner != null) {
                    onTabClickListEner.onTabClick(addTv, (Integer) addTv.getTag());
                }
            }
        });
        tab.addView(addTv);
    }

    /**
     * 将选中的实体类保存起来(并更改数据源)
     *
     * @param b 传递过来的实体类
     */

    private void selectPostion(AddressBean.AddressItemBean b, boolean useClick) {
        // Resets the scroll so the next level's list starts at its top.
        rv.scrollToPosition(0);
        if (alreadySelectDatas == null) {
            alreadySelectDatas = new ArrayList<>();
        }
        if (useClick) {
            alreadySelectDatas.add(b);
        }

        if (addressDatas == null)
            addressDatas = new ArrayList<>();
        else
            addressDatas.clear();
        ((TextView) tab.getChildAt(tab.getChildCount() - 1)).setText(b.getName());

        if (tab.getChildCount() == 1) {
            getCategory(b.getId());
        } else if (tab.getChildCount() == 2) {
            getCategory(b.getId());
        } else if (tab.getChildCount() == 3) {
            getCategory(b.getId());
        }
        // Shows the emptied list at once; getCategory replaces it when its response arrives.
        addressAdapter.setDatas(addressDatas);

    }

    interface OnTabClickListEner {
        void onTabClick(View v, int position);
    }

    private void setOnTabClickListEner(OnTabClickListEner onTabClickListEner) {
        this.onTabClickListEner = onTabClickListEner;
    }

    /**
     * 分类列表适配器
     */
    private class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.Vh> {

        /**
         * Never null: both the constructor and setDatas turn null into an empty list, so
         * getItemCount is safe. setDatas keeps the given list reference rather than a copy.
         */
        private List<AddressBean.AddressItemBean> datas;
        private Context context;

        public AddressAdapter(Context context, List<AddressBean.AddressItemBean> datas) {
            this.context = context;
            if (datas == null) {
                this.datas = new ArrayList<>();
            } else {
                this.datas = datas;
            }
        }

        public void setDatas(List<AddressBean.AddressItemBean> datas) {
            if (datas == null) {
                this.datas = new ArrayList<>();
            } else {
                this.datas = datas;
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Vh onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new Vh(LayoutInflater.from(context).inflate(R.layout.item_address, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Vh vh, final int postion) {

            vh.tv.setText(datas.get(postion).getName());
            vh.tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time. A later rebind reattaches the
                    // listener with the current position.
                    selectPostion(datas.get(postion), true);
                }
            });
            // Highlighting is by name, not id, so rows sharing a name with clickText are all drawn
            // orange.
            if (TextUtils.equals(datas.get(postion).getName(), clickText)) {
                vh.tv.setTextColor(context.getResources().getColor(R.color.orange_dark));
            } else {
                vh.tv.setTextColor(context.getResources().getColor(R.color.grey));
            }

        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class Vh extends RecyclerView.ViewHolder {
            public TextView tv;

            public Vh(@NonNull View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.tv);
            }
        }
    }

    /**
     * 确认点击监听器
     */

    public interface OnSelectConfirmListEner {
        /**
         * 选满四级分类后点击确认时回调
         *
         * @param alreadySelect 最终被选择的list数据
         */
        void onConfirm(List<AddressBean.AddressItemBean> alreadySelect);
    }

    public void setOnSelectConfirmListEner(OnSelectConfirmListEner onSelectConfirmListEner) {
        this.onSelectConfirmListEner = onSelectConfirmListEner;
    }


    /**
     * 获取分类
     */
    private void getCategory(String cid) {
        Map<String, String> map = new HashMap<>();
        map.put("cid", cid);
        map.put("next", "");
        // The token is read from preferences and defaults to an empty string when none is stored.
        String token = (String) PreferencesUtil.getInstance().init(mC).getParam("token", "");
        // The parameter map is encrypted before sending, and the token goes as a separate
        // argument.
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).category(EncryPtionUtil.getInstance(mC).toEncryption(map), token);
        EncryPtionHttp.getInstance(mC).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject jsonObject) {
                homeSortBean = new Gson().fromJson(jsonObject.toString(), HomeSortBean.class);
                if (homeSortBean.isSta()) {
                    // With no children, no tab is added and the list stays empty, while the chosen
                    // item remains in the path.
                    if (homeSortBean.getData().size() == 0) {
                        ToastUtil.showShortToast(mC, "当前没有相应的分类等级！");
                        return;
                    }
                    // The tab count at response time picks the next level's label. Example: with
                    // two tabs (A chosen, then B), the third tab added is "三级分类".
                    if (tab.getChildCount() == 1) {
                        addRadioButton("二级分类");
                    } else if (tab.getChildCount() == 2) {
                        addRadioButton("三级分类");
                    } else if (tab.getChildCount() == 3) {
                        addRadioButton("四级分类");
                    }
                    List<HomeSortBean.DataBean> data = homeSortBean.getData();
                    List<AddressBean.AddressItemBean> addressItemBeans = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        AddressBean.AddressItemBean addressItemBean = new AddressBean.AddressItemBean();
                        int cid = data.get(i).getId();
                        String name = data.get(i).getName();
                        // The server's int id is stored as a String, so the next getCategory call
                        // can send it as cid.
                        addressItemBean.setId(String.valueOf(cid));
                        addressItemBean.setName(name);
                        addressItemBeans.add(addressItemBean);
                    }

                    addressAdapter.setDatas(addressItemBeans);
                    addressAdapter.notifyDataSetChanged();
                } else {
                    // A response with a false status flag shows the server's message instead; the
                    // path and the tabs are left unchanged.
                    ToastUtil.showLongToast(mC, homeSortBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {
                ToastUtil.showShortToast(mC, "获取分类失败，请重试");

            }
        });
    }
}
