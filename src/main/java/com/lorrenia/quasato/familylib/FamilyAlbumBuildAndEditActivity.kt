/*
 * Opens the family album build-and-edit screen, passing a FamilyAlbumInfo parcelable under
 * "album_info". onCreate reads it and places a FamilyAlbumBuildAndEditFragment in the container,
 * either a restored one or a new one built from that info.
 */
package com.lorrenia.quasato.familylib

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.quasato.familylib.bean.FamilyAlbumInfo
import com.lorrenia.quasato.familylib.ui.FamilyAlbumBuildAndEditFragment

/**
 * 家族专辑编辑Activity
 */
class FamilyAlbumBuildAndEditActivity : SMBaseActivity() {

    companion object {
        @JvmStatic
        fun open(context: Context?, info: FamilyAlbumInfo?) {
            val intent = Intent(context, FamilyAlbumBuildAndEditActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("album_info", info)
            intent.putExtras(bundle)
            // With a null context the intent is built but nothing is started.
            context?.startActivity(intent)
        }
    }

    private var fragment: FamilyAlbumBuildAndEditFragment? = null
    private var albumInfo: FamilyAlbumInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.family_b)
        albumInfo = intent?.getParcelableExtra("album_info")
        // A new fragment fills the container only when no fragment was restored there.
        val restored = supportFragmentManager.findFragmentById(R.id.e0) as? FamilyAlbumBuildAndEditFragment
        fragment = restored ?: FamilyAlbumBuildAndEditFragment.newInstance(albumInfo)
        fragment?.takeIf { restored == null }?.let {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.e0, it)
                .commitAllowingStateLoss()
        }
    }

    override fun onBackPressed() {
        // The activity never calls super.onBackPressed, so the back press does not finish it from
        // here; all back handling is left to the fragment.
        fragment?.onBackPressed()
    }
}
