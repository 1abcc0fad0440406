/*
 * Runs the SMS-code step for the mobile number kept in preferences: opening the screen sends a
 * code request and starts a 60-second countdown, and filling the code box submits the code. The
 * stored "type" picks where the code goes: type 2 goes to mobileLogin, which saves the returned
 * token and opens MainActivity, and any other value goes to checkUser, which picks the next screen
 * by type. Each request builds a params map, encrypts it with EncryPtionUtil, and passes the
 * resulting service to EncryPtionHttp, whose callback decides the outcome. The countDownTimer
 * field is shared by countDown, getCode's error path and onDestroy.
 */
package com.bralelor.kuaixue.ui

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.bralelor.kuaixue.R
import com.bralelor.kuaixue.base.ApiService
import com.bralelor.kuaixue.base.BaseActivity
import com.bralelor.kuaixue.bean.CustomBean
import com.bralelor.kuaixue.httputil.EncryPtionHttp
import com.bralelor.kuaixue.httputil.EncryPtionUtil
import com.bralelor.kuaixue.myview.PayPsdInputView
import com.dueeeke.videoplayer.player.AbstractPlayer
import com.dueeeke.videoplayer.player.VideoView
import com.example.core.util.PreferencesUtil
import com.example.core.util.ToastUtil
import com.example.mytoolbar.TopBar
import com.google.gson.Gson
import com.ljy.devring.DevRing
import com.ljy.devring.http.support.throwable.HttpThrowable

import java.util.HashMap

