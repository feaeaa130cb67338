/*
 * Defines the Room schema at version 3 for four tables (ArticleInfoBean, PageInfoBean,
 * CategoryBean, WordBean) and provides the open helper, invalidation tracker, table clearing and
 * DAO access that AppDatabase exposes. createOpenHelper wraps a RoomOpenHelper delegate whose
 * callbacks create, drop and validate the tables and write the schema identity hash into
 * room_master_table. Room calls these callbacks when the database file is created, upgraded or
 * opened. Every execSQL statement goes straight to the SupportSQLiteDatabase, except when that
 * object is a framework SQLiteDatabase, in which case it goes through
 * SQLiteInstrumentation.execSQL. Each of the four DAO getters lazily builds one implementation
 * bound to this database and caches it in a volatile field.
 */
package com.dorrevik.englisharticle.database;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.dorrevik.englisharticle.database.room.dao.ArticleInfoDao;
import com.dorrevik.englisharticle.database.room.dao.ArticleInfoDao_Impl;
import com.dorrevik.englisharticle.database.room.dao.CategoryInfoDao;
import com.dorrevik.englisharticle.database.room.dao.CategoryInfoDao_Impl;
import com.dorrevik.englisharticle.database.room.dao.PageInfoDao;
import com.dorrevik.englisharticle.database.room.dao.PageInfoDao_Impl;
import com.dorrevik.englisharticle.database.room.dao.WordInfoDao;
import com.dorrevik.englisharticle.database.room.dao.WordInfoDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each field holds one cached DAO and stays null until its getter first runs. The fields are
     * volatile so that a thread reading a non-null value outside the lock sees a fully constructed
     * object.
     */
    private volatile ArticleInfoDao _articleInfoDao;
    private volatile PageInfoDao _pageInfoDao;
    private volatile WordInfoDao _wordInfoDao;
    private volatile CategoryInfoDao _categoryInfoDao;

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's argument 3 is the schema version. The two strings passed after the
        // delegate are the identity hash that createAllTables stores and a legacy hash, and
        // RoomOpenHelper compares the stored hash against them on open.
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Route through the APMS instrumentation when the database is a framework SQLiteDatabase
                boolean isSqliteDatabase = (Object) _db instanceof SQLiteDatabase;
                if (!isSqliteDatabase) {
                    // IF NOT EXISTS lets this run on a file that already holds the table without
                    // failing. Only beiStatus, beiTime and favorite are NOT NULL, so inserts must
                    // supply them. id is an INTEGER primary key that may be null, and SQLite
                    // assigns a new rowid when null is inserted into such a column.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `ArticleInfoBean` (`id` INTEGER, `date` TEXT, `modified` TEXT, `slug` TEXT, `status` TEXT, `type` TEXT, `link` TEXT, `title` TEXT, `content` TEXT, `excerpt` TEXT, `author` INTEGER, `category` INTEGER, `featured_media` INTEGER, `comment_status` TEXT, `ping_status` TEXT, `sticky` INTEGER, `template` TEXT, `format` TEXT, `yoast_head` TEXT, `thumbnail` TEXT, `beiStatus` INTEGER NOT NULL, `beiTime` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `beiMap` TEXT, `tag` INTEGER, PRIMARY KEY(`id`))");
                } else {
                    SQLiteDatabase sqliteDb = (SQLiteDatabase) (Object) _db;
                    SQLiteInstrumentation.execSQL(sqliteDb, "CREATE TABLE IF NOT EXISTS `ArticleInfoBean` (`id` INTEGER, `date` TEXT, `modified` TEXT, `slug` TEXT, `status` TEXT, `type` TEXT, `link` TEXT, `title` TEXT, `content` TEXT, `excerpt` TEXT, `author` INTEGER, `category` INTEGER, `featured_media` INTEGER, `comment_status` TEXT, `ping_status` TEXT, `sticky` INTEGER, `template` TEXT, `format` TEXT, `yoast_head` TEXT, `thumbnail` TEXT, `beiStatus` INTEGER NOT NULL, `beiTime` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `beiMap` TEXT, `tag` INTEGER, PRIMARY KEY(`id`))");
                }
                if (!isSqliteDatabase) {
                    // Unlike ArticleInfoBean, id here is NOT NULL, and onValidateSchema mirrors
                    // this with notNull true for the column.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `PageInfoBean` (`id` INTEGER NOT NULL, `title` TEXT, `content` TEXT, PRIMARY KEY(`id`))");
                } else {
                    SQLiteDatabase sqliteDb = (SQLiteDatabase) (Object) _db;
                    SQLiteInstrumentation.execSQL(sqliteDb, "CREATE TABLE IF NOT EXISTS `PageInfoBean` (`id` INTEGER NOT NULL, `title` TEXT, `content` TEXT, PRIMARY KEY(`id`))");
                }
                if (!isSqliteDatabase) {
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `CategoryBean` (`id` INTEGER, `count` INTEGER, `description` TEXT, `link` TEXT, `name` TEXT, `slug` TEXT, `taxonomy` TEXT, `parent` INTEGER, `yoast_head` TEXT, PRIMARY KEY(`id`))");
                } else {
                    SQLiteDatabase sqliteDb = (SQLiteDatabase) (Object) _db;
                    SQLiteInstrumentation.execSQL(sqliteDb, "CREATE TABLE IF NOT EXISTS `CategoryBean` (`id` INTEGER, `count` INTEGER, `description` TEXT, `link` TEXT, `name` TEXT, `slug` TEXT, `taxonomy` TEXT, `parent` INTEGER, `yoast_head` TEXT, PRIMARY KEY(`id`))");
                }
                if (!isSqliteDatabase) {
                    // Rows are keyed by the query text itself, which must be non-null, so a second
                    // row with the same query conflicts on the primary key.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `WordBean` (`query` TEXT NOT NULL, `errorCode` TEXT, `l` TEXT, `tSpeakUrl` TEXT, `requestId` TEXT, `dict` TEXT, `webdict` TEXT, `basic` TEXT, `isWord` INTEGER, `speakUrl` TEXT, `returnPhrase` TEXT, `web` TEXT, `translation` TEXT, `beiStatus` INTEGER NOT NULL, `favoriteTime` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, PRIMARY KEY(`query`))");
                } else {
                    SQLiteDatabase sqliteDb = (SQLiteDatabase) (Object) _db;
                    SQLiteInstrumentation.execSQL(sqliteDb, "CREATE TABLE IF NOT EXISTS `WordBean` (`query` TEXT NOT NULL, `errorCode` TEXT, `l` TEXT, `tSpeakUrl` TEXT, `requestId` TEXT, `dict` TEXT, `webdict` TEXT, `basic` TEXT, `isWord` INTEGER, `speakUrl` TEXT, `returnPhrase` TEXT, `web` TEXT, `translation` TEXT, `beiStatus` INTEGER NOT NULL, `favoriteTime` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, PRIMARY KEY(`query`))");
                }
                if (!isSqliteDatabase) {
                    // This table holds the schema identity hash that RoomOpenHelper reads back on
                    // later opens.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                } else {
                    SQLiteDatabase sqliteDb = (SQLiteDatabase) (Object) _db;
                    SQLiteInstrumentation.execSQL(sqliteDb, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                }
                if (!isSqliteDatabase) {
                    // INSERT OR REPLACE on a fixed id keeps a single row, so running
                    // createAllTables again overwrites the hash instead of adding a second row.
                    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '92f6838a6a9f0f7cdab3b605a946d1c4')");
                } else {
                    SQLiteDatabase sqliteDb = (SQLiteDatabase) (Object) _db;
                    SQLiteInstrumentation.execSQL(sqliteDb, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '92f6838a6a9f0f7cdab3b605a946d1c4')");
                }
            }

            // Room calls this for a destructive migration. It drops the four data tables but
            // leaves room_master_table, and only after all drops are done does it notify each
            // callback through onDestructiveMigration.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase _db) {
                boolean isSqliteDatabase = (Object) _db instanceof SQLiteDatabase;
                if (!isSqliteDatabase) {
                    _db.execSQL("DROP TABLE IF EXISTS `ArticleInfoBean`");
                } else {
                    SQLiteDatabase sqliteDb = (SQLiteDatabase) (Object) _db;
                    SQLiteInstrumentation.execSQL(sqliteDb, "DROP TABLE IF EXISTS `ArticleInfoBean`");
                }
                if (!isSqliteDatabase) {
                    _db.execSQL("DROP TABLE IF EXISTS `PageInfoBean`");
                } else {
                    SQLiteDatabase sqliteDb = (SQLiteDatabase) (Object) _db;
                    SQLiteInstrumentation.execSQL(sqliteDb, "DROP TABLE IF EXISTS `PageInfoBean`");
                }
                if (!isSqliteDatabase) {
                    _db.execSQL("DROP TABLE IF EXISTS `CategoryBean`");
                } else {
                    SQLiteDatabase sqliteDb = (SQLiteDatabase) (Object) _db;
                    SQLiteInstrumentation.execSQL(sqliteDb, "DROP TABLE IF EXISTS `CategoryBean`");
                }
                if (!isSqliteDatabase) {
                    _db.execSQL("DROP TABLE IF EXISTS `WordBean`");
                } else {
                    SQLiteDatabase sqliteDb = (SQLiteDatabase) (Object) _db;
                    SQLiteInstrumentation.execSQL(sqliteDb, "DROP TABLE IF EXISTS `WordBean`");
                }
                // mCallbacks may be null, in which case the loop is skipped. The size is read once
                // before the indexed loop starts.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // This runs once tables exist in a newly created file and forwards to each callback's
            // onCreate in list order.
            @Override // androidx.room.RoomOpenHelper.Delegate
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase must be set before internalInitInvalidationTracker, which sets up
                // change tracking on this same connection. The callbacks' onOpen runs last, so
                // they see a tracker that is already set up.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Drops any triggers Room uses to keep FTS tables in sync before migrations run.
                // onPostMigrate below adds nothing back.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the expected shape of each table and compares it with what TableInfo.read
                // finds in the file, returning at the first mismatch with a message that shows
                // both shapes. Room calls this after running migrations and refuses the database
                // when the result is invalid. In each Column, the third argument is notNull and
                // the fourth is the primary-key position, so id here is nullable with position 1,
                // which matches its CREATE statement. The 25 passed to the map is the column
                // count.
                HashMap<String, TableInfo.Column> _columnsArticleInfoBean = new HashMap<>(25);
                _columnsArticleInfoBean.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsArticleInfoBean.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
                _columnsArticleInfoBean.put("modified", new TableInfo.Column("modified", "TEXT", false, 0, null, 1));
                _columnsArticleInfoBean.put("slug", new TableInfo.Column("slug", "TEXT", false, 0, null, 1));
                _columnsArticleInfoBean.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
                _columnsArticleInfoBean.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                _columnsArticleInfoBean.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
                _columnsArticleInfoBean.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsArticleInfoBean.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                _columnsArticleInfoBean.put("excerpt", new TableInfo.Column("excerpt", "TEXT", false, 0, null, 1));
                _columnsArticleInfoBean.put("author", new TableInfo.Column("author", "INTEGER", false, 0, null, 1));
                _columnsArticleInfoBean.put("category", new TableInfo.Column("category", "INTEGER", false, 0, null, 1));
                _columnsArticleInfoBean.put("featured_media", new TableInfo.Column("featured_media", "INTEGER", false, 0, null, 1));
                _columnsArticleInfoBean.put("comment_status", new TableInfo.Column("comment_status", "TEXT", false, 0, null, 1));
                _columnsArticleInfoBean.put("ping_status", new TableInfo.Column("ping_status", "TEXT", false, 0, null, 1));
                _columnsArticleInfoBean.put("sticky", new TableInfo.Column("sticky", "INTEGER", false, 0, null, 1));
                _columnsArticleInfoBean.put("template", new TableInfo.Column("template", "TEXT", false, 0, null, 1));
                _columnsArticleInfoBean.put("format", new TableInfo.Column("format", "TEXT", false, 0, null, 1));
                _columnsArticleInfoBean.put("yoast_head", new TableInfo.Column("yoast_head", "TEXT", false, 0, null, 1));
                _columnsArticleInfoBean.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
                // These three columns are the only notNull ones in this table, matching their NOT
                // NULL in createAllTables. Changing the constraint in one place but not the other
                // makes validation fail.
                _columnsArticleInfoBean.put("beiStatus", new TableInfo.Column("beiStatus", "INTEGER", true, 0, null, 1));
                _columnsArticleInfoBean.put("beiTime", new TableInfo.Column("beiTime", "INTEGER", true, 0, null, 1));
                _columnsArticleInfoBean.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
                _columnsArticleInfoBean.put("beiMap", new TableInfo.Column("beiMap", "TEXT", false, 0, null, 1));
                _columnsArticleInfoBean.put("tag", new TableInfo.Column("tag", "INTEGER", false, 0, null, 1));
                // No foreign keys or indices are expected on this table, so both sets are empty.
                Set<TableInfo.ForeignKey> _foreignKeysArticleInfoBean = new HashSet<>(0);
                Set<TableInfo.Index> _indicesArticleInfoBean = new HashSet<>(0);
                TableInfo _infoArticleInfoBean = new TableInfo("ArticleInfoBean", _columnsArticleInfoBean, _foreignKeysArticleInfoBean, _indicesArticleInfoBean);
                TableInfo _existingArticleInfoBean = TableInfo.read(_db, "ArticleInfoBean");
                // equals compares the table name, columns, foreign keys and indices. Any
                // difference returns a failure here without checking the remaining tables.
                if (!_infoArticleInfoBean.equals(_existingArticleInfoBean)) {
                    return new RoomOpenHelper.ValidationResult(false, "ArticleInfoBean(com.dorrevik.englisharticle.database.ArticleInfoBean).\n Expected:\n" + _infoArticleInfoBean + "\n Found:\n" + _existingArticleInfoBean);
                }
                HashMap<String, TableInfo.Column> _columnsPageInfoBean = new HashMap<>(3);
                // notNull is true for this id, so a file whose id column lacks NOT NULL fails
                // validation.
                _columnsPageInfoBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsPageInfoBean.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsPageInfoBean.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                Set<TableInfo.ForeignKey> _foreignKeysPageInfoBean = new HashSet<>(0);
                Set<TableInfo.Index> _indicesPageInfoBean = new HashSet<>(0);
                TableInfo _infoPageInfoBean = new TableInfo("PageInfoBean", _columnsPageInfoBean, _foreignKeysPageInfoBean, _indicesPageInfoBean);
                TableInfo _existingPageInfoBean = TableInfo.read(_db, "PageInfoBean");
                if (!_infoPageInfoBean.equals(_existingPageInfoBean)) {
                    return new RoomOpenHelper.ValidationResult(false, "PageInfoBean(com.dorrevik.englisharticle.database.PageInfoBean).\n Expected:\n" + _infoPageInfoBean + "\n Found:\n" + _existingPageInfoBean);
                }
                HashMap<String, TableInfo.Column> _columnsCategoryBean = new HashMap<>(9);
                // This id matches ArticleInfoBean's: nullable with primary-key position 1.
                _columnsCategoryBean.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsCategoryBean.put("count", new TableInfo.Column("count", "INTEGER", false, 0, null, 1));
                _columnsCategoryBean.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsCategoryBean.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
                _columnsCategoryBean.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsCategoryBean.put("slug", new TableInfo.Column("slug", "TEXT", false, 0, null, 1));
                _columnsCategoryBean.put("taxonomy", new TableInfo.Column("taxonomy", "TEXT", false, 0, null, 1));
                _columnsCategoryBean.put("parent", new TableInfo.Column("parent", "INTEGER", false, 0, null, 1));
                _columnsCategoryBean.put("yoast_head", new TableInfo.Column("yoast_head", "TEXT", false, 0, null, 1));
                Set<TableInfo.ForeignKey> _foreignKeysCategoryBean = new HashSet<>(0);
                Set<TableInfo.Index> _indicesCategoryBean = new HashSet<>(0);
                TableInfo _infoCategoryBean = new TableInfo("CategoryBean", _columnsCategoryBean, _foreignKeysCategoryBean, _indicesCategoryBean);
                TableInfo _existingCategoryBean = TableInfo.read(_db, "CategoryBean");
                if (!_infoCategoryBean.equals(_existingCategoryBean)) {
                    return new RoomOpenHelper.ValidationResult(false, "CategoryBean(com.dorrevik.englisharticle.bean.CategoryBean).\n Expected:\n" + _infoCategoryBean + "\n Found:\n" + _existingCategoryBean);
                }
                HashMap<String, TableInfo.Column> _columnsWordBean = new HashMap<>(16);
                // query is both NOT NULL and the sole primary key at position 1, matching PRIMARY
                // KEY(`query`).
                _columnsWordBean.put("query", new TableInfo.Column("query", "TEXT", true, 1, null, 1));
                _columnsWordBean.put("errorCode", new TableInfo.Column("errorCode", "TEXT", false, 0, null, 1));
                _columnsWordBean.put("l", new TableInfo.Column("l", "TEXT", false, 0, null, 1));
                _columnsWordBean.put("tSpeakUrl", new TableInfo.Column("tSpeakUrl", "TEXT", false, 0, null, 1));
                _columnsWordBean.put("requestId", new TableInfo.Column("requestId", "TEXT", false, 0, null, 1));
                _columnsWordBean.put("dict", new TableInfo.Column("dict", "TEXT", false, 0, null, 1));
                _columnsWordBean.put("webdict", new TableInfo.Column("webdict", "TEXT", false, 0, null, 1));
                _columnsWordBean.put("basic", new TableInfo.Column("basic", "TEXT", false, 0, null, 1));
                _columnsWordBean.put("isWord", new TableInfo.Column("isWord", "INTEGER", false, 0, null, 1));
                _columnsWordBean.put("speakUrl", new TableInfo.Column("speakUrl", "TEXT", false, 0, null, 1));
                _columnsWordBean.put("returnPhrase", new TableInfo.Column("returnPhrase", "TEXT", false, 0, null, 1));
                _columnsWordBean.put("web", new TableInfo.Column("web", "TEXT", false, 0, null, 1));
                _columnsWordBean.put("translation", new TableInfo.Column("translation", "TEXT", false, 0, null, 1));
                _columnsWordBean.put("beiStatus", new TableInfo.Column("beiStatus", "INTEGER", true, 0, null, 1));
                _columnsWordBean.put("favoriteTime", new TableInfo.Column("favoriteTime", "INTEGER", true, 0, null, 1));
                _columnsWordBean.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
                Set<TableInfo.ForeignKey> _foreignKeysWordBean = new HashSet<>(0);
                Set<TableInfo.Index> _indicesWordBean = new HashSet<>(0);
                TableInfo _infoWordBean = new TableInfo("WordBean", _columnsWordBean, _foreignKeysWordBean, _indicesWordBean);
                TableInfo _existingWordBean = TableInfo.read(_db, "WordBean");
                if (!_infoWordBean.equals(_existingWordBean)) {
                    return new RoomOpenHelper.ValidationResult(false, "WordBean(com.dorrevik.englisharticle.bean.WordBean).\n Expected:\n" + _infoWordBean + "\n Found:\n" + _existingWordBean);
                }
                // Reached only when all four tables match, so the message is null.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "92f6838a6a9f0f7cdab3b605a946d1c4", "ba749b0a5c7481eaf7f7e9380cec82e7");
        // configuration.name is passed through unchanged, and SupportSQLiteOpenHelper treats a
        // null name as an in-memory database.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        // The factory chosen on the Room builder decides the concrete helper. The callback built
        // above is what makes it run Room's create, upgrade and open steps.
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps are empty. Only the four table
        // names listed can be observed for changes, and a new table must be added here for
        // observers to see writes to it.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "ArticleInfoBean", "PageInfoBean", "CategoryBean", "WordBean");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries, because the
        // deletes and VACUUM block.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four DELETEs share one transaction. If a statement throws before
            // setTransactionSuccessful, endTransaction rolls every table back and none is left
            // half-cleared.
            super.beginTransaction();
            boolean isSqliteDatabase = (Object) _db instanceof SQLiteDatabase;
            if (!isSqliteDatabase) {
                _db.execSQL("DELETE FROM `ArticleInfoBean`");
            } else {
                SQLiteDatabase sqliteDb = (SQLiteDatabase) (Object) _db;
                SQLiteInstrumentation.execSQL(sqliteDb, "DELETE FROM `ArticleInfoBean`");
            }
            if (!isSqliteDatabase) {
                _db.execSQL("DELETE FROM `PageInfoBean`");
            } else {
                SQLiteDatabase sqliteDb = (SQLiteDatabase) (Object) _db;
                SQLiteInstrumentation.execSQL(sqliteDb, "DELETE FROM `PageInfoBean`");
            }
            if (!isSqliteDatabase) {
                _db.execSQL("DELETE FROM `CategoryBean`");
            } else {
                SQLiteDatabase sqliteDb = (SQLiteDatabase) (Object) _db;
                SQLiteInstrumentation.execSQL(sqliteDb, "DELETE FROM `CategoryBean`");
            }
            if (!isSqliteDatabase) {
                _db.execSQL("DELETE FROM `WordBean`");
            } else {
                SQLiteDatabase sqliteDb = (SQLiteDatabase) (Object) _db;
                SQLiteInstrumentation.execSQL(sqliteDb, "DELETE FROM `WordBean`");
            }
            super.setTransactionSuccessful();
        } finally {
            // This runs in finally, so the transaction is closed even when a DELETE throws.
            super.endTransaction();
            // A full WAL checkpoint copies pending log frames back into the main file. The cursor
            // is closed at once because only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it is skipped when clearAllTables ran
            // within an outer transaction that is still open. Otherwise VACUUM rebuilds the file
            // to release the space the deletes freed.
            if (!_db.inTransaction()) {
                boolean isSqliteDatabase = (Object) _db instanceof SQLiteDatabase;
                if (!isSqliteDatabase) {
                    _db.execSQL("VACUUM");
                } else {
                    SQLiteDatabase sqliteDb = (SQLiteDatabase) (Object) _db;
                    SQLiteInstrumentation.execSQL(sqliteDb, "VACUUM");
                }
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation reports needing, so
        // Room can check that the builder supplied them.
        HashMap<Class<?>, List<Class<?>>> typeConvertersMap = new HashMap<>();
        typeConvertersMap.put(ArticleInfoDao.class, ArticleInfoDao_Impl.getRequiredConverters());
        typeConvertersMap.put(PageInfoDao.class, PageInfoDao_Impl.getRequiredConverters());
        typeConvertersMap.put(WordInfoDao.class, WordInfoDao_Impl.getRequiredConverters());
        typeConvertersMap.put(CategoryInfoDao.class, CategoryInfoDao_Impl.getRequiredConverters());
        return typeConvertersMap;
    }

    @Override // com.dorrevik.englisharticle.database.AppDatabase
    public ArticleInfoDao articleInfoDao() {
        // Uses double-checked locking. The unlocked read serves every call after the first, and
        // the second check under the lock stops two threads that both saw null from building two
        // instances.
        if (this._articleInfoDao != null) {
            return this._articleInfoDao;
        }
        // All four getters lock on this same object, so a thread building one DAO briefly blocks
        // the first call to any other getter.
        synchronized (this) {
            if (this._articleInfoDao == null) {
                this._articleInfoDao = new ArticleInfoDao_Impl(this);
            }
            return this._articleInfoDao;
        }
    }

    @Override // com.dorrevik.englisharticle.database.AppDatabase
    public PageInfoDao pageInfoDao() {
        // Follows the same lazy, locked creation as articleInfoDao, and the one instance is shared
        // by every caller.
        if (this._pageInfoDao != null) {
            return this._pageInfoDao;
        }
        synchronized (this) {
            if (this._pageInfoDao == null) {
                this._pageInfoDao = new PageInfoDao_Impl(this);
            }
            return this._pageInfoDao;
        }
    }

    @Override // com.dorrevik.englisharticle.database.AppDatabase
    public WordInfoDao wordInfoDao() {
        // Follows the same pattern, and WordInfoDao_Impl is built only on the first call.
        if (this._wordInfoDao != null) {
            return this._wordInfoDao;
        }
        synchronized (this) {
            if (this._wordInfoDao == null) {
                this._wordInfoDao = new WordInfoDao_Impl(this);
            }
            return this._wordInfoDao;
        }
    }

    @Override // com.dorrevik.englisharticle.database.AppDatabase
    public CategoryInfoDao categoryInfoDao() {
        // Follows the same pattern, and CategoryInfoDao_Impl is built only on the first call.
        if (this._categoryInfoDao != null) {
            return this._categoryInfoDao;
        }
        synchronized (this) {
            if (this._categoryInfoDao == null) {
                this._categoryInfoDao = new CategoryInfoDao_Impl(this);
            }
            return this._categoryInfoDao;
        }
    }
}
