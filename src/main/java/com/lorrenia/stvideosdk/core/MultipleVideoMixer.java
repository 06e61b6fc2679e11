/*
 * Renders a template-driven mix of videos frame by frame into a hardware encoder and reports
 * progress. startMix validates the parameters and posts an init message. On the render thread,
 * initRender builds the drawer and encoder and hands the encoder's input surface to the
 * controller, and the surface update callback posts the first frame. Each frame message carries a
 * presentation time and is drawn by renderFrame; once the controller has swapped it, the message
 * listener posts the next one. When the frame time passes the duration, a finish message tears
 * everything down and notifies the progress listener.
 */
package com.lorrenia.stvideosdk.core;

import android.content.Context;
import android.opengl.GLES20;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.stvideosdk.core.encoder.MuxerEncoder;
import com.lorrenia.stvideosdk.core.effect.EffectListener;
import com.lorrenia.stvideosdk.core.effect.VideoTemplateLoader;
import com.lorrenia.stvideosdk.core.exception.STVideoException;
import com.lorrenia.stvideosdk.core.gl.BlendTextureDrawer;
import com.lorrenia.stvideosdk.core.gl.GeometryUtils;
import com.lorrenia.stvideosdk.core.gl.GlUtil;
import com.lorrenia.stvideosdk.core.model.RenderMessage;
import com.lorrenia.stvideosdk.core.model.RenderParams;
import com.lorrenia.stvideosdk.core.jni.BitmapTextureCallback;
import com.lorrenia.stvideosdk.core.engine.ProcessListener;
import com.lorrenia.stvideosdk.core.platform.Logger;
import com.lorrenia.stvideosdk.core.player.PlaybackCallback;
import com.lorrenia.stvideosdk.core.processor.MultipleVideoMixProcessor;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class MultipleVideoMixer {

    private BlendTextureDrawer renderer;
    private RenderController msgController;
    private MuxerEncoder encoder;
    private MultipleVideoMixProcessor mixProcessor;
    private ProcessListener renderListener;
    private PlaybackCallback progressListener;
    private RenderController.RenderMsgListener msgListener;
    private BitmapTextureCallback jniBridge;
    private VideoTemplateLoader templateLoader;
    /**
     * Parameters of the current mix, set by startMix and read on the render thread for size,
     * bitrate, output path and template.
     */
    private RenderParams savingInfo;
    /**
     * Milliseconds between frames, truncated from 1000 divided by the frame rate; 30 fps gives 33.
     */
    private int frameIntervalMs;
    /**
     * Number of frame messages posted so far; sendNextFrame multiplies it by frameIntervalMs to
     * get the next frame time.
     */
    private int frameIndex = 0;
    /**
     * Output size copied from the template in initRender; both the encoder and every processed
     * frame use it.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Mix length in milliseconds; frames are posted while their time is at most this, and progress
     * is measured against it.
     */
    private long durationMs = 0L;

    /**
     * Creates the render callback and the message listener, then the controller, whose constructor
     * starts its engine thread, and registers both on it.
     */
    public MultipleVideoMixer (Context context) {
        AppMethodBeat.i(97095);
        renderListener = new ProcessListener() {
            // Sizes the viewport and drawer to the new surface, clears it, points the encoder at
            // the output path and posts the first frame. If setting the output path fails, a
            // finish message with arg1 2 and the wrapped exception is posted, and the first frame
            // is still posted after it.
            @Override
            public void onSurfaceUpdate(Object surface, int width, int height) {
                AppMethodBeat.i(97034);
                Logger.error("onSurfaceUpdate()--->w = " + width + ", h = " + height);
                GLES20.glViewport(0, 0, width, height);
                GlUtil.clearToTransparent();
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                renderer.setSize(width, height);
                try {
                    encoder.setOutputPath(savingInfo.getOutputPath());
                } catch (IOException e) {
                    msgController.sendMessage(new RenderMessage(1004, 2, new STVideoException("New MediaMuxer Error!", e)));
                }
                sendNextFrame();
                mixProcessor.setStatus(1);
                AppMethodBeat.o(97034);
            }

            @Override
            public void onSurfaceDestroyed() {
                AppMethodBeat.i(97040);
                Logger.error("onSurfaceDestroyed()--->");

                AppMethodBeat.o(97040);
            }

            @Override
            public boolean onProcess(RenderMessage renderMessage) {
                AppMethodBeat.i(97046);
                // Handles messages routed from the controller: 1001 sets up rendering, 1005 draws
                // one frame and 1004 finishes. A setup failure becomes a 1004 message with arg1 2,
                // so teardown and error reporting share one path. Only 1001 returns true.
                switch (renderMessage.what) {
                    // render init
                    case 1001: {
                        try {
                            initRender();
                        } catch (STVideoException e) {
                            msgController.sendMessage(new RenderMessage(1004, 2, e));
                        }
                        AppMethodBeat.o(97046);
                        return true;
                    }
                    // frame with presentation time
                    case 1005: {
                        renderFrame(renderMessage);
                        break;
                    }
                    // render finish
                    case 1004: {
                        handleRenderFinish(renderMessage);
                        break;
                    }
                }
                AppMethodBeat.o(97046);
                return false;
            }
        };

        msgListener = new RenderController.RenderMsgListener() {
            // Called by the controller after a 1005 frame has been swapped. Posting the next frame
            // here chains the loop, so each frame is queued only after the previous one has been
            // presented.
            @Override
            public void onRenderMessage(RenderMessage msg) {
                AppMethodBeat.i(97072);
                switch (msg.what) {
                    case 1005: {
                        encoder.setEnabled(false);
                        sendNextFrame();
                        break;
                    }
                }
                AppMethodBeat.o(97072);
            }
        };

        jniBridge = new BitmapTextureCallback();
        msgController = new RenderController(context);
        msgController.setRenderCallback(renderListener);
        msgController.setMsgListener(msgListener);
        AppMethodBeat.o(97095);
    }

    /**
     * Tears down in order: native bitmap textures, the drawer, the processor (status 4, then
     * destroy), the controller's engine and callbacks, then the muxer and encoder, and only after
     * that the progress listener. Completion reports 100 and onStateChanged(false), cancellation
     * reports onStateChanged(true), and an error passes msg.obj, which must then be an
     * STVideoException.
     */
    private void handleRenderFinish(RenderMessage msg) {
        AppMethodBeat.i(97142);
        Logger.error("handleRenderMsg()--->MSG_RENDER_FINISH");
        jniBridge.releaseAll();
        if (renderer != null) {
            renderer.release3();
        }
        if (mixProcessor != null) {
            mixProcessor.setStatus(4);
            mixProcessor.destroy();
        }

        msgController.stop();
        msgController.clear();
        msgController.setRenderCallback(null);
        msgController.setMsgListener(null);

        if (encoder != null) {
            encoder.stopMuxer();
            encoder.stop();
        }

        // arg1: 0 = completed, 1 = cancelled, 2 = error carried in obj
        if (progressListener != null) {
            if (msg.arg1 == 0) {
                progressListener.onProgress(100);
                progressListener.onStateChanged(false);
            } else if (msg.arg1 == 1) {
                progressListener.onStateChanged(true);
            } else if (msg.arg1 == 2) {
                progressListener.onError((STVideoException) msg.obj);
            }
        }
        AppMethodBeat.o(97142);
    }

    /**
     * Runs on the render thread from message 1001. Width, height and bitrate come from savingInfo,
     * so startMix must have set it first. The encoder's input surface is then handed to the
     * controller as the render target.
     */
    private void initRender() throws STVideoException {
        AppMethodBeat.i(97128);
        renderer = new BlendTextureDrawer();
        renderer.setTexCoords(GeometryUtils.TEXTURE_COORDS);
        mixProcessor.init();
        width = savingInfo.getTemplate().template.width;
        height = savingInfo.getTemplate().template.height;
        int bitrate = savingInfo.getBitrate();
        Logger.error("handleRenderMsg()--->MSG_RENDER_INIT--->>>w = " + width + ", h = " + height
                + ", bitrate = " + bitrate);
        encoder = new MuxerEncoder(width, height, bitrate);
        try {
            encoder.prepare();
            msgController.forwardSurface(encoder.getInputSurface(), width, height);
        } catch (IOException e) {
            e.printStackTrace();
            STVideoException exception = new STVideoException("Video encoder setup error!", e);
            AppMethodBeat.o(97128);
            throw exception;
        } catch (Exception e) {
            e.printStackTrace();
            STVideoException exception = new STVideoException("Video encoder setup error!", e);
            AppMethodBeat.o(97128);
            throw exception;
        }
        AppMethodBeat.o(97128);
    }

    private void renderFrame(RenderMessage msg) {
        AppMethodBeat.i(97135);
        // The 64-bit time arrives split over two ints, and masking the low half stops its sign bit
        // from spreading over the high half. For 3000 ms the time is 3,000,000,000, whose low int
        // is -1,294,967,296; masked, it becomes 3,000,000,000 again, and dividing by 1,000,000
        // gives 3000 ms.
        long pts = msg.arg1;
        pts = pts << 32;
        pts = pts | ((long) msg.arg2 & 0xFFFFFFFFL);
        pts = pts / 1000000L;
        // The processor renders the mix at this time to a texture, which the drawer then draws
        // onto the current surface.
        int texture = mixProcessor.process(-1, width, height, pts);
        renderer.draw(texture);
        if (progressListener != null) {
            // Reports the percentage of the duration: a frame time of 99 ms out of 3000 ms gives
            // 3.3, which is cast to 3. Because this is float division, a zero duration yields NaN
            // or infinity rather than an exception.
            progressListener.onProgress((int) (pts * 100.F / durationMs));
        }
        AppMethodBeat.o(97135);
    }

    private void sendNextFrame() {
        AppMethodBeat.i(97120);
        // Frame time is index times interval. With 33 ms frames and a 100 ms duration, indices 0
        // to 3 (times 0, 33, 66 and 99) are rendered, and index 4 (132 ms) posts the finish
        // message with arg1 0.
        long time = frameIndex * frameIntervalMs;
        if (time <= durationMs) {
            // The time is converted to nanoseconds and split into high and low 32-bit halves,
            // because the message carries only ints; renderFrame and the controller rebuild it.
            time = 1000000L * time;
            msgController.sendMessage(new RenderMessage(1005, (int) (time >> 32), (int) time, null));
            frameIndex ++;
        } else {
            msgController.sendMessage(new RenderMessage(1004, 0));
        }
        AppMethodBeat.o(97120);
    }

    public void setProgressListener(PlaybackCallback listener) {
        this.progressListener = listener;
    }

    /**
     * Rejects a null info or template, then creates the template loader and processor on first use
     * and reuses them on later calls. It stores the parameters and posts 1001, so setup runs on
     * the render thread.
     */
    public void startMix(RenderParams info) throws STVideoException {
        AppMethodBeat.i(97107);
        if (info == null) {
            STVideoException e = new STVideoException("The multipleVideoMixSavingInfo could not be null!");
            AppMethodBeat.o(97107);
            throw e;
        }
        if (info.getTemplate() == null) {
            STVideoException e = new STVideoException( "The video template info could not be null!");
            AppMethodBeat.o(97107);
            throw e;
        }
        if (templateLoader == null) {
            templateLoader = new VideoTemplateLoader();
            mixProcessor = new MultipleVideoMixProcessor();
            mixProcessor.setImageTextureCallback(jniBridge);
            templateLoader.setListener(new WeakProcessorCallback(mixProcessor));
        }
        info.getTemplate().enabled = true;
        templateLoader.updateTemplateInfo(info.getTemplate());
        savingInfo = info;
        // Truncating division: 24 fps gives 1000/24 = 41.67, which is stored as 41.
        frameIntervalMs = (int) (1000.F / savingInfo.getFrameRate());
        durationMs = savingInfo.getDuration();
        msgController.sendMessage(new RenderMessage(1001));
        AppMethodBeat.o(97107);
    }

    /**
     * Forwards template effect changes to the processor through a weak reference, so this listener
     * alone does not keep the processor reachable. Once the processor is collected, changes are
     * ignored.
     */
    private static class WeakProcessorCallback implements EffectListener {

        private WeakReference<MultipleVideoMixProcessor> processorRef;

        private WeakProcessorCallback(MultipleVideoMixProcessor mixProcessor) {
            AppMethodBeat.i(97066);
            this.processorRef = new WeakReference<>(mixProcessor);
            AppMethodBeat.o(97066);
        }

        @Override
        public void onEffectChanged(int type, int arg0, String filename) {
            AppMethodBeat.i(97078);
            MultipleVideoMixProcessor processor = processorRef.get();
            if (processor != null) {
                processor.setFilterArgs(type, arg0, filename);
            }
            AppMethodBeat.o(97078);
        }

        @Override
        public void onEffectToggled(int type, boolean enabled) {
            AppMethodBeat.i(97073);
            MultipleVideoMixProcessor processor = processorRef.get();
            if (processor != null) {
                processor.setFilterEnable(type, enabled);
            }
            AppMethodBeat.o(97073);
        }
    }

}
