/*
 * Counts a minutes:seconds display down to zero, one second at a time, and posts an EventBus event
 * when it ends. setTime writes the starting digits into four TextViews. start schedules a
 * background Timer whose ticks reach countDown through the handler. countDown works on the
 * TextView text itself, so the TextViews, not the int fields, hold the running count.
 */
package com.bralelor.kuaixue.myview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.MessageEvent;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class RushBuyCountDownTimerView extends LinearLayout {

    private TextView tv_min_decade, tv_min_unit, tv_sec_decade, tv_sec_unit, tv_hour_decade, tv_hour_unit;

    private Context context;
    private int min_unit, min_decade, sec_unit, sec_decade, hour_unit, hour_decade;

    private Timer timer;
    /**
     * Built with the no-argument constructor, so countDown runs on the looper of the thread that
     * creates the view. Timer ticks arrive on a background thread and reach the TextViews only
     * through this handler.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            countDown();
        }
    };
    public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_countdowntimer, this);
        tv_min_decade = (TextView) view.findViewById(R.id.tv_min_decade);
        tv_min_unit = (TextView) view.findViewById(R.id.tv_min_unit);
        tv_sec_decade = (TextView) view.findViewById(R.id.tv_sec_decade);
        tv_sec_unit = (TextView) view.findViewById(R.id.tv_sec_unit);
    }

    public void start() {
        // A non-null timer means a countdown is already running, so a second start does nothing.
        // stop clears the field so that start can run again.
        if (timer != null) {
            return;
        }
        timer = new Timer();
        // A delay of 0 means the first tick, and so the first decrement, comes straight away, then
        // one every 1000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 0, 1000);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;

            tv_min_decade.setText("0");
            tv_min_unit.setText("0");
            tv_sec_decade.setText("0");
            tv_sec_unit.setText("0");
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException if either string is not an integer. Each value
     * is split into tens and ones; for example, minutes "25" gives decade 2 and unit 5.
     */
    public void setTime(String minutes, String seconds) {
        int mins = Integer.parseInt(minutes);
        int secs = Integer.parseInt(seconds);
        min_decade = mins / 10;
        min_unit = mins - 10 * min_decade;
        sec_decade = secs / 10;
        sec_unit = secs - 10 * sec_decade;
        tv_min_decade.setText(min_decade + "");
        tv_min_unit.setText(min_unit + "");
        tv_sec_decade.setText(sec_decade + "");
        tv_sec_unit.setText(sec_unit + "");
    }

    private void countDown() {
        // Decrements like a borrow chain. Because && short-circuits, each digit changes only if
        // the digit to its right wrapped. For 10:00, the seconds unit goes 0→9, the seconds decade
        // 0→5 and the minutes unit 0→9, while the minutes decade goes 1→0 without wrapping, giving
        // 09:59. Only a tick at 00:00 wraps all four digits.
        boolean isCarry = (isCarry4Unit(tv_sec_unit) && isCarry4Decade(tv_sec_decade) && isCarry4Unit(tv_min_unit) && isCarry4Decade(tv_min_decade));
        if (isCarry) {
            // stop cancels the timer and writes zeros over the 59:59 that the wrap just left.
            stop();
            // Posted sticky so that a subscriber that registers after the countdown ends still
            // receives it.
            EventBus.getDefault().postSticky(new MessageEvent("refreshTimeDown"));
        }

    }

    /**
     * Tens digits wrap from 0 to 5, because the tens digit of both minutes and seconds runs 0 to
     * 5.
     */
    private boolean isCarry4Decade(TextView time_tv) {
        int time = Integer.valueOf(time_tv.getText().toString());
        time--;
        if (time < 0) {
            time_tv.setText(5 + "");
            return true;
        } else {
            time_tv.setText(time + "");
            return false;
        }
    }

    private boolean isCarry4Unit(TextView time_tv) {
        int time = Integer.valueOf(time_tv.getText().toString());
        time--;
        if (time < 0) {
            time_tv.setText(9 + "");
            return true;
        } else {
            time_tv.setText(time + "");
            return false;
        }
    }


}
