package com.dorrevik.englisharticle.database.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Update

import com.dorrevik.englisharticle.bean.CategoryBean

@Dao
interface CategoryInfoDao {

    @Insert(onConflict = REPLACE)
    fun save(articleBean: CategoryBean)

    /**
     * Rows absent from the list are kept. Only deleteAll clears them.
     */
    @Insert(onConflict = REPLACE)
    fun saveAll(articleBeans: List<CategoryBean?>?)

    @Update(onConflict = REPLACE)
    fun update(articleBean: CategoryBean)

    @Query("delete from category_info")
    fun deleteAll()

    @Query("select * from category_info")
    fun queryAll(): List<CategoryBean>

    /**
     * Emits again whenever category_info changes.
     */
    @Query("select * from category_info")
    fun queryAllSyc(): LiveData<List<CategoryBean>>
}
