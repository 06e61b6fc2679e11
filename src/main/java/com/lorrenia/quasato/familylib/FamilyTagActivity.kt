/*
 * Opens a tag screen for one family and passes the family id under "familyId" and the tag list
 * under FAMILY_TAG_LIST as Intent extras. The activity itself only inflates its layout and removes
 * the closing animation. Unlike the opening in start, the closing animation is the only transition
 * it suppresses. Java code can call launch as a static method, and launch simply forwards to
 * start.
 */
package com.lorrenia.quasato.familylib

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.quasato.familyinterface.bean.CreateFamilyInfo

class FamilyTagActivity : SMBaseActivity() {

    companion object {

        /**
         * Extra key used by start for the tag list, so any reader of that list must use the same
         * key.
         */
        const val FAMILY_TAG_LIST = "familytag_list"
        /**
         * 启动家族tag页
         */
        fun start(context: Context, familyId: String?, tags: ArrayList<CreateFamilyInfo.FamilyTag>?) {
            AppMethodBeat.i(144016)
            val intent = Intent(context, FamilyTagActivity::class.java)
            intent.putExtra("familyId", familyId)
            // This call requires FamilyTag to be Parcelable. A null tags argument is stored as a
            // null extra rather than being skipped.
            intent.putParcelableArrayListExtra(FAMILY_TAG_LIST, tags)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            AppMethodBeat.o(144016)
        }

        @JvmStatic
        fun launch(context: Context, familyId: String?, tags: ArrayList<CreateFamilyInfo.FamilyTag>?) {
            AppMethodBeat.i(144031)
            start(context, familyId, tags)
            AppMethodBeat.o(144031)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(144019)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.family_o)
        AppMethodBeat.o(144019)
    }

    override fun finish() {
        AppMethodBeat.i(144021)
        super.finish()
        overridePendingTransition(0, 0)
        AppMethodBeat.o(144021)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

}
