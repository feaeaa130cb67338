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
    fun save(categoryBean: CategoryBean)

    /**
     * Rows absent from the list are kept. Only deleteAll clears them.
     */
    @Insert(onConflict = REPLACE)
    fun saveAll(categoryBeans: List<CategoryBean?>?)

    @Update(onConflict = REPLACE)
    fun update(categoryBean: CategoryBean)

    @Query("DELETE FROM CategoryBean")
    fun deleteAll()

    /**
     * In id order, the order in which the server pages them.
     */
    @Query("SELECT * FROM CategoryBean ORDER BY id ASC")
    fun queryAll(): List<CategoryBean>

    /**
     * Emits again whenever the CategoryBean table changes.
     */
    @Query("SELECT * FROM CategoryBean ORDER BY id ASC")
    fun queryAllSync(): LiveData<List<CategoryBean>>
}
