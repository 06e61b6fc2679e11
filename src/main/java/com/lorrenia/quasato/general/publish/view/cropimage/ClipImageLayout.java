/*
 * Hosts the crop screen: it inflates a zoom image view, the border overlay and cancel and confirm
 * buttons, and forwards padding, border mode and hint text to the two views. Images load through
 * GlideHelper straight into the zoom view. A crop runs as a CropTask; starting one first cancels
 * any earlier task that is still live, and results come back through notifyCropComplete, which
 * wraps them in a CropResult for the registered listener. Button clicks pass to the click listener
 * as the clicked view's id.
 */
package com.lorrenia.quasato.general.publish.view.cropimage;

import com.lorrenia.quasato.general.publish.view.cropimage.task.CropTaskCallback;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.general.R;

public class ClipImageLayout extends FrameLayout implements View.OnClickListener {

    private ClipZoomImageView cropImageView;
    private ClipImageBorderView borderView;
    private int horizontalPadding;
    private OperationClickListener operationClickListener;
    private CropCompleteListener cropCompleteListener;
    private TextView confirmButton;
    private TextView cancelButton;

    /**
     * Tracks the latest task so a new crop can cancel it, without keeping the task reachable
     * itself.
     */
    private java.lang.ref.WeakReference<CropTask> cropTask;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(81132);
        initViews();
        AppMethodBeat.o(81132);
    }

    private void initViews() {
        AppMethodBeat.i(81135);
        // Inflating with this as root attaches the children here, and the lookups below rely on
        // these ids existing in that layout.
        LayoutInflater.from(getContext()).inflate(R.layout.general_j0, this);
        cropImageView = findViewById(R.id.N);
        borderView = findViewById(R.id.F);
        cancelButton = findViewById(R.id.clip_cancel);
        confirmButton = findViewById(R.id.clip_confirm);

        // Converts the field's current value from dp to px and hands the result to both children
        // so the image view and overlay share one padding.
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                horizontalPadding, getResources().getDisplayMetrics());

        cropImageView.setHorizontalPadding(horizontalPadding);
        borderView.setHorizontalPadding(horizontalPadding);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        AppMethodBeat.o(81135);
    }

    /**
     * Returns whatever the zoom view's clip() produces.
     */
    public Bitmap getCroppedBitmap() {
        AppMethodBeat.i(81142);
        Bitmap bitmap = cropImageView.clip();
        AppMethodBeat.o(81142);
        return bitmap;
    }

    /**
     * Called when cropping of the image is done.
     *
     * @param result the result of cropping
     */
    void notifyCropComplete(CropTask.CropTaskResult result) {
        AppMethodBeat.i(81160);
        // Copies the listener to a local first; when none is set, the result is dropped without a
        // call.
        CropCompleteListener listener = cropCompleteListener;
        if (listener != null) {
            CropResult cropResult = new CropResult(result.bitmap, result.uri, result.error, result.sampleSize);
            listener.onCropImageComplete(this, cropResult);
        }
        AppMethodBeat.o(81160);
    }


    public void crop(Uri inputUri, Bitmap.CompressFormat outputFormat,int outputCompressQuality, int requestWidth,
                                int requestHeight, CropImageView.RequestSizeOptions cropShape, CropTaskCallback callback) {
        AppMethodBeat.i(81154);
        // Setting the listener is a precondition; without it an IllegalArgumentException is thrown
        // after the trace exit call, and no task starts.
        if (cropCompleteListener == null) {
            IllegalArgumentException exception = new IllegalArgumentException("mOnCropImageCompleteListener is not set");
            AppMethodBeat.o(81154);
            throw exception;
        }
        startCropTask( requestWidth,requestHeight,cropShape,inputUri, outputFormat, outputCompressQuality, callback);
        AppMethodBeat.o(81154);
    }


    public void startCropTask(int requestWidth, int requestHeight, CropImageView.RequestSizeOptions cropShape, Uri inputUri,
                                               Bitmap.CompressFormat outputFormat, int outputCompressQuality, CropTaskCallback callback) {
        AppMethodBeat.i(81158);
        CropTask task = null;
        // The reference yields null when no crop was started before or the task is no longer
        // reachable.
        if (cropTask != null) {
            task = cropTask.get();

        }
        // 取消仍在进行的裁切任务
        if (task != null && !task.isCancelled()) {
            // Asks the unfinished earlier task to cancel and forgets it, so a result from an
            // abandoned crop is not tracked.
            task.cancel(true);
            cropTask = null;
        }
        int reHeight = requestHeight;
        int reWidth = requestWidth;
        // With NONE, the task gets 0 x 0 whatever was requested, e.g. 800 x 800 becomes 0 x 0.
        if (cropShape == CropImageView.RequestSizeOptions.NONE) {
            reHeight = 0;
            reWidth = 0;
        }

         // The new task gets this layout, so it can report back through notifyCropComplete.
         cropTask = new java.lang.ref.WeakReference<>(new CropTask(this, reWidth, reHeight, cropShape, inputUri, outputFormat, outputCompressQuality, callback));
        task = cropTask.get();
        if (task != null) {
            task.execute();
        }
        AppMethodBeat.o(81158);
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(81162);
        // Passes the clicked view's id, so the listener tells clip_cancel from clip_confirm.
        OperationClickListener l = operationClickListener;
        if (l != null) {
            l.onOprationButtonClick(v.getId());
        }
        AppMethodBeat.o(81162);
    }

    /**
     * Stores the value and passes it on to the zoom view and the border overlay.
     */
    public void setHorizontalPadding(int padding) {
        // The overlay's geometry picks this up only at its next size change.
        horizontalPadding = padding;
        cropImageView.setHorizontalPadding(horizontalPadding);
        borderView.setHorizontalPadding(horizontalPadding);
    }

    /**
     * 设置边框模式
     */
    public void setImageBorderMode(int imageBorderMode) {
        AppMethodBeat.i(81139);
        borderView.setImageBorderMode(imageBorderMode);
        AppMethodBeat.o(81139);
    }

    /**
     * The zoom view is the load target, so the loaded image lands there directly.
     */
    public void setImageUriAsync(Uri uri) {
        AppMethodBeat.i(81144);
        GlideHelper.withContext(getContext()).load(uri)
                .into(cropImageView);
        AppMethodBeat.o(81144);
    }

    /**
     * Replaces any earlier listener; passing null makes crop throw.
     */
    public void setOnCropImageCompleteListener(CropCompleteListener listener) {
        cropCompleteListener = listener;
    }

    public void setOnOprationButtonClickListener(OperationClickListener listener) {
        operationClickListener = listener;
    }

    /**
     * The overlay rebuilds its hint at once when it is already laid out.
     */
    public void setTips(String value){
        AppMethodBeat.i(81141);
        borderView.setTips(value);
        AppMethodBeat.o(81141);
    }

    public interface CropCompleteListener {

        /**
         * Complete callback for cropping of image.
         *
         * @param view   the view of cropping.
         * @param result the result of cropping with uri or error
         */
        void onCropImageComplete(ClipImageLayout view, CropResult result);
    }

    /**
     * Receives the id of the button that was clicked.
     */
    public interface OperationClickListener {
        void onOprationButtonClick(int vid);
    }


    /**
     * Immutable holder for the crop outcome, where error carries a failure and uri the output
     * location.
     */
    public static class CropResult {
        private final Uri uri;
        private final Exception error;
        private final int sampleSize;

        /**
         * Instantiates a new Crop result.
         *
         * @param bitmap     the cropped bitmap, not kept by the result
         * @param uri        the uri of the cropped image
         * @param error      the error of cropping
         * @param sampleSize the sample size of the cropped image
         */
        public CropResult(Bitmap bitmap, Uri uri, Exception error, int sampleSize) {
            this.uri = uri;
            this.error = error;
            this.sampleSize = sampleSize;
        }

        /**
         * Gets the error of cropping.
         */
        public Exception getError() {
            return error;
        }

        /**
         * Gets the sample size of the cropped image.
         */
        public int getSampleSize() {
            return sampleSize;
        }

        /**
         * Gets the uri of the cropped image.
         */
        public Uri getUri() {
            return uri;
        }
    }

}
