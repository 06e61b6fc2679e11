/*
 * Hosts the family album detail screen, which is opened through the companion start helper with
 * the album id in the "id" extra. Back presses go first to a photo preview fragment found by its
 * tag, which is removed with an animation. They then go to the detail fragment in the container,
 * and only otherwise to default handling.
 */
package com.lorrenia.quasato.familylib

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.quasato.familylib.ui.FamilyAlbumDetailFragment
import com.lorrenia.quasato.familylib.ui.FamilyPhotoPreviewFragment

class FamilyAlbumDetailActivity : SMBaseActivity() {

    companion object {
        fun start(context: Context, id: String?) {
            AppMethodBeat.i(143815)
            // A null or empty id returns before any intent is built, so the screen is never opened
            // without an album id.
            if (id.isNullOrEmpty()) {
                AppMethodBeat.o(143815)
                return
            }
            val intent = Intent(context, FamilyAlbumDetailActivity::class.java)
            intent.putExtra("id", id)
            // Starting an activity from a non-Activity context, such as the application context,
            // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            AppMethodBeat.o(143815)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(143825)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_album_detail)
        AppMethodBeat.o(143825)
    }

    override fun onBackPressed() {
        AppMethodBeat.i(143827)
        // The preview is looked up by its class simple name, so it only counts here if it was
        // added with exactly that tag.
        val preview =
            supportFragmentManager.findFragmentByTag(FamilyPhotoPreviewFragment::class.java.simpleName)
        if (preview != null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.photo_preview_enter, R.anim.photo_preview_exit)
            transaction.remove(preview)
            // commitAllowingStateLoss lets the preview close even after the activity state has
            // been saved.
            transaction.commitAllowingStateLoss()
            AppMethodBeat.o(143827)
            return
        }
        val detail = supportFragmentManager.findFragmentById(R.id.album_detail_container)
        // The detail fragment decides what back does. super.onBackPressed runs only when the
        // container holds some other fragment or none.
        if (detail is FamilyAlbumDetailFragment) {
            detail.onBackPressed()
        } else {
            super.onBackPressed()
        }
        AppMethodBeat.o(143827)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
    override fun getCurrentPageName(): String {
        return "family_album_detail"
    }
}
