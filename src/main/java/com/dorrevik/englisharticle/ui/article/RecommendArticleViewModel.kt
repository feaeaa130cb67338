/*
 * Loads the recommended articles, meaning the rows stored under the recommend tag, into LiveData,
 * and what it shows always comes from the database. getArticles asks the server for one page of
 * that tag unless a request is already running, and page 1 first shows the cached rows. A failed
 * fetch reads the cache again, and so does a success that returned articles, so a failed fetch
 * still ends with the stored rows on screen. Fetched articles are merged into stored rows by id
 * before the cache is read again. updateArticle and getArticleThumbnail keep single rows current
 * after the list is loaded.
 */
package com.dorrevik.englisharticle.ui.article

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrevik.englisharticle.bean.ArticleBean
import com.dorrevik.englisharticle.bean.ArticleMediaBean
import com.dorrevik.englisharticle.bean.Constant
import com.dorrevik.englisharticle.database.AppDatabase
import com.dorrevik.englisharticle.database.ArticleInfoBean
import com.dorrevik.englisharticle.net.HttpBaseApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RecommendArticleViewModel : ViewModel() {

    private val mArticleList = MutableLiveData<List<ArticleInfoBean>>()
    private val mItem = MutableLiveData<ArticleInfoBean>()
    private val mLoadFinish = MutableLiveData<Boolean>()
    private var loading : Boolean = false

    val articleList: LiveData<List<ArticleInfoBean>>
        get() = mArticleList

    val item: LiveData<ArticleInfoBean>
        get() = mItem

    val loadFinish : LiveData<Boolean>
        get() = mLoadFinish

    val dataList : MutableList<ArticleInfoBean> = ArrayList()

    /**
     * There is no cache-size check here: every call that is not ignored goes to the server, page 1
     * included.
     */
    fun getArticles(page:Int){
        if(loading){//如果正在加载中，那么直接忽略这次请求
            return
        }
        if(page == 1){//第一页先展示本地缓存的数据
            refreshData()
        }
        loading = true
        HttpBaseApi.getInstance().getArticlesByTag(page, Constant.RECOMMEND_TAG_ID).enqueue(object : Callback<List<ArticleBean>>{
            override fun onFailure(call: Call<List<ArticleBean>>, t: Throwable) {
                // A failed fetch still posts whatever rows are stored, on any page, before
                // loadFinish.
                refreshData()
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
                        // As with the category list, reusing the stored row keeps the values of
                        // fields that are not assigned below.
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
                        // Only the first category and the first tag are stored, or 0 when the list
                        // is empty; for example, categories [12, 7] stores 12.
                        if(it.categories.isEmpty()){
                            item.category = 0
                        }else{
                            item.category = it.categories[0]
                        }
                        if(it.tags.isEmpty()){
                            item.tag = 0
                        }else{
                            item.tag = it.tags[0]
                        }
                        articles.add(item)
                    }
                }

                if(articles.isNotEmpty()){
                    // The rows are saved before the tag is read again, so the read includes this
                    // page together with every earlier one.
                    AppDatabase.getInstance().articleInfoDao().saveAll(articles)
                    refreshData()
                }

                mLoadFinish.value = true
                loading = false
            }

        })
    }

    /**
     * When no rows carry the recommend tag, dataList is cleared but nothing is posted, so
     * observers are not notified.
     */
    fun refreshData(){
        dataList.clear()
        var datas = AppDatabase.getInstance().articleInfoDao().queryByTagAll(Constant.RECOMMEND_TAG_ID)
        if(datas != null && datas.isNotEmpty()){
            dataList.addAll(datas)
            mArticleList.value = dataList
        }
    }

    //更新最新的数据到当前列表中去
    fun updateArticle(articleInfoBean: ArticleInfoBean){
        // Replaces only the first row with a matching id and posts nothing, so the caller must
        // refresh its own view. An empty list gives the range 0..-1, so the loop does not run, and
        // an unknown id changes nothing.
        for(i in 0..dataList.size-1){
            if(dataList[i].id == articleInfoBean.id){
                dataList[i] = articleInfoBean
                break
            }
        }
    }

    /**
     * Uses the same URL choice as the category list: the thumbnail size, else the full image, else
     * an empty string. The result is saved to the row and posted to item, and a failure leaves
     * everything unchanged.
     */
    fun getArticleThumbnail(articleBean: ArticleInfoBean){
        articleBean.featured_media?.let {
            HttpBaseApi.getInstance().getArticleFeatureMedia(it).enqueue(object : Callback<ArticleMediaBean>{
                override fun onResponse(call: Call<ArticleMediaBean>, response: Response<ArticleMediaBean>) {
                    val articleMediaBean = response.body()
                    var thumbnail : String = articleMediaBean?.media_details?.sizes?.thumbnail?.source_url ?: articleMediaBean?.source_url ?: ""
                    articleBean.thumbnail = thumbnail
                    AppDatabase.getInstance().articleInfoDao().update(articleBean)
                    mItem.value = articleBean
                }

                override fun onFailure(call: Call<ArticleMediaBean>, t: Throwable) {
                }
            })
        }
    }
}
