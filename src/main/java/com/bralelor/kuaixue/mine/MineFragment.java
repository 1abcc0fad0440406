/*
 * Builds the user's "mine" page. ButterKnife binds the views, initView wires each row either to an
 * activity or to a server request, and the profile is fetched again on every onResume and after a
 * request-code-100 screen returns RESULT_OK. Every request follows the same steps: it encrypts an
 * empty parameter map with EncryPtionUtil, adds the stored "token" preference, calls ApiService
 * through EncryPtionHttp, and parses the JSON with Gson into a bean whose sta flag picks between
 * the success branch and a long toast of its msg. The profile reply also caches its fields in
 * preferences and decides, from level and is_sale, which rows are visible. All error callbacks are
 * empty.
 */
package com.bralelor.kuaixue.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.bean.MyInfoBean;
import com.bralelor.kuaixue.bean.TeacherStatusBean;
import com.bralelor.kuaixue.bean.WithdrawBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.bralelor.kuaixue.mine.coursePackage.CoursePackageActivity;
import com.bralelor.kuaixue.mine.integralMall.IntegralMallActivity;
import com.bralelor.kuaixue.myview.ShowBottomDialog;
import com.bralelor.kuaixue.ui.AttentionActivity;
import com.bralelor.kuaixue.ui.CacheActivity;
import com.bralelor.kuaixue.ui.CourseMangerActivity;
import com.bralelor.kuaixue.ui.DeliveryAddressActivity;
import com.bralelor.kuaixue.ui.GuideActivity;
import com.bralelor.kuaixue.ui.MessageActivity;
import com.bralelor.kuaixue.ui.MyPackageActivity;
import com.bralelor.kuaixue.ui.MySellShopActivity;
import com.bralelor.kuaixue.ui.OrderMangerActivity;
import com.bralelor.kuaixue.ui.PersonalDataActivity;
import com.bralelor.kuaixue.ui.RecordActivity;
import com.bralelor.kuaixue.ui.SetActivity;
import com.bralelor.kuaixue.ui.ShopManagerActivity;
import com.bralelor.kuaixue.ui.TeacherActivity;
import com.bralelor.kuaixue.ui.myorder.OrderActivity;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.example.mytoolbar.TopBar;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * Holds no state beyond the bound views and the last parsed profile, so every screen refresh
 * depends on a new myUserInfo reply rather than on saved data.
 */
public class MineFragment extends Fragment {

