/*
 * Stores a list of strings as one comma-separated text column for Room and splits it back on read.
 */
package com.torderio.xiaofu.database.room.converters

import androidx.room.TypeConverter
import com.blankj.utilcode.util.StringUtils

class ListStringConverter {
    @TypeConverter
    fun string2List(value: String?): List<String?>? {
        // Null or whitespace-only text reads as an empty list, matching the "" written for an
        // empty list.
        return if (StringUtils.isTrimEmpty(value)) {
            listOf()
        } else {
            value?.split(",")
        }
    }

    @TypeConverter
    fun list2String(list: List<String?>?): String {
        if (list == null || list.isEmpty()) {
            return ""
        }
        if (list.size == 0) return ""
        val sb = StringBuilder()
        var i = 0
        // A comma follows every element except the last, so ["a", "b", "c"] gives "a,b,c".
        while (i <= list.size - 1) {
            if (i == list.size - 1) {
                sb.append(list[i])
            } else {
                sb.append(list[i])
                sb.append(",")
            }
            i++
        }
        return sb.toString()
    }
}
