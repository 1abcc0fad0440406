/*
 * Hosts the main layout and turns the back key into a two-press exit. The first press sets isExit
 * and posts a delayed message that clears it; a second press before then calls
 * ActivityManager.AppExit.
 */
package com.bralelor.kuaixue.ui

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.widget.Toast
import com.bralelor.kuaixue.R
import com.bralelor.kuaixue.base.BaseActivity
import com.bralelor.kuaixue.util.ActivityManager
import com.dueeeke.videoplayer.player.AbstractPlayer
import com.dueeeke.videoplayer.player.VideoView

class MainActivity : BaseActivity<VideoView<AbstractPlayer>>() {

    private var isExit: Boolean? = false
    /**
     * Any message clears isExit. exit() posts message 0 after 2000 ms, so the second press must
     * fall within that window.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            isExit = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The theme is set before super.onCreate so that it applies when the layout is inflated.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 两次点击退出应用
     */
    private fun exit() {
        // Example: presses at 0 ms and 1500 ms exit the app; presses at 0 ms and 2500 ms show the
        // toast twice.
        if (isExit == false) {
            isExit = true
            Toast.makeText(getApplicationContext(), "在点一次退出", Toast.LENGTH_SHORT).show();
            // 利用handler延迟发送更改状态信息
            handler.sendEmptyMessageDelayed(0, 2000);
        } else {
            ActivityManager.getAppManager().AppExit(this@MainActivity)
        }
    }

}
