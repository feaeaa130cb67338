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
    fun update(articleBean: ArticleInfoBean?)

    @Query("SELECT * FROM ArticleInfoBean WHERE id = :id")
    fun queryById(id: Int): ArticleInfoBean

    @Query("DELETE FROM ArticleInfoBean")
    fun deleteAll()

    @Query("DELETE FROM ArticleInfoBean WHERE id = :id")
    fun deleteById(id: Int)

    @Query("SELECT * FROM ArticleInfoBean")
    fun queryAll(): List<ArticleInfoBean>

    @Query("SELECT * FROM ArticleInfoBean")
    fun queryAllSync(): LiveData<List<ArticleInfoBean>>

    /**
     * The forgetting-curve review list. Page is 1-based: page 2 with limit 10 skips 10 rows and
     * returns rows 11 to 20. Only articles recited (beiTime > 0) before current are included, the
     * most recently recited first.
     */
    @Query("SELECT * FROM ArticleInfoBean WHERE beiTime > 0 AND beiTime < :current ORDER BY beiTime DESC LIMIT :limit OFFSET ((:page - 1) * :limit)")
    fun queryArbbingSystemTime(current: Long, page: Int, limit: Int): LiveData<List<ArticleInfoBean>>

    /**
     * Status 1 lists the articles being recited, 2 the recited ones, the most recently recited
     * first.
     */
    @Query("SELECT * FROM ArticleInfoBean WHERE beiStatus = :status ORDER BY beiTime DESC")
    fun queryArticleByBeiStatus(status: Int): List<ArticleInfoBean>

    /**
     * Newest first by publication date.
     */
    @Query("SELECT * FROM ArticleInfoBean WHERE category = :cat ORDER BY date DESC")
    fun queryByCategory(cat: Int): List<ArticleInfoBean>

    @Query("SELECT * FROM ArticleInfoBean WHERE category = :cat ORDER BY date DESC LIMIT :limit OFFSET ((:page - 1) * :limit)")
    fun queryByCategory(cat: Int, page: Int, limit: Int): List<ArticleInfoBean>

    /**
     * An article keeps one tag (the first the server lists), so the tag is matched exactly: 7 =
     * recommended, 256 = imported.
     */
    @Query("SELECT * FROM ArticleInfoBean WHERE tag = :tag ORDER BY date DESC LIMIT :limit OFFSET ((:page - 1) * :limit)")
    fun queryByTag(tag: Int, page: Int, limit: Int): List<ArticleInfoBean>

    @Query("SELECT * FROM ArticleInfoBean WHERE tag = :tag ORDER BY date DESC")
    fun queryByTagAll(tag: Int): List<ArticleInfoBean>

    @Query("SELECT * FROM ArticleInfoBean WHERE tag = :tag ORDER BY date DESC")
    fun queryByTagSync(tag: Int): LiveData<List<ArticleInfoBean>>

    /**
     * Word pages (category 65537) with a recitation status, which older versions kept in this
     * table; MainActivity moves them to the word table.
     */
    @Query("SELECT * FROM ArticleInfoBean WHERE category = 65537 AND beiStatus > 0")
    fun queryAllWords(): LiveData<List<ArticleInfoBean>>

    /**
     * Deletes exactly the rows queryAllWords lists.
     */
    @Query("DELETE FROM ArticleInfoBean WHERE category = 65537 AND beiStatus > 0")
    fun deleteAllWords()

    @Query("SELECT * FROM ArticleInfoBean WHERE favorite = 1 ORDER BY date DESC")
    fun queryFavoritesArticle(): LiveData<List<ArticleInfoBean>>

    /**
     * The title must equal the word, ignoring ASCII case.
     */
    @Query("SELECT * FROM ArticleInfoBean WHERE category = :cat AND title = :word COLLATE NOCASE LIMIT 1")
    fun queryByTitleAndCategory(cat: Int, word: String): ArticleInfoBean

    /**
     * The article recited most recently (status 1 or 2, latest beiTime); null when there is none.
     */
    @Query("SELECT * FROM ArticleInfoBean WHERE beiStatus IN (1,2) ORDER BY beiTime DESC LIMIT 1")
    fun queryBeiByStatus(): LiveData<ArticleInfoBean>

    /**
     * Counts the articles being recited (status 1).
     */
    @Query("SELECT COUNT(*) FROM ArticleInfoBean WHERE beiStatus = 1")
    fun queryBeiGoing(): LiveData<Int>

    /**
     * Counts the recited articles (status 2).
     */
    @Query("SELECT COUNT(*) FROM ArticleInfoBean WHERE beiStatus = 2")
    fun queryBeiCompleted(): LiveData<Int>

    @Query("SELECT * FROM ArticleInfoBean WHERE beiStatus = :status ORDER BY beiTime ASC LIMIT :limit OFFSET ((:page - 1) * :limit)")
    fun queryByBeiStatusSystemTime(status: Int, page: Int, limit: Int): LiveData<List<ArticleInfoBean>>

}
