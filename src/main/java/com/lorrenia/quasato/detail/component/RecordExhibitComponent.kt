/*
 * Builds the exhibit card for a recording on top of the base exhibit component. It binds the
 * author row and the sing icon, fetches the lyric when this card receives a state-0 scroll event,
 * and moves the lyric view with playback progress. Once the lyric is known, it decides whether to
 * show a skip-prelude button when the controls appear. The holder's lyric field is the shared
 * state: binding clears it, the download callback fills it, and both the controls toggle and the
 * prelude button read it. As a result, the prelude button can only appear after a lyric has
 * arrived for the song that is bound now.
 */
package com.lorrenia.quasato.detail.component

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ViewAnimator
import androidx.annotation.CallSuper
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.general.recorder.LyricDownloader
import com.lorrenia.quasato.general.recorder.performance.LyricInfo
import com.lorrenia.quasato.general.recorder.ui.lyric.PlayLyricView
import com.lorrenia.quasato.playdetail.exhibit.ExhibitControlDisplayEvent
import com.lorrenia.quasato.playdetail.exhibit.ExhibitProgressEvent
import com.lorrenia.quasato.playdetail.exhibit.ExhibitScrollEvent
import com.lorrenia.quasato.playdetail.view.UserInfoItemView
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.playlist.MediaItem
import com.lorrenia.quasato.player.playlist.toMediaSrcEntity
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

/**
 * Generic over a holder and a model that both extend the recording types declared at the bottom,
 * so subclasses keep the typed views and the player field.
 */
