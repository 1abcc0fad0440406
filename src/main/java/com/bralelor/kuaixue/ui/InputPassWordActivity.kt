/*
 * Submits a registration. initView wires the toolbar's left button to close the screen and the
 * register image to register. register validates three text fields, adds the mobile, name and city
 * held in preferences, encrypts the map and sends it through ApiService.MobileReg. The reply
 * arrives in EncryPtionHttp callbacks: a code of 200.0 closes the screen, and the server's msg is
 * shown as a toast either way.
 */
package com.bralelor.kuaixue.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.alibaba.fastjson.JSONObject
import com.bralelor.kuaixue.R
import com.bralelor.kuaixue.base.ApiService
import com.bralelor.kuaixue.base.BaseActivity
import com.bralelor.kuaixue.httputil.EncryPtionHttp
import com.bralelor.kuaixue.httputil.EncryPtionUtil
import com.dueeeke.videoplayer.player.AbstractPlayer
import com.dueeeke.videoplayer.player.VideoView
import com.example.core.util.PreferencesUtil
import com.example.core.util.ToastUtil
import com.example.mytoolbar.TopBar
import com.ljy.devring.DevRing
import com.ljy.devring.http.support.throwable.HttpThrowable

class InputPassWordActivity : BaseActivity<VideoView<AbstractPlayer>>() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.input_password)
        initView()
    }

    private fun initView() {
        val toolbar = findViewById<View>(R.id.myToolBar) as TopBar

        // The left button is found inside the toolbar view and given its own click listener
        // instead of a TopBar callback.
        val btn = toolbar.findViewById<View>(R.id.leftButton) as Button
        btn.setOnClickListener {
            finish()
        }


        val register_iv = findViewById<View>(R.id.register_iv) as ImageView
        register_iv.setOnClickListener {
            register()
        }

    }


    private fun register() {

        // The fields are looked up on every tap, so their text is read at the moment of
        // submitting.
        val accountEt = findViewById<View>(R.id.account_et) as EditText
        val pwdEt = findViewById<View>(R.id.password_et) as EditText
        val pwdEtAgain = findViewById<View>(R.id.password_again_et) as EditText


        val account = accountEt.text.toString()
        val password = pwdEt.text.toString()
        val passwordAgain = pwdEtAgain.text.toString()

        // Any empty field stops the request with a single toast. Only when all three fields are
        // filled are the two passwords compared, as exact string equality.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(passwordAgain)|| TextUtils.isEmpty(password)) {
            ToastUtil.showShortToast(this, "有必填项为空")
            return
        } else if (passwordAgain != password) {
            ToastUtil.showShortToast(this, "两次输入密码不一致")
            return
        }

        // Missing keys fall back to empty strings, so absent values are sent as empty fields
        // instead of stopping the request.
        val mobile = PreferencesUtil.getInstance().init(this).getParam("mobile","") as String
        val name = PreferencesUtil.getInstance().init(this).getParam("name","") as String
        val city = PreferencesUtil.getInstance().init(this).getParam("city","") as String


        val map = mutableMapOf<String, String>()
        map.put("account", account)      // 用户名。手机号、邮箱、帐号
        map.put("mobile", mobile)// 手机号
        map.put("password", password)// 登录密码
        map.put("name", name)      // 姓名
        map.put("city", city)// 城市
        val observable = DevRing.httpManager().getService(ApiService::class.java)
            .MobileReg(EncryPtionUtil.getInstance(this@InputPassWordActivity).toEncryption(map))
        EncryPtionHttp.getInstance(this@InputPassWordActivity)
            .getHttpResult(observable, object : EncryPtionHttp.OnHttpResult {
                override fun onSuccessResult(result: JSONObject?) {


                    val msg = result?.get("msg")
                    // finish() runs before the toast, but the toast below still shows msg for
                    // success and failure alike.
                    if(result?.get("code")==200.0){
                        finish()
                    }
                    ToastUtil.showShortToast(this@InputPassWordActivity,msg as String?)

                }
                // An HTTP or transport error shows a fixed retry message instead of the server's
                // msg.
                override fun onErrorResult(httpThrowable: HttpThrowable) {
                    ToastUtil.showShortToast(this@InputPassWordActivity, "注册失败，请稍后重试")
                }
            })
    }


}
