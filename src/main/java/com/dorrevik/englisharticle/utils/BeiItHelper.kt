/*
 * Helpers for article recitation: getBeiProgress counts the entries in an article's beiHashMap
 * whose value is true, and returns 0 when beiMap is null.
 */
package com.dorrevik.englisharticle.utils

import android.app.Activity
import com.dorrevik.englisharticle.database.ArticleInfoBean

object BeiItHelper {
    fun goBeiIt(activity: Activity, c: Class<*>, articleInfoBean: ArticleInfoBean) {

    }

    fun getBeiProgress(articleBean: ArticleInfoBean): Int {
        var progress = 0

        if (articleBean.beiMap != null) {
            articleBean.beiHashMap.values.forEach {
                if (it) {
                    progress++
                }
            }
        }

        return progress
    }
}
