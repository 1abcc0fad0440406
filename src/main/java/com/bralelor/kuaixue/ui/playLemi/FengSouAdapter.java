/*
 * Feeds a list of digit strings to a ListView-style widget, showing one square image per string.
 * getView reuses each row through a ViewHolder stored as the view's tag. It then picks one of ten
 * rice images from the parsed digit and sizes the image so ten fit across the screen width.
 */
package com.bralelor.kuaixue.ui.playLemi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralelor.kuaixue.R;
import com.example.core.util.DisplayUtil;

import java.util.ArrayList;

public class FengSouAdapter extends BaseAdapter {
    private ArrayList<String> arrayList;
    private Activity mContext;


    public FengSouAdapter(Activity context, ArrayList<String> s) {
        mContext = context;
        arrayList = s;
    }

    @Override
    public int getCount() {
        // A null list gives an empty widget instead of a crash.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // 提高listview的效率
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.feng_shou_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each string must parse as an integer, or NumberFormatException is thrown. Values 0 to 9
        // select rice0 to rice9. Any other number sets no image, so a reused row keeps the image
        // it showed before.
        int o = Integer.parseInt(arrayList.get(position));
        if (o == 0) {
            holder.image.setImageResource(R.mipmap.rice0);
        }else if (o == 1) {
            holder.image.setImageResource(R.mipmap.rice1);
        }else if (o == 2) {
            holder.image.setImageResource(R.mipmap.rice2);
        }else if (o == 3) {
            holder.image.setImageResource(R.mipmap.rice3);
        }else if (o == 4) {
            holder.image.setImageResource(R.mipmap.rice4);
        }else if (o == 5) {
            holder.image.setImageResource(R.mipmap.rice5);
        }else if (o == 6) {
            holder.image.setImageResource(R.mipmap.rice6);
        }else if (o == 7) {
            holder.image.setImageResource(R.mipmap.rice7);
        }else if (o == 8) {
            holder.image.setImageResource(R.mipmap.rice8);
        }else if (o == 9) {
            holder.image.setImageResource(R.mipmap.rice9);
        }

        // Example: if getScreenlogicWidth returns 360, width is (360 - 22) / 10 = 33.8. dip2px
        // converts that value, and the result is used for both sides, so the image is square.
        float width =  (DisplayUtil.getScreenlogicWidth(mContext) - 22.0F)/10.0F;
        // Float.intValue truncates, so a fractional pixel size is rounded down.
        holder.image.setLayoutParams(new LinearLayout.LayoutParams(new Float(DisplayUtil.dip2px(mContext, width)).intValue(),
                new Float(DisplayUtil.dip2px(mContext, width)).intValue()));

        return convertView;
    }

    /**
     * Holds the bound image so getView does not search a reused row for it again; ButterKnife
     * fills it in the constructor.
     */
    class ViewHolder {
        @BindView(R.id.image)
        ImageView image;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
