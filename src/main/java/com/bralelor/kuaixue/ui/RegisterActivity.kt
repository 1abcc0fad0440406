/*
 * Runs the sign-up screen: it collects a phone number, a name and a province-plus-city choice, and
 * it requires the agreement toggle to be on before going further. Tapping the select field opens
 * ProvinceActivity for a result. onActivityResult then writes the chosen province and city names
 * back into that field. next() checks the inputs, saves them to PreferencesUtil and hands control
 * to PhoneVerifyActivity, finishing this screen.
 */
package com.bralelor.kuaixue.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bralelor.kuaixue.R
import com.bralelor.kuaixue.base.BaseActivity
import com.dueeeke.videoplayer.player.AbstractPlayer
import com.dueeeke.videoplayer.player.VideoView
import com.example.core.util.PreferencesUtil
import com.example.core.util.ToastUtil
import com.example.mytoolbar.TopBar
import com.lljjcoder.style.citythreelist.CityBean
import com.lljjcoder.style.citythreelist.ProvinceActivity

class RegisterActivity : BaseActivity<VideoView<AbstractPlayer>>() {

    private var nameEt: TextView? = null
    private var phoneEt: EditText? = null
    private var selectTv: TextView? = null
    private lateinit var toolBar: TopBar
    private lateinit var btn_login: ImageView
    private lateinit var checkIv: ImageView
    /**
     * Agreement state: 0 means not agreed and 1 means agreed. It starts at 0, so the user must tap
     * checkIv once before next() will continue.
     */
    private var isCheckBox = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.register)
        initView()
        initData()
    }

    private fun initView() {
        toolBar = findViewById(R.id.topBar) as TopBar
        btn_login = findViewById(R.id.btn_login) as ImageView
        phoneEt = findViewById(R.id.phone_et) as EditText
        nameEt = findViewById(R.id.name_et) as TextView
        selectTv = findViewById(R.id.select_tv) as TextView
        checkIv = findViewById(R.id.check_iv) as ImageView
        // The image button submits the form through next().
        btn_login.setOnClickListener { next() }
        val protocol = findViewById(R.id.protocol) as TextView
        protocol.setOnClickListener {
            startActivity(
                Intent(this, WebViewActivity::class.java).putExtra(
                    "id",
                    "10"
                )
            )
        }
        // Only the left button does anything, and it closes the screen; both right-side callbacks
        // are left empty.
        toolBar.setOnLeftAndRightClickListener(object : TopBar.OnLeftAndRightClickListener {
            override fun OnLeftButtonClick() {
                finish()
            }

            override fun OnRightTextClick() {
            }

            override fun OnRightButtonClick() {
            }
        })
        selectTv?.setOnClickListener(View.OnClickListener {
            // Stores flagCity = 1 before opening the picker. Request code 1001 must match the
            // check in onActivityResult, or the chosen city is ignored.
            PreferencesUtil.getInstance().init(this).saveParam("flagCity", 1)
            val intent: Intent = Intent(this, ProvinceActivity::class.java)
            startActivityForResult(intent, 1001);
        })
        // Each tap flips isCheckBox between 0 and 1 and swaps the image to match, so the picture
        // always shows the current state.
        checkIv.setOnClickListener {
            if (isCheckBox == 0) {
                isCheckBox = 1;
                checkIv.setImageResource(R.mipmap.tongyixieyixuanzhong)
            } else {
                isCheckBox = 0;
                checkIv.setImageResource(R.mipmap.weixuanzhongxieyi)
            }
        }
    }

    /**
     * Validates the form, saves it and moves on to phone verification. It returns early with a
     * toast if any check fails.
     */
    private fun next() {
        var mobile = phoneEt?.getText().toString();
        var name = nameEt?.getText().toString();
        var address = selectTv?.getText().toString();

        // The agreement is only checked once all three fields are non-empty, so a missing field is
        // reported first.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(name) || TextUtils.isEmpty(address)) {
            ToastUtil.showShortToast(this, "有必填项为空");
            return;
        }else{
            if (isCheckBox == 0){
                ToastUtil.showShortToast(this, "请选择同意平台用户注册协议");
                return;
            }
        }

        // All four values go to preferences rather than intent extras, so PhoneVerifyActivity has
        // to read them back from PreferencesUtil; type is always 0 on this path.
        PreferencesUtil.getInstance().init(this).saveParam("mobile", mobile)
        PreferencesUtil.getInstance().init(this).saveParam("name", name)
        PreferencesUtil.getInstance().init(this).saveParam("city", address)
        PreferencesUtil.getInstance().init(this).saveParam("type", 0)
        startActivity(Intent(this, PhoneVerifyActivity::class.java))
        // Finishing here means Back from the verification screen does not return to this form.
        finish()
    }

    private fun initData() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result for request 1001 is handled; a cancelled picker leaves the
        // field unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            if (data == null) {
                return
            } else {

                var cityBean = data.getParcelableExtra("city") as CityBean?;
                var provinceBean = data.getParcelableExtra("province") as CityBean?;
                // The names are joined with no separator, so province "A" and city "B" give "AB".
                // Both extras are force-unwrapped, so a result missing either one throws.
                selectTv?.setText(provinceBean!!.getName() + cityBean!!.getName());
            }
        }
    }
}
