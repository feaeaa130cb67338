/*
 * Builds or edits an article made of numbered paragraph items, each with an original-text box and
 * a translation box, filled from gallery-image OCR, left blank for typing, or rebuilt from a saved
 * article's HTML. Each item's two boxes are kept at the same index in editTexts and
 * editTransTexts, and createArticle walks both lists together to turn items into HTML paragraphs.
 * The paragraphs go through a title dialog and then to the addCrossLink request. The reply is
 * joined into the article content, saved through the article DAO, and the success screen opens
 * with the article id. The screen is configured from the intent before items are created, and
 * items are added and removed only through fillEdit, fillEditSimple and the delete buttons, which
 * all renumber afterwards.
 */
package com.dorrevik.englisharticle.ui.importarticle

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.dorrevik.englisharticle.R
import com.dorrevik.englisharticle.bean.Constant
import com.dorrevik.englisharticle.bean.response.AddCrossLinkBean
import com.dorrevik.englisharticle.bean.response.OCRBaiDuResponse
import com.dorrevik.englisharticle.database.AppDatabase
import com.dorrevik.englisharticle.database.ArticleInfoBean
import com.dorrevik.englisharticle.net.HttpBaseApi
import com.dorrevik.englisharticle.ocr.RecognizeService
import com.dorrevik.englisharticle.ui.BaseActivity
import com.dorrevik.englisharticle.ui.view.HintDialog
import com.dorrevik.englisharticle.ui.view.ImportDialog
import com.dorrevik.englisharticle.utils.ArticleH5Helper
import com.dorrevik.englisharticle.utils.FileUtil
import com.dorrevik.englisharticle.utils.GlideEngine
import com.dorrevik.englisharticle.utils.GsonUtils
import com.dorrevik.englisharticle.utils.StringUtil

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Screen whose behaviour depends on the IMPORT_TYPE extra; in edit mode the article passed in as
 * article_bean is overwritten rather than a new one created.
 */
class ImportArticleActivity : BaseActivity() {

    override fun initActionBar() {
        super.initActionBar()
        setBaseTitleBarLayoutTitle("创建文章")
        setBaseTitleBarLayoutLeftIcon(R.drawable.icon_back)
        setBaseTitleBarLayoutBack {
            finish()
        }
    }

    /**
     * Mode taken from the IMPORT_TYPE extra; 0 when the extra is absent. It selects the starting
     * content, the button and dialog texts, and whether create updates or inserts.
     */
    var importType = 0
    /**
     * Parallel to editTransTexts: every add and every delete touches both lists, so index j in
     * each refers to the same item.
     */
    val editTexts: MutableList<AppCompatEditText> = ArrayList()
    val editTransTexts: MutableList<AppCompatEditText> = ArrayList()
    /**
     * Local path of the most recently recognised image.
     */
    var path: String = ""
    /**
     * Path of the first image recognised on this screen, kept once set; create uses it as the
     * thumbnail of a new article.
     */
    var firstPath: String = ""
    /**
     * Article being edited; null unless the intent carried article_bean.
     */
    var articleInfoBean: ArticleInfoBean? = null

    override fun initParam() {
        super.initParam()
        importType = intent.getIntExtra("IMPORT_TYPE", 0)
        articleInfoBean = intent.getSerializableExtra("article_bean") as ArticleInfoBean?
    }

    override fun initWidget() {
        super.initWidget()
        if (importType == Constant.IMPORT_TYPE_EDIT){
            findViewById<TextView>(R.id.btn_create).text = "更新文章"
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.btn_create).setOnClickListener {
            createArticle()
        }
        findViewById<TextView>(R.id.btn_add).setOnClickListener {
            showImportMenu(it)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_import_article)
        initView(true)
        // Camera mode opens the picker, copy mode adds one empty item, edit mode rebuilds items
        // from the saved article; any other value starts with no items.
        if (importType == Constant.IMPORT_TYPE_CAMERA) {
            chooserImage()
        } else if (importType == Constant.IMPORT_TYPE_COPY) {
            fillEdit(null)
        } else if (importType == Constant.IMPORT_TYPE_EDIT) {
           initEdit()
        }
    }

