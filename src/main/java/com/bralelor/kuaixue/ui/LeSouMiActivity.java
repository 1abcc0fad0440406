/*
 * Shows the current game period with its number, the user's credit and a countdown, and lets the
 * user place a wager from a bottom dialog. getNowGame fetches the period into gameBean and starts
 * the countdown, asking again a second later while the returned period has already ended. The
 * screen registers with EventBus only after a successful fetch. The dialog opens from the claim
 * image or from a sticky "from" event. It edits the shared isSelect flags and the beiShu
 * multiplier, and gameWager turns them into the num and multiple request parameters. onDestroy
 * dismisses the dialog and drops the pending retry posted to timerView.
 */
package com.bralelor.kuaixue.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.CustomBean;
import com.bralelor.kuaixue.bean.GetInfoBean;
import com.bralelor.kuaixue.bean.MessageEvent;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.bralelor.kuaixue.myview.RushBuyCountDownTimerView;
import com.bralelor.kuaixue.util.Time;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeSouMiActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.lemi_tv)
    TextView lemiTv;
    @BindView(R.id.record_tv)
    TextView recordTv;
    @BindView(R.id.qi_shu_tv)
    TextView qiShuTv;
    @BindView(R.id.num_iv)
    ImageView numIv;
    @BindView(R.id.ling_qu_iv)
    ImageView lingQuIv;
    @BindView(R.id.timerView)
    RushBuyCountDownTimerView timerView;
    /**
     * The dialog's grid: one rice cell per number 0–9, opaque when its flag in isSelect is set.
     */
    private BaseAdapter gridViewAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return rice.length;
        }

        @Override
        public Object getItem(int position) {
            return rice[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView cell = new TextView(LeSouMiActivity.this);
            cell.setBackgroundResource(rice[position]);
            cell.setGravity(Gravity.CENTER);
            cell.setText(String.valueOf(position));
            cell.setAlpha(isSelect[position] ? 1f : 0.3f);
            return cell;
        }
    };
    /**
     * Cell background for each digit, indexed by the number the cell shows; getCount uses this
     * length, so isSelect must hold exactly as many flags.
     */
    private int[] rice = {
            R.mipmap.rice0,
            R.mipmap.rice1,
            R.mipmap.rice2,
            R.mipmap.rice3,
            R.mipmap.rice4,
            R.mipmap.rice5,
            R.mipmap.rice6,
            R.mipmap.rice7,
            R.mipmap.rice8,
            R.mipmap.rice9
    };
    /**
     * Which digits the user has picked. These are kept on the activity rather than in the dialog,
     * so picks survive closing and reopening the dialog, and they stay set after a successful
     * wager.
     */
    private boolean[] isSelect = {
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
    };
    /**
     * Wager multiplier sent as "multiple". It is set to 10, 50, 80 or 100 by the preset buttons or
     * to a typed value; 0 means none is chosen, and gameWager refuses it.
     */
    private int beiShu = 0;

    /**
     * The most recent dialog; each linQuDialog call replaces it, and it is dismissed after a
     * successful wager and in onDestroy.
     */
    private Dialog dialog;
    /**
     * Null until getNowGame first succeeds; linQuDialog reads its sn and end_time, so it must be
     * set before the dialog opens.
     */
    private GetInfoBean.DataBean.GameBean gameBean;

    /** Asks for the current game again; removed at destroy. */
    private final Runnable reloadGame = this::getNowGame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.le_sou_mi);
        // Binding must run before initView, which attaches listeners to the bound views.
        ButterKnife.bind(this);
        initView();
        getNowGame();
    }

    private void initView() {
        backIv.setOnClickListener(v -> {
            finish();
        });
        recordTv.setOnClickListener(v -> {
            //乐透记录
            Intent intent = new Intent(this, LingQuRecordActivity.class);
            startActivity(intent);
        });
        lingQuIv.setOnClickListener(v -> {
            //领取米粒弹窗
            if (gameBean != null) {
                linQuDialog(this);
            }
        });
    }

    /**
     * Sticky, so a "from" posted before this screen registers is still delivered at registration.
     * "refreshTimeDown" fetches the period again, and any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("from")) {
            linQuDialog(this);
        } else if (messageEvent.getMessage().equals("refreshTimeDown")) {
            getNowGame();
        }
    }

    /**
     * Builds a fresh bottom dialog on each call. It wires the digit grid, the preset multiplier
     * buttons and the custom-multiplier field to the shared isSelect and beiShu, then starts the
     * dialog's own countdown to the period end.
     */
    public void linQuDialog(Context context) {
        dialog = new Dialog(context, R.style.DialogTheme);
        View inflate = View.inflate(context, R.layout.le_qu_dialog, null);
        TextView benQiTv = inflate.findViewById(R.id.ben_qi_tv);
        GridView gridView = inflate.findViewById(R.id.gridView);
        //4个米粒数量按钮
        TextView num1 = inflate.findViewById(R.id.num1);
        TextView num2 = inflate.findViewById(R.id.num2);
        TextView num3 = inflate.findViewById(R.id.num3);
        TextView num4 = inflate.findViewById(R.id.num4);
        //自定义米粒
        TextView ziDingYi = inflate.findViewById(R.id.zi_ding_yi);
        ImageView lingQuIv = inflate.findViewById(R.id.ling_qu_iv);
        RushBuyCountDownTimerView timerView = inflate.findViewById(R.id.timerView);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        lingQuIv.setOnClickListener(v -> {
            gameWager();
        });
        // sn must be a numeric string; BigDecimal throws NumberFormatException otherwise, before
        // the grid and buttons below are wired.
        benQiTv.setText("本期：" + new BigDecimal(gameBean.getSn()));
        gridView.setAdapter(gridViewAdapter);
        // Tapping a cell flips its flag, and setting the adapter again redraws every cell so
        // getView applies the new alpha; tapping 3 twice takes its cell from 0.3 to 1 and back to
        // 0.3.
        gridView.setOnItemClickListener((parent, v, position, id) -> {
            if (!isSelect[position]) {
                isSelect[position] = true;
            } else {
                isSelect[position] = false;
            }
            gridView.setAdapter(gridViewAdapter);
        });
        // Each preset sets beiShu, highlights itself and resets the other three. The custom field
        // is not cleared, so whichever comes last, a preset tap or a valid edit, decides beiShu.
        num1.setOnClickListener(v -> {
            beiShu = 10;
            num1.setBackgroundResource(R.drawable.corners_btn_border_two_blue);
            num2.setBackgroundResource(R.drawable.corners_btn_border_two_orange);
            num3.setBackgroundResource(R.drawable.corners_btn_border_two_orange);
            num4.setBackgroundResource(R.drawable.corners_btn_border_two_orange);
        });
        num2.setOnClickListener(v -> {
            beiShu = 50;
            num2.setBackgroundResource(R.drawable.corners_btn_border_two_blue);
            num1.setBackgroundResource(R.drawable.corners_btn_border_two_orange);
            num3.setBackgroundResource(R.drawable.corners_btn_border_two_orange);
            num4.setBackgroundResource(R.drawable.corners_btn_border_two_orange);
        });
        num3.setOnClickListener(v -> {
            beiShu = 80;
            num3.setBackgroundResource(R.drawable.corners_btn_border_two_blue);
            num2.setBackgroundResource(R.drawable.corners_btn_border_two_orange);
            num1.setBackgroundResource(R.drawable.corners_btn_border_two_orange);
            num4.setBackgroundResource(R.drawable.corners_btn_border_two_orange);
        });
        num4.setOnClickListener(v -> {
            beiShu = 100;
            num4.setBackgroundResource(R.drawable.corners_btn_border_two_blue);
            num2.setBackgroundResource(R.drawable.corners_btn_border_two_orange);
            num3.setBackgroundResource(R.drawable.corners_btn_border_two_orange);
            num1.setBackgroundResource(R.drawable.corners_btn_border_two_orange);
        });
        ziDingYi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Accepts 0, 1 to 999 without leading zeros, or 1000. "50" sets beiShu to 50,
                // while "1001" or "050" only shows the toast and leaves beiShu at its previous
                // value. Empty text also counts as valid and resets beiShu to 0.
                Pattern pattern = Pattern.compile("^0$|^[1-9][0-9]{0,2}$|^1000$");
                String messageFiledString = s.toString();
                if (pattern.matcher(messageFiledString).find() || "".equals(s.toString())) {
                    //重置4个选择按钮
                    num1.setBackgroundResource(R.drawable.corners_btn_border_two_orange);
                    num2.setBackgroundResource(R.drawable.corners_btn_border_two_orange);
                    num3.setBackgroundResource(R.drawable.corners_btn_border_two_orange);
                    num4.setBackgroundResource(R.drawable.corners_btn_border_two_orange);

                    if (!TextUtils.isEmpty(messageFiledString)) {
                        beiShu = Integer.parseInt(messageFiledString);
                    } else {
                        beiShu = 0;
                    }
                } else {
                    ToastUtil.showLongToast(LeSouMiActivity.this, "请输入0-1000的整数");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The dialog's timer counts from now to end_time, which is treated as seconds and scaled
        // to milliseconds.
        Time.TimeDown(System.currentTimeMillis(),
                new BigDecimal(gameBean.getEnd_time()).longValue() * 1000,
                (part1, part2) -> {
                    timerView.setTime(part1, part2);
                    timerView.start();
                });
    }

    /**
     * Joins the picked digits into a comma list and sends it with beiShu; picks 2 and 7 build
     * "2,7," and the trailing comma is cut to give "2,7". When no digit is picked, or beiShu is
     * outside 1 to 1000, it only shows a toast and sends nothing.
     */
    private void gameWager() {
        int length = isSelect.length;
        StringBuilder pos = new StringBuilder();
        for (int i = 0; i < length; i++) {
            if (isSelect[i]) {
                pos.append(i);
                pos.append(",");
            }
        }
        String numS = pos.toString();
        if (numS.equals("")) {
            ToastUtil.showLongToast(this, "请选择小米");
        } else {
            if (beiShu > 0 && beiShu <= 1000) {
                Map<String, String> params = new HashMap<>();
                params.put("num", numS.substring(0, numS.length() - 1));
                params.put("multiple", String.valueOf(beiShu));
                String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
                Observable<JSONObject> mObservable = DevRing.httpManager().getService(ApiService.class)
                        .gameWager(EncryPtionUtil.getInstance(this).toEncryption(params), token);
                EncryPtionHttp.getInstance(LeSouMiActivity.this).getHttpResult(mObservable, new EncryPtionHttp.OnHttpResult() {
                    @Override
                    public void onSuccessResult(JSONObject result) {
                        Log.e("wang", "result=" + result);
                        CustomBean customBean = new Gson().fromJson(result.toString(), CustomBean.class);
                        // On success the dialog closes, but the picks and beiShu stay set for the
                        // next wager; on failure the server's msg is shown and the dialog stays
                        // open.
                        if (customBean.isSta()) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            ToastUtil.showLongToast(LeSouMiActivity.this, "领取成功");
                        } else {
                            ToastUtil.showLongToast(LeSouMiActivity.this, customBean.getMsg());
                        }
                    }

                    @Override
                    public void onErrorResult(HttpThrowable error) {
                    }
                });
            } else {
                ToastUtil.showLongToast(this, "请选择或者输入正确的倍数");
            }
        }
    }


    /**
     * Fetches the current period with an empty parameter map. When sta is true, it shows credit3
     * and the period number and stores gameBean before choosing between a retry and the countdown.
     */
    private void getNowGame() {
        HashMap<String, String> params = new HashMap<>();
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> mObservable = DevRing.httpManager().getService(ApiService.class).getNowGame(EncryPtionUtil.getInstance(LeSouMiActivity.this).toEncryption(params), token);
        EncryPtionHttp.getInstance(LeSouMiActivity.this).getHttpResult(mObservable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                GetInfoBean getInfoBean = new Gson().fromJson(result.toString(), GetInfoBean.class);
                if (getInfoBean.isSta()) {
                    lemiTv.setText("游戏乐米：" + getInfoBean.getData().getCredit3());
                    gameBean = getInfoBean.getData().getGame();
                    qiShuTv.setText("本期" + "\n" + new BigDecimal(gameBean.getSn()));
                    // Registers once the game is known: the sticky "from" opens the dialog, which
                    // reads gameBean, as soon as this screen registers; it is then removed, so a
                    // later opening of the game shows no dialog by itself.
                    if (!EventBus.getDefault().isRegistered(LeSouMiActivity.this)) {
                        EventBus.getDefault().register(LeSouMiActivity.this);
                        EventBus.getDefault().removeStickyEvent(MessageEvent.class);
                    }
                    long startTime = System.currentTimeMillis();
                    // end_time is treated as seconds: 120 becomes 120000 ms, comparable with the
                    // millisecond clock.
                    long endTime = new BigDecimal(gameBean.getEnd_time()).longValue() * 1000;
                    // If the returned period has already ended, the request is sent again a second
                    // later, and the countdown starts only for an end time that is now or later.
                    if (endTime < startTime) {
                        timerView.postDelayed(reloadGame, 1000);
                    } else {
                        Time.TimeDown(startTime,
                                endTime,
                                (part1, part2) -> {
                                    timerView.setTime(part1, part2);
                                    timerView.start();
                                });
                    }
                }
            }

            @Override
            public void onErrorResult(HttpThrowable error) {
            }
        });
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity's window.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Dropping the pending retry stops getNowGame from running after the screen is gone.
        timerView.removeCallbacks(reloadGame);
        super.onDestroy();
        // The check is needed because registration happens only after a successful fetch, which
        // may never have occurred.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
