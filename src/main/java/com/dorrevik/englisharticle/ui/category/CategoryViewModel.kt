/*
 * Loads category and banner-page data for the category screen, stores network results in the app
 * database and republishes them from there through LiveData. getCategories and getBanner each
 * fetch a page over Retrofit, save the response, then call refreshData or refreshDataBanner, which
 * reread the database and emit the same backing list each time. Each fetch has its own in-flight
 * flag, so overlapping calls are dropped. getArticleThumbnail separately resolves one article's
 * featured image URL, saves it and emits the updated article through item.
 */
package com.dorrevik.englisharticle.ui.category

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrevik.englisharticle.bean.ArticleBean
import com.dorrevik.englisharticle.bean.ArticleMediaBean
import com.dorrevik.englisharticle.bean.CategoryBean
import com.dorrevik.englisharticle.bean.Constant
import com.dorrevik.englisharticle.database.AppDatabase
import com.dorrevik.englisharticle.database.ArticleInfoBean
import com.dorrevik.englisharticle.net.HttpBaseApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CategoryViewModel : ViewModel() {
    /**
     * Backing list reused for every categories emission, so observers hold a reference that is
     * cleared and refilled on each refresh.
     */
    val dataList = mutableListOf<CategoryBean>()
    private val mCategories = MutableLiveData<List<CategoryBean>>()
    private val _text = MutableLiveData<String>().apply {
        value = "This is dashboard Fragment"
    }
    val text: LiveData<String> = _text

    /**
     * True while a category request is pending, and reset on both success and failure so later
     * calls are not blocked.
     */
    private var loading: Boolean = false
    private var loadingBanner: Boolean = false
    private val mLoadFinish = MutableLiveData<Boolean>()
    val dataListBanner = mutableListOf<ArticleInfoBean>()
    private val mArticleListBanner = MutableLiveData<List<ArticleInfoBean>>()
    private val mItem = MutableLiveData<ArticleInfoBean>()

    fun getCategories(page:Int) {
        // A call made while a request is pending is dropped rather than queued.
        if(loading) {
            return
        }
        // On the first page the cached categories are shown before the network answer arrives.
        if(page == 1) {
            refreshData()
        }
        loading = true
        HttpBaseApi.getInstance().getCategories(page).enqueue(object : Callback<List<CategoryBean>> {
            override fun onResponse(call: Call<List<CategoryBean>>, response: Response<List<CategoryBean>>) {
                // A null body, for example from an error status, skips saving but still signals
                // loadFinish.
                response.body()?.let {
                    val dao = AppDatabase.getInstance().categoryInfoDao()
                    dao.saveAll(it)
                    refreshData()
                }
                // Set on both outcomes, so loadFinish tells the view that the request ended, not
                // that it succeeded.
                mLoadFinish.value = true
                loading = false
            }

            override fun onFailure(call: Call<List<CategoryBean>>, t: Throwable) {
                mLoadFinish.value = true
                loading = false
            }

        })
    }

    val categories: LiveData<List<CategoryBean>> get() = mCategories
    fun refreshData() {
        val list = AppDatabase.getInstance().categoryInfoDao().queryAll()
        // An empty or null query result leaves the previous list and LiveData untouched rather
        // than emitting an empty list.
        if (!list.isNullOrEmpty()) {
            dataList.clear()
            dataList.addAll(list)
            mCategories.value = dataList
        }
    }

    val loadFinish: LiveData<Boolean> get() = mLoadFinish
    fun getBanner(page: Int) {
        if(loadingBanner) {
            return
        }
        if(page == 1) {
            refreshDataBanner()
        }
        loadingBanner = true
        HttpBaseApi.getInstance().getPagesByParent(page).enqueue(object : Callback<List<ArticleBean?>> {
            override fun onResponse(call: Call<List<ArticleBean?>>, response: Response<List<ArticleBean?>>) {
                val articleInfoList = mutableListOf<ArticleInfoBean>()
                response.body()?.let {
                    // Null entries in the response body are skipped.
                    it.forEach { articleBean->
                        articleBean?.let {bean->
                            val articleInfoBean = AppDatabase.getInstance().articleInfoDao().queryById(bean.id) ?: ArticleInfoBean()
                            // The stored row was looked up first, so fields this loop does not
                            // set, such as thumbnail, keep their saved values, while unknown ids
                            // start from a fresh ArticleInfoBean.
                            articleInfoBean.id = bean.id
                            articleInfoBean.author = bean.author
                            articleInfoBean.date = bean.date
                            articleInfoBean.modified = bean.modified
                            articleInfoBean.comment_status = bean.comment_status
                            articleInfoBean.featured_media = bean.featured_media
                            articleInfoBean.format = bean.format
                            articleInfoBean.link = bean.link
                            articleInfoBean.yoast_head = bean.yoast_head
                            articleInfoBean.content = bean.content.rendered
                            articleInfoBean.title = bean.title.rendered
                            articleInfoBean.excerpt = bean.excerpt.rendered
                            articleInfoBean.type = "page"
                            // banner pages are stored under their own category id
                            articleInfoBean.category = Constant.PAGE_CAT_TYPE
                            articleInfoList.add(articleInfoBean)
                        }
                    }
                }
                // Nothing is saved or re-emitted when the body is null or held only null entries.
                if(!articleInfoList.isNullOrEmpty()) {
                    AppDatabase.getInstance().articleInfoDao().saveAll(articleInfoList)
                    refreshDataBanner()
                }
                // Unlike getCategories, banner loading never sets loadFinish.
                loadingBanner = false
            }

            override fun onFailure(call: Call<List<ArticleBean?>>, t: Throwable) {
                loadingBanner = false
            }
        })
    }

    val articleListBanner: LiveData<List<ArticleInfoBean>> get() = mArticleListBanner
    fun refreshDataBanner() {
        // The list is cleared before querying, so if no pages are stored it ends up empty while
        // the LiveData is not re-emitted.
        dataListBanner.clear()
        val list = AppDatabase.getInstance().articleInfoDao().queryByCategory(Constant.PAGE_CAT_TYPE)
        if (!list.isNullOrEmpty()) {
            dataListBanner.addAll(list)
            mArticleListBanner.value = dataListBanner
        }
    }

    val item:LiveData<ArticleInfoBean> get() = mItem
    /**
     * Does nothing when the article has no featured_media id, and a failed request leaves the
     * article unchanged.
     */
    fun getArticleThumbnail(articleBean: ArticleInfoBean) {
        articleBean.featured_media?.let {media_id->
            HttpBaseApi.getInstance().getArticleFeatureMedia(media_id).enqueue(object : Callback<ArticleMediaBean> {
                override fun onResponse(call: Call<ArticleMediaBean>, response: Response<ArticleMediaBean>) {
                    val bean = response.body()
                    // Prefers the full-size URL from media_details, then the media's own
                    // source_url, then an empty string, so even a null body writes an empty
                    // thumbnail, saves it and emits.
                    articleBean.thumbnail = bean?.media_details?.sizes?.full?.source_url?: bean?.source_url?:""
                    AppDatabase.getInstance().articleInfoDao().update(articleBean)
                    mItem.value = articleBean
                }
                override fun onFailure(call: Call<ArticleMediaBean>, t: Throwable) {

                }
            })
        }
    }
}
