/*
 * Lets the user pick a cover frame from a video with a seek bar, place up to six text stickers
 * over it, and render both into a JPEG. Data flows in at onCreate, where the Bundle arguments go
 * to the presenter. Views and the player are then set up in onViewCreated. The presenter reports
 * back through the TrimmerView callbacks (initThumbView, onVideoPrepared, updateThumbs,
 * onSeekComplete). getCoverPath copies the on-screen stickers into the presenter, then composes
 * the cover. stickerViewMap is the state shared by adding, tapping, restoring and exporting
 * stickers: it remembers which style each sticker view was inflated from.
 */
package com.quasato.lorrenia.capturelib.trimmer

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.core.math.MathUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.sticker.StickerLayout
import com.quasato.lorrenia.capturelib.trimmer.contract.TrimmerPresenter
import com.quasato.lorrenia.capturelib.trimmer.contract.TrimmerView
import com.quasato.lorrenia.capturelib.trimmer.presenter.TrimmerPresenterImpl
import com.lorrenia.baserecord.model.StickerModel
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.interfaces.LogParamsInterface
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.Observable
import java.util.ArrayList
import java.util.Date

/**
 * Implements TrimmerView so the presenter can push thumb size, video size, thumbnail bitmaps and
 * seek results back. The fragment owns every view; playback, video metadata and the saved sticker
 * list are reached through presenter().
 */
class VideoCoverFragment : MVPFragment<TrimmerPresenter, TrimmerView>(), TrimmerView {

    // Data
    private var videoThumbAdapter: VideoThumbAdapter? = null
    /**
     * Horizontal picker of sticker styles; a tap on an item ends in tryToAddSticker with that
     * item's style id.
     */
    private var videoStickerAdapter: VideoStickerAdapter? = null
    /**
     * Maps each sticker view in layoutSticker to the style id it was inflated with. Entries are
     * added in addSticker and are not removed anywhere in this class. The map is read when a
     * sticker is tapped, to open the input dialog with the matching style. getCoverPath also reads
     * it, storing -1 for a view that has no entry.
     */
    private val stickerViewMap: ArrayMap<View, Int> = ArrayMap()

    // Views
    private val mSTSeekBar: SeekBar by bindView(R.id.N1)
    /**
     * Preview image that slides horizontally above the seek bar, following its progress, and shows
     * the frame at that position.
     */
    private val ivCoverThumb: ImageView by bindView(R.id.V)

    /**
     * The four shadow views start out hidden as far as this class goes. setShadowParams only makes
     * them visible and sizes them after the video frame has been fitted.
     */
    private val topShadow: View by bindView(R.id.B3)
    private val bottomShadow: View by bindView(R.id.s3)
    private val leftShadow: View by bindView(R.id.u3)
    private val rightShadow: View by bindView(R.id.w3)

    /**
     * Render surface handed to the presenter's player. It is also the source of the thumbnail
     * bitmap and of the full-size frame used for the cover.
     */
    private val mVideoView: TextureView by bindView(R.id.v3)
    private val videoThumbRv: RecyclerView by bindView(R.id.A3)
    private val videoStickerRv: RecyclerView by bindView(R.id.z3)
    /**
     * Container of the sticker views; its child count is the sticker count that MAX_COUNT_STICKERS
     * is checked against.
     */
    private val layoutSticker: StickerLayout by bindView(R.id.B0)
    /**
     * Parent of the video view; its size minus the fitted video size gives the margins used to
     * place the shadows.
     */
    private val layoutTexture: FrameLayout by bindView(R.id.D0)
    /**
     * Created lazily on the main looper by setSeekBarImage and cleared in onDestroy; it only ever
     * holds the pending thumbnail refresh.
     */
    private var handler: Handler? = null

