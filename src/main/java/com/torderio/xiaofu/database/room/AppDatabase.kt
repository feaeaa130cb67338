/*
 * Builds one shared Room database with ArticleInfoBean, CategoryBean and PageInfoBean tables at
 * schema version 3, and exposes the DAOs. Callers reach it only through getInstance, which builds
 * it on first use. An older file is upgraded by running the migrations in order, so a version 1
 * file gets the tag column and then the PageInfoBean table.
 */
package com.torderio.xiaofu.database.room

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation
import com.dorrevik.englisharticle.BaseApplication
import com.dorrevik.englisharticle.database.ArticleInfoBean
import com.dorrevik.englisharticle.bean.CategoryBean
import com.dorrevik.englisharticle.database.PageInfoBean
import com.dorrevik.englisharticle.database.room.dao.ArticleInfoDao
import com.dorrevik.englisharticle.database.room.dao.CategoryInfoDao
import com.dorrevik.englisharticle.database.room.dao.PageInfoDao
import com.dorrevik.englisharticle.database.room.dao.WordInfoDao

const val DATABASE_NAME = "wyp_english_article"

@Database(entities = [ArticleInfoBean::class, CategoryBean::class,PageInfoBean::class], version = 3, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    companion object {
        /**
         * Volatile so that a thread reading a non-null value outside the lock sees the fully built
         * instance.
         */
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * Step from version 1 to 2 adds a nullable tag column, so existing article rows hold NULL
         * in it.
         */
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Framework databases go through the APM instrumentation wrapper
                if ((database as Any) !is SQLiteDatabase) {
                    database.execSQL("ALTER TABLE ArticleInfoBean  ADD COLUMN tag INTEGER")
                } else {
                    SQLiteInstrumentation.execSQL(database as Any as SQLiteDatabase, "ALTER TABLE ArticleInfoBean  ADD COLUMN tag INTEGER")
                }
            }
        }

        /**
         * Step from version 2 to 3 creates the PageInfoBean table, and IF NOT EXISTS keeps it from
         * failing if the table is already there; the columns must match what Room expects for that
         * entity or Room's schema check fails when the database opens.
         */
        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                if ((database as Any) !is SQLiteDatabase) {
                    database.execSQL("CREATE TABLE IF NOT EXISTS `PageInfoBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `title` TEXT)")
                } else {
                    SQLiteInstrumentation.execSQL(database as Any as SQLiteDatabase, "CREATE TABLE IF NOT EXISTS `PageInfoBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `title` TEXT)")
                }
            }
        }

        /**
         * Double-checked locking: the outer read skips the lock once built, and the inner read
         * stops two threads that both saw null from each building a database.
         */
        fun getInstance(): AppDatabase {
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(BaseApplication.getInstance()).also {
                    instance = it
                }
            }
        }

        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(context, AppDatabase::class.java, DATABASE_NAME)
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                .build()
        }

    }

    abstract fun articleInfoDao(): ArticleInfoDao

    abstract fun categoryInfoDao(): CategoryInfoDao

    abstract fun pageInfoDao(): PageInfoDao

    abstract fun wordInfoDao():WordInfoDao
}
