/*
 * Looks up the most recently modified image in the DCIM/Camera folder of external storage through
 * MediaStore. It returns that image's modification time with its content URI, or only the URI. The
 * query filters on a bucket id computed from the folder path.
 */
package com.quasato.lorrenia.capturelib.media

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.tencent.matrix.trace.core.AppMethodBeat

// Bucket id used by MediaStore for the given folder path
private fun hashKey(path: String): String {
    AppMethodBeat.i(124032)
    // Lowercasing first means two spellings of the path that differ only in case map to the same
    // id.
    val lowerCase = path.lowercase()
    val bucketId = lowerCase.hashCode().toString()
    AppMethodBeat.o(124032)
    return bucketId
}

fun queryLatestImage(context: Context): Pair<Long, Uri>? {
    AppMethodBeat.i(124028)
    var cursor: Cursor? = null
    var pair: Pair<Long, Uri>?
    try {
        // Only images whose bucket id matches this external-storage-root + "/DCIM/Camera" path are
        // returned.
        val key = hashKey(Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera")
        // Rows are sorted newest first by DATE_MODIFIED, so the first row is the latest image.
        cursor = context.contentResolver
            .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_MODIFIED), "${MediaStore.Images.ImageColumns.BUCKET_ID} = ?", arrayOf(key), "${MediaStore.Images.Media.DATE_MODIFIED} DESC")
        // A null cursor or an empty result both yield null.
        if (cursor == null || !cursor.moveToFirst()) {
            pair = null
        } else {
            val id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID))
            val findUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
            // first is the DATE_MODIFIED value as MediaStore stores it, in seconds; second is the
            // content URI built from the row's _ID.
            pair = Pair(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)), findUri)
        }
        if (cursor != null && !cursor.isClosed) {
            cursor.close()
        }
        AppMethodBeat.o(124028)
        return pair
    } catch (e: Exception) {
        if (cursor != null && !cursor.isClosed) {
            cursor.close()
        }
        AppMethodBeat.o(124028)
        return null
    } catch (th: Throwable) {
        if (cursor != null && !cursor.isClosed) {
            cursor.close()
        }
        AppMethodBeat.o(124028)
        throw th
    }
}

/**
 * Drops the timestamp; returns null when no image was found or the query failed.
 */
fun getLatestImageUri(context: Context): Uri? {
    AppMethodBeat.i(124021)
    val second = queryLatestImage(context)?.second
    AppMethodBeat.o(124021)
    return second
}
