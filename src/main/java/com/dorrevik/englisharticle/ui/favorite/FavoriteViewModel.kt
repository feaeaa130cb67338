/*
 * Keeps a fixed title string in private MutableLiveData, set at construction, and lets observers
 * read it only as LiveData.
 */
package com.dorrevik.englisharticle.ui.favorite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The favourites page's title, which FavoriteFragment observes.
 */
class FavoriteViewModel : ViewModel() {

    private val mText = MutableLiveData<String>().apply {
        value = "收藏"
    }

    val text: LiveData<String> get() = mText
}
