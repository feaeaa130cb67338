package com.dorrevik.englisharticle.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of picked pictures.
 */
public class FileUtil {

    /**
     * The picture at uri as a file that can be read by path (Android 10 gives content Uris): a
     * file Uri or a bare path is that file; a content Uri is copied into the cache dir under its
     * display name. Null when the content cannot be read.
     */
    public static File uriToFileApiQ(Uri uri, Context context) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return new File(uri.getPath());
        }
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Log.w("FileUtil", "no display name for " + uri, e);
        }
        if (name == null || name.trim().isEmpty()) {
            name = "picked_" + System.currentTimeMillis();
        }
        File file = new File(context.getCacheDir(), new File(name).getName());
        try (InputStream in = resolver.openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("no stream for " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.w("FileUtil", "cannot copy " + uri, e);
            file.delete();
            return null;
        }
        return file;
    }
}
