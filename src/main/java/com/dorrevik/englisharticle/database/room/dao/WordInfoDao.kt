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
    fun save(articleBean: WordBean)

    @Insert(onConflict = REPLACE)
    fun saveAll(articleBeans: List<WordBean?>?)

    @Update(onConflict = REPLACE)
    fun update(articleBean: WordBean)

    @Query("delete from word_info")
    fun deleteAll()

    /**
     * If several rows share the word, only one of them is returned.
     */
    @Query("select * from word_info where word=:word limit 1")
    fun queryByWord(word: String): WordBean

    /**
     * Ordered by nextTestTime ascending, so the word due soonest comes first.
     */
    @Query("select * from word_info order by nextTestTime asc")
    fun queryAll(): LiveData<List<WordBean>>

    @Query("select * from word_info order by nextTestTime asc")
    fun queryAllSyc(): LiveData<List<WordBean>>

    @Query("select * from word_info where beiStatus=1 or beiStatus=2 order by nextTestTime asc")
    fun queryBeiGoing(): LiveData<List<WordBean>>

    @Query("select * from word_info where beiStatus=-1 order by nextTestTime asc")
    fun queryBeiCompleted(): LiveData<List<WordBean>>

    @Query("select * from word_info where collected =1 order by createTime desc")
    fun queryFavoritesWord(): LiveData<List<WordBean>>

    /**
     * Picks the word with the lowest positive beiStatus. Words with 0 or -1 are never chosen.
     */
    @Query("select * from word_info where beiStatus>0 order by  beiStatus asc limit 1")
    fun queryBeiByStatus(): LiveData<WordBean>
}
