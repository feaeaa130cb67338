/*
 * Converts WordBean.BasicBean to and from JSON text for Room with Gson. Null maps to null in both
 * directions, and text that is null or only whitespace also reads back as null without reaching
 * Gson.
 */
package com.dorrevik.englisharticle.database.room.converters

import androidx.room.TypeConverter
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorrevik.englisharticle.bean.WordBean
import java.io.Serializable

class WordBaseBeanConverter :Serializable {
    @TypeConverter
    fun wordBaseBean2String(bean: WordBean.BasicBean?): String?{
        if (bean == null) return null
        return Gson().toJson(bean)
    }
    @TypeConverter
    fun string2WordBaseBean(string:String?): WordBean.BasicBean? {
        return if (StringUtils.isTrimEmpty(string)) {
            null
        } else Gson().fromJson(
            string, object : TypeToken<WordBean.BasicBean?>() {}.type
        )
    }
}
