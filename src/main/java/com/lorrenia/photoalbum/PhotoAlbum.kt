package com.lorrenia.photoalbum

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

/**
 * Entry of the album picker: PhotoAlbum.from(activity or fragment).choose(mime types) gives the
 * SelectionCreator that sets the options and opens MatisseActivity. The picked items come back in
 * a Bundle, either to the caller's onActivityResult (forResult(requestCode)) or to the
 * ActivityCallbacks given to the creator; obtainResult and its siblings read that Bundle.
 */
class PhotoAlbum private constructor(activity: Activity?, fragment: Fragment?) {

    private val mActivity = WeakReference(activity)
    private val mFragment = WeakReference(fragment)

    internal val activity: Activity?
        get() = mActivity.get()

    internal val fragment: Fragment?
        get() = mFragment.get()

    /**
     * mediaTypeExclusive: pictures and videos may not be picked together.
     */
    @JvmOverloads
    fun choose(mimeTypes: Set<MimeType>, mediaTypeExclusive: Boolean = true): SelectionCreator {
        return SelectionCreator(this, mimeTypes, mediaTypeExclusive)
    }

    fun setMimeTypes(mimeTypes: Set<MimeType>): SelectionCreator = choose(mimeTypes)

    companion object {
        const val EXTRA_RESULT_SELECTION = "extra_result_selection"
        const val EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path"
        const val EXTRA_RESULT_ORIGINAL_ENABLE = "extra_result_original_enable"

        @JvmStatic
        fun from(activity: Activity): PhotoAlbum = PhotoAlbum(activity, null)

        @JvmStatic
        fun from(fragment: Fragment): PhotoAlbum = PhotoAlbum(fragment.activity, fragment)

        /** The content uris of the picked items; empty when there are none. */
        @JvmStatic
        fun obtainResult(data: Bundle?): List<Uri> {
            return data?.getParcelableArrayList<Uri>(EXTRA_RESULT_SELECTION) ?: emptyList()
        }

        /** The file paths of the picked items, or null when the Bundle holds none. */
        @JvmStatic
        fun obtainPathResult(data: Bundle?): List<String>? {
            return data?.getStringArrayList(EXTRA_RESULT_SELECTION_PATH)
        }

        @JvmStatic
        fun obtainOriginalState(data: Bundle?): Boolean {
            return data?.getBoolean(EXTRA_RESULT_ORIGINAL_ENABLE, false) ?: false
        }
    }
}
