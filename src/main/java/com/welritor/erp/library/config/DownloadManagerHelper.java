/*
 * Wraps a DownloadManager to read one download's progress by id. getBytesAndStatus runs a filtered
 * query, copies three columns of its first row into an array, and getStatusById picks the status
 * out of it.
 */
package com.welritor.erp.library.config;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

public class DownloadManagerHelper {
    /**
     * The provider DownloadManager keeps its downloads in; observers of it see progress changes.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    private final DownloadManager downloadManager;

    public DownloadManagerHelper(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /**
     * {bytes downloaded, total bytes, status}; -1 for each while the download is unknown.
     */
    public int[] getBytesAndStatus(long downloadId) {
        // These defaults stay when the query finds no row, such as for an unknown id, so callers
        // get {-1, -1, -1}.
        int[] result = new int[]{-1, -1, -1};
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent, and
                // the exception leaves this method.
                result[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                result[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                result[2] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            // The cursor is closed in finally, so it is released even when a column lookup throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public int getStatusById(long downloadId) {
        // -1 when the download is unknown, otherwise a DownloadManager STATUS_ constant.
        return getBytesAndStatus(downloadId)[2];
    }
}
