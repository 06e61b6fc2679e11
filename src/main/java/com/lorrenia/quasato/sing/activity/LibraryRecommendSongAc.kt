/*
 * Shows a recommended-song list screen. The caller passes a url and a title as extras, a scene
 * query parameter is appended to the url, and the result is handed to a SingSubpageFragment as its
 * only tab. onCreate inflates the layout and wires the header and play-bar clicks in initView. It
 * then calls handleIntent, which reads the extras and loads the fragment, so the intent title
 * replaces the default one. The companion object holds the extra keys, the two scene-appending
 * helpers, and launch, which builds the intent those extras come from.
 */
package com.lorrenia.quasato.sing.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.activity.SearchActivity
import com.lorrenia.quasato.cache.PageSourceProvider
import com.lorrenia.quasato.common.log.PageSourceHelper
import com.lorrenia.quasato.guide.LoginGuide
import com.lorrenia.quasato.playmanager.PlayManagerActivity
import com.lorrenia.quasato.sing.SingSubpageFragment
import com.lorrenia.quasato.sing.bean.TabBean
import com.lorrenia.quasato.view.PlayStatusBar
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 歌曲推荐页面
 * 在这个界面需使用新的scene
 */
class LibraryRecommendSongAc : SMBaseActivity(), PageSourceProvider {

    private val mTitle by bindView<TextView>(R.id.d83)
    private val mBackView by bindView<ImageView>(R.id.ik)
    private val mSearchView by bindView<ImageView>(R.id.ctu)
    private val playStatusBar by bindView<PlayStatusBar>(R.id.ca2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cy)
        initView()
        handleIntent()
    }

    private fun handleIntent() {
        val url = intent?.getStringExtra("key_url")
        if (url == null) {
            finish()
        }
        // A null url becomes an empty string here; any other url gets the more-recommend scene
        // parameter appended.
        val urlScene = withMoreRecommendScene(url)
        // Runs after initView, so this title replaces the default resource title set there.
        mTitle.text = intent?.getStringExtra(KEY_SONG_LIST_TTITLE)
        loadTabSongs(urlScene)
    }

    private fun initView() {
        mTitle.text = ResourceUtils.getString(R.string.c88)
        //页面左右icon的事件
        mBackView.setOnClickListener { finish() }
        mSearchView.setOnClickListener {
            AppEventLogger.getInstance().trackClick("library", "search_button", null, null)
            SearchActivity.launchSearch(this, 2)
        }
        playStatusBar.setOnClickListener {
            //跳转到全局播放页面
            PlayManagerActivity.launch(this)
        }
    }

    /**
     * 加载歌曲列表页面，并把来源页的source传进去
     */
    private fun loadTabSongs(urlScene: String?) {
        val tabBean = TabBean().also {
            it.url = urlScene
            it.key = "Recommend"
        }
        // The source of the page that opened this one is read from the intent and passed to the
        // fragment.
        var source = PageSourceHelper.getFromPageSource(intent)
        // commitAllowingStateLoss lets the replace go ahead even after state has been saved, at
        // the risk of the transaction being lost if the activity is restored.
        supportFragmentManager.beginTransaction().replace(
            R.id.a_u,
            //根据source创建sudpageFragment
            SingSubpageFragment.newInstance(source).also {
                // The fragment receives a one-element tab list built from tabBean, together with
                // 0.
                it.prepare(
                    CopyOnWriteArrayList(
                        arrayListOf(
                            tabBean
                        )
                    ), 0
                )
            }
        ).commitAllowingStateLoss()
    }

    /**
     * 此界面的source
     */
    override fun getPageSource(): String {
        // Resolves through getCurrentPageName, so the page source is "library:recommend".
        return currentPageName
    }

    override fun getCurrentPageName(): String {
        return "library:recommend"
    }

    override fun onResume() {
        LoginGuide.maybeShowContentBootstrap(this)
        super.onResume()
    }

    companion object {
        const val KEY_SONG_LIST_TTITLE = "sing_song_title"

        private const val KEY_NEW_SING_RECOMMEND_SCENE = "scene"
        private const val KEY_NEW_SING_RECOMMEND_HOME = "new_recommend_song"
        private const val KEY_NEW_SING_RECOMMEND_MORE = "more_recommend_song"

        /**
         * Appends scene=new_recommend_song to the url and returns an empty string for a null url;
         * nothing is encoded.
         */
        fun withNewRecommendScene(url: String?): String {
            return if (url != null) {
                // Picks the separator: & when the url already contains a query, ? otherwise.
                if (url.contains("?")) {
                    url.plus("&").plus(KEY_NEW_SING_RECOMMEND_SCENE).plus("=")
                        .plus(KEY_NEW_SING_RECOMMEND_HOME)
                } else {
                    url.plus("?").plus(KEY_NEW_SING_RECOMMEND_SCENE).plus("=")
                        .plus(KEY_NEW_SING_RECOMMEND_HOME)
                }
            } else {
                ""
            }
        }

        /**
         * Works like withNewRecommendScene but with the more value, e.g. "a/b?x=1" becomes
         * "a/b?x=1&scene=more_recommend_song" and "a/b" becomes "a/b?scene=more_recommend_song".
         */
        fun withMoreRecommendScene(url: String?): String {
            return if (url != null) {
                if (url.contains("?")) {
                    url.plus("&").plus(KEY_NEW_SING_RECOMMEND_SCENE).plus("=")
                        .plus(KEY_NEW_SING_RECOMMEND_MORE)
                } else {
                    url.plus("?").plus(KEY_NEW_SING_RECOMMEND_SCENE).plus("=")
                        .plus(KEY_NEW_SING_RECOMMEND_MORE)
                }
            } else {
                ""
            }
        }

        /**
         * Builds the intent whose key_url and title extras handleIntent reads back.
         */
        fun launch(context: Context?, url: String?, title: String?) {
            val intent = Intent(context, LibraryRecommendSongAc::class.java).also {
                it.putExtra("key_url", url)
                it.putExtra(KEY_SONG_LIST_TTITLE, title)
            }
            context?.startActivity(intent)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reports window focus changes to the Matrix method tracer.
        AppMethodBeat.at(this, hasFocus)
    }
}