    /**
     * Gallery picker limited to one image; the result arrives in onActivityResult under
     * PictureConfig.CHOOSE_REQUEST.
     */
    fun chooserImage() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .theme(R.style.picture_WeChat_style)
            .imageEngine(GlideEngine.createGlideEngine())
            .maxSelectNum(1)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            val selectList: List<LocalMedia>? = PictureSelector.obtainMultipleResult(data)
            // Only a selection of exactly one image is passed on to OCR; an empty or larger list
            // is ignored.
            if (selectList != null && selectList.size == 1) {
                for (i in selectList.indices) {
                    getOCRInfo(selectList[i])
                }
            }
        }
    }

    fun getOCRInfo(localMedia: LocalMedia) {
        showLoadingDialog()
        // From Android Q onward the picker path is parsed as a Uri and copied to a file through
        // FileUtil, so OCR gets a real absolute path.
        path = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val file = FileUtil.uriToFileApiQ(Uri.parse(localMedia.path), this)
            file.absolutePath
        } else {
            localMedia.path
        }
        // Only the first recognised image sets firstPath; later images leave it unchanged.
        if (StringUtils.isTrimEmpty(firstPath)) {
            firstPath = path
        }
        RecognizeService.recGeneral(this, path, object : RecognizeService.ServiceListener {
            override fun onResult(result: String?) {
                // The loading dialog opened above is closed in both callbacks.
                dismissLoadingDialog()
                val ocrResponse: OCRBaiDuResponse =
                    GsonUtils.fromJson(result, OCRBaiDuResponse::class.java)
                ocrResponse.log_id
                fillEdit(ocrResponse)
            }

            // On an OCR error no editor item is added; the error is shown.
            override fun onError(result: String?) {
                dismissLoadingDialog()
                ToastUtils.showShort(result)
            }
        })
    }

    fun initEdit() {
        articleInfoBean?.let { info ->
            val contentList = ArticleH5Helper.getHtmlBodyCodeList(info.content)
            // The range stops at size - 2, so the final entry of the list never becomes an item;
            // with an empty list the range is 0..-1 and the loop does not run.
            for (i in 0..contentList.size - 2) {
                fillEditSimple(contentList[i])
            }
        }
    }

    /**
     * Rebuilds one editable item from a saved paragraph, putting the original and translation back
     * as rendered HTML.
     */
    fun fillEditSimple(content: String) {
        val viewItem = layoutInflater.inflate(R.layout.layout_import_item, null)
        // Deleting removes both boxes from the parallel lists before the view goes, then renumbers
        // the remaining items.
        viewItem.findViewById<ImageView>(R.id.tv_delete).setOnClickListener {
            editTexts.remove(viewItem.findViewById<AppCompatEditText>(R.id.et_content))
            editTransTexts.remove(viewItem.findViewById<AppCompatEditText>(R.id.et_content_tran))

            findViewById<LinearLayout>(R.id.lay_ocrs).removeView(viewItem)
            setNums()
        }
        // The original text and its translation are separated by this marker paragraph
        val list = content.split("<p>&alefsym;</p>")
        viewItem.findViewById<AppCompatEditText>(R.id.et_content).setText(Html.fromHtml(list[0]))
        // Without exactly one marker the translation box stays empty; the whole text goes into the
        // original box only when the marker is missing.
        if(list.size == 2){
            viewItem.findViewById<AppCompatEditText>(R.id.et_content_tran).setText(Html.fromHtml(list[1]))
        }

        val editText: AppCompatEditText =
            viewItem.findViewById(R.id.et_content)
        editTexts.add(editText)
        val editTransText: AppCompatEditText =
            viewItem.findViewById(R.id.et_content_tran)
        editTransTexts.add(editTransText)

        findViewById<LinearLayout>(R.id.lay_ocrs).addView(viewItem)
        setNums()
    }

    /**
     * Adds one item whose original box holds the OCR lines joined as text; a null response or null
     * or empty words_result gives an empty item for typing by hand.
     */
    fun fillEdit(ocrResponse: OCRBaiDuResponse?) {
        val viewItem = layoutInflater.inflate(R.layout.layout_import_item, null)
        var content = StringBuilder()
        ocrResponse?.let { it ->
            it.words_result?.let {
                if (it.isNotEmpty()) {
                    for (i in it.indices) {
                        var s = it[i].words
                        // Every line except the last is followed by a blank line. Lines under 15
                        // characters are appended as they are, so ["Hi", "There"] becomes
                        // "Hi\n\nThere". Longer lines pass through StringUtil.replaceAll and then
                        // have each newline turned into ".\n\n". The last line is appended with
                        // nothing after it.
                        if (i < it.size - 1) {
                            if (s.length < 15) {
                                content.append(s + "\n\n")
                            } else {
                                s = StringUtil.replaceAll(s, "\\.|。|;|!|\\?+")
                                content.append(s.replace("\n", ".\n\n"))
                            }
                        }else{
                            content.append(s)
                        }
                    }
                }
            }
        }
        viewItem.findViewById<ImageView>(R.id.tv_delete).setOnClickListener {
            editTexts.remove(viewItem.findViewById<AppCompatEditText>(R.id.et_content))
            editTransTexts.remove(viewItem.findViewById<AppCompatEditText>(R.id.et_content_tran))

            findViewById<LinearLayout>(R.id.lay_ocrs).removeView(viewItem)
            setNums()
        }
        viewItem.findViewById<AppCompatEditText>(R.id.et_content).setText(
            content.toString()
        )
        val editText: AppCompatEditText =
            viewItem.findViewById(R.id.et_content)
        editTexts.add(editText)
        val editTransText: AppCompatEditText =
            viewItem.findViewById(R.id.et_content_tran)
        editTransTexts.add(editTransText)

        findViewById<LinearLayout>(R.id.lay_ocrs).addView(viewItem)
        setNums()
    }

    /**
     * Titles every child of lay_ocrs by its position, starting at 1, so numbering stays continuous
     * after any add or delete.
     */
    fun setNums() {
        for (i in 0..findViewById<LinearLayout>(R.id.lay_ocrs).childCount - 1) {
            val view: View = findViewById<LinearLayout>(R.id.lay_ocrs).getChildAt(i)
            view.findViewById<TextView>(R.id.tv_title).text = "第" + (i + 1) + "段"
        }
    }

    /**
     * Converts items to HTML paragraphs in list order. An item whose original box is blank is
     * skipped, and so is its translation.
     */
    fun createArticle() {
        val arr = ArrayList<String>()
        for (j in editTexts.indices) {
            if(StringUtils.isTrimEmpty(editTexts[j].text.toString())){
                continue
            }
            val trans = editTransTexts[j].text.toString()
            var content = ""
            // A blank translation adds nothing after the marker.
            if (!StringUtils.isTrimEmpty(trans)){
                content = "<p>$trans</p>"
            }
            // Each item is saved as "<p>original</p><p>&alefsym;</p><p>translation</p>", and
            // fillEditSimple splits on the same marker. The marker is written even with no
            // translation. Example: "Hi\nyou" with translation "你好" becomes
            // "<p>Hi<br>you</p><p>&alefsym;</p><p>你好</p>".
            arr.add(
               ("<p>" + editTexts[j].text + "</p>" + "<p>&alefsym;</p>" + content).replace("\n","<br>")
            )
        }
        // With no non-blank item the user gets a toast and no title dialog.
        if (arr.isEmpty()) {
            ToastUtils.showShort("请输入文字内容")
            return
        }
        showTitleDialog(arr)
    }

    fun showTitleDialog(dataList: List<String>) {
        val hintDialog = HintDialog(this)

        hintDialog.setHintTitle("输入标题")
        // Edit mode pre-fills the article's current title; a new article starts with an empty
        // title field.
        if (importType == Constant.IMPORT_TYPE_EDIT){
            articleInfoBean?.let {
                hintDialog.setHintEdContent(it.title)
            }
        }else{
            hintDialog.setHintEdContent(null)
        }
        hintDialog.setHintButtonDoubleLeft("取消") {
            hintDialog.dismiss()
        }
        hintDialog.setHintEditButtonDoubleRight("确定", object : HintDialog.OnEditContentClickListener {
            override fun onClick(msg: String?) {
                hintDialog.dismiss()
                create(dataList, msg!!)
            }
        })
        hintDialog.show()
    }

    fun create(dataList: List<String>,title: String) {
        showLoadingDialog()
        // The request carries the paragraph list built by createArticle; the reply's message list
        // becomes the stored article content.
        HttpBaseApi.getInstance().addCrossLink(dataList).enqueue(object : Callback<AddCrossLinkBean> {
            override fun onResponse(
                call: Call<AddCrossLinkBean>,
                response: Response<AddCrossLinkBean>
            ) {
                dismissLoadingDialog()
                val bean = response.body()
                // A null body or an empty message list only closes the loading dialog; nothing is
                // saved and the screen stays open.
                if (bean != null) {
                    if (bean.message != null && bean.message.isNotEmpty()) {
                        var content = ""
                        for (i in bean.message.indices) {
                            // Every returned paragraph is followed by the "<p>&weierp;</p>"
                            // separator, so ["A","B"] gives "A<p>&weierp;</p>B<p>&weierp;</p>"
                            // plus the last paragraph.
                            content += bean.message[i] + "<p>&weierp;</p>"
                        }
                        content +=  ArticleH5Helper.getLastParagraph()

                        // Both branches store the current time in this pattern, e.g. "2020-01-05
                        // 09:03:07".
                        var format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        var date = Date()
                        // Edit mode overwrites the existing record's title, content and date and
                        // resets its bei fields and map. The id stays the same, so save writes to
                        // the same article.
                        if (importType == Constant.IMPORT_TYPE_EDIT){
                            articleInfoBean?.let {
                                it.title = title
                                it.content = content
                                it.beiStatus = 0
                                it.beiTime = 0
                                it.beiHashMap = HashMap()
                                // The first returned paragraph becomes the excerpt.
                                it.excerpt = bean.message[0]
                                it.date = format.format(date)
                                AppDatabase.getInstance().articleInfoDao().save(it)
                                val intent =
                                    Intent(this@ImportArticleActivity, ImportSuccessActivity::class.java)
                                intent.putExtra("article_bean_id", it.id!!)
                                intent.putExtra("IMPORT_TYPE", importType)
                                ActivityUtils.startActivity(intent)
                                finish()
                            }

                        }else{
                            // A new article gets a generated id, the import tag and category, and
                            // the first image path as thumbnail. A fixed remote image is used
                            // instead when no image was recognised, as in copy mode.
                            val httpArticleBean = ArticleInfoBean()
                            httpArticleBean.content = content
                            httpArticleBean.id = ArticleH5Helper.generateId()
                            httpArticleBean.title = title
                            httpArticleBean.tag = Constant.IMPORT_TAG_ID
                            if (StringUtils.isTrimEmpty(firstPath)) {
                                httpArticleBean.thumbnail =
                                    "https://media.example/wp-content/uploads/2021/04/872d2bbbbd40293105bf43801b21900c-150x150.jpeg"
                            } else {
                                httpArticleBean.thumbnail = firstPath
                            }
                            httpArticleBean.excerpt = bean.message[0]
                            httpArticleBean.date = format.format(date)
                            httpArticleBean.category = Constant.CPOST_CAT_TYPE

                            AppDatabase.getInstance().articleInfoDao().save(httpArticleBean)

                            val intent =
                                Intent(this@ImportArticleActivity, ImportSuccessActivity::class.java)
                            intent.putExtra("IMPORT_TYPE", importType)
                            // The success screen receives the id and looks the article up itself;
                            // this activity then finishes.
                            intent.putExtra("article_bean_id", httpArticleBean.id!!)
                            ActivityUtils.startActivity(intent)
                            finish()
                        }

                    }
                }
            }

            override fun onFailure(call: Call<AddCrossLinkBean>, t: Throwable?) {
                dismissLoadingDialog()
                // The error is shown only when a throwable is passed in; either way the loading
                // dialog is closed.
                t?.let {
                    ToastUtils.showShort(t.message)
                }
            }
        })
    }

    /**
     * Menu for adding another item: camera opens the one-image picker, copy appends an empty item.
     */
    private fun showImportMenu(v: View) {
        val dialog = ImportDialog(this)
        dialog.setOnOperationClickListener(object : ImportDialog.OnOperationClickListener {
            override fun onCamera() {
                chooserImage()
            }

            override fun onCopy() {
                fillEdit(null)
            }
        })
        dialog.show()
    }
}
