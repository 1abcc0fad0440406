/*
 * Feeds an AdapterView with second-level category entries. Each cell comes from
 * gridview_item_img_tv and shows a Glide-loaded image and a name. getView reuses the cell passed
 * in as convertView when there is one. It keeps the cell's two child views in a ViewHolder stored
 * as the view's tag, so findViewById runs only when a new cell is inflated.
 */
package com.bralelor.kuaixue.sort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.GoodsCategoryTwoBean;

import java.util.List;

public class SortTwoAdapter extends BaseAdapter {
	private Context mContext;
	private List<GoodsCategoryTwoBean.DataBean> dataBeans;

	public SortTwoAdapter(Context c, List<GoodsCategoryTwoBean.DataBean> dataBeans) {
		mContext = c;
		this.dataBeans = dataBeans;
	}

	@Override
	public int getCount() {
		return dataBeans == null ? 0 : dataBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return dataBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they identify a slot, not a particular bean.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_item_img_tv, null);// 加载listitem的布局
			viewHolder = new ViewHolder();
			viewHolder.imageView =  convertView.findViewById(R.id.grid_img);
			viewHolder.textView =  convertView.findViewById(R.id.grid_tv);
			// The tag carries the holder, so a recycled convertView handed back later is cast in
			// the else branch without looking up its views again.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//设置listItem展示的信息
		// 图片
		RequestOptions options = RequestOptions
				.bitmapTransform(new RoundedCorners(10))
				.error(R.mipmap.zhanweitu)
				.placeholder(R.mipmap.zhanweitu)
				.override(300, 300);
		// Uses the same image setup as the goods list: 300 by 300, center-cropped then rounded by
		// 10 pixels, with the same image as placeholder and on error.
		Glide.with(mContext).load(dataBeans.get(position).getImg())
				.apply(options.placeholder(R.mipmap.zhanweitu)
						.error(R.mipmap.zhanweitu)
						.dontAnimate()
						.transform(new CenterCrop(), new RoundedCorners(10)))
				.into(viewHolder.imageView);
		//文字
		viewHolder.textView.setText(dataBeans.get(position).getName());
		return convertView;
	}



	class ViewHolder {
		ImageView imageView;
		TextView textView;
	}
}