class PhoneVerifyActivity : BaseActivity<VideoView<AbstractPlayer>>() {
    private lateinit var phoneTv: TextView
    private lateinit var password: PayPsdInputView
    private lateinit var getVerifyTv: TextView
    private lateinit var sendVerifyCodeIv: ImageView
    /**
     * Holds only the most recent timer; countDown replaces it on each call, and getCode's error
     * path and onDestroy act on whatever it holds then.
     */
    private var countDownTimer: CountDownTimer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.phone_verfy)
        initView()
        // The timer starts and a code is requested as soon as the screen opens. The resend icon
        // stays hidden until the timer's onFinish, or a failed send, swaps it back in.
        countDown()
        getCode()
    }

    override fun onDestroy() {
        // Stops pending ticks, so onTick and onFinish do not update views after the screen is
        // gone.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    private fun initView() {
        val bar: TopBar = findViewById(R.id.bar)
        phoneTv = findViewById(R.id.phone_tv)
        password = findViewById(R.id.password)
        getVerifyTv = findViewById(R.id.get_verify_tv)
        sendVerifyCodeIv = findViewById(R.id.send_verify_code_iv)
        // If no mobile was saved, the default "" is shown here and is also sent by every request
        // below.
        val mobile = PreferencesUtil.getInstance().init(this).getParam("mobile", "") as String
        phoneTv.text = "验证码已发送到$mobile"
        bar.setOnLeftAndRightClickListener(
                object : TopBar.OnLeftAndRightClickListener {
                    override fun OnLeftButtonClick() {
                        finish()
                    }

                    override fun OnRightTextClick() {}
                    override fun OnRightButtonClick() {}
                })
        // The icon is visible only once a countdown has ended, so the old timer is already
        // finished when a new one replaces it here.
        sendVerifyCodeIv.setOnClickListener {
            getCode()
            countDown()
            getVerifyTv.visibility = View.VISIBLE
            sendVerifyCodeIv.visibility = View.GONE
        }

        password.setComparePassword(object : PayPsdInputView.onPasswordListener {
            override fun onDifference(oldPsd: String, newPsd: String) {}
            override fun onEqual(psd: String) {}
            override fun inputFinished(inputPsd: String) {
                password.setComparePassword(inputPsd)
                // With no saved type the default 0 applies, so the code goes to checkUser and, on
                // success, opens InputPassWordActivity.
                val type = PreferencesUtil.getInstance().init(this@PhoneVerifyActivity).getParam("type", 0) as Int
                // type 2 comes from the quick login screen
                if (type == 2) {
                    mobileLogin(inputPsd)
                } else {
                    checkUser(inputPsd, type)
                }
            }
        })
    }

    private fun mobileLogin(code: String) {
        val mobile = PreferencesUtil.getInstance().init(this).getParam("mobile", "") as String
        val params = HashMap<String, String>()
        params["mobile"] = mobile
        params["code"] = code
        val service = DevRing.httpManager().getService(ApiService::class.java).mobileLogin(EncryPtionUtil.getInstance(this).toEncryption(params))
        EncryPtionHttp.getInstance(this).getHttpResult(service, object : EncryPtionHttp.OnHttpResult {
            override fun onSuccessResult(result: JSONObject) {
                Log.e("tester", "checkUser() code=${result["code"]}")
                val msg = result["msg"]
                // Success here depends only on result code being equal to 200.0; any other code
                // shows msg and clears the box so the user can type the code again.
                if (result["code"] == 200.0) {
                    val data = result.getJSONObject("data")
                    val token = data.getString("token")
                    // The token and mobile are saved before MainActivity starts, so the next
                    // screen can read them from preferences.
                    PreferencesUtil.getInstance().init(this@PhoneVerifyActivity).saveParam("token", token)
                    PreferencesUtil.getInstance().init(this@PhoneVerifyActivity).saveParam("mobile", mobile)
                    startActivity(Intent(this@PhoneVerifyActivity, MainActivity::class.java))
                    finish()
                } else {
                    ToastUtil.showShortToast(this@PhoneVerifyActivity, msg as String?)
                    password.cleanPsd()
                }
            }

            override fun onErrorResult(httpThrowable: HttpThrowable) {
                ToastUtil.showShortToast(this@PhoneVerifyActivity, httpThrowable.message)
                password.cleanPsd()
            }
        })
    }

    private fun checkUser(code: String, type: Int) {
        val mobile = PreferencesUtil.getInstance().init(this).getParam("mobile", "") as String
        val params = HashMap<String, String>()
        params["mobile"] = mobile
        params["code"] = code
        val service = DevRing.httpManager().getService(ApiService::class.java).checkUser(EncryPtionUtil.getInstance(this).toEncryption(params))
        EncryPtionHttp.getInstance(this).getHttpResult(service, object : EncryPtionHttp.OnHttpResult {
            override fun onSuccessResult(result: JSONObject) {
                Log.e("tester", "checkUser() result=$result")
                // Unlike mobileLogin, success here comes from the parsed CustomBean's isSta flag,
                // not from a code field.
                val bean = Gson().fromJson(result.toString(), CustomBean::class.java)
                if (bean.isSta) {
                    if (type == 0) {
                        startActivity(Intent(this@PhoneVerifyActivity, InputPassWordActivity::class.java))
                    } else if (type == 1) {
                        // Type 1 passes both the number and the entered code to
                        // SetPasswordActivity as the "mobile" and "verify" extras.
                        startActivity(Intent(this@PhoneVerifyActivity, SetPasswordActivity::class.java).putExtra("mobile", mobile).putExtra("verify", code))
                    } else if (type == 2) {
                        startActivity(Intent(this@PhoneVerifyActivity, MainActivity::class.java))
                    }
                    // Runs after any success, so for a type outside 0 to 2 no screen is started
                    // but this one still closes.
                    finish()
                } else {
                    ToastUtil.showShortToast(this@PhoneVerifyActivity, bean.msg)
                    password.cleanPsd()
                }
            }
            override fun onErrorResult(httpThrowable: HttpThrowable) {
                ToastUtil.showShortToast(this@PhoneVerifyActivity, httpThrowable.message)
                password.cleanPsd()
            }
        })
    }

    private fun countDown() {
        // The timer runs 60000 ms and ticks every 1000 ms.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the remainder, for example 59800 ms left gives "59s".
                getVerifyTv.text = (millisUntilFinished / 1000).toString() + "s"
            }

            override fun onFinish() {
                getVerifyTv.visibility = View.GONE
                sendVerifyCodeIv.visibility = View.VISIBLE
            }
        }.start()
    }

    private fun getCode() {
        val mobile = PreferencesUtil.getInstance().init(this).getParam("mobile", "") as String
        val params = HashMap<String, String>()
        params["mobile"] = mobile
        // The type field is sent as the string "1" on every request, regardless of the stored
        // type.
        params["type"] = 1.toString()
        val service = DevRing.httpManager().getService(ApiService::class.java).sendcode(EncryPtionUtil.getInstance(this).toEncryption(params))
        EncryPtionHttp.getInstance(this).getHttpResult(service, object : EncryPtionHttp.OnHttpResult {
            override fun onSuccessResult(result: JSONObject) {
                // A successful send only logs; the countdown that is already running stays as it
                // is.
                Log.e("tester", "result=$result")
            }
            override fun onErrorResult(httpThrowable: HttpThrowable) {
                // Ends the countdown now, so its onFinish brings the resend icon back.
                countDownTimer?.cancel()
                countDownTimer?.onFinish()
                ToastUtil.showShortToast(this@PhoneVerifyActivity, httpThrowable.message)
            }
        })
    }
}
