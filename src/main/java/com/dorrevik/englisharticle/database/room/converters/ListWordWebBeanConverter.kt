package com.dorrevik.englisharticle.database.room.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorrevik.englisharticle.bean.WordBean
import java.io.Serializable

class ListWordWebBeanConverter : Serializable {
    @TypeConverter
    fun WebBean2String(list: List<WordBean.WebBean>?): String {
        if (list != null) {
            val gson = Gson().toJson(list)
            if (gson != null) {
                return gson
            }
        }
        return ""
    }

    @TypeConverter
    fun string2WebBean(gson: String): List<WordBean.WebBean> {
        // Blank text skips Gson and yields an empty list.
        return if (gson.isBlank()) {
            listOf()
        } else Gson().fromJson(
            gson, object : TypeToken<List<WordBean.WebBean>>() {}.type
        )
    }
}
