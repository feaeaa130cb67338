package com.dorrevik.englisharticle.database.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrevik.englisharticle.database.PageInfoBean;

import java.util.Collections;
import java.util.List;

/**
 * Data access for the `PageInfoBean` table, written in the form Room's compiler gives a DAO
 * implementation (Room's annotation processor does not run in this build).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PageInfoDao_Impl implements PageInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PageInfoBean> __insertionAdapterOfPageInfoBean;

  public PageInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPageInfoBean = new EntityInsertionAdapter<PageInfoBean>(__db) {
      @Override
      public String createQuery() {
        // A page with an id already stored replaces that row.
        return "INSERT OR REPLACE INTO `PageInfoBean` (`id`,`title`,`content`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PageInfoBean value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
      }
    };
  }

  @Override
  public void save(PageInfoBean pageInfoBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPageInfoBean.insert(pageInfoBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the page with this id, or null when it is not cached.
  @Override
  public PageInfoBean queryById(int id) {
    final String _sql = "SELECT * FROM PageInfoBean WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final PageInfoBean _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_PageInfoBean(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds a bean from the cursor's current row. Columns are looked up by name, so the column
  // order of `SELECT *` does not matter.
  private PageInfoBean __entityCursorConverter_PageInfoBean(Cursor _cursor) {
    final PageInfoBean _entity = new PageInfoBean();
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
    final int _tmpId = _cursor.getInt(_cursorIndexOfId);
    _entity.setId(_tmpId);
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
    return _entity;
  }

  // The table has no converted columns.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
