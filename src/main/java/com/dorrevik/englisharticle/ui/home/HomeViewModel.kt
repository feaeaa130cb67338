/*
 * Fetches an article's featured media through Retrofit, stores the chosen image address on the
 * article, saves it to the database and publishes the updated article through item. The request is
 * asynchronous, so item changes only after the response callback runs.
 */
package com.dorrevik.englisharticle.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrevik.englisharticle.bean.ArticleMediaBean
import com.dorrevik.englisharticle.database.AppDatabase
import com.dorrevik.englisharticle.database.ArticleInfoBean
import com.dorrevik.englisharticle.net.HttpBaseApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeViewModel : ViewModel() {

    private val mArticleList = MutableLiveData<List<ArticleInfoBean>>()
    private val mSIZE = 5
    private val mItem = MutableLiveData<ArticleInfoBean>()

    val articleList: LiveData<List<ArticleInfoBean>>
        get() = mArticleList

    val item: LiveData<ArticleInfoBean>
        get() = mItem

    fun getArticleThumbnail(articleBean: ArticleInfoBean) {
        // Retrofit on Android runs enqueue callbacks on the main thread by default, which setValue
        // on mItem requires.
        HttpBaseApi.getInstance().getArticleFeatureMedia(articleBean.featured_media)
            .enqueue(object : Callback<ArticleMediaBean?> {
                override fun onResponse(
                    call: Call<ArticleMediaBean?>,
                    response: Response<ArticleMediaBean?>
                ) {
                    // body() is null for an unsuccessful HTTP response; both safe-call chains then
                    // yield null, the thumbnail becomes "", and the article is still saved and
                    // published. If only the full-size source_url is present, that address is
                    // used.
                    val mediaBean = response.body()
                    // 优先使用缩略图地址，没有则使用原图地址
                    articleBean.setThumbnail(
                        mediaBean?.media_details?.sizes?.thumbnail?.source_url ?: (mediaBean?.source_url
                            ?: "")
                    )
                    AppDatabase.getInstance().articleInfoDao().update(articleBean)
                    mItem.value = articleBean
                }

                override fun onFailure(call: Call<ArticleMediaBean?>, t: Throwable) {
                }
            })
    }
}
