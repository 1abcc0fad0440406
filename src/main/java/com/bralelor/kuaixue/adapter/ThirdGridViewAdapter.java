/*
 * BaseAdapter for a grid of names taken from a list of SecondSortBean.DataBean.NextBean. Each cell
 * inflates item_third_gradview and shows one item's name in its single TextView. A ViewHolder kept
 * in the view's tag lets recycled cells skip findViewById.
 */
package com.bralelor.kuaixue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.SecondSortBean;

import java.util.List;

public class ThirdGridViewAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context context;
    List<SecondSortBean.DataBean.NextBean> nextBeans;

    public ThirdGridViewAdapter(Context context, List<SecondSortBean.DataBean.NextBean> nextBeans) {
        this.context = context;
        this.nextBeans = nextBeans;
        mInflater = LayoutInflater.from(context);//创建视图容器并设置上下文
    }

    @Override
    public int getCount() {
        // A null list yields zero cells, so getView and getItem are never asked for a position.
        return nextBeans == null ? 0 : nextBeans.size();

    }

    @Override
    public SecondSortBean.DataBean.NextBean getItem(int position) {
        return nextBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and caches on first use; otherwise reuses the holder stored in the recycled
        // view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            //通过LayoutInflater映射器将布局文件转化成view视图对象
            convertView = mInflater.inflate(R.layout.item_third_gradview, null, false);//将布局文件转换为view对象
            holder.tv = convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();

        }
        // Set on every call so a recycled cell always shows the name for its current position.
        holder.tv.setText(nextBeans.get(position).getName());
        return convertView;
    }


    class ViewHolder {
        TextView tv;
    }
}
