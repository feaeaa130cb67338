/*
 * Stores a string-keyed map as JSON text for Room through Gson; null stays null in both
 * directions.
 */
package com.torderio.xiaofu.database.room.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class MapStringConverter {
    @TypeConverter
    fun string2Map(value: String?): Map<String?, Any?>? {
        if (value == null) {
            return null
        }
        // Values are typed as Any, so Gson reads JSON numbers as Double: {"n":1} comes back with n
        // = 1.0.
        val type: Type = object : TypeToken<Map<String?, Any?>?>() {}.type
        return Gson().fromJson(
            value, type
        )
    }

    @TypeConverter
    fun map2String(map: Map<String?, Any?>?): String? {
        if (map == null) {
            return null
        }
        return Gson().toJson(map)
    }
}
