/*
 * Feeds the tip dialog's grid one cell per amount string, showing each with the 元 suffix, so "5"
 * shows as "5元".
 */
package com.bralelor.kuaixue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralelor.kuaixue.R;

import java.util.List;

/**
 * The tip amounts of the tip dialog, one cell each.
 */
public class DaShangAdapter extends BaseAdapter {

    private Context context;
    private List<String> moneyList;

    public DaShangAdapter(Context context, List<String> moneyList) {
        this.context = context;
        this.moneyList = moneyList;
    }

    @Override
    public int getCount() {
        // A null list shows no cells.
        return moneyList == null ? 0 : moneyList.size();
    }

    @Override
    public String getItem(int position) {
        return moneyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when the grid offers no recycled view; otherwise the old cell's text
            // is overwritten on the next line.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_da_shang, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.money_tv)).setText(moneyList.get(position) + "元");
        return convertView;
    }
}
