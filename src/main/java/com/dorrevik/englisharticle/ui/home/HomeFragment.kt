/*
 * Builds the home screen: it shows completed and in-progress article counts and the articles
 * returned by a review query from database LiveData, and sends taps to the list, detail, web,
 * contact and import screens. onCreateView gets the view model, inflates root and calls initView.
 * The init hooks read every view through root, so root must be assigned first. initParam must also
 * create the adapter before initWidget attaches it to the list. Database observers are bound to
 * the view lifecycle, so their text and list updates stop once the view is destroyed.
 */
package com.dorrevik.englisharticle.ui.home

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorrevik.englisharticle.R
import com.dorrevik.englisharticle.bean.Constant
import com.dorrevik.englisharticle.database.AppDatabase
import com.dorrevik.englisharticle.database.ArticleInfoBean
import com.dorrevik.englisharticle.ui.BaseFragment
import com.dorrevik.englisharticle.ui.adapter.ArbbingHausAdapter
import com.dorrevik.englisharticle.ui.article.ArticleDetailActivity
import com.dorrevik.englisharticle.ui.article.ArticleListActivity
import com.dorrevik.englisharticle.ui.article.ArticleListImportActivity
import com.dorrevik.englisharticle.ui.settting.ConnectUsActivity
import com.dorrevik.englisharticle.ui.view.DividerView
import com.dorrevik.englisharticle.ui.view.HintDialog
import com.dorrevik.englisharticle.ui.webview.WebViewActivity
import com.dorrevik.englisharticle.utils.TrackUtil

class HomeFragment : BaseFragment() {

    private var lastArticle: ArticleInfoBean? = null
    private var defaultArticle: ArticleInfoBean? = null

    private lateinit var homeViewModel: HomeViewModel
    private lateinit var root: View
    /**
     * Created in initParam and attached to rv_bei in initWidget; the review-query observer in
     * initTopView replaces its data on each emission.
     */
    lateinit var arbbingHausAdapter: ArbbingHausAdapter

    override fun initParam() {
        super.initParam()
        arbbingHausAdapter = ArbbingHausAdapter()
    }

