/*
 * Checks that AppDatabase.getInstance(), used through the Robolectric application, stores pages
 * and upgrades an on-disk version-2 database to version 3 while keeping its rows.
 * AppTestSupport.resetDatabase() runs before and after each test. The migration test writes the
 * version-2 file itself with plain SQLiteDatabase calls before its first getInstance() call, so
 * that call opens the old file instead of creating a new one.
 */
package com.dorrevik.englisharticle.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorrevik.englisharticle.AppTestSupport;
import com.dorrevik.englisharticle.BaseApplication;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's database as AppDatabase.getInstance() opens it: on a new install, and on a device that
 * still holds a version-2 database.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetDatabase();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.resetDatabase();
    }

    @Test
    public void databaseOpensInTheApplicationAndCachesPages() {
        // BaseApplication.getInstance() must be the application the runner created, because
        // getInstance() reaches the database through it.
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getInstance());
        PageInfoBean page = new PageInfoBean();
        page.setId(446);
        page.setTitle("tip");
        page.setContent("<p>one</p>");
        // Both saves use id 446, so the second replaces the first instead of failing on the key;
        // the read below returns the later content, "<p>two</p>".
        AppDatabase.Companion.getInstance().pageInfoDao().save(page);
        page.setContent("<p>two</p>");
        AppDatabase.Companion.getInstance().pageInfoDao().save(page);

        assertEquals("<p>two</p>", AppDatabase.Companion.getInstance().pageInfoDao().queryById(446).getContent());
        // Id 1 was never saved, so the lookup gives null instead of throwing.
        assertNull(AppDatabase.Companion.getInstance().pageInfoDao().queryById(1));
    }

    @Test
    public void versionTwoDatabaseMigratesToThreeKeepingItsRows() {
        // Version 2 is version 3 without the PageInfoBean table.
        RuntimeEnvironment.getApplication().deleteDatabase(AppDatabaseKt.DATABASE_NAME);
        // deleteDatabase clears any earlier file first. The parent directory is created by hand
        // because openOrCreateDatabase with a File does not create missing directories.
        File file = RuntimeEnvironment.getApplication().getDatabasePath(AppDatabaseKt.DATABASE_NAME);
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // These tables copy the version-2 schema column for column, including the NOT NULL flags.
        // Room checks the tables against its schema once the migration has run, so any mismatch
        // would fail the open.
        old.execSQL("CREATE TABLE IF NOT EXISTS `ArticleInfoBean` (`id` INTEGER, `date` TEXT, `modified` TEXT, `slug` TEXT, `status` TEXT, `type` TEXT, `link` TEXT, `title` TEXT, `content` TEXT, `excerpt` TEXT, `author` INTEGER, `category` INTEGER, `featured_media` INTEGER, `comment_status` TEXT, `ping_status` TEXT, `sticky` INTEGER, `template` TEXT, `format` TEXT, `yoast_head` TEXT, `thumbnail` TEXT, `beiStatus` INTEGER NOT NULL, `beiTime` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `beiMap` TEXT, `tag` INTEGER, PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE IF NOT EXISTS `CategoryBean` (`id` INTEGER, `count` INTEGER, `description` TEXT, `link` TEXT, `name` TEXT, `slug` TEXT, `taxonomy` TEXT, `parent` INTEGER, `yoast_head` TEXT, PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE IF NOT EXISTS `WordBean` (`query` TEXT NOT NULL, `errorCode` TEXT, `l` TEXT, `tSpeakUrl` TEXT, `requestId` TEXT, `dict` TEXT, `webdict` TEXT, `basic` TEXT, `isWord` INTEGER, `speakUrl` TEXT, `returnPhrase` TEXT, `web` TEXT, `translation` TEXT, `beiStatus` INTEGER NOT NULL, `favoriteTime` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, PRIMARY KEY(`query`))");
        // Room keeps its schema identity hash in this table under id 42. The hash written here
        // differs from the one asserted at the end, so that assertion shows the upgrade rewrote
        // it.
        old.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        old.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0a1b2c3d4e5f60718293a4b5c6d7e8f9')");
        // Only the NOT NULL columns plus title and tag are filled; the other columns stay null.
        ContentValues row = new ContentValues();
        row.put("id", 9);
        row.put("title", "kept");
        row.put("beiStatus", 2);
        row.put("beiTime", 100L);
        row.put("favorite", 1);
        row.put("tag", 7);
        old.insert("ArticleInfoBean", null, row);
        // user_version 2, lower than the version Room expects, makes the next open run the 2→3
        // migration.
        old.setVersion(2);
        old.close();

        // This first getInstance() call opens the prepared file and migrates it.
        AppDatabase db = AppDatabase.Companion.getInstance();
        ArticleInfoBean kept = db.articleInfoDao().queryById(9);
        assertEquals("kept", kept.getTitle());
        assertEquals(2, kept.getBeiStatus());
        // The PageInfoBean table exists only after the migration, so a save and read of page 446
        // shows that it was created.
        PageInfoBean page = new PageInfoBean();
        page.setId(446);
        db.pageInfoDao().save(page);
        assertEquals(446, db.pageInfoDao().queryById(446).getId());
        // The stored hash must now be the version-3 one, or Room would reject the file on a later
        // open.
        Cursor c = db.getOpenHelper().getReadableDatabase().query("SELECT identity_hash FROM room_master_table");
        c.moveToFirst();
        assertEquals("92f6838a6a9f0f7cdab3b605a946d1c4", c.getString(0));
        c.close();
        assertEquals(3, db.getOpenHelper().getReadableDatabase().getVersion());
    }
}