    @BindView(R.id.account_avatar)
    ImageView accountAvatar;
    @BindView(R.id.shop_account)
    TextView shopAccount;
    @BindView(R.id.id_num_tv)
    TextView idNumTv;
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.next_btn)
    ImageView nextBtn;
    @BindView(R.id.personal_data_rl)
    RelativeLayout personalDataRl;
    @BindView(R.id.cache_ll)
    LinearLayout cacheLl;
    @BindView(R.id.show_record_ll)
    LinearLayout showRecordLl;
    @BindView(R.id.attention_ll)
    LinearLayout attentionLl;
    @BindView(R.id.my_package_ll)
    LinearLayout myPackageLl;
    @BindView(R.id.kctc_ll)
    LinearLayout kctcLl;
    @BindView(R.id.jfsc_ll)
    LinearLayout jfscLl;
    @BindView(R.id.order_ll)
    LinearLayout orderLl;
    @BindView(R.id.message_ll)
    LinearLayout messageLl;
    @BindView(R.id.address_ll)
    LinearLayout addressLl;
    @BindView(R.id.teacher_ll)
    LinearLayout teacherLl;
    @BindView(R.id.live_ll)
    LinearLayout liveLl;
    @BindView(R.id.course_ll)
    LinearLayout courseLl;
    @BindView(R.id.order_manger_ll)
    LinearLayout orderMangerLl;
    @BindView(R.id.shop_ll)
    LinearLayout shopLl;
    @BindView(R.id.sell_shop_tv)
    TextView sellShopTv;
    @BindView(R.id.tip1_ll)
    LinearLayout tip1Ll;
    @BindView(R.id.tip2_ll)
    LinearLayout tip2Ll;
    /**
     * Container that myUserInfo hides for level 1 and shows for every other level, next to the
     * seller rows.
     */
    @BindView(R.id.tip1_LinearLayout)
    LinearLayout tip1_LinearLayout;

    /**
     * Last profile reply parsed by myUserInfo. It is replaced on each success and stays null until
     * the first reply arrives.
     */
    private MyInfoBean myInfoBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Must run before initView, which dereferences the bound views to attach listeners.
        // Without it every field used there is still null.
        ButterKnife.bind(this, view);
        Log.e("TabFragment","MineFragment");
        initView();
        return view;
    }

    private void initView() {
        // Only the right button acts, by opening SetActivity. The right-text and left-button
        // callbacks are left empty, so those taps do nothing.
        topBar.setRightButtonVisibility(true);
        topBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            //默认右边1
            @Override
            public void OnRightButtonClick() {
                startActivity(new Intent(getActivity(),SetActivity.class));
            }

            //默认右边2
            @Override
            public void OnRightTextClick() {

            }

            //默认左边
            @Override
            public void OnLeftButtonClick() {
            }
        });

        //个人信息
        personalDataRl.setOnClickListener(v -> {
            // Request code 100 links this screen to onActivityResult, which refetches the profile
            // only when the screen finishes with RESULT_OK.
            startActivityForResult(new Intent(getActivity(),PersonalDataActivity.class),100);
        });

        //我的缓存
        cacheLl.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(),CacheActivity.class));
        });

        //已购记录
        showRecordLl.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(),RecordActivity.class));
        });

        //关注
        attentionLl.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(),AttentionActivity.class));
        });

        //我的课程包
        myPackageLl.setOnClickListener(v -> {
            // Shares request code 100 with the personal data screen, so onActivityResult cannot
            // tell the two apart and refreshes the profile for either.
            startActivityForResult(new Intent(getActivity(),MyPackageActivity.class),100);
        });

        //订单
        orderLl.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(),OrderActivity.class));
        });

        //消息
        messageLl.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), MessageActivity.class));
        });

        //收货地址
        addressLl.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), DeliveryAddressActivity.class));
        });

        //申请成为讲师
        teacherLl.setOnClickListener(v -> {
            // Does not open a screen directly; searchTeacherStatus chooses between TeacherActivity
            // and the "applying" dialog once the server answers.
            searchTeacherStatus();
        });

        //课程管理
        courseLl.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(),CourseMangerActivity.class));
        });

        //订单管理
        orderMangerLl.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(),OrderMangerActivity.class));
        });

        //店铺管理
        shopLl.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(),ShopManagerActivity.class));
        });

        // Shows the static dialog from initDialog with no server call.
        liveLl.setOnClickListener(v -> {
            initDialog();
        });

        sellShopTv.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), MySellShopActivity.class));
        });

        tip1Ll.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(),GuideActivity.class));
        });

        kctcLl.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(),CoursePackageActivity.class));
        });

        jfscLl.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(),IntegralMallActivity.class));
        });

        // Fetches platform settings first, so the contact dialog only appears after a successful
        // reply.
        tip2Ll.setOnClickListener(v -> getPlatformSet());
    }

    /**
     * Builds a centered, wrap-content dialog with DialogTheme and the main_menu_animStyle
     * animation from live_dialog. The got_it text is its only action and dismisses it; the
     * listener is attached after show, which works because the view is already inflated.
     */
    public void initDialog(){
        final Dialog dialog = new Dialog(getActivity(),R.style.DialogTheme);//dialog 样式
        View view = View.inflate(getActivity(),R.layout.live_dialog,null);
        dialog.setContentView(view);
        //获取Dialog 的Window
        Window window = dialog.getWindow();
        //设置Dialog的位置
        window.setGravity(Gravity.CENTER);
        //设置Dialog 的进入动画
        window.setWindowAnimations(R.style.main_menu_animStyle);
        //设置Window的布局参数
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        TextView gotIt = view.findViewById(R.id.got_it);
        gotIt.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
    }

    /**
     * Same construction as initDialog but with teacher_applying_dialog. searchTeacherStatus shows
     * it when the application status is 2.
     */
    public void initTeacherApplyingDialog(){
        final Dialog dialog = new Dialog(getActivity(),R.style.DialogTheme);//dialog 样式
        View view = View.inflate(getActivity(),R.layout.teacher_applying_dialog,null);
        dialog.setContentView(view);
        //获取Dialog 的Window
        Window window = dialog.getWindow();
        //设置Dialog的位置
        window.setGravity(Gravity.CENTER);
        //设置Dialog 的进入动画
        window.setWindowAnimations(R.style.main_menu_animStyle);
        //设置Window的布局参数
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        TextView gotIt = view.findViewById(R.id.got_it);
        gotIt.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
    }

    /**
     * 获取个人信息
     * */
    private void myUserInfo(){
        // The map stays empty, so the encrypted payload carries no parameters and the request is
        // identified only by the token. The token falls back to the default given here when none
        // has been saved.
        HashMap<String, String> map = new HashMap<>();
        String token = (String)PreferencesUtil.getInstance().init(getActivity()).getParam("token","");
        Observable<JSONObject> observable = DevRing.httpManager()
                .getService(ApiService.class)
                .myUserInfo(EncryPtionUtil.getInstance(getActivity()).toEncryption(map), token);
        EncryPtionHttp.getInstance(getActivity()).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang","result="+result);
                // Gson re-parses the fastjson object's string form into MyInfoBean.
                myInfoBean = new Gson().fromJson(result.toString(),MyInfoBean.class);
                if(myInfoBean.isSta()){
                    MyInfoBean.DataBean dataBean = myInfoBean.getData();
                    // Only the avatar depends on head_img; the profile fields are cached to
                    // preferences for every successful response.
                    if(!TextUtils.isEmpty(dataBean.getHead_img())){
                        // 加载圆形头像
                        Glide.with(MineFragment.this.getActivity()).load(dataBean.getHead_img())
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(accountAvatar);
                    }
                    // These ten saves run on every successful reply, before the visibility branch,
                    // and each one re-inits the preferences singleton with the current activity.
                    // Level and is_sale are stored alongside the values that choose the layout
                    // below.
                    PreferencesUtil.getInstance().init(MineFragment.this.getActivity()).saveParam("mobile",dataBean.getMobile());
                    PreferencesUtil.getInstance().init(MineFragment.this.getActivity()).saveParam("province",dataBean.getProvince());
                    PreferencesUtil.getInstance().init(MineFragment.this.getActivity()).saveParam("user_name",dataBean.getUser_name());
                    PreferencesUtil.getInstance().init(MineFragment.this.getActivity()).saveParam("sex",dataBean.getSex());
                    PreferencesUtil.getInstance().init(MineFragment.this.getActivity()).saveParam("level",dataBean.getLevel());
                    PreferencesUtil.getInstance().init(MineFragment.this.getActivity()).saveParam("head_img",dataBean.getHead_img());
                    PreferencesUtil.getInstance().init(MineFragment.this.getActivity()).saveParam("birthday",dataBean.getBirthday());
                    PreferencesUtil.getInstance().init(MineFragment.this.getActivity()).saveParam("school",dataBean.getSchool());
                    PreferencesUtil.getInstance().init(MineFragment.this.getActivity()).saveParam("is_sale",dataBean.getIs_sale());
                    PreferencesUtil.getInstance().init(MineFragment.this.getActivity()).saveParam("credit",dataBean.getCredit());
                    shopAccount.setText(dataBean.getUser_name());
                    // Picks the row layout, for example: level 1 shows the apply-as-teacher row
                    // and hides every seller row; level 2 with is_sale 1 shows the seller rows,
                    // the sell-shop text and the fan count; any other pair, such as level 2 with
                    // is_sale 0 or level 3, matches that but makes the sell-shop text INVISIBLE,
                    // so it keeps its space.
                    if(dataBean.getLevel() == 1){
                        sellShopTv.setVisibility(View.GONE);
                        tip1_LinearLayout.setVisibility(View.GONE);
                        courseLl.setVisibility(View.GONE);
                        orderMangerLl.setVisibility(View.GONE);
                        teacherLl.setVisibility(View.VISIBLE);
                        shopLl.setVisibility(View.GONE);
                    }else if(dataBean.getLevel() == 2 && dataBean.getIs_sale() == 1){
                        sellShopTv.setVisibility(View.VISIBLE);
                        tip1_LinearLayout.setVisibility(View.VISIBLE);
                        courseLl.setVisibility(View.VISIBLE);
                        orderMangerLl.setVisibility(View.VISIBLE);
                        shopLl.setVisibility(View.VISIBLE);
                        teacherLl.setVisibility(View.GONE);

                        // Appends the fan count to a fixed label, so 12 fans shows as "12粉丝".
                        // Level 1 users never reach this, so their text is left as it was.
                        idNumTv.setText(dataBean.getTeacher_info().getFans()+"粉丝");
                    }else{
                        sellShopTv.setVisibility(View.INVISIBLE);
                        tip1_LinearLayout.setVisibility(View.VISIBLE);
                        courseLl.setVisibility(View.VISIBLE);
                        orderMangerLl.setVisibility(View.VISIBLE);
                        shopLl.setVisibility(View.VISIBLE);
                        teacherLl.setVisibility(View.GONE);

                        idNumTv.setText(dataBean.getTeacher_info().getFans()+"粉丝");
                    }
                }else{
                    // When sta is false only the server message is shown; the views keep whatever
                    // the previous reply set.
                    ToastUtil.showLongToast(MineFragment.this.getActivity(),myInfoBean.getMsg());
                }
            }
            @Override
            public void onErrorResult(HttpThrowable throwable) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Refreshes only for code 100 with RESULT_OK; a cancelled personal-data or package screen
        // triggers no fetch from here.
        if(requestCode==100 && resultCode== Activity.RESULT_OK){
            myUserInfo();
        }
    }

    @Override
    public void onResume() {
        // Runs every time the fragment resumes, so changes made in screens opened with plain
        // startActivity also show up on return.
        super.onResume();
        //刷新个人信息
        myUserInfo();
    }

    /**
     * 获取申请成为讲师的状态
     * */
    private void searchTeacherStatus(){
        // Same request pattern as myUserInfo: empty parameter map, stored token, encrypted call.
        HashMap<String, String> map = new HashMap<>();
        String token = (String)PreferencesUtil.getInstance().init(getActivity()).getParam("token","");
        Observable<JSONObject> observable = DevRing.httpManager()
                .getService(ApiService.class)
                .searchTeacherStatus(EncryPtionUtil.getInstance(getActivity()).toEncryption(map), token);
        EncryPtionHttp.getInstance(getActivity()).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang","result="+result);
                TeacherStatusBean statusBean = new Gson().fromJson(result.toString(), TeacherStatusBean.class);
                if(statusBean.isSta()){
                    // Statuses 1 and 3 both open TeacherActivity, and 2 shows the applying dialog.
                    // Any other status with sta true does nothing.
                    if(statusBean.getData().getStatus() == 1 || statusBean.getData().getStatus() == 3){
                        startActivity(new Intent(MineFragment.this.getActivity(),TeacherActivity.class));
                    }else if(statusBean.getData().getStatus() == 2){
                        initTeacherApplyingDialog();
                    }

                }else{
                    ToastUtil.showLongToast(MineFragment.this.getActivity(),statusBean.getMsg());
                }
            }
            @Override
            public void onErrorResult(HttpThrowable throwable) {

            }
        });
    }

    /**
     * 获取平台设置
     * */
    private void getPlatformSet(){
        // Uses the same request steps as the other two fetches, this time against getPlatformSet.
        HashMap<String, String> map = new HashMap<>();
        String token = (String)PreferencesUtil.getInstance().init(getActivity()).getParam("token","");
        Observable<JSONObject> observable = DevRing.httpManager()
                .getService(ApiService.class)
                .getPlatformSet(EncryPtionUtil.getInstance(getActivity()).toEncryption(map), token);
        EncryPtionHttp.getInstance(getActivity()).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang","result="+result);
                // The reply is parsed as WithdrawBean, and only its data's service_number is read.
                WithdrawBean bean = new Gson().fromJson(result.toString(),WithdrawBean.class);
                // On success ShowBottomDialog displays the service number; on failure the server
                // message is toasted.
                if(bean.isSta()){
                    //显示联系客服
                    new ShowBottomDialog().BottomDialog(bean.getData().getService_number(),getActivity());
                }else{
                    ToastUtil.showLongToast(getActivity(),bean.getMsg());
                }
            }
            @Override
            public void onErrorResult(HttpThrowable throwable) {

            }
        });
    }
}
