/*
 * Stores WordBean rows in a SQLite table named WordBean through Room and reads them back, either
 * once on the calling thread or as LiveData that re-runs its query whenever that table changes.
 * Writes go through three reusable statements built in the constructor: an INSERT OR REPLACE
 * adapter, an UPDATE matched on the `query` column, and a DELETE of every row. Each write runs
 * inside its own transaction. Nested bean and list fields cross into SQL as text through five
 * converter instances, which the write bind methods and every read path share. Every reader maps
 * cursor columns by name back onto a fresh WordBean, and the sixteen bind positions must follow
 * the column order in the SQL strings.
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

import com.torderio.xiaofu.database.room.converters.ListStringConverter;
import com.dorrevik.englisharticle.bean.WordBean;
import com.dorrevik.englisharticle.database.room.converters.ListWordWebBeanConverter;
import com.dorrevik.englisharticle.database.room.converters.WordBaseBeanConverter;
import com.dorrevik.englisharticle.database.room.converters.WordDictBeanConverter;
import com.dorrevik.englisharticle.database.room.converters.WordWebDictBeanConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements WordInfoDao on top of one RoomDatabase. All of its fields are final and set at
 * construction, so one instance can serve every call for as long as that database lives. The
 * unchecked and deprecation warnings are silenced for the whole class, so warnings caused by edits
 * made here will not show either.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WordInfoDao_Impl implements WordInfoDao {
  // The database that every statement, transaction, cursor query and invalidation tracker in this
  // class comes from. It is never reassigned, so the adapters and LiveData queries built from it
  // share its connections and its transaction state.
  private final RoomDatabase __db;

  // Reused insert statement for one bean or many, filled through the anonymous bind method below.
  // Because it runs INSERT OR REPLACE, a row that would break a uniqueness constraint on the table
  // replaces the older row instead of raising an error.
  private final EntityInsertionAdapter<WordBean> __insertionAdapterOfWordBean;

  // Reused UPDATE statement, filled through its own bind method, which appends the WHERE value
  // after the sixteen column values.
  private final EntityDeletionOrUpdateAdapter<WordBean> __updateAdapterOfWordBean;

  // Shared statement for deleteAll. SharedSQLiteStatement hands out one compiled statement while
  // it is free and builds a fresh one if it is already in use. That is why deleteAll pairs each
  // acquire with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Turns the bean's dict value into text for bind position 6 and back again. One instance serves
  // both write adapters and all seven read paths, so string2WordDictBean must be able to parse
  // whatever wordDictBean2String writes, including rows already stored.
  private final WordDictBeanConverter __wordDictBeanConverter = new WordDictBeanConverter();

  // Converts the webdict value for bind position 7, using wordWebDictBean2String on write and
  // string2WordWebDictBean on read. The instance is shared the same way as the dict converter
  // above.
  private final WordWebDictBeanConverter __wordWebDictBeanConverter = new WordWebDictBeanConverter();

  // Converts the basic value for bind position 8, using wordBaseBean2String on write and
  // string2WordBaseBean on read.
  private final WordBaseBeanConverter __wordBaseBeanConverter = new WordBaseBeanConverter();

  // One instance serves two columns, returnPhrase (position 11) and translation (position 13),
  // through list2String on write and string2List on read. Any change to its text format therefore
  // changes both columns at once and affects rows already stored in either.
  private final ListStringConverter __listStringConverter = new ListStringConverter();

  // Converts the web list for bind position 12, using webBean2String on write and string2WebBean
  // on read.
  private final ListWordWebBeanConverter __listWordWebBeanConverter = new ListWordWebBeanConverter();

  // Builds the three write statements around the given database. None of them compiles SQL here:
  // each adapter is asked for its createQuery text only when a statement is first acquired.
  public WordInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWordBean = new EntityInsertionAdapter<WordBean>(__db) {
      @Override
      public String createQuery() {
        // The column list and the sixteen placeholders are in the exact order that bind fills
        // them, from `query` at position 1 to favorite at 16. Adding or moving a column means
        // editing this text, both bind methods, the UPDATE text and every reader together.
        return "INSERT OR REPLACE INTO `WordBean` (`query`,`errorCode`,`l`,`tSpeakUrl`,`requestId`,`dict`,`webdict`,`basic`,`isWord`,`speakUrl`,`returnPhrase`,`web`,`translation`,`beiStatus`,`favoriteTime`,`favorite`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the sixteen placeholders from one bean. The library calls this after acquiring the
      // statement and before executing it, once per bean when a list is saved. Each nullable
      // reference value is checked first so that bindString only ever gets non-null text, and a
      // null value becomes SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, WordBean value) {
        if (value.getQuery() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQuery());
        }
        if (value.getErrorCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getErrorCode());
        }
        if (value.getL() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getL());
        }
        if (value.getTSpeakUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTSpeakUrl());
        }
        if (value.getRequestId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRequestId());
        }
        // Structured fields are converted to text first. The converter's result, not the bean's
        // field, decides between NULL and a string. So if wordDictBean2String returns null for a
        // bean, the column stores NULL, and string2WordDictBean receives null when the row is read
        // back.
        final String _tmp;
        _tmp = __wordDictBeanConverter.wordDictBean2String(value.getDict());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __wordWebDictBeanConverter.wordWebDictBean2String(value.getWebdict());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __wordBaseBeanConverter.wordBaseBean2String(value.getBasic());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        // The Boolean isWord has three stored forms: true as 1, false as 0, and null as SQL NULL.
        // The column can therefore hold an unknown state, which readers turn back into null.
        final Integer _tmp_3;
        if (value.isIsWord() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isIsWord() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_3);
        }
        if (value.getSpeakUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSpeakUrl());
        }
        // returnPhrase and translation both pass through list2String. A null result from the
        // converter becomes NULL at positions 11 and 13.
        final String _tmp_4;
        _tmp_4 = __listStringConverter.list2String(value.getReturnPhrase());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __listWordWebBeanConverter.webBean2String(value.getWeb());
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = __listStringConverter.list2String(value.getTranslation());
        if (_tmp_6 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_6);
        }
        // These three values are bound with bindLong and no NULL branch. Readers fetch them with
        // getInt, getLong and getInt, so favoriteTime keeps its full 64-bit value while beiStatus
        // and favorite round-trip as int.
        stmt.bindLong(14, value.getBeiStatus());
        stmt.bindLong(15, value.getFavoriteTime());
        stmt.bindLong(16, value.getFavorite());
      }
    };
    this.__updateAdapterOfWordBean = new EntityDeletionOrUpdateAdapter<WordBean>(__db) {
      @Override
      public String createQuery() {
        // Sets all sixteen columns, the key column included, on rows whose `query` equals
        // placeholder 17. OR ABORT stops this statement and throws on a constraint failure. In
        // that case update never reaches setTransactionSuccessful, and the transaction rolls back.
        return "UPDATE OR ABORT `WordBean` SET `query` = ?,`errorCode` = ?,`l` = ?,`tSpeakUrl` = ?,`requestId` = ?,`dict` = ?,`webdict` = ?,`basic` = ?,`isWord` = ?,`speakUrl` = ?,`returnPhrase` = ?,`web` = ?,`translation` = ?,`beiStatus` = ?,`favoriteTime` = ?,`favorite` = ? WHERE `query` = ?";
      }

      // Binds the same first sixteen positions as the insert bind method, in the same order, then
      // adds the WHERE value. The two bodies must be kept in step whenever a column changes.
      @Override
      public void bind(SupportSQLiteStatement stmt, WordBean value) {
        if (value.getQuery() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQuery());
        }
        if (value.getErrorCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getErrorCode());
        }
        if (value.getL() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getL());
        }
        if (value.getTSpeakUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTSpeakUrl());
        }
        if (value.getRequestId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRequestId());
        }
        final String _tmp;
        _tmp = __wordDictBeanConverter.wordDictBean2String(value.getDict());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __wordWebDictBeanConverter.wordWebDictBean2String(value.getWebdict());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __wordBaseBeanConverter.wordBaseBean2String(value.getBasic());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.isIsWord() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isIsWord() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_3);
        }
        if (value.getSpeakUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSpeakUrl());
        }
        final String _tmp_4;
        _tmp_4 = __listStringConverter.list2String(value.getReturnPhrase());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __listWordWebBeanConverter.webBean2String(value.getWeb());
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = __listStringConverter.list2String(value.getTranslation());
        if (_tmp_6 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_6);
        }
        stmt.bindLong(14, value.getBeiStatus());
        stmt.bindLong(15, value.getFavoriteTime());
        stmt.bindLong(16, value.getFavorite());
        // Position 17 is the WHERE match and comes from the same getQuery as position 1. As a
        // result, update cannot change a row's `query` value, because the new value is also the
        // one searched for. With a null `query`, the test `query` = NULL is never true in SQL, so
        // no row is updated.
        if (value.getQuery() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getQuery());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row, since there is no WHERE clause. All the LiveData queries in this
        // class observe the WordBean table, so they re-run after this delete commits: the list
        // queries then emit empty lists and queryBeiByStatus emits null.
        final String _query = "DELETE FROM WordBean";
        return _query;
      }
    };
  }

  // Inserts or replaces one bean inside its own transaction. The write is kept only if insert
  // returns normally, because any exception skips setTransactionSuccessful and endTransaction then
  // rolls back.
  @Override
  public void save(WordBean item) {
    // Room check that throws when this thread is inside a suspending transaction. The blocking
    // transaction that follows is not allowed to run from that context.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWordBean.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts or replaces every bean in the list within one transaction. Either all rows are written
  // or, if any insert throws, none are kept. An empty list executes no insert and commits an empty
  // transaction.
  @Override
  public void saveAll(List<? extends WordBean> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Beans are inserted one after another in list order. If two beans in the same list clash on
      // a uniqueness constraint, the later one is what stays stored, because its REPLACE
      // overwrites the row the earlier insert just wrote.
      __insertionAdapterOfWordBean.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the stored row whose `query` matches the bean's, using all of the bean's fields,
  // inside its own transaction. A bean with no matching row changes nothing and raises no error.
  @Override
  public void update(WordBean item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the bean through the update adapter's bind method and executes the statement.
      // It returns the number of changed rows, but this method discards that count, so callers
      // cannot tell whether a row matched.
      __updateAdapterOfWordBean.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the WordBean table inside a transaction, using the shared DELETE statement.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction starts and handed back in the finally block
    // only after endTransaction. It is therefore released whether the delete commits, rolls back
    // or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Looks up one row by exact `query` text and maps it onto a new WordBean, or returns null when
  // nothing matches. It runs synchronously on the calling thread and is not observed, so later
  // table changes do not reach the returned bean.
  @Override
  public WordBean queryByWord(String word) {
    final String _sql = "SELECT * FROM WordBean where `query`=? LIMIT 1";
    // Takes a pooled query object sized for one argument. It goes back to the pool in the finally
    // block after the cursor closes, so later queries can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null word binds NULL, and `query`=NULL is never true in SQL, so a null argument always
    // returns null from this method.
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the SELECT on the calling thread, without copying the cursor and without a cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. Each lookup throws if
      // the result has no column of that name, so a table missing any of the sixteen columns fails
      // here instead of reading the wrong values.
      final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final int _cursorIndexOfL = CursorUtil.getColumnIndexOrThrow(_cursor, "l");
      final int _cursorIndexOfTSpeakUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tSpeakUrl");
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
      final int _cursorIndexOfDict = CursorUtil.getColumnIndexOrThrow(_cursor, "dict");
      final int _cursorIndexOfWebdict = CursorUtil.getColumnIndexOrThrow(_cursor, "webdict");
      final int _cursorIndexOfBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "basic");
      final int _cursorIndexOfIsWord = CursorUtil.getColumnIndexOrThrow(_cursor, "isWord");
      final int _cursorIndexOfSpeakUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "speakUrl");
      final int _cursorIndexOfReturnPhrase = CursorUtil.getColumnIndexOrThrow(_cursor, "returnPhrase");
      final int _cursorIndexOfWeb = CursorUtil.getColumnIndexOrThrow(_cursor, "web");
      final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "translation");
      final int _cursorIndexOfBeiStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "beiStatus");
      final int _cursorIndexOfFavoriteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteTime");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final WordBean _result;
      // moveToFirst returns false on an empty cursor, and that is the path that returns null.
      // LIMIT 1 means at most one row is ever mapped.
      if(_cursor.moveToFirst()) {
        _result = new WordBean();
        final String _tmpQuery;
        if (_cursor.isNull(_cursorIndexOfQuery)) {
          _tmpQuery = null;
        } else {
          _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
        }
        _result.setQuery(_tmpQuery);
        final String _tmpErrorCode;
        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
          _tmpErrorCode = null;
        } else {
          _tmpErrorCode = _cursor.getString(_cursorIndexOfErrorCode);
        }
        _result.setErrorCode(_tmpErrorCode);
        final String _tmpL;
        if (_cursor.isNull(_cursorIndexOfL)) {
          _tmpL = null;
        } else {
          _tmpL = _cursor.getString(_cursorIndexOfL);
        }
        _result.setL(_tmpL);
        final String _tmpTSpeakUrl;
        if (_cursor.isNull(_cursorIndexOfTSpeakUrl)) {
          _tmpTSpeakUrl = null;
        } else {
          _tmpTSpeakUrl = _cursor.getString(_cursorIndexOfTSpeakUrl);
        }
        _result.setTSpeakUrl(_tmpTSpeakUrl);
        final String _tmpRequestId;
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _tmpRequestId = null;
        } else {
          _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        _result.setRequestId(_tmpRequestId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDict)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDict);
        }
        // The converter always receives the column's value, with NULL passed as Java null. How a
        // missing dict reads back is therefore decided entirely by string2WordDictBean.
        _result.setDict(__wordDictBeanConverter.string2WordDictBean(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfWebdict)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfWebdict);
        }
        _result.setWebdict(__wordWebDictBeanConverter.string2WordWebDictBean(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBasic)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfBasic);
        }
        _result.setBasic(__wordBaseBeanConverter.string2WordBaseBean(_tmp_2));
        // isWord is first read as an Integer so that NULL stays null. Any non-zero value becomes
        // true: a stored 2 reads back as true, and a stored 0 as false.
        final Boolean _tmpIsWord;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsWord)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsWord);
        }
        if (_tmp_3 == null) {
          _tmpIsWord = null;
        } else {
          _tmpIsWord = _tmp_3 != 0;
        }
        _result.setIsWord(_tmpIsWord);
        final String _tmpSpeakUrl;
        if (_cursor.isNull(_cursorIndexOfSpeakUrl)) {
          _tmpSpeakUrl = null;
        } else {
          _tmpSpeakUrl = _cursor.getString(_cursorIndexOfSpeakUrl);
        }
        _result.setSpeakUrl(_tmpSpeakUrl);
        final List<String> _tmpReturnPhrase;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfReturnPhrase)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfReturnPhrase);
        }
        _tmpReturnPhrase = __listStringConverter.string2List(_tmp_4);
        _result.setReturnPhrase(_tmpReturnPhrase);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfWeb)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfWeb);
        }
        _result.setWeb(__listWordWebBeanConverter.string2WebBean(_tmp_5));
        final List<String> _tmpTranslation;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfTranslation)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfTranslation);
        }
        _tmpTranslation = __listStringConverter.string2List(_tmp_6);
        _result.setTranslation(_tmpTranslation);
        // The last three columns are read with no NULL check, unlike every column above them.
        final int _tmpBeiStatus;
        _tmpBeiStatus = _cursor.getInt(_cursorIndexOfBeiStatus);
        _result.setBeiStatus(_tmpBeiStatus);
        final long _tmpFavoriteTime;
        _tmpFavoriteTime = _cursor.getLong(_cursorIndexOfFavoriteTime);
        _result.setFavoriteTime(_tmpFavoriteTime);
        final int _tmpFavorite;
        _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite);
        _result.setFavorite(_tmpFavorite);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released. Both happen whether the mapping
      // finishes or a converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Observes the single row with beiStatus 1 or 2 and the latest favoriteTime. The LiveData holds
  // null when no row has either status.
  @Override
  public LiveData<WordBean> queryBeiByStatus() {
    // Example: rows with (beiStatus, favoriteTime) of (1, 50), (2, 90) and (0, 120) yield the row
    // with 90, because 120 fails the IN filter and DESC puts 90 ahead of 50. Rows that tie on
    // favoriteTime have nothing else to order them, so SQLite decides which one comes back.
    final String _sql = "SELECT * FROM WordBean where beiStatus in (1,2) ORDER BY favoriteTime desc LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createLiveData watches the WordBean table. While the LiveData has active observers, the
    // callable runs on Room's query executor, and it runs again after each committed change to
    // that table. The false flag means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"WordBean"}, false, new Callable<WordBean>() {
      @Override
      public WordBean call() throws Exception {
        // The pooled query is reused on every run and not released here, because the LiveData may
        // run this callable again after any later change. Only this run's cursor is closed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
          final int _cursorIndexOfL = CursorUtil.getColumnIndexOrThrow(_cursor, "l");
          final int _cursorIndexOfTSpeakUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tSpeakUrl");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
          final int _cursorIndexOfDict = CursorUtil.getColumnIndexOrThrow(_cursor, "dict");
          final int _cursorIndexOfWebdict = CursorUtil.getColumnIndexOrThrow(_cursor, "webdict");
          final int _cursorIndexOfBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "basic");
          final int _cursorIndexOfIsWord = CursorUtil.getColumnIndexOrThrow(_cursor, "isWord");
          final int _cursorIndexOfSpeakUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "speakUrl");
          final int _cursorIndexOfReturnPhrase = CursorUtil.getColumnIndexOrThrow(_cursor, "returnPhrase");
          final int _cursorIndexOfWeb = CursorUtil.getColumnIndexOrThrow(_cursor, "web");
          final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "translation");
          final int _cursorIndexOfBeiStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "beiStatus");
          final int _cursorIndexOfFavoriteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteTime");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final WordBean _result;
          // An empty result makes this run return null, and that null becomes the LiveData's next
          // value instead of the previously found row.
          if(_cursor.moveToFirst()) {
            _result = new WordBean();
            final String _tmpQuery;
            if (_cursor.isNull(_cursorIndexOfQuery)) {
              _tmpQuery = null;
            } else {
              _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
            }
            _result.setQuery(_tmpQuery);
            final String _tmpErrorCode;
            if (_cursor.isNull(_cursorIndexOfErrorCode)) {
              _tmpErrorCode = null;
            } else {
              _tmpErrorCode = _cursor.getString(_cursorIndexOfErrorCode);
            }
            _result.setErrorCode(_tmpErrorCode);
            final String _tmpL;
            if (_cursor.isNull(_cursorIndexOfL)) {
              _tmpL = null;
            } else {
              _tmpL = _cursor.getString(_cursorIndexOfL);
            }
            _result.setL(_tmpL);
            final String _tmpTSpeakUrl;
            if (_cursor.isNull(_cursorIndexOfTSpeakUrl)) {
              _tmpTSpeakUrl = null;
            } else {
              _tmpTSpeakUrl = _cursor.getString(_cursorIndexOfTSpeakUrl);
            }
            _result.setTSpeakUrl(_tmpTSpeakUrl);
            final String _tmpRequestId;
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
              _tmpRequestId = null;
            } else {
              _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            }
            _result.setRequestId(_tmpRequestId);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDict)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDict);
            }
            _result.setDict(__wordDictBeanConverter.string2WordDictBean(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfWebdict)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfWebdict);
            }
            _result.setWebdict(__wordWebDictBeanConverter.string2WordWebDictBean(_tmp_1));
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBasic)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfBasic);
            }
            _result.setBasic(__wordBaseBeanConverter.string2WordBaseBean(_tmp_2));
            final Boolean _tmpIsWord;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsWord)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsWord);
            }
            if (_tmp_3 == null) {
              _tmpIsWord = null;
            } else {
              _tmpIsWord = _tmp_3 != 0;
            }
            _result.setIsWord(_tmpIsWord);
            final String _tmpSpeakUrl;
            if (_cursor.isNull(_cursorIndexOfSpeakUrl)) {
              _tmpSpeakUrl = null;
            } else {
              _tmpSpeakUrl = _cursor.getString(_cursorIndexOfSpeakUrl);
            }
            _result.setSpeakUrl(_tmpSpeakUrl);
            final List<String> _tmpReturnPhrase;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfReturnPhrase)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfReturnPhrase);
            }
            _tmpReturnPhrase = __listStringConverter.string2List(_tmp_4);
            _result.setReturnPhrase(_tmpReturnPhrase);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfWeb)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfWeb);
            }
            _result.setWeb(__listWordWebBeanConverter.string2WebBean(_tmp_5));
            final List<String> _tmpTranslation;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTranslation)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfTranslation);
            }
            _tmpTranslation = __listStringConverter.string2List(_tmp_6);
            _result.setTranslation(_tmpTranslation);
            final int _tmpBeiStatus;
            _tmpBeiStatus = _cursor.getInt(_cursorIndexOfBeiStatus);
            _result.setBeiStatus(_tmpBeiStatus);
            final long _tmpFavoriteTime;
            _tmpFavoriteTime = _cursor.getLong(_cursorIndexOfFavoriteTime);
            _result.setFavoriteTime(_tmpFavoriteTime);
            final int _tmpFavorite;
            _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite);
            _result.setFavorite(_tmpFavorite);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Gives the pooled query back only when the garbage collector finalizes this callable
      // object, which can happen only after the LiveData holding it is no longer referenced. Until
      // then the query stays out of the pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observes every row with beiStatus 2, sorted by `query` text in ascending order, and delivers a
  // newly built list after each change.
  @Override
  public LiveData<List<WordBean>> queryBeiCompleted() {
    // Unless the column declares another collation, ascending text order uses SQLite's BINARY
    // comparison. For example, the words apple, Zoo and bee come out as Zoo, apple, bee, because
    // uppercase letters sort before lowercase ones.
    final String _sql = "SELECT * FROM WordBean where beiStatus = 2 order by `query` asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"WordBean"}, false, new Callable<List<WordBean>>() {
      @Override
      public List<WordBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
          final int _cursorIndexOfL = CursorUtil.getColumnIndexOrThrow(_cursor, "l");
          final int _cursorIndexOfTSpeakUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tSpeakUrl");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
          final int _cursorIndexOfDict = CursorUtil.getColumnIndexOrThrow(_cursor, "dict");
          final int _cursorIndexOfWebdict = CursorUtil.getColumnIndexOrThrow(_cursor, "webdict");
          final int _cursorIndexOfBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "basic");
          final int _cursorIndexOfIsWord = CursorUtil.getColumnIndexOrThrow(_cursor, "isWord");
          final int _cursorIndexOfSpeakUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "speakUrl");
          final int _cursorIndexOfReturnPhrase = CursorUtil.getColumnIndexOrThrow(_cursor, "returnPhrase");
          final int _cursorIndexOfWeb = CursorUtil.getColumnIndexOrThrow(_cursor, "web");
          final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "translation");
          final int _cursorIndexOfBeiStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "beiStatus");
          final int _cursorIndexOfFavoriteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteTime");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          // The list is sized from the cursor's row count before any row is read. An empty result
          // returns an empty list, never null.
          final List<WordBean> _result = new ArrayList<WordBean>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once,
          // beginning with the first.
          while(_cursor.moveToNext()) {
            final WordBean _item;
            _item = new WordBean();
            final String _tmpQuery;
            if (_cursor.isNull(_cursorIndexOfQuery)) {
              _tmpQuery = null;
            } else {
              _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
            }
            _item.setQuery(_tmpQuery);
            final String _tmpErrorCode;
            if (_cursor.isNull(_cursorIndexOfErrorCode)) {
              _tmpErrorCode = null;
            } else {
              _tmpErrorCode = _cursor.getString(_cursorIndexOfErrorCode);
            }
            _item.setErrorCode(_tmpErrorCode);
            final String _tmpL;
            if (_cursor.isNull(_cursorIndexOfL)) {
              _tmpL = null;
            } else {
              _tmpL = _cursor.getString(_cursorIndexOfL);
            }
            _item.setL(_tmpL);
            final String _tmpTSpeakUrl;
            if (_cursor.isNull(_cursorIndexOfTSpeakUrl)) {
              _tmpTSpeakUrl = null;
            } else {
              _tmpTSpeakUrl = _cursor.getString(_cursorIndexOfTSpeakUrl);
            }
            _item.setTSpeakUrl(_tmpTSpeakUrl);
            final String _tmpRequestId;
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
              _tmpRequestId = null;
            } else {
              _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            }
            _item.setRequestId(_tmpRequestId);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDict)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDict);
            }
            _item.setDict(__wordDictBeanConverter.string2WordDictBean(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfWebdict)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfWebdict);
            }
            _item.setWebdict(__wordWebDictBeanConverter.string2WordWebDictBean(_tmp_1));
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBasic)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfBasic);
            }
            _item.setBasic(__wordBaseBeanConverter.string2WordBaseBean(_tmp_2));
            final Boolean _tmpIsWord;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsWord)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsWord);
            }
            if (_tmp_3 == null) {
              _tmpIsWord = null;
            } else {
              _tmpIsWord = _tmp_3 != 0;
            }
            _item.setIsWord(_tmpIsWord);
            final String _tmpSpeakUrl;
            if (_cursor.isNull(_cursorIndexOfSpeakUrl)) {
              _tmpSpeakUrl = null;
            } else {
              _tmpSpeakUrl = _cursor.getString(_cursorIndexOfSpeakUrl);
            }
            _item.setSpeakUrl(_tmpSpeakUrl);
            final List<String> _tmpReturnPhrase;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfReturnPhrase)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfReturnPhrase);
            }
            _tmpReturnPhrase = __listStringConverter.string2List(_tmp_4);
            _item.setReturnPhrase(_tmpReturnPhrase);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfWeb)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfWeb);
            }
            _item.setWeb(__listWordWebBeanConverter.string2WebBean(_tmp_5));
            final List<String> _tmpTranslation;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTranslation)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfTranslation);
            }
            _tmpTranslation = __listStringConverter.string2List(_tmp_6);
            _item.setTranslation(_tmpTranslation);
            final int _tmpBeiStatus;
            _tmpBeiStatus = _cursor.getInt(_cursorIndexOfBeiStatus);
            _item.setBeiStatus(_tmpBeiStatus);
            final long _tmpFavoriteTime;
            _tmpFavoriteTime = _cursor.getLong(_cursorIndexOfFavoriteTime);
            _item.setFavoriteTime(_tmpFavoriteTime);
            final int _tmpFavorite;
            _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite);
            _item.setFavorite(_tmpFavorite);
            // Each row becomes its own WordBean. Both the list and its beans are new on every run,
            // so observers receive fresh objects after each table change rather than updated ones.
            _result.add(_item);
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

  // Observes all rows whose beiStatus is exactly 1, rebuilt after each change to the table.
  @Override
  public LiveData<List<WordBean>> queryBeiGoing() {
    // There is no ORDER BY, so rows come in whatever order SQLite returns them. This may differ
    // from the sorted `query` order used by queryBeiCompleted, so callers that need a stable order
    // must sort the list themselves.
    final String _sql = "SELECT * FROM WordBean where beiStatus = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"WordBean"}, false, new Callable<List<WordBean>>() {
      @Override
      public List<WordBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
          final int _cursorIndexOfL = CursorUtil.getColumnIndexOrThrow(_cursor, "l");
          final int _cursorIndexOfTSpeakUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tSpeakUrl");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
          final int _cursorIndexOfDict = CursorUtil.getColumnIndexOrThrow(_cursor, "dict");
          final int _cursorIndexOfWebdict = CursorUtil.getColumnIndexOrThrow(_cursor, "webdict");
          final int _cursorIndexOfBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "basic");
          final int _cursorIndexOfIsWord = CursorUtil.getColumnIndexOrThrow(_cursor, "isWord");
          final int _cursorIndexOfSpeakUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "speakUrl");
          final int _cursorIndexOfReturnPhrase = CursorUtil.getColumnIndexOrThrow(_cursor, "returnPhrase");
          final int _cursorIndexOfWeb = CursorUtil.getColumnIndexOrThrow(_cursor, "web");
          final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "translation");
          final int _cursorIndexOfBeiStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "beiStatus");
          final int _cursorIndexOfFavoriteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteTime");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final List<WordBean> _result = new ArrayList<WordBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WordBean _item;
            _item = new WordBean();
            final String _tmpQuery;
            if (_cursor.isNull(_cursorIndexOfQuery)) {
              _tmpQuery = null;
            } else {
              _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
            }
            _item.setQuery(_tmpQuery);
            final String _tmpErrorCode;
            if (_cursor.isNull(_cursorIndexOfErrorCode)) {
              _tmpErrorCode = null;
            } else {
              _tmpErrorCode = _cursor.getString(_cursorIndexOfErrorCode);
            }
            _item.setErrorCode(_tmpErrorCode);
            final String _tmpL;
            if (_cursor.isNull(_cursorIndexOfL)) {
              _tmpL = null;
            } else {
              _tmpL = _cursor.getString(_cursorIndexOfL);
            }
            _item.setL(_tmpL);
            final String _tmpTSpeakUrl;
            if (_cursor.isNull(_cursorIndexOfTSpeakUrl)) {
              _tmpTSpeakUrl = null;
            } else {
              _tmpTSpeakUrl = _cursor.getString(_cursorIndexOfTSpeakUrl);
            }
            _item.setTSpeakUrl(_tmpTSpeakUrl);
            final String _tmpRequestId;
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
              _tmpRequestId = null;
            } else {
              _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            }
            _item.setRequestId(_tmpRequestId);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDict)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDict);
            }
            _item.setDict(__wordDictBeanConverter.string2WordDictBean(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfWebdict)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfWebdict);
            }
            _item.setWebdict(__wordWebDictBeanConverter.string2WordWebDictBean(_tmp_1));
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBasic)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfBasic);
            }
            _item.setBasic(__wordBaseBeanConverter.string2WordBaseBean(_tmp_2));
            final Boolean _tmpIsWord;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsWord)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsWord);
            }
            if (_tmp_3 == null) {
              _tmpIsWord = null;
            } else {
              _tmpIsWord = _tmp_3 != 0;
            }
            _item.setIsWord(_tmpIsWord);
            final String _tmpSpeakUrl;
            if (_cursor.isNull(_cursorIndexOfSpeakUrl)) {
              _tmpSpeakUrl = null;
            } else {
              _tmpSpeakUrl = _cursor.getString(_cursorIndexOfSpeakUrl);
            }
            _item.setSpeakUrl(_tmpSpeakUrl);
            final List<String> _tmpReturnPhrase;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfReturnPhrase)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfReturnPhrase);
            }
            _tmpReturnPhrase = __listStringConverter.string2List(_tmp_4);
            _item.setReturnPhrase(_tmpReturnPhrase);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfWeb)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfWeb);
            }
            _item.setWeb(__listWordWebBeanConverter.string2WebBean(_tmp_5));
            final List<String> _tmpTranslation;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTranslation)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfTranslation);
            }
            _tmpTranslation = __listStringConverter.string2List(_tmp_6);
            _item.setTranslation(_tmpTranslation);
            final int _tmpBeiStatus;
            _tmpBeiStatus = _cursor.getInt(_cursorIndexOfBeiStatus);
            _item.setBeiStatus(_tmpBeiStatus);
            final long _tmpFavoriteTime;
            _tmpFavoriteTime = _cursor.getLong(_cursorIndexOfFavoriteTime);
            _item.setFavoriteTime(_tmpFavoriteTime);
            final int _tmpFavorite;
            _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite);
            _item.setFavorite(_tmpFavorite);
            _result.add(_item);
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

  // Observes every row regardless of status or favorite flag, sorted by `query` in ascending
  // order.
  @Override
  public LiveData<List<WordBean>> queryAll() {
    final String _sql = "SELECT * FROM WordBean order by `query` asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tables array names only WordBean, so changes to any other table never cause this query
    // to re-run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"WordBean"}, false, new Callable<List<WordBean>>() {
      @Override
      public List<WordBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
          final int _cursorIndexOfL = CursorUtil.getColumnIndexOrThrow(_cursor, "l");
          final int _cursorIndexOfTSpeakUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tSpeakUrl");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
          final int _cursorIndexOfDict = CursorUtil.getColumnIndexOrThrow(_cursor, "dict");
          final int _cursorIndexOfWebdict = CursorUtil.getColumnIndexOrThrow(_cursor, "webdict");
          final int _cursorIndexOfBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "basic");
          final int _cursorIndexOfIsWord = CursorUtil.getColumnIndexOrThrow(_cursor, "isWord");
          final int _cursorIndexOfSpeakUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "speakUrl");
          final int _cursorIndexOfReturnPhrase = CursorUtil.getColumnIndexOrThrow(_cursor, "returnPhrase");
          final int _cursorIndexOfWeb = CursorUtil.getColumnIndexOrThrow(_cursor, "web");
          final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "translation");
          final int _cursorIndexOfBeiStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "beiStatus");
          final int _cursorIndexOfFavoriteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteTime");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final List<WordBean> _result = new ArrayList<WordBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WordBean _item;
            _item = new WordBean();
            final String _tmpQuery;
            if (_cursor.isNull(_cursorIndexOfQuery)) {
              _tmpQuery = null;
            } else {
              _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
            }
            _item.setQuery(_tmpQuery);
            final String _tmpErrorCode;
            if (_cursor.isNull(_cursorIndexOfErrorCode)) {
              _tmpErrorCode = null;
            } else {
              _tmpErrorCode = _cursor.getString(_cursorIndexOfErrorCode);
            }
            _item.setErrorCode(_tmpErrorCode);
            final String _tmpL;
            if (_cursor.isNull(_cursorIndexOfL)) {
              _tmpL = null;
            } else {
              _tmpL = _cursor.getString(_cursorIndexOfL);
            }
            _item.setL(_tmpL);
            final String _tmpTSpeakUrl;
            if (_cursor.isNull(_cursorIndexOfTSpeakUrl)) {
              _tmpTSpeakUrl = null;
            } else {
              _tmpTSpeakUrl = _cursor.getString(_cursorIndexOfTSpeakUrl);
            }
            _item.setTSpeakUrl(_tmpTSpeakUrl);
            final String _tmpRequestId;
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
              _tmpRequestId = null;
            } else {
              _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            }
            _item.setRequestId(_tmpRequestId);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDict)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDict);
            }
            _item.setDict(__wordDictBeanConverter.string2WordDictBean(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfWebdict)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfWebdict);
            }
            _item.setWebdict(__wordWebDictBeanConverter.string2WordWebDictBean(_tmp_1));
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBasic)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfBasic);
            }
            _item.setBasic(__wordBaseBeanConverter.string2WordBaseBean(_tmp_2));
            final Boolean _tmpIsWord;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsWord)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsWord);
            }
            if (_tmp_3 == null) {
              _tmpIsWord = null;
            } else {
              _tmpIsWord = _tmp_3 != 0;
            }
            _item.setIsWord(_tmpIsWord);
            final String _tmpSpeakUrl;
            if (_cursor.isNull(_cursorIndexOfSpeakUrl)) {
              _tmpSpeakUrl = null;
            } else {
              _tmpSpeakUrl = _cursor.getString(_cursorIndexOfSpeakUrl);
            }
            _item.setSpeakUrl(_tmpSpeakUrl);
            final List<String> _tmpReturnPhrase;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfReturnPhrase)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfReturnPhrase);
            }
            _tmpReturnPhrase = __listStringConverter.string2List(_tmp_4);
            _item.setReturnPhrase(_tmpReturnPhrase);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfWeb)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfWeb);
            }
            _item.setWeb(__listWordWebBeanConverter.string2WebBean(_tmp_5));
            final List<String> _tmpTranslation;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTranslation)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfTranslation);
            }
            _tmpTranslation = __listStringConverter.string2List(_tmp_6);
            _item.setTranslation(_tmpTranslation);
            final int _tmpBeiStatus;
            _tmpBeiStatus = _cursor.getInt(_cursorIndexOfBeiStatus);
            _item.setBeiStatus(_tmpBeiStatus);
            final long _tmpFavoriteTime;
            _tmpFavoriteTime = _cursor.getLong(_cursorIndexOfFavoriteTime);
            _item.setFavoriteTime(_tmpFavoriteTime);
            final int _tmpFavorite;
            _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite);
            _item.setFavorite(_tmpFavorite);
            _result.add(_item);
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

  // Observes every row of the table with no filter and no ORDER BY. It returns the same rows as
  // queryAll, but leaves their order to SQLite. Like the other LiveData queries it is
  // asynchronous: the first value arrives only after an observer becomes active and the query has
  // run on the executor.
  @Override
  public LiveData<List<WordBean>> queryAllSync() {
    final String _sql = "SELECT * FROM WordBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"WordBean"}, false, new Callable<List<WordBean>>() {
      @Override
      public List<WordBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
          final int _cursorIndexOfL = CursorUtil.getColumnIndexOrThrow(_cursor, "l");
          final int _cursorIndexOfTSpeakUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tSpeakUrl");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
          final int _cursorIndexOfDict = CursorUtil.getColumnIndexOrThrow(_cursor, "dict");
          final int _cursorIndexOfWebdict = CursorUtil.getColumnIndexOrThrow(_cursor, "webdict");
          final int _cursorIndexOfBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "basic");
          final int _cursorIndexOfIsWord = CursorUtil.getColumnIndexOrThrow(_cursor, "isWord");
          final int _cursorIndexOfSpeakUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "speakUrl");
          final int _cursorIndexOfReturnPhrase = CursorUtil.getColumnIndexOrThrow(_cursor, "returnPhrase");
          final int _cursorIndexOfWeb = CursorUtil.getColumnIndexOrThrow(_cursor, "web");
          final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "translation");
          final int _cursorIndexOfBeiStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "beiStatus");
          final int _cursorIndexOfFavoriteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteTime");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final List<WordBean> _result = new ArrayList<WordBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WordBean _item;
            _item = new WordBean();
            final String _tmpQuery;
            if (_cursor.isNull(_cursorIndexOfQuery)) {
              _tmpQuery = null;
            } else {
              _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
            }
            _item.setQuery(_tmpQuery);
            final String _tmpErrorCode;
            if (_cursor.isNull(_cursorIndexOfErrorCode)) {
              _tmpErrorCode = null;
            } else {
              _tmpErrorCode = _cursor.getString(_cursorIndexOfErrorCode);
            }
            _item.setErrorCode(_tmpErrorCode);
            final String _tmpL;
            if (_cursor.isNull(_cursorIndexOfL)) {
              _tmpL = null;
            } else {
              _tmpL = _cursor.getString(_cursorIndexOfL);
            }
            _item.setL(_tmpL);
            final String _tmpTSpeakUrl;
            if (_cursor.isNull(_cursorIndexOfTSpeakUrl)) {
              _tmpTSpeakUrl = null;
            } else {
              _tmpTSpeakUrl = _cursor.getString(_cursorIndexOfTSpeakUrl);
            }
            _item.setTSpeakUrl(_tmpTSpeakUrl);
            final String _tmpRequestId;
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
              _tmpRequestId = null;
            } else {
              _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            }
            _item.setRequestId(_tmpRequestId);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDict)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDict);
            }
            _item.setDict(__wordDictBeanConverter.string2WordDictBean(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfWebdict)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfWebdict);
            }
            _item.setWebdict(__wordWebDictBeanConverter.string2WordWebDictBean(_tmp_1));
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBasic)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfBasic);
            }
            _item.setBasic(__wordBaseBeanConverter.string2WordBaseBean(_tmp_2));
            final Boolean _tmpIsWord;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsWord)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsWord);
            }
            if (_tmp_3 == null) {
              _tmpIsWord = null;
            } else {
              _tmpIsWord = _tmp_3 != 0;
            }
            _item.setIsWord(_tmpIsWord);
            final String _tmpSpeakUrl;
            if (_cursor.isNull(_cursorIndexOfSpeakUrl)) {
              _tmpSpeakUrl = null;
            } else {
              _tmpSpeakUrl = _cursor.getString(_cursorIndexOfSpeakUrl);
            }
            _item.setSpeakUrl(_tmpSpeakUrl);
            final List<String> _tmpReturnPhrase;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfReturnPhrase)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfReturnPhrase);
            }
            _tmpReturnPhrase = __listStringConverter.string2List(_tmp_4);
            _item.setReturnPhrase(_tmpReturnPhrase);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfWeb)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfWeb);
            }
            _item.setWeb(__listWordWebBeanConverter.string2WebBean(_tmp_5));
            final List<String> _tmpTranslation;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTranslation)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfTranslation);
            }
            _tmpTranslation = __listStringConverter.string2List(_tmp_6);
            _item.setTranslation(_tmpTranslation);
            final int _tmpBeiStatus;
            _tmpBeiStatus = _cursor.getInt(_cursorIndexOfBeiStatus);
            _item.setBeiStatus(_tmpBeiStatus);
            final long _tmpFavoriteTime;
            _tmpFavoriteTime = _cursor.getLong(_cursorIndexOfFavoriteTime);
            _item.setFavoriteTime(_tmpFavoriteTime);
            final int _tmpFavorite;
            _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite);
            _item.setFavorite(_tmpFavorite);
            _result.add(_item);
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

  // Observes rows whose favorite column equals exactly 1, sorted by `query`. Rows with favorite 0,
  // 2 or any other value are left out, even though readers map that column like any other int.
  @Override
  public LiveData<List<WordBean>> queryFavoritesWord() {
    final String _sql = "SELECT * FROM WordBean where favorite=1 ORDER BY `query` asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"WordBean"}, false, new Callable<List<WordBean>>() {
      @Override
      public List<WordBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
          final int _cursorIndexOfL = CursorUtil.getColumnIndexOrThrow(_cursor, "l");
          final int _cursorIndexOfTSpeakUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tSpeakUrl");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
          final int _cursorIndexOfDict = CursorUtil.getColumnIndexOrThrow(_cursor, "dict");
          final int _cursorIndexOfWebdict = CursorUtil.getColumnIndexOrThrow(_cursor, "webdict");
          final int _cursorIndexOfBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "basic");
          final int _cursorIndexOfIsWord = CursorUtil.getColumnIndexOrThrow(_cursor, "isWord");
          final int _cursorIndexOfSpeakUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "speakUrl");
          final int _cursorIndexOfReturnPhrase = CursorUtil.getColumnIndexOrThrow(_cursor, "returnPhrase");
          final int _cursorIndexOfWeb = CursorUtil.getColumnIndexOrThrow(_cursor, "web");
          final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "translation");
          final int _cursorIndexOfBeiStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "beiStatus");
          final int _cursorIndexOfFavoriteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteTime");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final List<WordBean> _result = new ArrayList<WordBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WordBean _item;
            _item = new WordBean();
            final String _tmpQuery;
            if (_cursor.isNull(_cursorIndexOfQuery)) {
              _tmpQuery = null;
            } else {
              _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
            }
            _item.setQuery(_tmpQuery);
            final String _tmpErrorCode;
            if (_cursor.isNull(_cursorIndexOfErrorCode)) {
              _tmpErrorCode = null;
            } else {
              _tmpErrorCode = _cursor.getString(_cursorIndexOfErrorCode);
            }
            _item.setErrorCode(_tmpErrorCode);
            final String _tmpL;
            if (_cursor.isNull(_cursorIndexOfL)) {
              _tmpL = null;
            } else {
              _tmpL = _cursor.getString(_cursorIndexOfL);
            }
            _item.setL(_tmpL);
            final String _tmpTSpeakUrl;
            if (_cursor.isNull(_cursorIndexOfTSpeakUrl)) {
              _tmpTSpeakUrl = null;
            } else {
              _tmpTSpeakUrl = _cursor.getString(_cursorIndexOfTSpeakUrl);
            }
            _item.setTSpeakUrl(_tmpTSpeakUrl);
            final String _tmpRequestId;
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
              _tmpRequestId = null;
            } else {
              _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            }
            _item.setRequestId(_tmpRequestId);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDict)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDict);
            }
            _item.setDict(__wordDictBeanConverter.string2WordDictBean(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfWebdict)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfWebdict);
            }
            _item.setWebdict(__wordWebDictBeanConverter.string2WordWebDictBean(_tmp_1));
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBasic)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfBasic);
            }
            _item.setBasic(__wordBaseBeanConverter.string2WordBaseBean(_tmp_2));
            final Boolean _tmpIsWord;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsWord)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsWord);
            }
            if (_tmp_3 == null) {
              _tmpIsWord = null;
            } else {
              _tmpIsWord = _tmp_3 != 0;
            }
            _item.setIsWord(_tmpIsWord);
            final String _tmpSpeakUrl;
            if (_cursor.isNull(_cursorIndexOfSpeakUrl)) {
              _tmpSpeakUrl = null;
            } else {
              _tmpSpeakUrl = _cursor.getString(_cursorIndexOfSpeakUrl);
            }
            _item.setSpeakUrl(_tmpSpeakUrl);
            final List<String> _tmpReturnPhrase;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfReturnPhrase)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfReturnPhrase);
            }
            _tmpReturnPhrase = __listStringConverter.string2List(_tmp_4);
            _item.setReturnPhrase(_tmpReturnPhrase);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfWeb)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfWeb);
            }
            _item.setWeb(__listWordWebBeanConverter.string2WebBean(_tmp_5));
            final List<String> _tmpTranslation;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTranslation)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfTranslation);
            }
            _tmpTranslation = __listStringConverter.string2List(_tmp_6);
            _item.setTranslation(_tmpTranslation);
            final int _tmpBeiStatus;
            _tmpBeiStatus = _cursor.getInt(_cursorIndexOfBeiStatus);
            _item.setBeiStatus(_tmpBeiStatus);
            final long _tmpFavoriteTime;
            _tmpFavoriteTime = _cursor.getLong(_cursorIndexOfFavoriteTime);
            _item.setFavoriteTime(_tmpFavoriteTime);
            final int _tmpFavorite;
            _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite);
            _item.setFavorite(_tmpFavorite);
            _result.add(_item);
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

  // Lists the converter classes that the database would have to supply to this DAO. It is empty
  // because each converter above is created with new in its own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
