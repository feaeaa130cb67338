/*
 * Room access to PageInfoBean rows: save replaces a row whose primary key already exists, and
 * queryById fetches one row by id.
 */
package com.dorrevik.englisharticle.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query

import com.dorrevik.englisharticle.database.PageInfoBean

@Dao
interface PageInfoDao {

    @Insert(onConflict = REPLACE)
    fun save(pageInfoBean: PageInfoBean)

    @Query("SELECT * FROM PageInfoBean WHERE id = :id")
    fun queryById(id: Int): PageInfoBean
}
