package com.dorrevik.englisharticle.database.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Update

import com.dorrevik.englisharticle.bean.WordBean

@Dao
interface WordInfoDao {

    @Insert(onConflict = REPLACE)
    fun save(wordBean: WordBean)

    @Insert(onConflict = REPLACE)
    fun saveAll(wordBeans: List<WordBean?>?)

    @Update(onConflict = REPLACE)
    fun update(wordBean: WordBean)

    @Query("DELETE FROM WordBean")
    fun deleteAll()

    /**
     * query is the primary key, so at most one row matches; null when none does.
     */
    @Query("SELECT * FROM WordBean where `query`=:word LIMIT 1")
    fun queryByWord(word: String): WordBean

    /**
     * Ordered by query, in SQLite's binary collation.
     */
    @Query("SELECT * FROM WordBean order by `query` asc")
    fun queryAll(): LiveData<List<WordBean>>

    @Query("SELECT * FROM WordBean")
    fun queryAllSync(): LiveData<List<WordBean>>

    @Query("SELECT * FROM WordBean where beiStatus = 1")
    fun queryBeiGoing(): LiveData<List<WordBean>>

    @Query("SELECT * FROM WordBean where beiStatus = 2 order by `query` asc")
    fun queryBeiCompleted(): LiveData<List<WordBean>>

    @Query("SELECT * FROM WordBean where favorite=1 ORDER BY `query` asc")
    fun queryFavoritesWord(): LiveData<List<WordBean>>

    /**
     * The word with status 1 or 2 and the latest favoriteTime; null when there is none.
     */
    @Query("SELECT * FROM WordBean where beiStatus in (1,2) ORDER BY favoriteTime desc LIMIT 1")
    fun queryBeiByStatus(): LiveData<WordBean>
}
