/*
 * Defines the Room database holding article, category, word and page tables, and hands out one
 * shared instance built lazily from the application context. Callers reach the DAOs through
 * getInstance(), which builds the database on first use with the two migrations below. The four
 * type converters let Room store WordBean's nested objects and lists as JSON text columns.
 */
package com.dorrevik.englisharticle.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dorrevik.englisharticle.BaseApplication
import com.dorrevik.englisharticle.database.ArticleInfoBean
import com.dorrevik.englisharticle.bean.CategoryBean
import com.dorrevik.englisharticle.database.PageInfoBean
import com.dorrevik.englisharticle.bean.WordBean
import com.dorrevik.englisharticle.database.room.converters.ListWordWebBeanConverter
import com.dorrevik.englisharticle.database.room.converters.WordBaseBeanConverter
import com.dorrevik.englisharticle.database.room.converters.WordDictBeanConverter
import com.dorrevik.englisharticle.database.room.converters.WordWebDictBeanConverter
import com.dorrevik.englisharticle.database.room.dao.ArticleInfoDao
import com.dorrevik.englisharticle.database.room.dao.CategoryInfoDao
import com.dorrevik.englisharticle.database.room.dao.PageInfoDao
import com.dorrevik.englisharticle.database.room.dao.WordInfoDao

const val DATABASE_NAME = "wyp_english_article"

@Database(
    entities = [ArticleInfoBean::class, CategoryBean::class, WordBean::class, PageInfoBean::class],
    version = 3,
    exportSchema = true
)
@TypeConverters(ListWordWebBeanConverter::class, WordBaseBeanConverter::class, WordDictBeanConverter::class, WordWebDictBeanConverter::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun articleInfoDao(): ArticleInfoDao

    abstract fun categoryInfoDao(): CategoryInfoDao
    abstract fun wordInfoDao(): WordInfoDao
    abstract fun pageInfoDao(): PageInfoDao

    companion object {
        /**
         * Volatile so that a thread which skips the lock in getInstance sees an instance fully
         * assigned by another thread.
         */
        @Volatile
        private var instance: AppDatabase? = null

        fun getInstance(): AppDatabase {
            if (instance == null) {
                synchronized(this) {
                    // Checked again inside the lock because another thread may have built the
                    // database while this one waited.
                    if (instance == null)
                        instance = buildDatabase(BaseApplication.getInstance())
                }
            }
            return instance!!
        }


        /**
         * Main-thread queries are allowed, so DAO calls made on the UI thread do not throw. Room
         * runs MIGRATION_1_2 and MIGRATION_2_3 where they cover an upgrade step, and drops and
         * recreates the tables only when no migration path exists.
         */
        private fun buildDatabase(appContext: Context): AppDatabase {
            return Room.databaseBuilder(appContext, AppDatabase::class.java, DATABASE_NAME)
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration() // 当表结构发生改变时，直接删除数据库不做迁移。
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                .build()
        }
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // No default is given, so existing rows get NULL in the new tag column.
                database.execSQL("ALTER TABLE ArticleInfoBean  ADD COLUMN tag INTEGER")
            }
        }
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `PageInfoBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `title` TEXT)")
            }
        }
    }
}
