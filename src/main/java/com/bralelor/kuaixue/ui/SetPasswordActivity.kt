/*
 * Lets the user set a new password for a phone number and verification code passed in by the
 * launching screen. The two entries must be non-empty and equal. They are then sent, encrypted, to
 * the forgetPwd endpoint. The screen closes when the reply's code is 200.0, and the server's msg
 * is shown either way.
 */
package com.bralelor.kuaixue.ui

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Button
import android.widget.EditText

import com.alibaba.fastjson.JSONObject
import com.bralelor.kuaixue.R
import com.bralelor.kuaixue.base.ApiService
import com.bralelor.kuaixue.base.BaseActivity
import com.bralelor.kuaixue.httputil.EncryPtionHttp
import com.bralelor.kuaixue.httputil.EncryPtionUtil
import com.dueeeke.videoplayer.player.AbstractPlayer
import com.dueeeke.videoplayer.player.VideoView
import com.example.core.util.ToastUtil
import com.ljy.devring.DevRing
import com.ljy.devring.http.support.throwable.HttpThrowable

import java.util.HashMap

class SetPasswordActivity : BaseActivity<VideoView<AbstractPlayer>>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.set_password)
        initView()
    }

    private fun initView() {
        val btn_login = findViewById(R.id.btn_login) as Button
        btn_login.setOnClickListener {
            setPassWord()
        }
    }

    private fun setPassWord() {
        // Both extras must be supplied by the caller. The !! on them below throws if either is
        // absent.
        val mobile = intent.getStringExtra("mobile")
        val verify = intent.getStringExtra("verify")
        val set_pwd_et: EditText = findViewById(R.id.set_pwd_et)
        val pwd_et: EditText = findViewById(R.id.pwd_et)

        var setwd = set_pwd_et.text.toString()
        var conpwd = pwd_et.text.toString()
        if (TextUtils.isEmpty(setwd) || TextUtils.isEmpty(conpwd)) {
            ToastUtil.showShortToast(this, "密码不能为空");
            return;
        }
        // Compares the two entries exactly, with no trimming, so a trailing space counts as a
        // mismatch.
        if (setwd != conpwd) {
            ToastUtil.showShortToast(this, "两次输入密码不一致");
            return
        }

        val map = HashMap<String, String>()
        map.put("mobile", mobile!!)
        map.put("code", verify!!)
        map.put("password",conpwd)
        // The plain map is encrypted by EncryPtionUtil before the call, and EncryPtionHttp
        // delivers the parsed reply to the callback.
        val observable = DevRing.httpManager().getService<ApiService>(ApiService::class.java)
            .forgetPwd(EncryPtionUtil.getInstance(this).toEncryption(map))
        EncryPtionHttp.getInstance(this)
            .getHttpResult(observable, object : EncryPtionHttp.OnHttpResult {
                override fun onSuccessResult(result: JSONObject?) {
                    Log.e("wang", "onSuccessResult=$result")
                    val msg = result?.get("msg")
                    // Kotlin == calls equals here, so this matches only when the parsed code is a
                    // Double equal to 200.0; an integer 200 would not match.
                    if (result?.get("code") == 200.0) {
                        finish()
                    }
                    // The server message is toasted on success and on failure, after finish() when
                    // the code matched.
                    ToastUtil.showShortToast(
                        this@SetPasswordActivity, msg as String?
                    );
                }

                // Transport errors are only logged; the user sees no toast.
                override fun onErrorResult(httpThrowable: HttpThrowable) {
                    Log.e("wang", "onErrorResult=$httpThrowable")
                }
            })

    }
}
