/*
 * Shows a task box with an SVGA animation over a root container, and hides it when the box is
 * clicked. playAnimation parses the file or URL on a path chosen by type, and then starts playback
 * and makes the root visible. Parse failures and out-of-memory errors are reported through the
 * externally set svgaCallback as onFinished. The click listener decides whether a click on the box
 * hides the whole view.
 */
package com.lorrenia.quasato.online.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.svga.SvgaDownloader;
import com.lorrenia.quasato.onlinelib.R;

public class UserTaskView extends RelativeLayout {

    @BindView(R.id.task_root)
    public View root;
    @BindView(R.id.task_svga)
    SVGAImageView mSVGAImageView;
    @BindView(R.id.task_box)
    public View viewBox;

    /**
     * The callback is set only through setSvgaCallback. It is also used directly to report
     * failures as onFinished, so callers see one ending event for success and failure alike.
     */
    private SVGACallback svgaCallback;
    /**
     * May be null, in which case every click on the box hides the view.
     */
    private UserTaskView.ClickListener listener;

    public UserTaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserTaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(120211);
        initView();
        AppMethodBeat.o(120211);
    }

    private void initView() {
        AppMethodBeat.i(120222);
        inflateLayout();
        bindViews();
        AppMethodBeat.o(120222);
    }

    private void inflateLayout() {
        AppMethodBeat.i(120226);
        View.inflate(getContext(), getLayoutResId(), this);
        AppMethodBeat.o(120226);
    }

    /**
     * A subclass layout must still contain task_root, task_svga and task_box, since binding
     * requires all three.
     */
    protected int getLayoutResId() {
        return R.layout.view_user_task;
    }

    protected void bindViews() {
        AppMethodBeat.i(120230);
        // Binding needs the inflated children, so it runs after inflateLayout.
        ButterKnife.bind(this, this);
        // During construction svgaCallback is still null here, so a callback only takes effect
        // through setSvgaCallback.
        mSVGAImageView.setCallback(svgaCallback);
        AppMethodBeat.o(120230);
    }

    public void playAnimation(String svgaUrl, int type) {
        AppMethodBeat.i(120239);
        playSvga(svgaUrl, type);
        AppMethodBeat.o(120239);
    }

    /**
     * Hides the view and logs under the tag live_guard. It is public, and nothing in this class
     * calls it.
     */
    public void onAnimationFinished() {
        AppMethodBeat.i(120235);
        hide();
        Log.e("live_guard", "mSVGAImageView onFinished->");
        AppMethodBeat.o(120235);
    }

    private void playSvga(String svgaUrl, int type) {
        AppMethodBeat.i(120242);
        // Type 0 parses a local file and clears the last frame when playback stops. Any other type
        // parses a URL and leaves the last frame on screen.
        if (type == 0) {
            SvgaDownloader.INSTANCE.loadFromFile(svgaUrl, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    AppMethodBeat.i(120195);
                    try {
                        SVGADynamicEntity dynamicItem = new SVGADynamicEntity();
                        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicItem);

                        mSVGAImageView.setClearsAfterStop(true);
                        mSVGAImageView.setImageDrawable(drawable);
                        mSVGAImageView.startAnimation();
                        show();
                    } catch (OutOfMemoryError error) {
                        // The view stays hidden and the failure is passed on as onFinished.
                        error.printStackTrace();
                        if (svgaCallback != null) {
                            svgaCallback.onFinished();
                        }
                    }
                    AppMethodBeat.o(120195);
                }

                @Override
                public void onError() {
                    AppMethodBeat.i(120199);
                    // A parse failure is reported as a finished animation, and the view is never
                    // shown.
                    if (svgaCallback != null) {
                        svgaCallback.onFinished();
                    }
                    AppMethodBeat.o(120199);
                }
            });
        } else {
            SvgaDownloader.INSTANCE.loadFromUrl(svgaUrl, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    AppMethodBeat.i(120200);
                    SVGADynamicEntity dynamicItem = new SVGADynamicEntity();
                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicItem);

                    mSVGAImageView.setClearsAfterStop(false);
                    mSVGAImageView.setImageDrawable(drawable);
                    mSVGAImageView.startAnimation();
                    show();
                    AppMethodBeat.o(120200);
                }

                @Override
                public void onError() {
                    AppMethodBeat.i(120204);
                    if (svgaCallback != null) {
                        svgaCallback.onFinished();
                    }
                    AppMethodBeat.o(120204);
                }
            });
        }
        AppMethodBeat.o(120242);
    }

    private void show() {
        AppMethodBeat.i(120260);
        mSVGAImageView.setVisibility(VISIBLE);
        root.setVisibility(VISIBLE);
        AppMethodBeat.o(120260);
    }

    private void hide() {
        AppMethodBeat.i(120256);
        mSVGAImageView.setVisibility(INVISIBLE);
        // The SVGA view keeps its space while the root is removed from layout altogether.
        root.setVisibility(GONE);
        AppMethodBeat.o(120256);
    }

    /**
     * Sets both the field used for failure reporting and the image view's own completion callback,
     * so both kinds of ending reach the same object.
     */
    public void setSvgaCallback(SVGACallback svgaCallback) {
        AppMethodBeat.i(120233);
        this.svgaCallback = svgaCallback;
        mSVGAImageView.setCallback(svgaCallback);
        AppMethodBeat.o(120233);
    }

    public void setListener(UserTaskView.ClickListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.task_box)
    public void onClickBox(View view) {
        AppMethodBeat.i(120254);
        if (listener == null) {
            hide();
            AppMethodBeat.o(120254);
        } else {
            if (listener.onClick(view)) {
                hide();
            }
            AppMethodBeat.o(120254);
        }
    }

    /**
     * The boolean return from onClick decides whether the task view hides itself after the click.
     */
    public interface ClickListener {

        boolean onClick(View view);

    }

}
