/*
 * Collects a phone number for the forgotten-password flow. onCreate inflates the forget layout,
 * and initView wires the toolbar's left button to close the screen and the next image to nextStep.
 * nextStep stores the number and type 1 in preferences, opens PhoneVerifyActivity and closes this
 * screen.
 */
package com.bralelor.kuaixue.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.bralelor.kuaixue.R
import com.bralelor.kuaixue.base.BaseActivity
import com.dueeeke.videoplayer.player.AbstractPlayer
import com.dueeeke.videoplayer.player.VideoView
import com.example.core.util.PreferencesUtil
import com.example.core.util.ToastUtil
import com.example.mytoolbar.TopBar

class ForgetActivity : BaseActivity<VideoView<AbstractPlayer>>() {


    /**
     * Assigned in initView; nextStep reads its text when the next image is tapped.
     */
    private var phoneEt: EditText? = null
    private var nextIv: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.forget)
        initView()
    }

    private fun initView() {
        val mytoolbar = findViewById<View>(R.id.myToolBar) as TopBar
        phoneEt = findViewById<View>(R.id.phone_et) as EditText
        nextIv = findViewById<View>(R.id.next_iv) as ImageView

        mytoolbar.setOnLeftAndRightClickListener(object : TopBar.OnLeftAndRightClickListener {
            override fun OnRightButtonClick() {
            }

            override fun OnRightTextClick() {

            }

            override fun OnLeftButtonClick() {
                finish()
            }
        })

        nextIv!!.setOnClickListener {
            nextStep()
        }
    }

    private fun nextStep() {
        val phone = phoneEt?.text.toString()
        // An empty entry only shows a toast and stays on this screen; nothing is saved.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast(this, "请输入手机号")
            return
        }

        // Both values go to preferences under the keys mobile and type before the next activity
        // starts, so they are already stored when it opens.
        PreferencesUtil.getInstance().init(this).saveParam("mobile", phone)
        PreferencesUtil.getInstance().init(this).saveParam("type", 1)

        val intent = Intent(this, PhoneVerifyActivity::class.java)
        startActivity(intent)
        finish()
    }



}
