/*
 * Hosts a camera preview and a record button, and keeps one CaptureSession in step with the
 * fragment's lifecycle. On each onResume, or when the fragment is shown again, it checks
 * PERMISSIONS and either launches PermissionsActivity or prepares the capture directory.
 * onActivityResult finishes the activity on denial and otherwise prepares the directory. Pausing,
 * hiding or losing the preview surface resets the session, and the surface callbacks pass each new
 * surface and render size to it. Two test buttons step the section progress bar and release the
 * session.
 */
package com.quasato.lorrenia.capturelib.capture.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.capture.ui.view.SMRecButton
import com.quasato.lorrenia.capturelib.capture.CaptureSession
import com.quasato.lorrenia.capturelib.permission.PermissionChecker2
import com.quasato.lorrenia.capturelib.permission.PermissionsActivity
import com.quasato.lorrenia.capturelib.media.MediaUtils
import com.lorrenia.baserecord.view.SectionProgressBar
import com.lorrenia.framework.base.BaseMainFragment
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.quasato.video.preview.SMRecordingPreviewView
import java.util.Random

class SMCaptureFragmentOld : BaseMainFragment(), SMRecButton.RecButtonListener {
    private val spbProgress: SectionProgressBar by ViewDelegateUtils.bindView(this, R.id.spb_progress)
    private val btnTest: Button by ViewDelegateUtils.bindView(this, R.id.btn_test)
    private val btnTest2: Button by ViewDelegateUtils.bindView(this, R.id.btn_test2)
    /**
     * Starts empty and is replaced by what resolveRecordDir returns; that result is passed back in
     * on any later attempt.
     */
    private var mCaptureDirPath = ""
    /**
     * The same array is both checked and requested, so what PermissionsActivity asks for matches
     * what resume tests.
     */
    internal val PERMISSIONS = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * One session lives for the whole fragment: it is reset on pause, on hide and on surface loss,
     * and released only by btnTest2.
     */
    val controller = CaptureSession()
    private val mHandler = Handler(Looper.getMainLooper())
    private val mCameraPreview: SMRecordingPreviewView by ViewDelegateUtils.bindView(this, R.id.camera_preview)
    private val mCaptureButton: SMRecButton by ViewDelegateUtils.bindView(this, R.id.capture_button)
    /**
     * Stays 0; onActivityResult matches on this value to recognise the permission screen's result.
     */
    private var REQUEST_RESULT_PERMISSION: Int = 0
    /**
     * Set in onViewCreated; while it is null, resume and initCaptureController do nothing.
     */
    internal var context: Context? = null
    /**
     * Becomes true only when prepareCaptureDir succeeds, so a false result leaves it false and the
     * next resume or permission result tries again.
     */
    private var isInitController: Boolean = false

    @Suppress("unused")
    companion object {
        @JvmStatic
        fun newInstance() = SMCaptureFragmentOld()
    }

    /**
     * Assigned in onViewCreated only when context is non-null; resume reads it inside
     * context?.let, so it is never read before assignment.
     */
    private lateinit var mPermissionsChecker: PermissionChecker2

    override fun onDrag(prePointF: PointF?, nowPointF: PointF?) {
    }

    override fun onPrimary(isFirst: Boolean) {

    }

    /**
     * Pressing the record button sets its status to 1, and onTouchUp sets 2.
     */
    override fun onTouchDown(curPoint: PointF?) {

        mCaptureButton.setStatus(1)

    }

    override fun onTouchUp() {

        mCaptureButton.setStatus(2)
    }

    /**
     * Hide and show stand in for pause and resume here: hiding resets the session, and showing
     * reruns the permission check.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            controller.reset()
        } else {
            resume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onPause() {
        super.onPause()
        // Resets the session on every pause; onResume then goes through resume again.
        controller.reset()
    }

    override fun onResume() {
        super.onResume()
        resume()
    }

    private fun resume() {
        context?.let {
            // If any permission is missing, the directory is not prepared now; that waits for the
            // permission result.
            if (mPermissionsChecker.hasMissingPermission(*PERMISSIONS)) {
                activity?.let { PermissionsActivity.start(it, REQUEST_RESULT_PERMISSION, *PERMISSIONS) }
            } else {
                initCaptureController()
            }
        }
    }

    private fun initCaptureController() {
        // Skips everything once preparation has succeeded, so repeated resumes do not prepare the
        // directory again.
        if (!isInitController) context?.let {
            mCaptureDirPath = MediaUtils.resolveRecordDir(
                it,
                mCaptureDirPath
            )
            isInitController = controller.prepareCaptureDir(mCaptureDirPath)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results with other request codes are ignored.
        if (requestCode == REQUEST_RESULT_PERMISSION) {
            // On denial, the fragment shows a short toast about missing permissions and finishes
            // the host activity.
            if (resultCode == PermissionsActivity.getDeniedResultCode()) {
                Toast.makeText(
                    context,
                    "缺少权限~",
                    Toast.LENGTH_SHORT
                ).show()
                activity?.finish()
            } else {
                // Any other result code counts as granted, and the directory is prepared without
                // checking permissions again.
                initCaptureController()
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_capture_old, container, false)
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        mCaptureButton.setOnRecListener(this)
        mCaptureButton.setLongClickable(true)
        // The context is captured here, so the context-guarded resume path can run on the first
        // onResume.
        context = this.getContext()
        context?.let {
            mPermissionsChecker = PermissionChecker2(it)
        }

        // Each btnTest click adds 200, so 150 clicks reach 30000.
        spbProgress.setMax(30000)

        btnTest.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // nextInt(1000) gives 0–999, and 200 of those values are multiples of 5, so about
                // one click in five uses the overload that takes true.
                if (Random().nextInt(1000) % 5 == 0)
                    spbProgress.setProgress(spbProgress.getProgress() + 200, true)
                else
                    spbProgress.setProgress(spbProgress.getProgress() + 200)
            }

        })
        btnTest2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Releases the session; only a hide, pause or surface loss resets it afterwards,
                // and nothing here creates a new one.
                controller.release()

            }
        })
        // Links the preview surface to the session: a created surface and its size go to
        // onSurfaceChanged, a null surface is ignored, destruction resets the session, and
        // render-size changes go to setPreviewSize.
        mCameraPreview.setCallback(object : SMRecordingPreviewView.SurfaceCallback {
            override fun createSurface(surface: Surface?, w: Int, h: Int) {
                surface?.let {
                    controller.onSurfaceChanged(it, w, h)
                }
            }

            override fun destroySurface() {
                controller.reset()
            }

            override fun resetRenderSize(w: Int, h: Int) {
                controller.setPreviewSize(w, h)
            }

        })



    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
