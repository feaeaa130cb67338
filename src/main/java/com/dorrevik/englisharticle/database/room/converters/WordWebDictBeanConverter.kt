/*
 * Stores WordBean.WebdictBean as a JSON text column using Gson, and parses it back on read. A null
 * bean gives null, and null or whitespace-only text yields a null bean without calling Gson.
 */
package com.dorrevik.englisharticle.database.room.converters

import androidx.room.TypeConverter
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorrevik.englisharticle.bean.WordBean
import java.io.Serializable

class WordWebDictBeanConverter :Serializable {
    @TypeConverter
    fun wordWebDictBean2String(bean: WordBean.WebdictBean?): String?{
        if (bean == null) return null
        return Gson().toJson(bean)
    }
    @TypeConverter
    fun string2WordWebDictBean(string:String?): WordBean.WebdictBean? {
        return if (StringUtils.isTrimEmpty(string)) {
            null
        } else Gson().fromJson(
            string, object : TypeToken<WordBean.WebdictBean?>() {}.type
        )
    }
}
