/*
 * Shows a static contact layout under a title bar with the connect_us title and a back icon whose
 * tap finishes the screen, and adds no logic of its own beyond that.
 */
package com.dorrevik.englisharticle.ui.settting

import android.os.Bundle

import com.dorrevik.englisharticle.R
import com.dorrevik.englisharticle.ui.BaseActivity

/**
 * How to reach us: the WeChat public account and the email address.
 */
class ConnectUsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connect_us)
        initView(true)
    }

    override fun initActionBar() {
        super.initActionBar()
        setBaseTitleBarLayoutTitle(R.string.connect_us)
        setBaseTitleBarLayoutLeftIcon(R.drawable.icon_back)
        setBaseTitleBarLayoutBack {
            finish()
        }
    }
}
