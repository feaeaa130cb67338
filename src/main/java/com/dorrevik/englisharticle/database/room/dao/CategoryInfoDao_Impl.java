/*
 * Keeps CategoryBean rows in the app's Room database. The constructor prepares three reusable
 * statements: an insert adapter and an update adapter, which both fill placeholders 1–9 through
 * bindColumns, and a shared DELETE statement. Every write checks that it is not inside a
 * suspending transaction and then runs between beginTransaction and endTransaction. queryAll reads
 * the table once on the calling thread. queryAllSync wraps the same SQL in a LiveData that the
 * invalidation tracker runs again. Both reads turn each row into a bean through
 * __entityCursorConverter_CategoryBean.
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

import com.dorrevik.englisharticle.bean.CategoryBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the `CategoryBean` table, written in the form Room's compiler gives a DAO
 * implementation (Room's annotation processor does not run in this build). Each write runs in its
 * own transaction; the reads list the categories in id order, the order the server pages them in.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryInfoDao_Impl implements CategoryInfoDao {
  // The database that every statement, transaction and invalidation-tracked LiveData of this DAO
  // runs on.
  private final RoomDatabase __db;

  // Used by both save and saveAll; it binds the nine columns of one bean per execution.
  private final EntityInsertionAdapter<CategoryBean> __insertionAdapterOfCategoryBean;

  // Used by update; handle binds placeholders 1–9 for the SET part and placeholder 10 for the
  // WHERE id.
  private final EntityDeletionOrUpdateAdapter<CategoryBean> __updateAdapterOfCategoryBean;

  // A single DELETE statement shared across calls; deleteAll takes it with acquire and gives it
  // back with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Each statement is built once per DAO instance, so repeated writes reuse it instead of writing
  // new SQL.
  public CategoryInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryBean = new EntityInsertionAdapter<CategoryBean>(__db) {
      @Override
      public String createQuery() {
        // A category already stored under the same id is replaced as a whole.
        return "INSERT OR REPLACE INTO `CategoryBean` (`id`,`count`,`description`,`link`,`name`,`slug`,`taxonomy`,`parent`,`yoast_head`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryBean value) {
        // The insert has exactly the nine placeholders that bindColumns fills.
        bindColumns(stmt, value);
      }
    };
    this.__updateAdapterOfCategoryBean = new EntityDeletionOrUpdateAdapter<CategoryBean>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only; a bean whose id is stored nowhere changes nothing.
        return "UPDATE OR REPLACE `CategoryBean` SET `id` = ?,`count` = ?,`description` = ?,`link` = ?,`name` = ?,`slug` = ?,`taxonomy` = ?,`parent` = ?,`yoast_head` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryBean value) {
        bindColumns(stmt, value);
        // A bean with a null id binds NULL here, and in SQL `id = NULL` matches no row, so such an
        // update changes nothing.
        if (value.getId() == null) {
          stmt.bindNull(10);
        } else {
          // The same id is bound as SET `id` in placeholder 1, so a matched row keeps its key.
          stmt.bindLong(10, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every category row is removed.
        final String _query = "DELETE FROM CategoryBean";
        return _query;
      }
    };
  }

  @Override
  public void save(CategoryBean categoryBean) {
    // Room's check that this blocking write is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Because the insert is INSERT OR REPLACE, saving an id that is already stored overwrites
      // all nine columns, including fields left null in the bean.
      __insertionAdapterOfCategoryBean.insert(categoryBean);
      // Without this flag, endTransaction rolls the transaction back and the insert is discarded.
      __db.setTransactionSuccessful();
    } finally {
      // This runs in finally, so the transaction is closed even when the insert throws; in that
      // case nothing is committed.
      __db.endTransaction();
    }
  }

  // The whole list is stored in one transaction: all of it or, if one row fails, none.
  @Override
  public void saveAll(List<? extends CategoryBean> categoryBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert(Iterable) runs the one statement once for each bean. An empty list inserts nothing
      // and still commits.
      __insertionAdapterOfCategoryBean.insert(categoryBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CategoryBean categoryBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, and this method discards it.
      __updateAdapterOfCategoryBean.handle(categoryBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally, after
    // endTransaction, so it returns to the shared slot even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is not used; for example, with 12 stored categories the 12 that
      // this returns is dropped.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<CategoryBean> queryAll() {
    // Runs synchronously on the caller's thread. An empty table gives an empty list, never null.
    final String _sql = "SELECT * FROM CategoryBean ORDER BY id ASC";
    // The SQL has no placeholders, so the query takes 0 bound arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly, with no copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The cursor's row count sizes the list up front.
      final List<CategoryBean> _result = new ArrayList<CategoryBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_CategoryBean(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the query object to Room's pool, so it must not be used after this method.
      _statement.release();
    }
  }

  // Runs the query again after every change to the CategoryBean table while the LiveData has an
  // active observer.
  @Override
  public LiveData<List<CategoryBean>> queryAllSync() {
    final String _sql = "SELECT * FROM CategoryBean ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The String array names the tables whose changes trigger a new run; only CategoryBean is
    // watched. Passing false runs call() outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"CategoryBean"}, false, new Callable<List<CategoryBean>>() {
      @Override
      public List<CategoryBean> call() throws Exception {
        // Unlike queryAll, the statement is not released after each run, because every run reuses
        // it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CategoryBean> _result = new ArrayList<CategoryBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_CategoryBean(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is reused by every run of call(), so it goes back to the pool only when
        // the LiveData's callable is collected.
        _statement.release();
      }
    });
  }

  // Builds a bean from the cursor's current row. Columns are looked up by name, so the column
  // order of `SELECT *` does not matter.
  private CategoryBean __entityCursorConverter_CategoryBean(Cursor _cursor) {
    final CategoryBean _entity = new CategoryBean();
    // getColumnIndexOrThrow throws when a column is absent, so a renamed column fails here at read
    // time instead of yielding an empty field.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
    final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
    final int _cursorIndexOfTaxonomy = CursorUtil.getColumnIndexOrThrow(_cursor, "taxonomy");
    final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
    final int _cursorIndexOfYoasthead = CursorUtil.getColumnIndexOrThrow(_cursor, "yoast_head");
    final Integer _tmpId;
    // Each column is tested for NULL first because getInt reads NULL as 0; a stored NULL id stays
    // null in the bean instead of becoming 0.
    if (_cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = _cursor.getInt(_cursorIndexOfId);
    }
    _entity.setId(_tmpId);
    final Integer _tmpCount;
    if (_cursor.isNull(_cursorIndexOfCount)) {
      _tmpCount = null;
    } else {
      // A NULL count stays null, so a category with no stored count is not read as 0 entries.
      _tmpCount = _cursor.getInt(_cursorIndexOfCount);
    }
    _entity.setCount(_tmpCount);
    final String _tmpDescription;
    if (_cursor.isNull(_cursorIndexOfDescription)) {
      _tmpDescription = null;
    } else {
      _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
    }
    _entity.setDescription(_tmpDescription);
    final String _tmpLink;
    if (_cursor.isNull(_cursorIndexOfLink)) {
      _tmpLink = null;
    } else {
      _tmpLink = _cursor.getString(_cursorIndexOfLink);
    }
    _entity.setLink(_tmpLink);
    final String _tmpName;
    if (_cursor.isNull(_cursorIndexOfName)) {
      _tmpName = null;
    } else {
      _tmpName = _cursor.getString(_cursorIndexOfName);
    }
    _entity.setName(_tmpName);
    final String _tmpSlug;
    if (_cursor.isNull(_cursorIndexOfSlug)) {
      _tmpSlug = null;
    } else {
      _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
    }
    _entity.setSlug(_tmpSlug);
    final String _tmpTaxonomy;
    if (_cursor.isNull(_cursorIndexOfTaxonomy)) {
      _tmpTaxonomy = null;
    } else {
      _tmpTaxonomy = _cursor.getString(_cursorIndexOfTaxonomy);
    }
    _entity.setTaxonomy(_tmpTaxonomy);
    final Integer _tmpParent;
    if (_cursor.isNull(_cursorIndexOfParent)) {
      _tmpParent = null;
    } else {
      // A NULL parent is kept apart from a stored parent of 0.
      _tmpParent = _cursor.getInt(_cursorIndexOfParent);
    }
    _entity.setParent(_tmpParent);
    final String _tmpYoasthead;
    if (_cursor.isNull(_cursorIndexOfYoasthead)) {
      _tmpYoasthead = null;
    } else {
      _tmpYoasthead = _cursor.getString(_cursorIndexOfYoasthead);
    }
    _entity.setYoast_head(_tmpYoasthead);
    return _entity;
  }

  // The table has no converted columns.
  public static List<Class<?>> getRequiredConverters() {
    // Room asks each DAO for its type converters; an empty list means every column maps directly.
    return Collections.emptyList();
  }

  /**
   * Binds the entity's columns to placeholders 1.. in table order, as the insert and the
   * update both list them.
   */
  private static void bindColumns(SupportSQLiteStatement stmt, CategoryBean value) {
    // Each field is null-checked so that a null becomes SQL NULL. Integer fields go through
    // bindLong, so an id of 7 binds as 7L at placeholder 1.
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getId());
    }
    if (value.getCount() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindLong(2, value.getCount());
    }
    if (value.getDescription() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getDescription());
    }
    if (value.getLink() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getLink());
    }
    if (value.getName() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getName());
    }
    if (value.getSlug() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getSlug());
    }
    if (value.getTaxonomy() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getTaxonomy());
    }
    if (value.getParent() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindLong(8, value.getParent());
    }
    if (value.getYoast_head() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getYoast_head());
    }
  }

}
