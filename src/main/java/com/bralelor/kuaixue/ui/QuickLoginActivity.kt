/*
 * Takes a phone number for quick login. A non-empty number is saved as "mobile" along with "type"
 * 2, and then PhoneVerifyActivity opens, which reads both values. A text watcher keeps the clear
 * icon and the login button image in line with whether the field is empty. The top bar's right
 * text switches to LoginActivity, and the register link opens RegisterActivity.
 */
package com.bralelor.kuaixue.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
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

class QuickLoginActivity : BaseActivity<VideoView<AbstractPlayer>>() {
    private lateinit var phoneEt: EditText
    private lateinit var pwdIcon: ImageView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.quick_login)
        initView()
    }

    private fun initView() {
        val bar: TopBar = findViewById(R.id.bar)
        phoneEt = findViewById(R.id.phone_et)
        pwdIcon = findViewById(R.id.pwd_icon)
        val login: ImageView = findViewById(R.id.login)
        val register: TextView = findViewById(R.id.register)
        phoneEt.textAlignment = View.TEXT_ALIGNMENT_CENTER
        phoneEt.gravity = Gravity.CENTER
        bar.setRightTextVisibility(true)

        bar.setOnLeftAndRightClickListener(
                object : TopBar.OnLeftAndRightClickListener {
                    override fun OnLeftButtonClick() {
                        finish()
                    }

                    override fun OnRightButtonClick() {
                    }

                    // This screen finishes after starting LoginActivity, so back does not return
                    // here.
                    override fun OnRightTextClick() {
                        startActivity(Intent(this@QuickLoginActivity, LoginActivity::class.java))
                        finish()
                    }
                })

        phoneEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // On an empty field the clear icon is hidden and the login image becomes one
                // drawable; on any other text the icon is shown and the image becomes the other
                // drawable.
                if (TextUtils.isEmpty(s.toString())) {
                    pwdIcon.visibility = View.GONE
                    login.setImageResource(R.mipmap.xiayibuhui)
                } else {
                    pwdIcon.visibility = View.VISIBLE
                    login.setImageResource(R.mipmap.xiyibu)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        login.setOnClickListener {
            quickLogin()
        }
        // This screen does not finish here, so leaving RegisterActivity comes back to this screen.
        register.setOnClickListener {
            startActivity(Intent(this@QuickLoginActivity, RegisterActivity::class.java))
        }
        pwdIcon.setOnClickListener {
            // Clearing the text also fires the watcher, which hides the icon as well, so the next
            // line repeats that step.
            phoneEt.setText("")
            pwdIcon.visibility = View.GONE
        }
    }

    private fun quickLogin() {
        val phone = phoneEt.text.toString()
        // Only emptiness is checked; any other text is saved and used as the number.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast(this, "请输入手机号")
            return
        }
        PreferencesUtil.getInstance().init(this).saveParam("mobile", phone)
        // Type 2 makes PhoneVerifyActivity send the entered code to mobileLogin instead of
        // checkUser.
        PreferencesUtil.getInstance().init(this).saveParam("type", 2)
        val intent = Intent(this, PhoneVerifyActivity::class.java)
        startActivity(intent)
        // This screen closes, so back from the verify screen does not return to it.
        finish()
    }
}
