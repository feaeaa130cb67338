/*
 * Reads the saved article's id and its import kind from the launching intent. It labels the screen
 * as an update or a creation, and shows the article's title loaded from the database. Its buttons
 * either open that article or just close. initWidget and the open button both rely on articleId
 * and importType having been filled from the intent by initParam.
 */
package com.dorrevik.englisharticle.ui.importarticle

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.dorrevik.englisharticle.R
import com.dorrevik.englisharticle.bean.Constant
import com.dorrevik.englisharticle.database.AppDatabase
import com.dorrevik.englisharticle.database.ArticleInfoBean
import com.dorrevik.englisharticle.ui.BaseActivity
import com.dorrevik.englisharticle.ui.article.ArticleDetailActivity

/**
 * Shown after ImportArticleActivity has saved an article ("article_bean_id"): whether it was
 * created or, with IMPORT_TYPE 10, updated, its title, and the way to open it or go back.
 */
class ImportSuccessActivity : BaseActivity() {

    /**
     * Both stay 0 when the intent lacks the extra. Any importType other than IMPORT_TYPE_EDIT is
     * treated as a new import.
     */
    var articleId = 0
    var importType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_import_success)
        initView(true)
    }

    override fun initActionBar() {
        super.initActionBar()
        setBaseTitleBarLayoutLeftIcon(R.drawable.icon_back)
        setBaseTitleBarLayoutBack {
            finish()
        }
    }

    override fun initParam() {
        super.initParam()
        articleId = intent.getIntExtra("article_bean_id", 0)
        importType = intent.getIntExtra("IMPORT_TYPE", 0)
    }

    override fun initWidget() {
        super.initWidget()
        if (importType == Constant.IMPORT_TYPE_EDIT) {
            setBaseTitleBarLayoutTitle("更新成功")
            findViewById<TextView>(R.id.tv_import_result).text = "文章已更新"
        } else {
            setBaseTitleBarLayoutTitle("导入成功")
            findViewById<TextView>(R.id.tv_import_result).text = "文章已创建"
        }
        // queryById is declared nullable. When it returns null, or the title is null, the title
        // view keeps whatever its layout gives it.
        val bean: ArticleInfoBean? = AppDatabase.getInstance().articleInfoDao().queryById(articleId)
        bean?.title?.let {
            // The stored title is parsed as HTML, so markup in it is rendered rather than shown
            // literally.
            findViewById<TextView>(R.id.tv_import_title).text = Html.fromHtml(it)
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.btn_open_article).setOnClickListener {
            val intent = Intent(this, ArticleDetailActivity::class.java)
            intent.putExtra("article_bean_id", articleId)
            ActivityUtils.startActivity(intent)
            // Finishing after the start keeps this screen off the back stack, so going back from
            // the article skips it.
            finish()
        }
        findViewById<TextView>(R.id.btn_back).setOnClickListener {
            finish()
        }
    }
}
