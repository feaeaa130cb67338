/*
 * Reads and writes the ArticleInfoBean table through one RoomDatabase. The constructor only
 * describes the insert, update and delete statements; each is compiled when a method first
 * acquires it. Blocking reads bind a pooled query, map the cursor and return on the caller's
 * thread, while the LiveData reads bind their values once and hand a callable to the invalidation
 * tracker. Beans travel both ways through two helpers: bindColumns puts a bean's 25 fields on
 * placeholders 1 to 25 for both insert and update, and the cursor converter builds a bean back
 * from a row. The reader's state columns (beiStatus, beiTime, favorite) drive the recitation,
 * review and favourite queries.
 */
package com.dorrevik.englisharticle.database.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrevik.englisharticle.database.ArticleInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the `ArticleInfoBean` table, written in the form Room's compiler gives a DAO
 * implementation (Room's annotation processor does not run in this build). Each write runs in its
 * own transaction; every query binds its values as parameters, and each read maps the row's
 * columns, looked up by name, onto a fresh `ArticleInfoBean`.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ArticleInfoDao_Impl implements ArticleInfoDao {
  // The database every statement here is compiled against and every transaction is opened on; the
  // DAO keeps no other state.
  private final RoomDatabase __db;

  // Serves save and saveAll; for a list it binds and executes the one prepared statement once per
  // bean.
  private final EntityInsertionAdapter<ArticleInfoBean> __insertionAdapterOfArticleInfoBean;

  // Serves update; binds placeholders 1 to 26 and runs the UPDATE once per bean.
  private final EntityDeletionOrUpdateAdapter<ArticleInfoBean> __updateAdapterOfArticleInfoBean;

  // The delete statements take no bean, so they are plain shared statements: each method acquires
  // one, runs it and releases it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllWords;

  // Nothing touches the database here; each createQuery runs only when its statement is first
  // acquired.
  public ArticleInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each bean is bound by bindColumns, then the INSERT OR REPLACE below runs for it.
    this.__insertionAdapterOfArticleInfoBean = new EntityInsertionAdapter<ArticleInfoBean>(__db) {
      @Override
      public String createQuery() {
        // A row with the same id is deleted and this one inserted, so every column takes the
        // bean's value, the reader's state (beiStatus, beiTime, favorite, beiMap) included.
        return "INSERT OR REPLACE INTO `ArticleInfoBean` (`id`,`date`,`modified`,`slug`,`status`,`type`,`link`,`title`,`content`,`excerpt`,`author`,`category`,`featured_media`,`comment_status`,`ping_status`,`sticky`,`template`,`format`,`yoast_head`,`thumbnail`,`beiStatus`,`beiTime`,`favorite`,`beiMap`,`tag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArticleInfoBean value) {
        // Placeholders 1 to 25 follow the column list above in the same order; adding a column
        // means changing that list, the count of question marks and bindColumns together.
        bindColumns(stmt, value);
      }
    };
    this.__updateAdapterOfArticleInfoBean = new EntityDeletionOrUpdateAdapter<ArticleInfoBean>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only (the last placeholder); a bean whose id is stored nowhere changes
        // nothing.
        return "UPDATE OR REPLACE `ArticleInfoBean` SET `id` = ?,`date` = ?,`modified` = ?,`slug` = ?,`status` = ?,`type` = ?,`link` = ?,`title` = ?,`content` = ?,`excerpt` = ?,`author` = ?,`category` = ?,`featured_media` = ?,`comment_status` = ?,`ping_status` = ?,`sticky` = ?,`template` = ?,`format` = ?,`yoast_head` = ?,`thumbnail` = ?,`beiStatus` = ?,`beiTime` = ?,`favorite` = ?,`beiMap` = ?,`tag` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArticleInfoBean value) {
        bindColumns(stmt, value);
        // Placeholder 26 is the WHERE id and takes the same getId as placeholder 1, so a bean with
        // id 42 gives SET id = 42 ... WHERE id = 42 and the row keeps its id.
        if (value.getId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getId());
        }
      }
    };
    // Backs deleteAll; it has no placeholders, so the same compiled statement can serve every
    // call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ArticleInfoBean";
        return _query;
      }
    };
    // The only delete with a placeholder; deleteById binds the id to it on each call.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ArticleInfoBean WHERE id = ?";
        return _query;
      }
    };
    // Same filter as queryAllWords: word pages (category 65537) whose beiStatus is above 0, so
    // word pages never recited stay.
    this.__preparedStmtOfDeleteAllWords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ArticleInfoBean WHERE category = 65537 AND beiStatus > 0";
        return _query;
      }
    };
  }

  @Override
  public void save(final ArticleInfoBean articleBean) {
    // Room's guard against running this blocking call inside a suspending transaction; each
    // blocking method here begins with it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfArticleInfoBean.insert(articleBean);
      // Marks the insert to commit; an exception from insert skips this line, so endTransaction
      // rolls the row back.
      __db.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is closed on success and on failure alike.
      __db.endTransaction();
    }
  }

  // The whole list is stored in one transaction: all of it or, if one row fails, none.
  @Override
  public void saveAll(final List<? extends ArticleInfoBean> articleBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An empty list inserts nothing and commits an empty transaction.
      __insertionAdapterOfArticleInfoBean.insert(articleBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ArticleInfoBean articleBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows that handle returns is not passed back to the caller.
      __updateAdapterOfArticleInfoBean.handle(articleBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the row with this id, or null when none is stored.
  @Override
  public ArticleInfoBean queryById(final int id) {
    final String _sql = "SELECT * FROM ArticleInfoBean WHERE id = ?";
    // Takes a statement with one argument slot from Room's pool; it has to be released, which the
    // finally below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    // false reads the cursor directly instead of copying it; null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArticleInfoBean _result;
      // Only the first row is mapped, should more than one match.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_ArticleInfoBean(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, on success and on
      // exception alike.
      _cursor.close();
      _statement.release();
    }
  }

  // Empties the table, word pages, banner pages and imported articles included.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction opens and released only after it ends, in the finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is not used; on an empty table this commits with nothing
      // deleted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteById(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // The id fills placeholder 1 of DELETE ... WHERE id = ?; an id with no row deletes nothing and
    // throws nothing.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<ArticleInfoBean> queryAll() {
    final String _sql = "SELECT * FROM ArticleInfoBean";
    // Zero argument slots, as the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized to the row count so adding rows never grows the list; an empty table gives an empty
      // list, never null.
      final List<ArticleInfoBean> _result = new ArrayList<ArticleInfoBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_ArticleInfoBean(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The LiveData below run their query again after every change to the ArticleInfoBean table while
  // they have an active observer. Their statement is reused by every run, so it goes back to the pool
  // only when the callable is collected (finalize).
  @Override
  public LiveData<List<ArticleInfoBean>> queryAllSync() {
    final String _sql = "SELECT * FROM ArticleInfoBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only the ArticleInfoBean table; false runs each query without wrapping it in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ArticleInfoBean"}, false, new Callable<List<ArticleInfoBean>>() {
      @Override
      public List<ArticleInfoBean> call() throws Exception {
        // No assertNotSuspendingTransaction here: the tracker runs this callable on the database's
        // query executor, not on the caller's thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ArticleInfoBean> _result = new ArrayList<ArticleInfoBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_ArticleInfoBean(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The forgetting-curve review list: articles recited (beiTime > 0) before current, the most
  // recently recited first. page is 1-based; the offset is (page - 1) * limit.
  @Override
  public LiveData<List<ArticleInfoBean>> queryArbbingSystemTime(final long current, final int page, final int limit) {
    // With page 3 and limit 10 the offset is (3 - 1) * 10 = 20, so the list holds the 21st to 30th
    // rows; page 0 gives a negative offset, which SQLite treats as 0.
    final String _sql = "SELECT * FROM ArticleInfoBean WHERE beiTime > 0 AND beiTime < ? ORDER BY beiTime DESC LIMIT ? OFFSET ((? - 1) * ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // current is bound once here, so each rerun after a table change still compares against this
    // same time; a later cut-off needs a new call.
    _statement.bindLong(1, current);
    // limit fills two slots, LIMIT and the offset product, with page between them, matching the
    // placeholder order of the query.
    _statement.bindLong(2, limit);
    _statement.bindLong(3, page);
    _statement.bindLong(4, limit);
    return __db.getInvalidationTracker().createLiveData(new String[]{"ArticleInfoBean"}, false, new Callable<List<ArticleInfoBean>>() {
      @Override
      public List<ArticleInfoBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ArticleInfoBean> _result = new ArrayList<ArticleInfoBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_ArticleInfoBean(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Status 1 = reciting, 2 = recited; the most recently recited first.
  @Override
  public List<ArticleInfoBean> queryArticleByBeiStatus(final int status) {
    final String _sql = "SELECT * FROM ArticleInfoBean WHERE beiStatus = ? ORDER BY beiTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ArticleInfoBean> _result = new ArrayList<ArticleInfoBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_ArticleInfoBean(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Newest first: date is the publication time as text ("yyyy-MM-ddTHH:mm:ss"), which sorts
  // in time order.
  @Override
  public List<ArticleInfoBean> queryByCategory(final int cat) {
    final String _sql = "SELECT * FROM ArticleInfoBean WHERE category = ? ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, cat);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ArticleInfoBean> _result = new ArrayList<ArticleInfoBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_ArticleInfoBean(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ArticleInfoBean> queryByCategory(final int cat, final int page, final int limit) {
    // Same order as the unpaged queryByCategory; page 2 with limit 20 skips the 20 newest rows and
    // returns at most 20.
    final String _sql = "SELECT * FROM ArticleInfoBean WHERE category = ? ORDER BY date DESC LIMIT ? OFFSET ((? - 1) * ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindLong(1, cat);
    _statement.bindLong(2, limit);
    _statement.bindLong(3, page);
    _statement.bindLong(4, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ArticleInfoBean> _result = new ArrayList<ArticleInfoBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_ArticleInfoBean(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // An article keeps one tag, so tags are matched exactly (7 = recommended, 256 = imported).
  @Override
  public List<ArticleInfoBean> queryByTag(final int tag, final int page, final int limit) {
    final String _sql = "SELECT * FROM ArticleInfoBean WHERE tag = ? ORDER BY date DESC LIMIT ? OFFSET ((? - 1) * ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // tag, limit, page, limit in placeholder order; page 1 gives offset 0, so the first page
    // starts at the newest article.
    _statement.bindLong(1, tag);
    _statement.bindLong(2, limit);
    _statement.bindLong(3, page);
    _statement.bindLong(4, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ArticleInfoBean> _result = new ArrayList<ArticleInfoBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_ArticleInfoBean(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ArticleInfoBean> queryByTagAll(final int tag) {
    // Every article with this tag, newest first, with no paging.
    final String _sql = "SELECT * FROM ArticleInfoBean WHERE tag = ? ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, tag);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ArticleInfoBean> _result = new ArrayList<ArticleInfoBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_ArticleInfoBean(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ArticleInfoBean>> queryByTagSync(final int tag) {
    // LiveData form of queryByTagAll; the tag is fixed at this call and the full tagged list is
    // emitted again after each change to the table.
    final String _sql = "SELECT * FROM ArticleInfoBean WHERE tag = ? ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, tag);
    return __db.getInvalidationTracker().createLiveData(new String[]{"ArticleInfoBean"}, false, new Callable<List<ArticleInfoBean>>() {
      @Override
      public List<ArticleInfoBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ArticleInfoBean> _result = new ArrayList<ArticleInfoBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_ArticleInfoBean(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Word pages (category 65537) that carry a recitation status: the rows MainActivity moves to the
  // word table. deleteAllWords removes the same rows.
  @Override
  public LiveData<List<ArticleInfoBean>> queryAllWords() {
    final String _sql = "SELECT * FROM ArticleInfoBean WHERE category = 65537 AND beiStatus > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"ArticleInfoBean"}, false, new Callable<List<ArticleInfoBean>>() {
      @Override
      public List<ArticleInfoBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ArticleInfoBean> _result = new ArrayList<ArticleInfoBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_ArticleInfoBean(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAllWords() {
    __db.assertNotSuspendingTransaction();
    // Deletes exactly the rows queryAllWords returns, so an active observer of that LiveData gets
    // an empty list after this commits.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllWords.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllWords.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ArticleInfoBean>> queryFavoritesArticle() {
    // Favourites only (favorite = 1), newest publication date first; setting favorite to 0 drops
    // the row from the next emitted list.
    final String _sql = "SELECT * FROM ArticleInfoBean WHERE favorite = 1 ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"ArticleInfoBean"}, false, new Callable<List<ArticleInfoBean>>() {
      @Override
      public List<ArticleInfoBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ArticleInfoBean> _result = new ArrayList<ArticleInfoBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_ArticleInfoBean(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The stored page of a word: the title equals the word, ignoring ASCII case. Null when the word
  // has no page yet.
  @Override
  public ArticleInfoBean queryByTitleAndCategory(final int cat, final String word) {
    final String _sql = "SELECT * FROM ArticleInfoBean WHERE category = ? AND title = ? COLLATE NOCASE LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, cat);
    // A null word binds NULL, and title = NULL is never true in SQL, so the result is then null.
    if (word == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, word);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArticleInfoBean _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_ArticleInfoBean(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The article recited most recently (status 1 or 2, latest beiTime); null when none is.
  @Override
  public LiveData<ArticleInfoBean> queryBeiByStatus() {
    final String _sql = "SELECT * FROM ArticleInfoBean WHERE beiStatus IN (1,2) ORDER BY beiTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Emits null while no article is reciting or recited, so observers have to accept a null
    // value.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ArticleInfoBean"}, false, new Callable<ArticleInfoBean>() {
      @Override
      public ArticleInfoBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ArticleInfoBean _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_ArticleInfoBean(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Number of articles being recited.
  @Override
  public LiveData<Integer> queryBeiGoing() {
    // COUNT(*) returns exactly one row, 0 when no article has beiStatus 1.
    final String _sql = "SELECT COUNT(*) FROM ArticleInfoBean WHERE beiStatus = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"ArticleInfoBean"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Number of recited articles.
  @Override
  public LiveData<Integer> queryBeiCompleted() {
    // Counts beiStatus 2 the way queryBeiGoing counts 1; both are counted again after each change
    // to the table.
    final String _sql = "SELECT COUNT(*) FROM ArticleInfoBean WHERE beiStatus = 2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"ArticleInfoBean"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<ArticleInfoBean>> queryByBeiStatusSystemTime(final int status, final int page, final int limit) {
    // Oldest beiTime first, the reverse of the review list, so the article left longest leads;
    // with limit 5, page 2 gives rows 6 to 10.
    final String _sql = "SELECT * FROM ArticleInfoBean WHERE beiStatus = ? ORDER BY beiTime ASC LIMIT ? OFFSET ((? - 1) * ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // Bound once in placeholder order: status, limit, page, limit.
    _statement.bindLong(1, status);
    _statement.bindLong(2, limit);
    _statement.bindLong(3, page);
    _statement.bindLong(4, limit);
    return __db.getInvalidationTracker().createLiveData(new String[]{"ArticleInfoBean"}, false, new Callable<List<ArticleInfoBean>>() {
      @Override
      public List<ArticleInfoBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ArticleInfoBean> _result = new ArrayList<ArticleInfoBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_ArticleInfoBean(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Builds a bean from the cursor's current row. Columns are looked up by name, so the column
  // order of `SELECT *` does not matter.
  private ArticleInfoBean __entityCursorConverter_ArticleInfoBean(Cursor _cursor) {
    // Called once per row; all 25 column indices are looked up again on each call.
    final ArticleInfoBean _entity = new ArticleInfoBean();
    // OrThrow: a result lacking any of these columns throws, so only the SELECT * queries use this
    // converter and the COUNT queries read column 0 themselves.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
    final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
    final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
    final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
    final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "excerpt");
    final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
    final int _cursorIndexOfFeaturedmedia = CursorUtil.getColumnIndexOrThrow(_cursor, "featured_media");
    final int _cursorIndexOfCommentstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_status");
    final int _cursorIndexOfPingstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ping_status");
    final int _cursorIndexOfSticky = CursorUtil.getColumnIndexOrThrow(_cursor, "sticky");
    final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
    final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
    final int _cursorIndexOfYoasthead = CursorUtil.getColumnIndexOrThrow(_cursor, "yoast_head");
    final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
    final int _cursorIndexOfBeiStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "beiStatus");
    final int _cursorIndexOfBeiTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beiTime");
    final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
    final int _cursorIndexOfBeiMap = CursorUtil.getColumnIndexOrThrow(_cursor, "beiMap");
    final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
    final Integer _tmpId;
    // Nullable columns are checked with isNull first, so a NULL becomes a null field rather than 0
    // or an empty string.
    if (_cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = _cursor.getInt(_cursorIndexOfId);
    }
    _entity.setId(_tmpId);
    final String _tmpDate;
    if (_cursor.isNull(_cursorIndexOfDate)) {
      _tmpDate = null;
    } else {
      _tmpDate = _cursor.getString(_cursorIndexOfDate);
    }
    _entity.setDate(_tmpDate);
    final String _tmpModified;
    if (_cursor.isNull(_cursorIndexOfModified)) {
      _tmpModified = null;
    } else {
      _tmpModified = _cursor.getString(_cursorIndexOfModified);
    }
    _entity.setModified(_tmpModified);
    final String _tmpSlug;
    if (_cursor.isNull(_cursorIndexOfSlug)) {
      _tmpSlug = null;
    } else {
      _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
    }
    _entity.setSlug(_tmpSlug);
    final String _tmpStatus;
    if (_cursor.isNull(_cursorIndexOfStatus)) {
      _tmpStatus = null;
    } else {
      _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
    }
    _entity.setStatus(_tmpStatus);
    final String _tmpType;
    if (_cursor.isNull(_cursorIndexOfType)) {
      _tmpType = null;
    } else {
      _tmpType = _cursor.getString(_cursorIndexOfType);
    }
    _entity.setType(_tmpType);
    final String _tmpLink;
    if (_cursor.isNull(_cursorIndexOfLink)) {
      _tmpLink = null;
    } else {
      _tmpLink = _cursor.getString(_cursorIndexOfLink);
    }
    _entity.setLink(_tmpLink);
    final String _tmpTitle;
    if (_cursor.isNull(_cursorIndexOfTitle)) {
      _tmpTitle = null;
    } else {
      _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
    }
    _entity.setTitle(_tmpTitle);
    final String _tmpContent;
    if (_cursor.isNull(_cursorIndexOfContent)) {
      _tmpContent = null;
    } else {
      _tmpContent = _cursor.getString(_cursorIndexOfContent);
    }
    _entity.setContent(_tmpContent);
    final String _tmpExcerpt;
    if (_cursor.isNull(_cursorIndexOfExcerpt)) {
      _tmpExcerpt = null;
    } else {
      _tmpExcerpt = _cursor.getString(_cursorIndexOfExcerpt);
    }
    _entity.setExcerpt(_tmpExcerpt);
    final Integer _tmpAuthor;
    if (_cursor.isNull(_cursorIndexOfAuthor)) {
      _tmpAuthor = null;
    } else {
      _tmpAuthor = _cursor.getInt(_cursorIndexOfAuthor);
    }
    _entity.setAuthor(_tmpAuthor);
    final Integer _tmpCategory;
    if (_cursor.isNull(_cursorIndexOfCategory)) {
      _tmpCategory = null;
    } else {
      _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
    }
    _entity.setCategory(_tmpCategory);
    final Integer _tmpFeaturedmedia;
    if (_cursor.isNull(_cursorIndexOfFeaturedmedia)) {
      _tmpFeaturedmedia = null;
    } else {
      _tmpFeaturedmedia = _cursor.getInt(_cursorIndexOfFeaturedmedia);
    }
    _entity.setFeatured_media(_tmpFeaturedmedia);
    final String _tmpCommentstatus;
    if (_cursor.isNull(_cursorIndexOfCommentstatus)) {
      _tmpCommentstatus = null;
    } else {
      _tmpCommentstatus = _cursor.getString(_cursorIndexOfCommentstatus);
    }
    _entity.setComment_status(_tmpCommentstatus);
    final String _tmpPingstatus;
    if (_cursor.isNull(_cursorIndexOfPingstatus)) {
      _tmpPingstatus = null;
    } else {
      _tmpPingstatus = _cursor.getString(_cursorIndexOfPingstatus);
    }
    _entity.setPing_status(_tmpPingstatus);
    final Boolean _tmpSticky;
    if (_cursor.isNull(_cursorIndexOfSticky)) {
      _tmpSticky = null;
    } else {
      // sticky is stored as an integer: any nonzero value reads as true, 0 as false.
      _tmpSticky = _cursor.getInt(_cursorIndexOfSticky) != 0;
    }
    _entity.setSticky(_tmpSticky);
    final String _tmpTemplate;
    if (_cursor.isNull(_cursorIndexOfTemplate)) {
      _tmpTemplate = null;
    } else {
      _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
    }
    _entity.setTemplate(_tmpTemplate);
    final String _tmpFormat;
    if (_cursor.isNull(_cursorIndexOfFormat)) {
      _tmpFormat = null;
    } else {
      _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
    }
    _entity.setFormat(_tmpFormat);
    final String _tmpYoasthead;
    if (_cursor.isNull(_cursorIndexOfYoasthead)) {
      _tmpYoasthead = null;
    } else {
      _tmpYoasthead = _cursor.getString(_cursorIndexOfYoasthead);
    }
    _entity.setYoast_head(_tmpYoasthead);
    final String _tmpThumbnail;
    if (_cursor.isNull(_cursorIndexOfThumbnail)) {
      _tmpThumbnail = null;
    } else {
      _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
    }
    _entity.setThumbnail(_tmpThumbnail);
    // beiStatus, beiTime and favorite are primitives read without an isNull check; a NULL in those
    // columns reads as 0, meaning not recited, never and not favourite.
    final int _tmpBeiStatus = _cursor.getInt(_cursorIndexOfBeiStatus);
    _entity.setBeiStatus(_tmpBeiStatus);
    // getLong because a time in milliseconds needs 64 bits; getInt would cut it.
    final long _tmpBeiTime = _cursor.getLong(_cursorIndexOfBeiTime);
    _entity.setBeiTime(_tmpBeiTime);
    final int _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite);
    _entity.setFavorite(_tmpFavorite);
    // beiMap stays the raw JSON text; getBeiHashMap parses it when asked.
    final String _tmpBeiMap;
    if (_cursor.isNull(_cursorIndexOfBeiMap)) {
      _tmpBeiMap = null;
    } else {
      _tmpBeiMap = _cursor.getString(_cursorIndexOfBeiMap);
    }
    _entity.setBeiMap(_tmpBeiMap);
    final Integer _tmpTag;
    if (_cursor.isNull(_cursorIndexOfTag)) {
      _tmpTag = null;
    } else {
      _tmpTag = _cursor.getInt(_cursorIndexOfTag);
    }
    _entity.setTag(_tmpTag);
    return _entity;
  }

  // The table has no converted columns (beiMap is plain text the bean itself reads as JSON).
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Binds the entity's columns to placeholders 1.. in table order, as the insert and the
   * update both list them.
   */
  private static void bindColumns(SupportSQLiteStatement stmt, ArticleInfoBean value) {
    // Null fields bind NULL and the rest bind as numbers or text, so a null Integer never becomes
    // 0 in the row.
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getId());
    }
    if (value.getDate() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getDate());
    }
    if (value.getModified() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getModified());
    }
    if (value.getSlug() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getSlug());
    }
    if (value.getStatus() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getStatus());
    }
    if (value.getType() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getType());
    }
    if (value.getLink() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getLink());
    }
    if (value.getTitle() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getTitle());
    }
    if (value.getContent() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getContent());
    }
    if (value.getExcerpt() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getExcerpt());
    }
    if (value.getAuthor() == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindLong(11, value.getAuthor());
    }
    if (value.getCategory() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindLong(12, value.getCategory());
    }
    if (value.getFeatured_media() == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindLong(13, value.getFeatured_media());
    }
    if (value.getComment_status() == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindString(14, value.getComment_status());
    }
    if (value.getPing_status() == null) {
      stmt.bindNull(15);
    } else {
      stmt.bindString(15, value.getPing_status());
    }
    // Boolean to integer: true is 1, false is 0 and null stays NULL in placeholder 16.
    final Integer _tmpSticky;
    if (value.getSticky() == null) {
      _tmpSticky = null;
    } else {
      _tmpSticky = value.getSticky() ? 1 : 0;
    }
    if (_tmpSticky == null) {
      stmt.bindNull(16);
    } else {
      stmt.bindLong(16, _tmpSticky);
    }
    if (value.getTemplate() == null) {
      stmt.bindNull(17);
    } else {
      stmt.bindString(17, value.getTemplate());
    }
    if (value.getFormat() == null) {
      stmt.bindNull(18);
    } else {
      stmt.bindString(18, value.getFormat());
    }
    if (value.getYoast_head() == null) {
      stmt.bindNull(19);
    } else {
      stmt.bindString(19, value.getYoast_head());
    }
    if (value.getThumbnail() == null) {
      stmt.bindNull(20);
    } else {
      stmt.bindString(20, value.getThumbnail());
    }
    // Primitive fields always bind a number, so these three columns never receive NULL from a
    // write.
    stmt.bindLong(21, value.getBeiStatus());
    stmt.bindLong(22, value.getBeiTime());
    stmt.bindLong(23, value.getFavorite());
    if (value.getBeiMap() == null) {
      stmt.bindNull(24);
    } else {
      stmt.bindString(24, value.getBeiMap());
    }
    // tag is the last column, placeholder 25; the update binds placeholder 26 for its WHERE after
    // this method returns.
    if (value.getTag() == null) {
      stmt.bindNull(25);
    } else {
      stmt.bindLong(25, value.getTag());
    }
  }

}
