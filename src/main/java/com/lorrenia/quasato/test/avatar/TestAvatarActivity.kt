/*
 * Test screen that shows the avatar at each size in AvatarView.avatarSizes in a horizontal list.
 * The radio group keeps mVerifiedType current. Pressing Done reads the decoration id field, builds
 * one square AvatarModel2 per size with that type and id, and commits the whole list to the
 * adapter. The companion open starts this screen from any Context.
 */
package com.lorrenia.quasato.test.avatar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.quasato.user.model.VerifiedInfoModel

class TestAvatarActivity : AppCompatActivity() {

    val mEtDecorationId by lazy {
        findViewById<EditText>(R.id.a5s)
    }

    val mRgVerified by lazy {
        findViewById<RadioGroup>(R.id.cjs)
    }

    val mDone by lazy {
        findViewById<Button>(R.id.a2s)
    }

    val mRecyclerView by lazy {
        findViewById<RecyclerView>(R.id.ci4)
    }

    val mAdapter by lazy {
        AvatarAdapter()
    }

    /**
     * Set by the radio group listener: 1 or 2 for two of the buttons, and 0 for the third and for
     * any other id, including the -1 a cleared group reports.
     */
    var mVerifiedType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.f_)
        mRgVerified.setOnCheckedChangeListener { _, checkedId ->
            when(checkedId) {
                R.id.cer -> mVerifiedType = 1
                R.id.cey -> mVerifiedType = 2
                R.id.cev -> mVerifiedType = 0
                else -> mVerifiedType = 0
            }
        }
        mDone.setOnClickListener {
            // An empty field gives decoration 0, while text that is not a valid Int, such as
            // "abc", gives null.
            val decoration = if(mEtDecorationId.text.isNullOrEmpty()) {
                0
            } else {
                mEtDecorationId.text.toString().toIntOrNull()
            }

            val list = ArrayList<Any>()
            AvatarView.avatarSizes.forEach {
                val verifiedInfoModel = VerifiedInfoModel(mVerifiedType, 0, "23333", null)
                val model = AvatarComponent.AvatarModel2(it, it, decoration, verifiedInfoModel)
                list.add(model)
            }
            mAdapter.commitData(list)
        }
        mRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mRecyclerView.adapter = mAdapter
    }

    companion object {
        @JvmStatic
        fun open(context: Context) {
            context.startActivity(Intent(context, TestAvatarActivity::class.java))
        }
    }
}
