/*
 * Loads the articles of one category into LiveData for a list screen, and what it shows always
 * comes from the local database. A status filter above zero reads matching rows straight from the
 * database. Otherwise, page 1 is served from the cache when it holds enough rows, and later pages
 * go to the server unless a request is already in flight. Server results are merged into stored
 * rows by id and saved, and then the category is read again. loadFinish is posted at the end of
 * every path except the call that is ignored while loading.
 */
package com.dorrevik.englisharticle.ui.article

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrevik.englisharticle.bean.ArticleBean
import com.dorrevik.englisharticle.bean.ArticleMediaBean
import com.dorrevik.englisharticle.database.AppDatabase
import com.dorrevik.englisharticle.database.ArticleInfoBean
import com.dorrevik.englisharticle.net.HttpBaseApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ArticleListViewModel : ViewModel() {

    private val mArticleList = MutableLiveData<List<ArticleInfoBean>>()
    private val mItem = MutableLiveData<ArticleInfoBean>()
    private val mLoadFinish = MutableLiveData<Boolean>()
    /**
     * This is set just before the request and cleared in both callbacks. On Android, Retrofit runs
     * those callbacks on the main thread, which the setValue calls in them also require.
     */
    private var loading : Boolean = false

    val articleList: LiveData<List<ArticleInfoBean>>
        get() = mArticleList

    val item: LiveData<ArticleInfoBean>
        get() = mItem

    val loadFinish : LiveData<Boolean>
        get() = mLoadFinish

    /**
     * This same list object is posted to articleList every time, so observers get one reference
     * that is refilled in place.
     */
    val dataList : MutableList<ArticleInfoBean> = ArrayList()

    /**
     * page 1 is treated as the first page. The status path ignores both page and loading, and it
     * posts an empty list when the query returns null.
     */
    fun getArticles(page:Int,catId:Int,beiStatus:Int){
        if(beiStatus > 0){//按状态直接从数据库读取，不请求网络
            dataList.clear()
            var datas = AppDatabase.getInstance().articleInfoDao().queryArticleByBeiStatus(beiStatus)
            if(datas != null){
                dataList.addAll(datas)
            }
            mArticleList.value = dataList
            mLoadFinish.value = true
            return
        }

        if(loading){//如果正在加载中，那么直接忽略这次请求
            return
        }
        // For example, with 15 cached rows refreshData posts them and returns false, so nothing is
        // fetched; with 4 rows it posts them, returns true, and page 1 is requested.
        if(page == 1 && !refreshData(catId)){//第一页且本地数据足够时，不再请求网络
            mLoadFinish.value = true
            return
        }
        loading = true
        HttpBaseApi.getInstance().getArticles(page,catId).enqueue(object : Callback<List<ArticleBean>>{
            override fun onFailure(call: Call<List<ArticleBean>>, t: Throwable) {
                mLoadFinish.value = true
                loading = false
            }

            override fun onResponse(
                call: Call<List<ArticleBean>>,
                response: Response<List<ArticleBean>>
            ) {
                //加载完成，那么需要将数据存入到数据库中去
                val articles : MutableList<ArticleInfoBean> = ArrayList()
                //不管是什么数据，先进行赋值
                response.body()?.forEach{
                    it?.let {
                        // Reusing the stored row means that fields not assigned below, such as
                        // thumbnail, keep their saved values.
                        val item : ArticleInfoBean = AppDatabase.getInstance().articleInfoDao().queryById(it.id) ?: ArticleInfoBean()//如果item有值，那么就不重新new了
                        item.id = it.id
                        item.author = it.author
                        item.date = it.date
                        item.modified = it.modified
                        item.comment_status = it.comment_status
                        item.featured_media = it.featured_media
                        item.format = it.format
                        item.link = it.link
                        item.yoast_head = it.yoast_head
                        item.content = it.content.rendered
                        item.title = it.title.rendered
                        item.excerpt = it.excerpt.rendered
                        // The category comes from the request rather than the response, so every
                        // article fetched here is filed under catId.
                        item.category = catId
                        articles.add(item)
                    }
                }

                if(articles.isNotEmpty()){
                    AppDatabase.getInstance().articleInfoDao().saveAll(articles)
                    // This reads the whole category again, not just this page, so the list grows
                    // as pages arrive; its return value is ignored here.
                    refreshData(catId)
                }

                mLoadFinish.value = true
                loading = false
            }

        })
    }

    /**
     * Refills dataList from the category query and returns whether the server should be asked. A
     * null or empty result clears dataList without posting it and returns true.
     */
    fun refreshData(catId:Int): Boolean{
        dataList.clear()
        var datas = AppDatabase.getInstance().articleInfoDao().queryByCategory(catId)
        if(datas != null && datas.isNotEmpty()){
            dataList.addAll(datas)
            mArticleList.value = dataList
        }else{
            return true
        }
        if(datas.size < 10){//如果当前数据库中的文章小于10个，表示需要进行网络加载
            return true
        }else{
            return false
        }
    }

    /**
     * Nothing happens when featured_media is null; otherwise the fetched URL is written into this
     * same object and its row, and the object is posted to item.
     */
    fun getArticleThumbnail(articleBean: ArticleInfoBean){
        articleBean.featured_media?.let {
            HttpBaseApi.getInstance().getArticleFeatureMedia(it).enqueue(object : Callback<ArticleMediaBean>{
                override fun onResponse(call: Call<ArticleMediaBean>, response: Response<ArticleMediaBean>) {
                    val articleMediaBean = response.body()
                    // Prefers the thumbnail-size URL, then the full image URL, then an empty
                    // string, which is still saved.
                    var thumbnail : String = articleMediaBean?.media_details?.sizes?.thumbnail?.source_url ?: articleMediaBean?.source_url ?: ""
                    articleBean.thumbnail = thumbnail
                    AppDatabase.getInstance().articleInfoDao().update(articleBean)
                    mItem.value = articleBean
                }

                // On failure the row keeps its old thumbnail and item is not posted.
                override fun onFailure(call: Call<ArticleMediaBean>, t: Throwable) {
                }
            })
        }
    }
}