    /**
     * Inflates the layout registered for the style without attaching it, then fills its text
     * fields and adds it to layoutSticker. A style id missing from LIST_STYLE_LAYOUTS falls back
     * to resource id 0. Returns the inflated view; tryToAddSticker and resumeSticker then position
     * it.
     */
    private fun addSticker(style: Int): View? {
        // 贴到文字区
        val context = context
        val view: View? = LayoutInflater.from(context)
                .inflate(LIST_STYLE_LAYOUTS[style]
                        ?: 0, layoutSticker, false)
        if (view != null) {
            // The placeholder is the presenter's background-music name when present, otherwise a
            // default string resource.
            val inputText: String? = presenter().getAudioBgmName() ?: getString(R.string.H0)
            // Style 12 gets a hint colored word by word, cycling through STYLE_12_COLORS; every
            // other style gets the plain string.
            if (style != 12) {
                val tvText = view.findViewById<TextView>(R.id.R2)
                tvText.hint = inputText
            } else {
                val tvText = view.findViewById<TextView>(R.id.R2)
                tvText.hint = makeTextColoredByWord(inputText!!, STYLE_12_COLORS)
            }
            // The side text views exist only in some style layouts, hence the ?. calls; they
            // mirror the same hint.
            val tvLeft = view.findViewById<TextView>(R.id.S2)
            tvLeft?.hint = inputText
            val tvRight = view.findViewById<TextView>(R.id.T2)
            tvRight?.hint = inputText

            // The stage-name line is filled only for a logged-in user with a non-blank stage name;
            // otherwise the layout's own text is kept.
            val um = UserManager2
            if (um.isLoggedIn && !um.stageName
                            .isNullOrBlank()
            ) {
                view.findViewById<TextView>(R.id.W2)?.text =
                        getString(R.string.capture_p, um.stageName)
            }
            // Filled in every case, with an empty sid when there is no current user.
            view.findViewById<TextView>(R.id.V2)?.text = getString(R.string.capture_q0,
                    um.getCurrentUser()?.sid ?: "")
            // Stamps today's date in day / month / year form.
            view.findViewById<TextView>(R.id.U2)?.text =
                    DateUtils2.formatDateWithPattern(Date(), "dd / MM / yyyy")
            layoutSticker.addView(view)

            // Recorded after addView so that later taps and getCoverPath can recover the style of
            // this view.
            stickerViewMap[view] = style
        }
        return view
    }

    /**
     * 根据 arguments 中的 CaptureInfo 初始化数据
     */
    private fun initData() {
        // These keys must match the ones newInstance writes; the capture-info key is a literal
        // here and there.
        val captureInfo = arguments?.getParcelable<CaptureInfo>("extra_capture_info")
        val stickers = arguments?.getParcelableArrayList<StickerModel>(KEY_COVER_STICKER_MODEL)
        // Defaults to 0 when arguments or the key are missing; the value sits on the
        // 0..PROGRESS_MAX seek-bar scale used by initThumbView.
        val seekPosition = arguments?.getInt(EXTRA_VIDEO_SEEK_POSITION, 0) ?: 0
        // Runs from onCreate, so the presenter holds the capture info and saved stickers before
        // initPlayer runs in onViewCreated.
        presenter().setCaptureInfo(captureInfo, stickers, seekPosition)
    }

    /**
     * 初始化 Player
     */
    private fun initPlayer() {
        presenter().initPlayer(mVideoView)
    }

