/*
 * Stand-in for com.yalantis.ucrop.util.FileUtils of uCrop: the uCrop copy inside the PictureSelector
 * package the app uses (io.github.lucksiege:pictureselector:v2.7.3-rc10) leaves this class out, and
 * the separate uCrop artifact would clash with it. Only the members the app calls are here.
 */
package com.yalantis.ucrop.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * File helpers for content URIs.
 */
public class FileUtils {

    /**
     * The _data column (the file path) of the first row the content resolver gives for uri,
     * selection and selectionArgs; null when there is no row, no such column or the query fails.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
