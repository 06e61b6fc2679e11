/*
 * Loads an image from a URI passed in the intent, lets the user crop it inside ClipImageLayout and
 * returns the outcome to the caller as a CropImage.ActivityResult. onCreate reads the source URI
 * and CropImageOptions and starts the asynchronous load, initView applies border mode and tips,
 * and onStart attaches the listeners that route button clicks and crop results back here. Confirm
 * starts a crop task whose start and finish callbacks toggle a loading view and the
 * isCropTaskOnStart flag, which blocks further clicks while the task runs. The result and cancel
 * paths go through setResult or setResultCancel, and both finish the activity.
 */
package com.lorrenia.quasato.general.publish;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.publish.view.cropimage.ClipImageLayout;
import com.lorrenia.quasato.general.publish.view.cropimage.task.CropTaskCallback;

import java.io.File;
import java.io.IOException;

public final class ClipImageActivity extends SMBaseActivity
        implements CropImageView.OnSetImageUriCompleteListener,ClipImageLayout.CropCompleteListener,ClipImageLayout.OperationClickListener
    {

        /**
         * Intent extra keys read by initView. A missing border mode falls back to 1, and a missing
         * or empty tips string leaves setTips uncalled.
         */
        public static final String CLIP_IMAGE_BORDER_MODE = "clip_image_border_mode";
        public static final String CLIP_IMAGE_TIPS = "clip_image_tips";

        @BindView(R.id.clip_image_layout)
        ClipImageLayout mCropImageView;

        @BindView(R.id.lyt_loading)
        STLoadingView lytLoading;

        /**
         * True between onCropStart and onCropFinish. onOprationButtonClick checks it, so neither a
         * second confirm nor a cancel can act while a crop is running.
         */
        private boolean isCropTaskOnStart = false;

        /**
         * Options taken from the launching intent and read by cropImage and getOutputUri, so they
         * must be non-null before confirm is pressed.
         */
        private CropImageOptions mOptions;

        private void initView() {
                Intent intent = getIntent();
                int borderMode = intent.getIntExtra(CLIP_IMAGE_BORDER_MODE,1);
                mCropImageView.setImageBorderMode(borderMode);
                String tips = intent.getStringExtra(CLIP_IMAGE_TIPS);
                if(!TextUtils.isEmpty(tips)){
                        mCropImageView.setTips(tips);
                }
        }

        /**
         * With noOutputImage set, nothing is written and the activity returns RESULT_OK with a
         * null URI and sample size 1. Otherwise the layout crops into the URI from getOutputUri,
         * using the compression and size settings from the options.
         */
        protected void cropImage() {
            if (mOptions.noOutputImage) {
                setResult(null, null, 1);
            } else {
                Uri outputUri = getOutputUri();
                mCropImageView.crop(outputUri, mOptions.outputCompressFormat, mOptions.outputCompressQuality,
                        mOptions.outputRequestWidth, mOptions.outputRequestHeight, mOptions.outputRequestSizeOptions,
                        new CropTaskCallback() {
                    @Override
                    public void onCropStart() {
                        isCropTaskOnStart = true;
                        lytLoading.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCropFinish() {
                        isCropTaskOnStart = false;
                        lytLoading.setVisibility(View.GONE);
                    }
                });
            }
        }

        /**
         * An output URI equal to Uri.EMPTY means no destination was given, so a temp file is
         * created in the cache directory. For example, PNG gives a name like cropped plus random
         * digits plus .png, and any format other than JPEG or PNG gets .webp. If the file cannot
         * be created, the IOException is rethrown unchecked.
         */
        protected Uri getOutputUri() {
            Uri outputUri = mOptions.outputUri;
            if (outputUri.equals(Uri.EMPTY)) {
                try {
                    String ext = mOptions.outputCompressFormat == Bitmap.CompressFormat.JPEG ? ".jpg"
                            : mOptions.outputCompressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".webp";
                    outputUri = Uri.fromFile(File.createTempFile("cropped", ext, getCacheDir()));
                } catch (IOException e) {
                    throw new RuntimeException("Failed to create temp file for output image", e);
                }
            }
            return outputUri;
        }

        /**
         * Only the URI, error and sample size are carried. The other fields of the result are
         * passed as null or 0.
         */
        protected Intent getResultIntent(Uri uri, Exception error, int sampleSize) {
            CropImage.ActivityResult result = new CropImage.ActivityResult(null,
                    uri, error, null, null, 0,
                    sampleSize);
            Intent intent = new Intent();
            intent.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result);
            return intent;
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            setResultCancel();
        }

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState)
        {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_clip_image);
                ButterKnife.bind(this);
                Intent intent = getIntent();
                Uri imageUri = intent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
                mOptions = intent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_OPTIONS);

                // A missing source URI or missing options makes the activity finish as cancelled.
                if (imageUri == null || mOptions == null) {
                        setResultCancel();
                }
                // The asynchronous load runs only on a fresh start and is skipped when saved state
                // is present.
                if (savedInstanceState == null) {
                        mCropImageView.setImageUriAsync(imageUri);
                }
                initView();
        }

        @Override
        protected boolean isFullScreen() {
            return true;
        }

        @Override
        public void onStart()
        {
                super.onStart();
                // Listeners are attached here, and the crop listener is removed again in onStop,
                // so crop results reach this activity only while it is started.
                mCropImageView.setOnCropImageCompleteListener(this);
                mCropImageView.setOnOprationButtonClickListener(this);
        }

        @Override
        protected void onStop() {
            super.onStop();
            mCropImageView.setOnCropImageCompleteListener(null);
        }

        /**
         * A null error maps to RESULT_OK and any error to
         * CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE. finish follows in both cases, so the
         * result goes back to the caller at once.
         */
        protected void setResult(Uri uri, Exception error, int sampleSize) {
            setResult(error == null ? RESULT_OK : CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
                    getResultIntent(uri, error, sampleSize));
            finish();
        }

        protected void setResultCancel() {
            setResult(RESULT_CANCELED);
            finish();
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            super.onWindowFocusChanged(hasFocus);
            // Reports focus changes to the Matrix trace library's AppMethodBeat.
            AppMethodBeat.at(this, hasFocus);
        }

        @Override
        public void onCropImageComplete(ClipImageLayout view, ClipImageLayout.CropResult result) {
            // Forwards the layout's crop outcome to setResult, which closes the screen.
            setResult(result.getUri(), result.getError(), result.getSampleSize());
        }


        @Override
        public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
            // Only a failed load ends the screen, returning the error with sample size 1; a
            // successful load needs no action here.
            if (error != null) {
                setResult(null, error, 1);
            }
        }

        @Override
        public void onOprationButtonClick(int op) {
                // Clicks are ignored while a crop runs, and ids other than clip_cancel and
                // clip_confirm do nothing.
                if(isCropTaskOnStart){
                        return;
                }
                if(op == R.id.clip_cancel){
                        setResultCancel();
                }else if(op == R.id.clip_confirm){
                       cropImage();
                }
        }

    }
