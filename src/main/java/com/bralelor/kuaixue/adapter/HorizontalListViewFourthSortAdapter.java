/*
 * Fills a one-row list of category tabs, drawing each selected entry in orange on the tv_bg
 * background and the rest in black_middle with no background; the select flag lives in the beans,
 * so the owner changes it and refreshes the list.
 */
package com.bralelor.kuaixue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.FourthSortBean;

import java.util.List;

/**
 * The category tabs of FourthSortActivity in one row; the selected tab is highlighted.
 */
public class HorizontalListViewFourthSortAdapter extends BaseAdapter {

    private Context context;
    private List<FourthSortBean.DataBean> dataBeans;

    public HorizontalListViewFourthSortAdapter(Context context, List<FourthSortBean.DataBean> dataBeans) {
        this.context = context;
        this.dataBeans = dataBeans;
    }

    @Override
    public int getCount() {
        return dataBeans == null ? 0 : dataBeans.size();
    }

    @Override
    public FourthSortBean.DataBean getItem(int position) {
        return dataBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled view is offered; the text view is looked up again on
            // each call because no holder is kept.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fourth_sort_tab, parent, false);
        }
        TextView tv = convertView.findViewById(R.id.tv);
        FourthSortBean.DataBean bean = dataBeans.get(position);
        tv.setText(bean.getName());
        tv.setTextColor(context.getResources().getColor(bean.isSelect() ? R.color.orange : R.color.black_middle));
        // A resource id of 0 removes the background, which a recycled, once-selected tab needs.
        tv.setBackgroundResource(bean.isSelect() ? R.drawable.tv_bg : 0);
        return convertView;
    }
}
