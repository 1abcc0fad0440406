/*
 * Handles account login. initView finds the fields, routes taps on login, forget, register and the
 * eye icon to onClick, and sends the toolbar's right text to QuickLoginActivity. onClick starts
 * ForgetActivity or RegisterActivity, toggles password masking, or calls login. login checks both
 * inputs and encrypts them into a map for ApiService.login. Through EncryPtionHttp callbacks, a
 * code of 200.0 stores the returned token and mobile in preferences and switches to MainActivity;
 * any other code toasts the server's msg.
 */
package com.bralelor.kuaixue.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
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

class LoginActivity : BaseActivity<VideoView<AbstractPlayer>>(), View.OnClickListener {


    /**
     * account and pwd are read by login; pwd and pwd_icon are also changed by the eye toggle.
     */
    private var account: EditText? = null
    private var pwd: EditText? = null
    private var pwd_icon: ImageView? = null
    /**
     * true means the password is masked; initView sets it to true and each tap on pwd_icon flips
     * it.
     */
    private var flag: Boolean? = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login)
        initView()
    }

    private fun initView() {
        val mytoolbar = findViewById<View>(R.id.myToolBar) as TopBar
        account = findViewById<View>(R.id.account_et) as EditText
        pwd = findViewById<View>(R.id.password_et) as EditText
        var register = findViewById<View>(R.id.register) as TextView
        var forget = findViewById<View>(R.id.forget) as TextView
        pwd_icon = findViewById<View>(R.id.pwd_icon) as ImageView
        var login = findViewById<View>(R.id.login) as ImageView

        login.setOnClickListener(this)
        forget.setOnClickListener(this)
        pwd_icon!!.setOnClickListener(this)
        register.setOnClickListener(this)
        // Shows the toolbar's right text, whose click opens QuickLoginActivity and closes this
        // screen.
        mytoolbar.setRightTextVisibility(true)
        mytoolbar.setOnLeftAndRightClickListener(object : TopBar.OnLeftAndRightClickListener {
            override fun OnRightButtonClick() {
            }

            override fun OnRightTextClick() {

                startActivity(Intent(this@LoginActivity, QuickLoginActivity::class.java))
                finish()
            }

            override fun OnLeftButtonClick() {
                finish()
            }
        })

        //默认密码是密文
        flag = true
        // The icon and the transformation must match flag, because the first tap on pwd_icon
        // checks flag to decide whether to unmask the field.
        pwd_icon?.setImageResource(R.mipmap.zhengyan)
        pwd!!.transformationMethod = PasswordTransformationMethod.getInstance()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.login//登录
            -> login()
            R.id.forget// 忘记密码
            -> startActivity(Intent(this, ForgetActivity::class.java))

            R.id.register// 注册
            -> startActivity(Intent(this, RegisterActivity::class.java))

            R.id.pwd_icon // 密码隐藏
            -> {
                // Example: after initView flag is true, so the first tap sets it false, shows
                // biyan and reveals the text. The second tap restores masking with zhengyan.
                if (flag!!) {
                    //显示密码
                    flag = false
                    pwd_icon?.setImageResource(R.mipmap.biyan)
                    pwd!!.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    flag = true
                    pwd_icon?.setImageResource(R.mipmap.zhengyan)
                    pwd!!.transformationMethod = PasswordTransformationMethod.getInstance()
                }
            }
        }
    }

    private fun login() {
        val mobile = account?.text.toString()
        val password = pwd?.text.toString()

        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
            ToastUtil.showShortToast(this, "请输入帐号或密码")
            return
        }
        // The keys account and password are what the login call receives after encryption. The
        // local named mobile holds whatever was typed in the account field.
        val map = mutableMapOf<String, String>()
        map.put("account", mobile)
        map.put("password", password)

        val observable = DevRing.httpManager().getService(ApiService::class.java)
            .login(EncryPtionUtil.getInstance(this@LoginActivity).toEncryption(map))
        EncryPtionHttp.getInstance(this@LoginActivity)
            .getHttpResult(observable, object : EncryPtionHttp.OnHttpResult {
                override fun onSuccessResult(result: JSONObject?) {

                    // the response carries the session token, so only the code is logged
                    Log.e("devlog","onSuccessResult code="+result?.get("code"))

                    val msg = result?.get("msg")
                    // Success is taken only when the parsed code equals 200.0. data must then hold
                    // a token, which is saved with the typed account under the keys token and
                    // mobile.
                    if (result?.get("code") == 200.0) {
                        val itemObject = result!!.getJSONObject("data");
                        val token = itemObject.getString("token")
                        PreferencesUtil.getInstance().init(this@LoginActivity)
                            .saveParam("token", token)
                        PreferencesUtil.getInstance().init(this@LoginActivity)
                            .saveParam("mobile", mobile)
                        // MainActivity is started before this screen finishes, so login drops out
                        // of the back stack.
                        startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                        finish()
                    }else{
                        ToastUtil.showShortToast(this@LoginActivity, msg as String?)
                    }
                }

                override fun onErrorResult(httpThrowable: HttpThrowable) {

                    // Errors are only logged; no toast is shown, so the screen stays as it was.
                    Log.e("devlog","onErrorResult="+httpThrowable)
                }
            })
    }


}
