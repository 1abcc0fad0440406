/*
 * Renders each PlayBean entry as a row. The row shows the number and period (both taken from sn),
 * a coloured status label, the pay and multiple, the time, and two horizontal lists of cells. The
 * first list holds the characters of price_number and the second the comma-separated numbers
 * field. Each row's claim button posts a sticky MessageEvent and then opens LeSouMiActivity. The
 * list comes from the caller and is held by reference.
 */
package com.bralelor.kuaixue.ui.playLemi;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.MessageEvent;
import com.bralelor.kuaixue.bean.PlayBean;
import com.bralelor.kuaixue.myview.HorizontalListView;
import com.bralelor.kuaixue.ui.LeSouMiActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.ViewHolder> {
    private List<PlayBean.DataBean> dataBeans;

    private OnItemClickListener mOnItemClickListener;//声明监听对象

    //创建接口
    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private LayoutInflater mInflater;

    private Activity mContext;

    public PlayListAdapter(Activity context, List<PlayBean.DataBean> dataBeans) {
        this.mContext = context;
        this.dataBeans = dataBeans;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = mInflater.inflate(R.layout.play_item, parent, false);
        ViewHolder holder = new ViewHolder(mView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PlayBean.DataBean dataBean = dataBeans.get(position);
        holder.numTv.setText("编号：" + new BigDecimal(dataBean.getSn()));
        // Only statuses 1, 2 and 3 set a label and colour; for any other value the holder keeps
        // the text and colour from the row it last showed.
        if (dataBean.getStatus() == 1) {
            holder.waitTv.setText("待丰收");
            holder.waitTv.setTextColor(mContext.getResources().getColor(R.color.orange));
        } else if (dataBean.getStatus() == 2) {
            holder.waitTv.setText("已丰收");
            holder.waitTv.setTextColor(mContext.getResources().getColor(R.color.green));
        } else if (dataBean.getStatus() == 3) {
            holder.waitTv.setText("未丰收");
            holder.waitTv.setTextColor(mContext.getResources().getColor(R.color.red));
        }

        // The multiple is cut to a whole number, e.g. 2.5 is shown as 2倍.
        holder.payTv.setText("领养支出:" + dataBean.getPay() + "乐米/" +
                (new Double(dataBean.getMultiple()).intValue()) + "倍/300s");
        holder.timeTv.setText(dataBean.getTime());
        holder.playNum.setText("欢乐期号：" + new BigDecimal(dataBean.getSn()));
        //第一层 豆子
        String price_number = dataBean.getPrice_number();
        ArrayList<String> lDatas = new ArrayList<>();
        // An empty or null price_number gives an empty first list; otherwise there is one cell per
        // character, e.g. "123" gives "1", "2" and "3".
        if (!TextUtils.isEmpty(price_number)) {
            for (int i = 0; i < price_number.length(); i++) {
                lDatas.add(price_number.substring(i, i + 1));
            }
        }
        // String.split on commas keeps pieces untrimmed and drops trailing empty ones, e.g.
        // "3,12,7," gives the three cells "3", "12" and "7".
        String[] number = dataBean.getNumbers().split(",");
        ArrayList<String> numberses = new ArrayList<>();
        for (String s : number) {
            numberses.add(s);
        }


        FengSouAdapter fengSouAdapter = new FengSouAdapter(mContext, lDatas);
        holder.horizontalListView1.setAdapter(fengSouAdapter);

        FengSouAdapter fengSouAdapter2 = new FengSouAdapter(mContext, numberses);
        holder.horizontalListView2.setAdapter(fengSouAdapter2);

        // The event is posted as sticky before the activity starts, so a subscriber that registers
        // while the new screen starts up still receives it.
        holder.lingQuTv.setOnClickListener(view -> {
            //领取
            EventBus.getDefault().postSticky(new MessageEvent("from"));
            mContext.startActivity(new Intent(mContext, LeSouMiActivity.class));
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataBeans == null ? 0 : dataBeans.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.num_tv)
        TextView numTv;
        @BindView(R.id.wait_tv)
        TextView waitTv;
        @BindView(R.id.horizontal_listView1)
        HorizontalListView horizontalListView1;
        @BindView(R.id.horizontal_listView2)
        HorizontalListView horizontalListView2;
        @BindView(R.id.pay_tv)
        TextView payTv;
        @BindView(R.id.play_num)
        TextView playNum;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.ling_qu_tv)
        TextView lingQuTv;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
