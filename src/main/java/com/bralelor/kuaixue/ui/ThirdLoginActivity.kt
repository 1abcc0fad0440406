/*
 * Shows the third_login layout and adds no behaviour of its own beyond what BaseActivity provides.
 */
package com.bralelor.kuaixue.ui

import android.os.Bundle

import com.bralelor.kuaixue.R
import com.bralelor.kuaixue.base.BaseActivity
import com.dueeeke.videoplayer.player.AbstractPlayer
import com.dueeeke.videoplayer.player.VideoView

class ThirdLoginActivity : BaseActivity<VideoView<AbstractPlayer>>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.third_login)
    }
}