    override fun initWidget() {
        super.initWidget()
        root.findViewById<RecyclerView>(R.id.rv_bei).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        root.findViewById<RecyclerView>(R.id.rv_bei).addItemDecoration(DividerView(context, DividerItemDecoration.VERTICAL))
        root.findViewById<RecyclerView>(R.id.rv_bei).adapter = arbbingHausAdapter

        initTopView()
        val p = root.findViewById<ImageView>(R.id.img_weix).layoutParams
        // Height is (screen width − 30dp) / 2.7403846 and width multiplies it back, so the image
        // spans the screen minus 30dp at a fixed ratio; e.g. 1080px wide, 30dp = 90px: 990 /
        // 2.7403846 ≈ 361 height, 361 × 2.7403846 ≈ 989 width after truncation.
        p.height = ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) / 2.7403846f).toInt()
        p.width = (p.height * 2.7403846f).toInt()
        root.findViewById<ImageView>(R.id.img_weix).layoutParams = p
    }

    override fun initListener() {
        super.initListener()
        arbbingHausAdapter.setOnItemClickListener(object : OnItemClickListener {
            // position indexes the adapter's current data, so the tapped row's bean id reaches the
            // detail screen under "article_bean_id"; the cast assumes every item is an
            // ArticleInfoBean.
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val intent = Intent(activity, ArticleDetailActivity::class.java)
                intent.putExtra(
                    "article_bean_id",
                    (adapter.data[position] as ArticleInfoBean).id
                )
                ActivityUtils.startActivity(intent)
            }
        })

        root.findViewById<TextView>(R.id.tv_completed).setOnClickListener {
            // Both count views open the same list screen and differ only in the status constant
            // passed as "article_bei_status".
            val intent = Intent(activity, ArticleListActivity::class.java)
            intent.putExtra("article_bei_status", Constant.BEI_STATUS_COMPLETE)
            ActivityUtils.startActivity(intent)
        }
        root.findViewById<TextView>(R.id.tv_going).setOnClickListener {
            val intent = Intent(activity, ArticleListActivity::class.java)
            intent.putExtra("article_bei_status", Constant.BEI_STATUS_ING)
            ActivityUtils.startActivity(intent)
        }
        root.findViewById<ImageView>(R.id.btn_ebbing).setOnClickListener {
            // A new dialog is built on every tap, and its single button only dismisses it.
            val hintDialog = HintDialog(activity)
            hintDialog.setHintTitle("遗忘曲线")
            hintDialog.setHintContent(
                "此记忆法是根据遗忘曲线推理而来,我们会根据相应的周期，选择3篇文章来提醒您复习背诵。\n\n" +
                        "遗忘曲线由德国心理学家艾宾浩斯(H.Ebbinghaus)研究发现，描述了人类大脑对新事物遗忘的规律。\n\n" +
                        "人体大脑对新事物遗忘的循序渐进的直观描述，人们可以从遗忘曲线中掌握遗忘规律并加以利用，从而提升自我记忆能力。该曲线对人类记忆认知研究产生了重大影响。",
                14
            )
            hintDialog.setHintButtonSingleStyle2("好的") {
                hintDialog.dismiss()
            }
            hintDialog.show()
        }

        root.findViewById<ImageView>(R.id.img_weix).setOnClickListener {
            // Copies the search phrase to the clipboard, shows a toast, records a tracking event,
            // then launches another app by its package name.
            clipboard("英语作文模版")
            ToastUtils.showLong(
                "\"英语作文模版\"话术已复制到粘贴板，快去微信搜索关注吧！"
            )
            TrackUtil.track("copy_weixin", "英语作文模版")
            AppUtils.launchApp("com.tencent.mm")

        }
        root.findViewById<LinearLayout>(R.id.lay_home).setOnClickListener {
            // lay_home and lay_policy both hand WebViewActivity the page address under the "URL"
            // key.
            val bundle = Bundle()
            bundle.putString(
                "URL", "https://www.app-site.example"
            )
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        root.findViewById<LinearLayout>(R.id.lay_cache).setOnClickListener {
            // Clears the library's default disk cache; the toast follows unconditionally once the
            // call returns.
            CacheDiskUtils.getInstance().clear()
            ToastUtils.showShort("缓存已清空")
        }
        root.findViewById<LinearLayout>(R.id.lay_policy).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("URL", "https://www.app-site.example/english-user-policy.htm")
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        root.findViewById<LinearLayout>(R.id.lay_connect).setOnClickListener {
            val bundle = Bundle()
            val intent = Intent(activity, ConnectUsActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        root.findViewById<LinearLayout>(R.id.lay_import).setOnClickListener {
            val bundle = Bundle()
            val intent = Intent(activity, ArticleListImportActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // ViewModelProvider(this) scopes HomeViewModel to this fragment, so the same instance is
        // returned across configuration changes.
        homeViewModel =
            ViewModelProvider(this).get(HomeViewModel::class.java)
        // Inflating with a null parent means the layout params declared on the XML root are not
        // applied.
        root = LayoutInflater.from(context).inflate(R.layout.fragment_home, null)
        initView()
        return root
    }

    fun initTopView() {
        // Each count query returns LiveData observed with viewLifecycleOwner, and the value is
        // shown through toString.
        AppDatabase.getInstance().articleInfoDao().queryBeiCompleted()
            .observe(viewLifecycleOwner, Observer {
                root.findViewById<TextView>(R.id.tv_completed).text = it.toString()
            })
        AppDatabase.getInstance().articleInfoDao().queryBeiGoing().observe(viewLifecycleOwner, Observer {
            root.findViewById<TextView>(R.id.tv_going).text = it.toString()
        })

        // currentTimeMillis is read once when the query is built, so the observed LiveData keeps
        // using that timestamp rather than re-reading the clock on later emissions.
        AppDatabase.getInstance().articleInfoDao().queryArbbingSystemTime(
            System.currentTimeMillis(), 1, 3
        ).observe(viewLifecycleOwner) {
            // A null or empty result shows the tv_ebbing placeholder and hides the list; any rows
            // hide the placeholder and show the list.
            if (!it.isNullOrEmpty()) {
                root.findViewById<TextView>(R.id.tv_ebbing).visibility = View.GONE
                root.findViewById<RecyclerView>(R.id.rv_bei).visibility = View.VISIBLE

                // toMutableList builds a new mutable list for the adapter, followed by a full
                // refresh of every row.
                arbbingHausAdapter.setNewInstance(it.toMutableList())
                arbbingHausAdapter.notifyDataSetChanged()
            } else {
                root.findViewById<TextView>(R.id.tv_ebbing).visibility = View.VISIBLE
                root.findViewById<RecyclerView>(R.id.rv_bei).visibility = View.GONE
            }
        }
    }

    /**
     * 复制到剪贴板
     */
    fun clipboard(text: CharSequence): Boolean {
        return try {
            // Uses the application context from Utils.getApp(); any exception, such as a failed
            // cast of the service, yields false instead of propagating.
            val clipboard = Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("Label", text)
            clipboard.setPrimaryClip(clipData)
            true
        } catch (e: Exception) {
            false
        }
    }

    fun notifyData(articleId: Int, beiStatus: Int) {
    }

    override fun onResume() {
        super.onResume()
    }
}
