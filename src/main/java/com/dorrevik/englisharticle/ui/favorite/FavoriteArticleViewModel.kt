/*
 * Exposes a list of articles to observers as read-only LiveData through articleList, backed by a
 * private MutableLiveData, alongside a plain mutable dataList.
 */
package com.dorrevik.englisharticle.ui.favorite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrevik.englisharticle.database.ArticleInfoBean

class FavoriteArticleViewModel : ViewModel() {
    val dataList = mutableListOf<ArticleInfoBean>()
    private val mArticleList = MutableLiveData<List<ArticleInfoBean>>()

    fun getArticles() {

    }

    val articleList: LiveData<List<ArticleInfoBean>> get() = mArticleList

}
