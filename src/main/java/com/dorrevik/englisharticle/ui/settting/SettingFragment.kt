/*
 * Builds the settings screen: onCreateView gets a SettingViewModel, inflates the layout into root
 * and then calls initView. initWidget shows the app version name, and initListener makes each row
 * either start an activity or clear the disk cache. Instrumentation begin and end calls wrap view
 * creation, onStart and onResume. The class also has two public helpers: one opens an email
 * chooser and one collects device identifiers.
 */
package com.dorrevik.englisharticle.ui.settting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.ToastUtils
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation
import com.umeng.commonsdk.statistics.common.DeviceConfig
import com.dorrevik.englisharticle.R
import com.dorrevik.englisharticle.ui.BaseFragment
import com.dorrevik.englisharticle.ui.article.ArticleListImportActivity
import com.dorrevik.englisharticle.ui.webview.WebViewActivity
import com.dorrevik.englisharticle.ui.word.SettingWordActivity

class SettingFragment : BaseFragment() {
    private lateinit var settingViewModel: SettingViewModel
    private lateinit var root: View

    /**
     * The begin and end instrumentation calls wrap every step, so the recorded span covers
     * ViewModel lookup, inflation and initView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        FragmentInstrumentation.onCreateViewFragmentBegin(javaClass.name,
                "com.dorrevik.englisharticle.ui.settting.SettingFragment")
        // ViewModelProvider(this) scopes the ViewModel to this fragment, so the same instance
        // comes back after a configuration change.
        settingViewModel =
                ViewModelProvider(this)[SettingViewModel::class.java]
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // attaching here would add it twice.
        root = inflater.inflate(R.layout.fragment_setting, container, false)
        initView()
        FragmentInstrumentation.onCreateViewFragmentEnd(javaClass.name,
                "com.dorrevik.englisharticle.ui.settting.SettingFragment")
        return root
    }

    /**
     * initWidget and initListener both dereference the lateinit root, so they only work after
     * onCreateView has assigned it. Otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    override fun initWidget() {
        super.initWidget()
        val tvVersion = root.findViewById<TextView>(R.id.tv_version)
        // AppUtils reads versionName from this app's package info, so the label follows the build
        // configuration.
        tvVersion.text = AppUtils.getAppVersionName()
    }

    override fun initListener() {
        super.initListener()
        val layHome = root.findViewById<LinearLayout>(R.id.lay_home)
        layHome.setOnClickListener {
            val b = Bundle()
            // The page address goes under the "URL" key, and the receiving activity must read the
            // same key.
            b.putString("URL", "https://www.site.example")
            val mIntent = Intent(activity, WebViewActivity::class.java)
            mIntent.putExtras(b)
            startActivity(mIntent)
        }
        val layCache = root.findViewById<LinearLayout>(R.id.lay_cache)
        layCache.setOnClickListener {
            // Only the default CacheDiskUtils instance is cleared, and the toast then confirms it
            // to the user.
            CacheDiskUtils.getInstance().clear()
            ToastUtils.showShort("缓存已清空")
        }
        val layPolicy = root.findViewById<LinearLayout>(R.id.lay_policy)
        layPolicy.setOnClickListener {
            val b = Bundle()
            b.putString(
                "URL",
                "https://www.site.example/user-policy.htm"
            )
            val mIntent = Intent(activity, WebViewActivity::class.java)
            mIntent.putExtras(b)
            startActivity(mIntent)
        }
        val layConnect = root.findViewById<LinearLayout>(R.id.lay_connect)
        layConnect.setOnClickListener {
            val b = Bundle()
            // An empty bundle is attached, so the target activity starts with no extras.
            val mIntent = Intent(activity, ConnectUsActivity::class.java)
            mIntent.putExtras(b)
            startActivity(mIntent)
        }
        val layImport = root.findViewById<LinearLayout>(R.id.lay_import)
        layImport.setOnClickListener {
            val b = Bundle()
            val mIntent = Intent(activity, ArticleListImportActivity::class.java)
            mIntent.putExtras(b)
            startActivity(mIntent)
        }
        val layWords = root.findViewById<LinearLayout>(R.id.lay_words)
        layWords.setOnClickListener {
            val b = Bundle()
            val mIntent = Intent(activity, SettingWordActivity::class.java)
            mIntent.putExtras(b)
            startActivity(mIntent)
        }
    }

    /**
     * The result is the constant 1 whether or not a chooser target is picked.
     */
    fun sendMailByIntent(): Int {
        val email = arrayOf("contact@mail.example")
        val intent = Intent(Intent.ACTION_SEND)
        // The message/rfc822 type narrows the chooser to email-capable apps, and createChooser
        // shows the picker every time instead of reusing a default app.
        intent.type = "message/rfc822"
        intent.putExtra(Intent.EXTRA_EMAIL, email)
        this.startActivity(Intent.createChooser(intent, "邮件"))
        return 1
    }

    /**
     * 获取测试设备信息
     * @param context 设备上下文
     */
    fun getTestDeviceInfo(context: Context?): Array<String?> {
        // Slot 0 holds the device id and slot 1 holds the MAC. A null context leaves both null,
        // and if an exception is thrown, any slot filled before it keeps its value.
        val deviceInfo = arrayOfNulls<String>(2)
        try {
            if (context != null) {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context)
                deviceInfo[1] = DeviceConfig.getMac(context)
            }
        } catch (e: Exception) {
        }
        return deviceInfo
    }

    override fun onResume() {
        // Begin is called before super and end after it, so the measured span includes the base
        // class lifecycle work; onStart follows the same pattern.
        FragmentInstrumentation.onResumeFragmentBegin(javaClass.name,
                "com.dorrevik.englisharticle.ui.settting.SettingFragment")
        super.onResume()
        FragmentInstrumentation.onResumeFragmentEnd(javaClass.name,
                "com.dorrevik.englisharticle.ui.settting.SettingFragment")
    }

    override fun onStart() {
        FragmentInstrumentation.onStartFragmentBegin(javaClass.name,
                "com.dorrevik.englisharticle.ui.settting.SettingFragment")
        super.onStart()
        FragmentInstrumentation.onStartFragmentEnd(javaClass.name,
                "com.dorrevik.englisharticle.ui.settting.SettingFragment")
    }
}