abstract class RecordExhibitComponent<V : RecordExhibitComponent.ViewHolder<M>, M : RecordExhibitComponent.RecordModel>(
    context: Context,
    fixedParams: Map<String, Any?>,
    override val interaction: Interaction
) : BaseExhibitComponent<V, M>(context, fixedParams, interaction) {

    /**
     * One downloader serves every holder of this component; the callbacks guard against stale
     * results themselves.
     */
    private val lyricDownloader = LyricDownloader()

    /**
     * Subclasses overriding this must call super, because it resets the lyric of a recycled
     * holder.
     */
    @CallSuper
    open fun bindRecord(holder: V, model: M) {
        super.bindModel(holder, model)
        // Clears any lyric left over from the previous model, so a skip-prelude from an older song
        // cannot appear.
        holder.lyric = null
        holder.csmUserinfo.setType(2)
        holder.csmUserinfo.setLikeVisibility(View.GONE)
        // Optional log fields use safe casts and become null on a type mismatch, but r_info uses a
        // plain cast, which throws if it holds a non-String value.
        holder.csmUserinfo.bind(model.player, TweetTrendLogBean(fixedParams["data_source"] as? String, fixedParams["data_source_index"] as? String, fixedParams["data_grade"] as? Int, fixedParams["r_info"] as String?, null))
        // Collab invites get a different sing icon; a missing tweet, recoding or recording falls
        // to the default icon.
        if (holder.model.tweetContainer.tweetBean?.recoding?.recording?.isCollabInvite == true) {
            holder.imbSing.setImageResource(R.drawable.bys)
        } else {
            holder.imbSing.setImageResource(R.drawable.bz0)
        }
    }

    override fun onControlsToggled(holder: V, event: ExhibitControlDisplayEvent) {
        super.onControlsToggled(holder, event)
        // Events reach every holder; only the holder at the event's position reacts.
        if (holder.adapterPosition == event.position) {
            if (event.display) {
                // Example for a non-hook recording: lyric start 12000 and seeker at 3000 shows
                // child 1, the prelude button. With the seeker at 15000, or with no lyric (start
                // 0), child 0 is shown.
                val preludeStart = holder.lyric?.start ?: 0
                if (holder.model.player?.recordingType != "hook"
                    && preludeStart > 5000
                    && holder.skbSeeker.progress < preludeStart
                ) {
                    // Switches and logs the show only on a transition, so repeated toggles don't
                    // log duplicate impressions.
                    if (holder.lytMajor.displayedChild != 1) {
                        holder.lytMajor.displayedChild = 1
                        // Works on a copy, so the shared fixedParams map is not changed.
                        val params = fixedParams.toMutableMap()
                        params["index"] = holder.adapterPosition
                        params["sm_id"] = holder.model.tweetContainer.tweetBean?.tweetId
                        params["recording_id"] = holder.model.tweetContainer.tweetBean?.recoding?.recording?.id
                        params["media_type"] = holder.model.tweetContainer.tweetBean?.recoding?.recording?.media_type
                        (appContext as PageSourceProvider).let {
                            AppEventLogger.getInstance().trackShow(it.currentPageName, "skip_prelude", it.sourceName, params)
                        }

                    }
                } else {
                    if (holder.lytMajor.displayedChild != 0) {
                        holder.lytMajor.displayedChild = 0
                    }
                }
            } else {
                if (holder.lytMajor.displayedChild != 0) {
                    holder.lytMajor.displayedChild = 0
                }
            }
        }
    }

    override fun onSeekProgressChanged(holder: V, event: ExhibitProgressEvent) {
        super.onSeekProgressChanged(holder, event)
        // Ignores progress while the user is dragging the seeker, so the lyric doesn't jump
        // against the drag.
        if (holder.adapterPosition == event.position && !holder.isSeeking) {
            val progress = event.progress
            // The lyric view runs on the lyric's own clock. With an offset of 2000 and progress
            // 10000, it is given 12000.
            val lyricStart = holder.model.player?.recordings?.lyricStartOffsetTime ?: 0L
            holder.lrcLyric.updateProgress(lyricStart + progress)
        }
    }

    protected open fun onLyricRequest(holder: V, event: ExhibitScrollEvent) {
        super.onSummaryScrolled(holder, event)
        // Only the expected position loads a lyric; every other holder falls back to the main
        // child below.
        if (holder.adapterPosition == event.expected) {
            val state = event.state
            // Only state 0 starts a download.
            if (state == 0) {
                holder.model.player?.let {
                    lyricDownloader.loadLyric(
                        it.lyricUrl,
                        it.songId,
                        object : LyricDownloader.LyricDownloadListener {
                            override fun onLyricDownload(lyricInfo: LyricInfo) {
                                AppMethodBeat.i(48729)
                                // The holder may have been rebound to another song before the
                                // download finished, so the result is kept only if the song id
                                // still matches.
                                if (holder.model.player?.songId == lyricInfo.songId) {
                                    holder.lyric = lyricInfo
                                    holder.lrcLyric.setLyric(lyricInfo)
                                    // The indicator uses >= 5000 while the toggle uses > 5000, so
                                    // a lyric starting at exactly 5000 marks the seekbars but
                                    // never shows the prelude button.
                                    if (holder.model.player?.recordingType != "hook"
                                        && lyricInfo.start >= 5000
                                    ) {
                                        holder.skbSeeker.setIndicatorProgress(lyricInfo.start)
                                        holder.pgbProgress.setIndicatorProgress(lyricInfo.start)
                                    } else {
                                        holder.skbSeeker.setIndicatorProgress(0)
                                        holder.pgbProgress.setIndicatorProgress(0)
                                    }
                                }
                                AppMethodBeat.o(48729)
                            }

                            // A failure leaves the lyric null, so the prelude button stays hidden
                            // and the indicators keep their previous values.
                            override fun onLyricDownloadFailed(errorCode: Int, errMessage: String?) {
                            }
                        })
                }
            }
        } else {
            if (holder.lytMajor.displayedChild != 0) {
                holder.lytMajor.displayedChild = 0
            }
        }
    }

    /**
     * Listeners are wired once per created holder. They read the holder's current model and lyric
     * at click time, so they follow later rebinds.
     */
    final override fun d(parent: ViewGroup): V =
        super.d(parent).apply {
            btnPrelude.setOnClickListener {
                AppMethodBeat.i(48727)
                // Without a lyric the click does no seek, but it is still logged below.
                lyric?.let {
                    interaction.onPreludeClick(model.tweetContainer, it.start)
                    lytMajor.displayedChild = 0
                }
                val params = fixedParams.toMutableMap()
                params["index"] = adapterPosition
                params["sm_id"] = model.tweetContainer.tweetBean?.tweetId
                params["recording_id"] = model.tweetContainer.tweetBean?.recoding?.recording?.id
                params["media_type"] = model.tweetContainer.tweetBean?.recoding?.recording?.media_type
                (appContext as PageSourceProvider).let {
                    AppEventLogger.getInstance().trackClick(it.currentPageName, "skip_prelude", it.sourceName, params)
                }
                AppMethodBeat.o(48727)
            }
            // On recording cards the download row is hidden and the gift row is shown in its
            // place.
            lytDownload.visibility = View.GONE
            lytGift.visibility = View.VISIBLE
            lytGift.setOnClickListener {
                AppMethodBeat.i(48726)
                interaction.onGiftClick(model.tweetContainer)
                AppMethodBeat.o(48726)
            }
            imbSing.visibility = View.VISIBLE
            imbSing.setOnClickListener {
                AppMethodBeat.i(48728)
                interaction.onSingClick(model.tweetContainer)
                AppMethodBeat.o(48728)
            }
        }

    /**
     * Host callbacks. onPreludeClick receives the lyric start, which is the position to skip to.
     */
    interface Interaction : BaseExhibitComponent.ExhibitInteraction {
        fun onGiftClick(tweetContainer: TweetContainerBean)
        fun onSingClick(tweetContainer: TweetContainerBean)
        fun onPreludeClick(tweetContainer: TweetContainerBean, preludeStart: Int)
    }

    /**
     * Views are resolved lazily by id through bindView, and the IDs must exist in the layout the
     * base class inflates.
     */
    abstract class ViewHolder<T : RecordModel>(view: View) :
        BaseExhibitComponent.ViewHolder<T>(view) {
        val lrcLyric: PlayLyricView by bindView(R.id.bsa)
        val btnPrelude: Button by bindView(R.id.nj)
        val lytMajor: ViewAnimator by bindView(R.id.bwf)
        val csmUserinfo: UserInfoItemView by bindView(R.id.zz)
        val lytDownload: LinearLayout by bindView(R.id.buk)
        val lytGift: LinearLayout by bindView(R.id.bvd)
        val imbSing: ImageButton by bindView(R.id.amw)
        /**
         * Lyric for the currently bound song, or null until the download callback sets it.
         */
        var lyric: LyricInfo? = null
    }

    /**
     * Derives the playable item from the tweet's recoding once, at construction.
     */
    abstract class RecordModel(origin: TweetContainerBean, isAutoPlay: Boolean, logRecordBean: LogRecordBean) : BaseExhibitComponent.ExhibitModel(origin, isAutoPlay) {
        val player: MediaItem?

        init {
            player = origin.tweetBean?.recoding.toMediaSrcEntity(logRecordBean, PlayExtras.PlayListType.PLAYLIST_CUSTOM_COLLECTIONS)
            // Copies the tweet text into the recording's description, changing the recording
            // object that player refers to; nothing happens when the text or any link in the chain
            // is null.
            origin.tweetBean?.text?.let { text ->
                player?.recordings?.recording?.also { recording ->
                    recording.recording_desc = text
                }
            }
        }
    }
}
