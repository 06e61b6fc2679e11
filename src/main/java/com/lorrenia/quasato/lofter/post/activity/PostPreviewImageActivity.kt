/*
 * Shows a full-screen, swipeable preview of image paths with a position-of-total indicator. start
 * packs the paths and the starting index into the intent, and onCreate reads them back and adds
 * PostPreviewFragment. Through the fragment's page listener, its ViewPager gets the path adapter,
 * the models and the starting position. The close button and a single tap on an image both finish
 * the activity, and opening and closing use the same pair of transition animations.
 */
package com.lorrenia.quasato.lofter.post.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.photoalbum.internal.ui.adapter.PathPreviewPagerAdapter
import com.lorrenia.photoalbum.internal.view.ImageViewTouch
import com.lorrenia.quasato.lofter.post.fragment.PostPreviewFragment

class PostPreviewImageActivity : SMBaseActivity() {

    private val tvIndicator: TextView by bindView(R.id.din)

    private val ivClose: ImageView by bindView(R.id.ayi)

    private var paths: ArrayList<String>? = null
    private var currentIndex: Int = 0

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.q, R.anim.r)
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        // The transition is overridden here, before super.onCreate, and again in finish, so
        // entering and leaving use the same animation pair.
        overridePendingTransition(R.anim.q, R.anim.r)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.e3)
        ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        paths = getIntent().getStringArrayListExtra(KEY_PATH_LIST)
        currentIndex = getIntent().getIntExtra(KEY_INDEX, 0)
        // The total is read once here and null paths give 0; later page changes reuse this value.
        val size = if (paths == null) 0 else paths!!.size
        // Indexes are zero-based, so an intent index of 2 with five paths formats the string with
        // 3 and 5.
        tvIndicator.text = getString(R.string.byr, currentIndex + 1, size)
        val postPreviewFragment = PostPreviewFragment.newInstance()
        val supportFragmentManager = getSupportFragmentManager()
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.bos, postPreviewFragment)
        fragmentTransaction.commit()
        // commit only schedules the fragment transaction, so this listener is registered before
        // the fragment is attached.
        postPreviewFragment.addOnImagePageChangeListener(object : PostPreviewFragment.ImagePageChangeListener {
            override fun setupViewPager(viewPager: ViewPager?) {
                viewPager?.setAdapter(mAdapter)
                viewPager?.setBackgroundColor(getResources().getColor(R.color.cw))
                // Models are set after the adapter is attached, and then the pager moves to the
                // index taken from the intent.
                mAdapter.setModels(paths)
                postPreviewFragment.setCurrentPosition(currentIndex)
            }

            override fun onPageScrolled(position: Int,
                                        positionOffset: Float,
                                        positionOffsetPixels: Int) {


            }

            override fun onPageSelected(position: Int) {
                tvIndicator.text = getString(R.string.byr, position + 1, size)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }



        })
        mAdapter.setSingleTagListener(object : ImageViewTouch.OnSingleTapListener {
            override fun onSingleTap() {
                finish()
            }
        })
    }

    private val mAdapter: PathPreviewPagerAdapter by lazy { PathPreviewPagerAdapter() }

    companion object {

        const val KEY_PATH_LIST = "path_list"
        const val KEY_INDEX = "current_index"

        fun start(context: Context, paths: List<String>, current: Int) {
            val starter = Intent(context, PostPreviewImageActivity::class.java)
            // Paths are copied into an ArrayList because putStringArrayListExtra takes that type.
            starter.putStringArrayListExtra(KEY_PATH_LIST, ArrayList(paths))
            starter.putExtra(KEY_INDEX, current)
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start this screen.
            if (context !is Activity) {
                starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(starter)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        com.tencent.matrix.trace.core.AppMethodBeat.at(this, hasFocus)
    }
}
