package com.dorrevik.englisharticle.database.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Update

import com.dorrevik.englisharticle.database.ArticleInfoBean

@Dao
interface ArticleInfoDao {

    /**
     * An existing row with the same primary key is deleted and replaced by this one.
     */
    @Insert(onConflict = REPLACE)
    fun save(articleBean: ArticleInfoBean)

    @Insert(onConflict = REPLACE)
    fun saveAll(articleBeans: List<ArticleInfoBean?>?)

    @Update(onConflict = REPLACE)
    fun update(articleBean: ArticleInfoBean)

    @Query("select * from article_info where id=:id")
    fun queryById(id: Int): ArticleInfoBean

    @Query("delete from article_info")
    fun deleteAll()

    @Query("delete from article_info where id=:id")
    fun deleteById(id: Int)

    @Query("select * from article_info")
    fun queryAll(): List<ArticleInfoBean>

    @Query("select * from article_info")
    fun queryAllSyc(): LiveData<List<ArticleInfoBean>>

    /**
     * Page is 1-based: page 2 with limit 10 skips 10 rows and returns rows 11 to 20. Only rows
     * created before current are included, newest first.
     */
    @Query("select * from article_info where sys_create_time<:current order by sys_create_time desc limit ((:page - 1) * :limit), :limit")
    fun queryArbbingSystemTime(current: Long, page: Int, limit: Int): LiveData<List<ArticleInfoBean>>

    @Query("select * from article_info where beiStatus=:status order by sys_create_time desc")
    fun queryArticleByBeiStatus(status: Int): List<ArticleInfoBean>

    @Query("select * from article_info where cat=:cat order by sys_create_time desc")
    fun queryByCategory(cat: Int): List<ArticleInfoBean>

    @Query("select * from article_info where cat=:cat order by sys_create_time desc limit ((:page - 1) * :limit), :limit")
    fun queryByCategory(cat: Int, page: Int, limit: Int): List<ArticleInfoBean>

    /**
     * The tag number is matched as a substring of the tags text, so tag 1 also matches tags
     * containing 12 or 21.
     */
    @Query("select * from article_info where tags like '%'||:tag||'%' order by sys_create_time desc limit ((:page - 1) * :limit), :limit")
    fun queryByTag(tag: Int, page: Int, limit: Int): List<ArticleInfoBean>

    @Query("select * from article_info where tags like '%'||:tag||'%' order by createTime desc")
    fun queryByTagAll(tag: Int): List<ArticleInfoBean>

    @Query("select * from article_info where tags like '%'||:tag||'%' order by createTime desc")
    fun queryByTagSync(tag: Int): LiveData<List<ArticleInfoBean>>

    @Query("select * from article_info where beiStatus >0 order by sys_create_time desc")
    fun queryAllWords(): LiveData<List<ArticleInfoBean>>

    @Query("select * from article_info where collected =1 order by createTime desc")
    fun queryFavoritesArticle(): LiveData<List<ArticleInfoBean>>

    @Query("select * from article_info where cat=:cat and title like '%'||:word||'%' order by sys_create_time desc limit 1")
    fun queryByTitleAndCategory(cat: Int, word: String): ArticleInfoBean

    /**
     * Picks the row with the lowest positive beiStatus. Rows with 0 or -1 are never chosen.
     */
    @Query("select * from article_info where beiStatus>0  order by  beiStatus asc limit 1")
    fun queryBeiByStatus(): LiveData<ArticleInfoBean>

    /**
     * Counts rows in status 1 or 2 together. Status -1 is counted separately by queryBeiCompleted.
     */
    @Query("select count(*) from article_info where beiStatus=1 or beiStatus=2")
    fun queryBeiGoing(): LiveData<Int>

    @Query("select count(*) from article_info where beiStatus=-1")
    fun queryBeiCompleted(): LiveData<Int>

    @Query("select * from article_info where beiStatus =:status order by sys_create_time asc limit ((:page - 1) * :limit), :limit")
    fun queryByBeiStatusSystemTime(status: Int, page: Int, limit: Int): LiveData<List<ArticleInfoBean>>

}
