/*
 * Lets Room store a list of WordBean.WebBean as one JSON text column through Gson. A null list is
 * written as an empty string, and blank text reads back as an empty list, so null comes back as
 * listOf().
 */
package com.dorrevik.englisharticle.database.room.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorrevik.englisharticle.bean.WordBean
import java.io.Serializable

class ListWordWebBeanConverter : Serializable {
    @TypeConverter
    fun webBean2String(list: List<WordBean.WebBean>?): String {
        if (list != null) {
            val json = Gson().toJson(list)
            if (json != null) {
                return json
            }
        }
        return ""
    }

    @TypeConverter
    fun string2WebBean(json: String): List<WordBean.WebBean> {
        return if (json.isBlank()) {
            listOf()
        } else Gson().fromJson(
            json, object : TypeToken<List<WordBean.WebBean>>() {}.type
        )
    }
}
