/*
 * Feeds a sticky-header list of balance statements, where each position is one group of entries.
 * Each row hosts a non-scrolling RecyclerView filled by LiMiBalanceItemAdapter with that group's
 * entries. Each header shows the year and month taken from the group's first entry, plus the
 * group's income and expenditure. Header ids come from each group's getId, and the sticky list
 * uses them to decide which rows share one header. Tapping a header's date opens a bottom dialog
 * with a year/month picker. Confirming posts a "selectTimeRefresh" MessageEvent with the chosen
 * year and month on the default EventBus and leaves the reload to its subscribers.
 */
package com.bralelor.kuaixue.adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.BalanceBean;
import com.bralelor.kuaixue.bean.MessageEvent;
import com.example.core.util.DateUtil;
import com.example.timepickerview.PickerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class BalanceStatementAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private LayoutInflater mInflater;//动态布局映射

    /**
     * Kept as the reference the caller passed; one element serves both the row and the header at
     * the same position.
     */
    private List<BalanceBean.DataBean> dataBeanList;
    private final Context mContext;

    public BalanceStatementAdapter(Context context, List<BalanceBean.DataBean> dataBeans) {
        this.mContext = context;
        dataBeanList = dataBeans;
        this.mInflater = LayoutInflater.from(context);//创建视图容器并设置上下文
    }

    @Override
    public int getCount() {
        // The list given to the constructor must be non-null, since size() is called on it
        // directly.
        return dataBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.e("debug","getView="+position);
        // A new layout manager is built on every call because a RecyclerView layout manager can be
        // attached to only one RecyclerView, and recycled rows get it reattached below; vertical
        // scrolling is turned off so the outer sticky list does all the scrolling.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {

            @Override
            public boolean canScrollVertically() {
                //禁止RecyclerView的滑动事件
                return false;
            }
        };
        ViewHolder holder = null;
        // The holder pattern: inflate and cache the nested RecyclerView in the tag on first use,
        // and reuse the cached holder when the list hands back a recycled view.
        if (convertView == null) {

            holder = new ViewHolder();
            //通过LayoutInflater映射器将布局文件转化成view视图对象
            convertView = mInflater.inflate(R.layout.item_le_mi_balance_statement, null, false);//将布局文件转换为view对象
            holder.recycleView = (RecyclerView) convertView.findViewById(R.id.recycleView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The layout manager and a fresh item adapter are set on every bind, so a recycled row
        // always shows this position's entries rather than those of the group it held before.
        holder.recycleView.setLayoutManager(linearLayoutManager);
        LiMiBalanceItemAdapter liMiBalanceItemAdapter = new LiMiBalanceItemAdapter(mContext, dataBeanList.get(position).getList());
        holder.recycleView.setAdapter(liMiBalanceItemAdapter);
        return convertView;
    }

    /**
     * Caches the nested RecyclerView so findViewById runs once per inflated row.
     */
    class ViewHolder {
        RecyclerView recycleView;
    }


    /**
     * Caches the header's date, income and expenditure views for reuse across recycled headers.
     */
    class HeaderViewHolder {
        TextView dateTv;
        TextView souRu;
        TextView zhiChu;
    }


    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        Log.e("debug","HeaderView="+position);
        HeaderViewHolder holder = null;
        if (convertView == null) {

            holder = new HeaderViewHolder();
            //通过LayoutInflater映射器将布局文件转化成view视图对象
            convertView = mInflater.inflate(R.layout.header, parent, false);
            holder.dateTv = (TextView) convertView.findViewById(R.id.date_tv);
            holder.souRu = (TextView) convertView.findViewById(R.id.sou_ru);
            holder.zhiChu = (TextView) convertView.findViewById(R.id.zhi_chu);
            convertView.setTag(holder);
        } else {

            holder = (HeaderViewHolder) convertView.getTag();

        }

        // The header drawn for a position describes the group at that same position.
        BalanceBean.DataBean dataBean = dataBeanList.get(position);

        // For months with no entries, the header's text and click listener are cleared.
        if (dataBean.getList().size() != 0) {
            // The time must have a 4-digit year at indexes 0–3 and a 2-digit month at indexes 5–6;
            // index 4 is skipped as a separator. For example, a value of the form yyyy-MM-dd
            // becomes yyyy年MM月, and a string shorter than 7 characters throws
            // StringIndexOutOfBoundsException.
            String time = dataBean.getList().get(0).getTime();
            holder.dateTv.setText(time.substring(0, 4) + "年" + time.substring(5, 7) + "月");
            holder.souRu.setText("收入：" + dataBean.getIncome());
            holder.zhiChu.setText("支出：" + dataBean.getExpenditure());
            // The listener is set again on each bind and cleared in the empty branch, so a
            // recycled header never keeps a click action from another group.
            holder.dateTv.setOnClickListener(v -> {
                addCartDialog(mContext);
            });
        } else {
            holder.dateTv.setText("");
            holder.souRu.setText("");
            holder.zhiChu.setText("");
            holder.dateTv.setOnClickListener(null);
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        Log.e("debug","dataBeanList.get(position).getId()="+dataBeanList.get(position).getId());

        // Returns 0 for a null list; otherwise equal ids on neighbouring positions make
        // StickyListHeaders draw a single header for them.
        if (dataBeanList != null) {
            return dataBeanList.get(position).getId();
        } else {
            return 0;
        }
    }


    //时间选择
    public void addCartDialog(Context context) {
        // Builds a dialog from time_dialog and anchors it to the bottom at full width. It shows
        // the dialog, then wires the picker inside it. The only caller in this class is the header
        // date click.
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        View view = View.inflate(context, R.layout.time_dialog, null);

        dialog.setContentView(view);//将自定义布局加入dialog
        // The window exists once content is set; gravity, animation and layout are applied before
        // show.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//设置位置
        window.setWindowAnimations(R.style.main_menu_animStyle);//设置dialog进入及退出的动画效果
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.show();
        PickerView pickerView = view.findViewById(R.id.pv_time);

        JSONObject object = new JSONObject();

        // The defaults come from DateUtil.getDateToS of the current time. The year is parsed from
        // the text before the first "月", and the month from the text between "月" and "日". parseInt
        // throws NumberFormatException if either slice is not plain digits.
        String dateToS = DateUtil.getDateToS(System.currentTimeMillis());
        int year = Integer.parseInt(dateToS.substring(0, dateToS.indexOf("月")));
        int month = Integer.parseInt(dateToS.substring(dateToS.indexOf("月") + 1, dateToS.indexOf("日")));


        // These defaults are what gets posted if the user confirms without moving the picker.
        object.put("year", year);
        object.put("month", month);

        // Every picker change overwrites year and month in the same JSONObject, so confirm posts
        // the latest selection.
        pickerView.setOnPickerViewChangeListener(new PickerView.onPickerViewChangeListener() {
            @Override
            public void onPickerViewChangeListener(PickerView pickerView) {
                try {
                    object.put("year", pickerView.getYear());
                    object.put("month", pickerView.getMonth());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        // Labels only the first two picker columns; the remaining five get no suffix.
        pickerView.setNameFormat("年", "月", null, null, null, null, null);
        pickerView.setFontColor(0xff666666, 0xff666666);
        pickerView.setSeparateTvStyle(null, 0xffdd8e0f);


        pickerView.setOnCancelListener(v -> dialog.dismiss());

        // Confirm posts the shared object and then closes the dialog; cancel only closes it and
        // posts nothing.
        pickerView.setOnConfirmListener(v -> {
            EventBus.getDefault().post(new MessageEvent("selectTimeRefresh", object));
            dialog.dismiss();
        });
    }
}
