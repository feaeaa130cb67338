/*
 * Lets Room keep WordBean.DictBean as JSON text through Gson. A null bean is stored as null, and
 * stored text that is null, empty or only whitespace reads back as null instead of being parsed.
 */
package com.dorrevik.englisharticle.database.room.converters

import androidx.room.TypeConverter
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorrevik.englisharticle.bean.WordBean
import java.io.Serializable

class WordDictBeanConverter :Serializable {
    @TypeConverter
    fun wordDictBean2String(bean: WordBean.DictBean?): String?{
        if (bean == null) return null
        return Gson().toJson(bean)
    }
    @TypeConverter
    fun string2WordDictBean(string:String?): WordBean.DictBean? {
        return if (StringUtils.isTrimEmpty(string)) {
            null
        } else Gson().fromJson(
            string, object : TypeToken<WordBean.DictBean?>() {}.type
        )
    }
}