    /**
     * 初始化视图状态
     */
    private fun initViews() {
        // The seek bar works in steps of 0..PROGRESS_MAX (10000) so that it can address fine
        // positions in long videos.
        mSTSeekBar.progress = 0
        mSTSeekBar.max = PROGRESS_MAX
        mSTSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Fires for programmatic changes too, since fromUser is ignored. Progress becomes
                // a 0..1 fraction, e.g. 2500 becomes 0.25.
                presenter().seekTo(1f * progress / PROGRESS_MAX)
                // Maps progress to a screen x and centers the thumb on it. The result is clamped
                // to [0, screenWidth - thumbWidth - 8dp], and the 8dp matches the extra width
                // initThumbView adds. Example: screen 1080, thumb 100, progress 5000 gives 5000 *
                // 0.108 - 50 = 490.
                ivCoverThumb.x = MathUtils.clamp(1f * progress *
                        (DisplayUtils.getScreenWidth() / PROGRESS_MAX.toFloat()) -
                        presenter().getThumbWidth() / 2,
                        0F, (DisplayUtils.getScreenWidth() -
                        presenter().getThumbWidth() - ResourceUtils.dp(8)).toFloat())
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {}
            override fun onStopTrackingTouch(bar: SeekBar?) {}
        })
        videoThumbRv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        videoThumbAdapter = VideoThumbAdapter()
        videoThumbRv.adapter = videoThumbAdapter

        videoStickerRv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        videoStickerAdapter = VideoStickerAdapter()
        videoStickerRv.adapter = videoStickerAdapter

        // A tap on a sticker clears its placeholders and opens the text input dialog, which is
        // prefilled from the raw text kept in the tag.
        layoutSticker.setOnMutualListener(object : StickerLayout.OnMutualListener {
            override fun onActiveTapped(layout: StickerLayout, tappedView: View): Boolean {
                // 清空提示文字
                val tvText = tappedView.findViewById<TextView>(R.id.R2)
                val tvLeft = tappedView.findViewById<TextView>(R.id.S2)
                val tvRight = tappedView.findViewById<TextView>(R.id.T2)

                tvText.hint = ""
                tvLeft?.hint = ""
                tvRight?.hint = ""

                // Null when the tapped view was never registered in addSticker; the dialog then
                // gets a null style.
                val styleInt = stickerViewMap[tappedView]
                // The tag holds the raw text last entered, which can differ from the shown text
                // (spanned for style 12, newlines replaced for others).
                val currentInputText: String? = tvText.tag?.toString()
                val dialogFragment = StickerInputDialogFragment.newInstance(currentInputText,
                        styleInt)
                dialogFragment.setOnStickerTextChangedListener(object : StickerInputDialogFragment.OnTextChangedListener {
                    // Style 10 fills only the main line. Style 11 copies the text to both side
                    // views. Style 12 colors the main line and copies plain text to the right
                    // view. Any other style flattens newlines to spaces.
                    override fun onStickerTextChanged(style: Int, text: String) {
                        when (style) {
                            10 -> {
                                tvText.text = text
                            }
                            11 -> {
                                tvText.text = text
                                tvLeft?.text = text
                                tvRight?.text = text
                            }
                            12 -> {
                                tvText.text = makeTextColoredByWord(text, STYLE_12_COLORS)
                                tvRight?.text = text
                            }
                            else -> {
                                tvText.text = text.replace("\n", " ")
                            }
                        }
                        // Storing the raw text lets the next tap prefill the dialog with exactly
                        // what was typed.
                        tvText.tag = text
                    }
                })
                // Uses the fragment's own manager and falls back to the child manager when that is
                // null; the dialog is shown even after state saving.
                val fragmentManager = fragmentManager ?: childFragmentManager
                dialogFragment.showAllowingStateLoss(fragmentManager, INPUT_DIALOG_TAG)
                return true
            }
        })

        // Picker taps go through tryToAddSticker, so the sticker limit and the stacking order
        // apply to them.
        videoStickerAdapter?.setListener(object : VideoStickerAdapter.StickerListener() {
            override fun onStickerSelected(styleId: Int) {
                tryToAddSticker(styleId)
            }
        })
        mVideoView.requestFocus()
        // Without a video path there is nothing to seek, so the seek bar and thumbnail are hidden.
        val videoPath = presenter().getVideoPath()
        if (!videoPath.isNullOrEmpty()) {
            mSTSeekBar.visibility = View.VISIBLE
            ivCoverThumb.visibility = View.VISIBLE
            mSTSeekBar.progress = 0
        } else {
            mSTSeekBar.visibility = View.GONE
            ivCoverThumb.visibility = View.GONE
        }
    }

    /**
     * Colors each run of non-whitespace characters, with space, tab and newline as separators.
     * Colors are taken in turn and wrap with modulo, so colors must be non-empty when any word
     * exists. Example, two colors and "hi  there you": "hi" gets color 0, the empty run between
     * the two spaces is skipped, "there" gets color 1, "you" gets color 0.
     */
    private fun makeTextColoredByWord(
            text: CharSequence, colors: IntArray): CharSequence {
        val builder = SpannableStringBuilder(text)
        var index = 0
        var nextEndIndex: Int
        var colorIndex = 0 // index for colors

        do {
            // a group of non-whitespace sequence
            nextEndIndex = text.indexOfAny(charArrayOf(' ', '\t', '\n'), index)
            // No separator is left, so the last word runs to the end of the text.
            if (nextEndIndex < 0) {
                nextEndIndex = text.length
            }
            val word = text.subSequence(index, nextEndIndex)
            // Blank runs come from consecutive separators; skipping them keeps the color sequence
            // unbroken.
            if (!word.toString().isBlank()) {
                builder.setSpan(ForegroundColorSpan(colors[colorIndex]), index, nextEndIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                colorIndex++
                colorIndex %= colors.size
            }
            // Steps past the separator. After the last word index becomes length + 1 and the loop
            // ends; with empty text it becomes 1 and also ends.
            index = nextEndIndex + 1
        } while (index > 0 && index < text.length)
        return builder
    }

    /**
     * 恢复保存好的抽屉贴图
     */
    private fun resumeSticker(resumeStickerModels: List<StickerModel>?) {
        resumeStickerModels?.forEach { resumeModel ->
            val addedView = addSticker(resumeModel.styleId)
            val tvText: TextView? = addedView?.findViewById(R.id.R2)
            val drawText = resumeModel.drawText
            // With empty saved text the placeholders from addSticker stay in place.
            if (!drawText.isNullOrEmpty()) {
                tvText?.hint = ""
                val tvLeft: TextView? = addedView?.findViewById(R.id.S2)
                val tvRight: TextView? = addedView?.findViewById(R.id.T2)
                when (resumeModel.styleId) {
                    11 -> {
                        tvText?.text = drawText
                        tvLeft?.text = drawText
                        tvRight?.text = drawText
                    }
                    12 -> {
                        tvText?.text = makeTextColoredByWord(drawText, STYLE_12_COLORS)
                        tvRight?.text = drawText
                    }
                    else -> {
                        tvText?.text = resumeModel.drawText
                    }
                }
                // Stores the raw text so a tap on a restored sticker prefills the dialog.
                tvText?.tag = drawText
            }
            addedView?.rotation = resumeModel.rotation
            addedView?.scaleX = resumeModel.scaleX
            addedView?.scaleY = resumeModel.scaleY

            // The saved center is written back through StickerLayout.LayoutParams, the same fields
            // getCoverPath reads.
            val lp = addedView?.layoutParams as? StickerLayout.LayoutParams
            lp?.centerX = resumeModel.x
            lp?.centerY = resumeModel.y
            addedView?.layoutParams = lp
        }
    }

    /**
     * 选择位置重新设置封面动图
     */
    private fun setSeekBarImage(time: Long) {
        // The thumbnail size is unknown until the presenter calls initThumbView, so earlier calls
        // are ignored.
        if (presenter().getThumbWidth() == 0) {
            return
        }
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        // Drops any pending refresh so a burst of seeks renders only the last one, 30 ms after it.
        handler?.removeCallbacksAndMessages(null)
        handler?.postDelayed({
            // While the surface is available the current frame is copied at thumbnail size.
            // Otherwise Glide decodes the frame at time * 1000, since its frame option takes
            // microseconds and time is in milliseconds.
            if (mVideoView.isAvailable) {
                ivCoverThumb.setImageBitmap(mVideoView.getBitmap(presenter().getThumbWidth(),
                        presenter().getThumbHeight()))
            } else {
                GlideApp.with(this)
                        .asBitmap()
                        .load(presenter().getVideoPath())
                        .apply(RequestOptions().frame(time * 1000))
                        .into(object : CustomViewTarget<ImageView, Bitmap>(ivCoverThumb) {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                ivCoverThumb.setImageBitmap(resource)
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {

                            }

                            override fun onResourceCleared(placeholder: Drawable?) {

                            }
                        })
            }
        }, 30)
    }

    /**
     * Only positive sizes take effect. Top and bottom bars span the video width with the given
     * height. Left and right bars span the video height with the given width. Each bar is pushed
     * in by the gap between layoutTexture and the fitted video, so it sits on the video's edge.
     * Visibility is only ever turned on here.
     */
    private fun setShadowParams(shadowWidth: Int, shadowHeight: Int) {
        // 垂直阴影处理
        if (shadowHeight > 0) {
            topShadow.visibility = View.VISIBLE
            bottomShadow.visibility = View.VISIBLE
            // Example: container height 1600 with video height 1200 gives a margin of 200 on top
            // and bottom.
            val verticalMargin = ((layoutTexture.height - mVideoView.layoutParams.height) / 2.0f).toInt()
            var lp = topShadow.layoutParams as FrameLayout.LayoutParams
            lp.width = mVideoView.layoutParams.width
            lp.height = shadowHeight
            lp.topMargin = verticalMargin
            topShadow.layoutParams = lp
            lp = bottomShadow.layoutParams as FrameLayout.LayoutParams
            lp.width = mVideoView.layoutParams.width
            lp.height = shadowHeight
            lp.bottomMargin = verticalMargin
            bottomShadow.layoutParams = lp
        }
        // 水平阴影处理
        if (shadowWidth > 0) {
            leftShadow.visibility = View.VISIBLE
            rightShadow.visibility = View.VISIBLE
            val horizontalMargin = ((layoutTexture.width - mVideoView.layoutParams.width) / 2.0f).toInt()
            var lp = leftShadow.layoutParams as FrameLayout.LayoutParams
            lp.width = shadowWidth
            lp.height = mVideoView.layoutParams.height
            lp.marginStart = horizontalMargin
            leftShadow.layoutParams = lp
            lp = rightShadow.layoutParams as FrameLayout.LayoutParams
            lp.width = shadowWidth
            lp.height = mVideoView.layoutParams.height
            lp.marginEnd = horizontalMargin
            rightShadow.layoutParams = lp
        }
    }

    /**
     * 尝试向贴图区域添加一个贴纸
     * 不得超过[MAX_COUNT_STICKERS]个，如果当前贴纸已满则提示用户；
     * 如果当前贴纸没满则向贴图区域加一个贴纸，并按 [ORDER_STICKERS] 为贴纸设置纵向位置
     */
    private fun tryToAddSticker(style: Int) {
        // Allows at most MAX_COUNT_STICKERS children; the first sticker keeps the position its
        // layout gives it.
        if (layoutSticker.childCount < MAX_COUNT_STICKERS) {
            val addedView = addSticker(style)
            if (addedView != null && layoutSticker.childCount > 1) {
                // Splits the sticker area into six equal bands and centers the new sticker in the
                // band chosen by ORDER_STICKERS. Example: height 1200 gives bands of 200; the
                // second sticker uses index 1, band 2, so centerY = 200 * 2.5 = 500.
                val sectionHeight = layoutSticker.measuredHeight / MAX_COUNT_STICKERS
                val index = layoutSticker.childCount - 1
                val sectionIndex =
                        ORDER_STICKERS[index]
                val lp = addedView.layoutParams as StickerLayout.LayoutParams
                lp.centerY = (sectionHeight * (sectionIndex + 0.5F))
                addedView.layoutParams = lp
            }
        } else {
            // Tells the user the limit, formatted into a string resource.
            ToastUtils.showShort(ResourceUtils.getString(R.string.capture_I0, MAX_COUNT_STICKERS))
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.capture_T, container, false)
    }

    // 初始化工作
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Data setup needs no views, so it happens in onCreate, ahead of onViewCreated.
        initData()
    }

    // 初始化一些View的相关内容
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and adapters are set up before the player, so they exist once playback starts.
        initViews()
        initPlayer()
    }

    override fun onStart() {
        super.onStart()
        // Hands the video surface to the presenter each time the fragment starts.
        presenter().attachView(mVideoView)
    }

    override fun onDestroy() {
        // Cancels a pending thumbnail refresh before pausing, so it cannot run against a destroyed
        // fragment.
        handler?.removeCallbacksAndMessages(null)
        presenter().pause()
        super.onDestroy()
    }

    override fun createPresenter(): TrimmerPresenter {
        // The host activity must implement LogParamsInterface; otherwise this cast throws
        // ClassCastException.
        return TrimmerPresenterImpl(activity as LogParamsInterface)
    }

    /**
     * 1. 初始化 [ivCoverThumb] 的宽高
     * 2. 按初始位置设置封面图，并设置 [mSTSeekBar] 的进度
     * @param thumbWidth 封面图的宽度
     * @param initPosition 初始位置相对于seekbar的进度
     */
    override fun initThumbView(thumbWidth: Int, initPosition: Int) {
        // The thumbnail frame is 8dp wider than the bitmap and 54dp tall; the seek-bar clamp
        // accounts for the same 8dp.
        val lp = ivCoverThumb.layoutParams
        lp.width = thumbWidth + ResourceUtils.dp(8)
        lp.height = ResourceUtils.dp(54)
        ivCoverThumb.layoutParams = lp
        // The presenter turns the seek-bar position into a video time for the first thumbnail.
        setSeekBarImage(
                presenter().getSeekPosition(initPosition, PROGRESS_MAX))
        // Setting a different progress fires onProgressChanged, which seeks the player and moves
        // the thumbnail.
        mSTSeekBar.progress = initPosition
    }

    /**
     * 视频加载完成后，矫正画面的尺寸，并恢复文字贴图
     * @param videoWidth 视频实际的宽度
     * @param videoHeight 视频实际的高度
     * @param resumeStickerModels 可恢复的文字贴图
     */
    override fun onVideoPrepared(videoWidth: Int,
            videoHeight: Int, resumeStickerModels: List<StickerModel>?) {
        // 矫正视频画面尺寸
        val lp = mVideoView.layoutParams
        // Fits the video inside the current view bounds while keeping its aspect ratio. Example:
        // bounds 1080x1600 (ratio 0.675) and a 1920x1080 video (ratio 1.78) give 1080x607. A
        // 720x1280 video (0.5625) gives 900x1600.
        val videoRatio = 1f * videoWidth / videoHeight
        val maxWidth = mVideoView.width
        val maxHeight = mVideoView.height
        val screenRatio = 1f * maxWidth / maxHeight
        if (videoRatio > screenRatio) {
            lp.width = maxWidth
            lp.height = (maxWidth * 1f / videoRatio).toInt()
        } else {
            lp.width = (videoRatio * maxHeight).toInt()
            lp.height = maxHeight
        }
        mVideoView.layoutParams = lp
        // Only frames taller than wide get shadows. Example: a fitted size of 540x1200 gives
        // shadowWidth (540 - 675) / 2 < 0, so no side bars, and shadowHeight (1200 - 960) / 2 =
        // 120.
        val tempRatio = 1f * mVideoView.layoutParams.width / mVideoView.layoutParams.height
        if (tempRatio < 1) {
            val shadowWidth = ((mVideoView.layoutParams.width - 0.5625f * mVideoView.layoutParams.height) / 2.0f).toInt()
            val shadowHeight = ((mVideoView.layoutParams.height - mVideoView.layoutParams.width / 0.5625f) / 2.0f).toInt()
            setShadowParams(shadowWidth, shadowHeight)
        }
        // 保证贴图的布局位置和视频框一致
        val lp2 = layoutSticker.layoutParams
        if (videoRatio > screenRatio) {
            lp2.width = maxWidth
            lp2.height = (maxWidth * 1f / videoRatio).toInt()
        } else {
            lp2.width = (videoRatio * maxHeight).toInt()
            lp2.height = maxHeight
        }
        layoutSticker.layoutParams = lp2
        // 如果有保存的文字贴图则恢复
        resumeSticker(resumeStickerModels)
        // 如果没有保存的贴纸，则随机添加一种样式的贴纸
        if (resumeStickerModels == null || resumeStickerModels.isEmpty()) {
            // With nothing to restore, one sticker of a random style from LIST_STYLE_ICONS is
            // added.
            tryToAddSticker(
                    LIST_STYLE_ICONS.random().first
            )
        }
    }

    /**
     * Appends the new thumbnails to those already shown; a null list is ignored.
     */
    override fun updateThumbs(bitmapList: List<Bitmap>?) {
        bitmapList?.let {
            videoThumbAdapter?.addBitmaps(it)
        }

    }

    /**
     * Each completed seek refreshes the floating thumbnail through the debounced setSeekBarImage.
     */
    override fun onSeekComplete(currentTime: Long) {
        setSeekBarImage(currentTime)
    }

    /**
     * 将视频当前画面和文字贴图合成一张封面，输出其路径和贴图信息
     */
    fun getCoverPath(): Observable<Pair<String, ArrayList<StickerModel>>> {
        // Called with null before the sticker layer is drawn into a bitmap.
        layoutSticker.setActivate(null)
        // 先清理 presenter 中已有的贴图信息
        presenter().clearStickers()
        // 清理完毕后，将各个贴图的信息存入presenter
        for (stickerIndex in 0 until layoutSticker.childCount) {
            val stickerModel = StickerModel()
            val child = layoutSticker.getChildAt(stickerIndex)
            // Saves the shown text, not the tag, so style 12 keeps only its plain characters.
            // Styles outside 10 to 12 edited in the dialog store text with newlines already turned
            // into spaces.
            stickerModel.drawText = child.findViewById<TextView>(
                    R.id.R2).text.toString()
            stickerModel.styleId = stickerViewMap[child] ?: -1
            stickerModel.rotation = child.rotation
            stickerModel.scaleX = child.scaleX
            stickerModel.scaleY = child.scaleY
            // A child without StickerLayout.LayoutParams is saved at center 0,0.
            stickerModel.x = (child.layoutParams as? StickerLayout.LayoutParams)?.centerX
                    ?: 0F
            stickerModel.y = (child.layoutParams as? StickerLayout.LayoutParams)?.centerY
                    ?: 0F
            presenter().addSticker(stickerModel)
        }

        // Reads the frame at the video's own size from the presenter, not at the on-screen size;
        // TextureView returns null while its surface is unavailable.
        val videoBitmap = mVideoView.getBitmap(presenter().getVideoWidth(),
                presenter().getVideoHeight())
        // The sticker layer is rendered only when it has children, so an empty layer adds nothing
        // to the cover.
        val borderBitmap: Bitmap? = if (layoutSticker.childCount > 0) {
            BitmapUtils2.viewToBitmap(layoutSticker)
        } else {
            null
        }
        // The result is null when no video frame could be read, and it is just the frame when
        // there are no stickers.
        val combinedBitmap: Bitmap? = if (videoBitmap != null) {
            if (borderBitmap != null) {
                BitmapUtils2.mergeBitmaps(videoBitmap,
                        borderBitmap)
            } else {
                videoBitmap
            }
        } else {
            null
        }

        return Observable.create { emitter ->
            try {
                val imageFile = MediaFileUtils.createImageFile(context)
                val coverPath = imageFile?.path
                // Nothing is emitted after disposal, but the file may already have been created.
                if (!emitter.isDisposed) {
                    if (!coverPath.isNullOrEmpty()) {
                        // Writes the cover as JPEG at quality 90 and then recycles all three
                        // bitmaps, whatever the outcome.
                        val compressSuccess =
                                BitmapUtils2.saveToFile(combinedBitmap,
                                        Bitmap.CompressFormat.JPEG, 90, imageFile)
                        BitmapUtils2.recycleBitmap(combinedBitmap)
                        borderBitmap?.recycle()
                        videoBitmap?.recycle()
                        if (compressSuccess) {
                            // Pairs the new path with the list filled by the loop above.
                            emitter.onNext(Pair(coverPath, presenter().getStickers()))
                            emitter.onComplete()
                        } else {
                            emitter.onError(IllegalStateException(
                                    "save bitmap to file failed"))
                        }
                    } else {
                        emitter.onError(
                                IllegalStateException("video cover file path is null or empty"))
                    }
                }
            } catch (e: Exception) {
                // Any exception is reported through onError unless the subscriber has already
                // disposed.
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }
    }

    /**
     * Returns the selected position on the 0..PROGRESS_MAX scale, the same scale that arguments
     * and initThumbView use.
     */
    fun getCurrentSelectedPosition(): Int {
        return mSTSeekBar.progress
    }

    /**
     * Shows thumbnails in a horizontal strip. The list only grows, and each addition refreshes the
     * whole strip.
     */
    private class VideoThumbAdapter : RecyclerView.Adapter<VideoThumbAdapter.VideoThumbHolder>() {

        private val bitmaps = ArrayList<Bitmap>()

        override fun onBindViewHolder(holder: VideoThumbHolder, position: Int) {
            holder.thumb.setImageBitmap(bitmaps[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoThumbHolder {
            return VideoThumbHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.capture_O, parent, false))
        }

        fun addBitmaps(bitmaps: List<Bitmap>) {
            this.bitmaps.addAll(bitmaps)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return bitmaps.size
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        class VideoThumbHolder(view: View) : RecyclerView.ViewHolder(view) {
            var thumb: ImageView = view.findViewById(R.id.X1)
        }
    }

    /**
     * Lists one item per entry of LIST_STYLE_ICONS_PUBLIC; a tap reports that entry's style id,
     * not its adapter position.
     */
    private class VideoStickerAdapter : RecyclerView.Adapter<VideoStickerAdapter.VideoStickerHolder>() {

        private var listener: StickerListener? = null

        override fun onBindViewHolder(holder: VideoStickerHolder, position: Int) {
            holder.ivSticker.setImageResource(LIST_STYLE_ICONS_PUBLIC[position].second)
            holder.ivSticker.setOnClickListener {
                // Uses the position captured when the item was bound.
                listener?.onStickerSelected(LIST_STYLE_ICONS_PUBLIC[position].first)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoStickerHolder {
            return VideoStickerHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.capture_N, parent, false))
        }

        fun setListener(listener: StickerListener) {
            this.listener = listener
        }

        override fun getItemCount(): Int {
            return LIST_STYLE_ICONS_PUBLIC.size
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        abstract class StickerListener {
            abstract fun onStickerSelected(styleId: Int)
        }

        class VideoStickerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var ivSticker: ImageView = itemView.findViewById(R.id.u0)
        }
    }

    companion object {
        /**
         * Bundle key for the initial seek-bar position; the value is on the 0..PROGRESS_MAX scale.
         */
        const val EXTRA_VIDEO_SEEK_POSITION: String = "seek_position"
        const val INPUT_DIALOG_TAG: String = "sticker_input"
        private const val KEY_COVER_STICKER_MODEL = "cover_sticker_model"
        // 最多添加 6 个贴纸
        const val MAX_COUNT_STICKERS = 6
        // SeekBar 的最大刻度
        private const val PROGRESS_MAX = 10000
        // 依次添加的贴纸所在纵向分区的序号，从中间开始上下交替
        private val ORDER_STICKERS = intArrayOf(3, 2, 4, 1, 5, 0)

        // 样式 id 与对应的图标
        private val LIST_STYLE_ICONS =
                listOf(
                        Pair(0, R.drawable.Z),
                        Pair(10, R.drawable.a0),
                        Pair(11, R.drawable.b0),
                        Pair(15,
                                R.drawable.f0),
                        Pair(12, R.drawable.c0),
                        Pair(13, R.drawable.d0),
                        Pair(14, R.drawable.e0),
                        Pair(3,
                                R.drawable.g0),
                        Pair(4, R.drawable.h0),
                        Pair(5,
                                R.drawable.i0),
                        Pair(6, R.drawable.j0),
                        Pair(7, R.drawable.k0),
                        Pair(8, R.drawable.l0),
                        Pair(9, R.drawable.m0))
        // 样式 id 与对应的布局
        private val LIST_STYLE_LAYOUTS =
                mapOf(
                        Pair(0, R.layout.capture_W),
                        Pair(1, R.layout.capture_X),
                        Pair(2, R.layout.capture_e0),
                        Pair(3,
                                R.layout.capture_f0),
                        Pair(4,
                                R.layout.capture_g0),
                        Pair(5, R.layout.capture_h0),
                        Pair(6,
                                R.layout.capture_i0),
                        Pair(7, R.layout.capture_j0),
                        Pair(8, R.layout.capture_k0),
                        Pair(9, R.layout.capture_l0),
                        Pair(10,
                                R.layout.Y),
                        Pair(11, R.layout.capture_Z),
                        Pair(12,
                                R.layout.capture_a0),
                        Pair(13, R.layout.capture_b0),
                        Pair(14, R.layout.capture_c0),
                        Pair(15, R.layout.capture_d0))

        /**
         * Exposes the style list that the picker shows and that the random first sticker is drawn
         * from. It holds ids 0 and 3 to 15, while LIST_STYLE_LAYOUTS also has layouts for ids 1
         * and 2.
         */
        val LIST_STYLE_ICONS_PUBLIC: List<Pair<Int, Int>>
            get() = LIST_STYLE_ICONS
        /**
         * Two colors, used alternately on the words of style 12 text.
         */
        private val STYLE_12_COLORS = intArrayOf(0xFFFF4572.toInt(),
                0xFF42BCFF.toInt())
        val STYLE_12_COLORS_PUBLIC: IntArray
            get() = STYLE_12_COLORS
        /**
         * 创建视频封面的 Fragment
         * @param captureInfo [CaptureInfo] 视频信息
         * @param seekPosition 视频封面选择的位置
         * @param stickerModels 视频已存在的封面贴纸
         */
        @JvmStatic
        fun newInstance(
                captureInfo: CaptureInfo?,
                seekPosition: Long,
                stickerModels: ArrayList<StickerModel>?): VideoCoverFragment {
            // seekPosition is stored as Int through toInt, which keeps only the low 32 bits of the
            // Long, and initData reads it back with getInt.
            val fragment = VideoCoverFragment()
            val arguments = Bundle()
            arguments.putParcelable("extra_capture_info", captureInfo)
            arguments.putParcelableArrayList(KEY_COVER_STICKER_MODEL, stickerModels)
            arguments.putInt(EXTRA_VIDEO_SEEK_POSITION, seekPosition.toInt())
            fragment.arguments = arguments
            return fragment
        }
    }
}
