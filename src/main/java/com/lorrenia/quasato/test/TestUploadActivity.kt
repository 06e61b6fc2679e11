/*
 * Uploads two JPEG files with fixed names from the root of external storage and logs how the batch
 * goes. The start button asks for READ_EXTERNAL_STORAGE. Only when that is granted does a new
 * thread build the FileInfo list and pass it to UploadManager.uploadFiles with a
 * BatchUploadCallback. The callback only writes success, failure and progress lines to the log
 * under TAG, each with the batch ids. A refused permission ends the flow without any message.
 */
package com.lorrenia.quasato.test

import android.Manifest
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.uploader.task.core.BatchUploadCallback
import com.lorrenia.quasato.uploader.task.UploadManager
import com.lorrenia.quasato.uploader.v2.model.FileInfo
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * TestUploadActivity 测试上传
 */
class TestUploadActivity: AppCompatActivity() {
    /**
     * TAG is the class's simple name, "TestUploadActivity", and is used for every log line here.
     */
    private val TAG = TestUploadActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(55092)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fd)
        findViewById<View>(R.id.start).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(55102)
                // A new RxPermissions instance is made on each click, so the request and the file
                // list are repeated per click.
                RxPermissions(this@TestUploadActivity).request(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe { granted ->
                            AppMethodBeat.i(55105)
                            if (granted) {
                                // uploadFiles is called on a separate thread started from the
                                // subscriber rather than in the subscriber itself; that thread
                                // ends once uploadFiles returns.
                                Thread(Runnable {
                                    AppMethodBeat.i(55106)
                                    val list = ArrayList<FileInfo>();
                                    list.add(
                                            FileInfo(
                                                    null,
                                                    businessType = "image",
                                                    contentType = "image/jpeg",
                                                    path = Environment.getExternalStorageDirectory().toString() + "/test_avatar_333.jpg"

                                            )
                                    )
                                    list.add(
                                            FileInfo(
                                                    null,
                                                    businessType = "image",
                                                    contentType = "image/jpeg",
                                                    path = Environment.getExternalStorageDirectory().toString() + "/test_avatar_222.jpg"
                                            )
                                    )
                                    UploadManager.uploadFiles(list, object : BatchUploadCallback {
                                        // The callbacks get ids, not the FileInfo list, so each
                                        // log line names files only by those ids.
                                        override fun onSuccess(ids: List<Long>) {
                                            AppMethodBeat.i(55107)
                                            Log.d(TAG, "$ids upload success")
                                            AppMethodBeat.o(55107)
                                        }

                                        override fun onBatchFail(ids: List<Long>) {
                                            AppMethodBeat.i(55110)
                                            Log.d(TAG, "$ids upload failed")
                                            AppMethodBeat.o(55110)
                                        }

                                        override fun onBatchProgress(ids: List<Long>, current: Long, total: Long) {
                                            AppMethodBeat.i(55114)
                                            // The percentage multiplies before dividing in Long
                                            // arithmetic: current 512 of total 2048 gives 51200 /
                                            // 2048 = 25, whereas dividing first would give 0.
                                            Log.d(TAG, "$ids progress: ${100 * current/total} <---> $current <---> $total")
                                            AppMethodBeat.o(55114)
                                        }
                                    })
                                    AppMethodBeat.o(55106)
                                }).start()
                            }
                            AppMethodBeat.o(55105)
                        }
                AppMethodBeat.o(55102)
            }
        })

        findViewById<View>(R.id.c7r).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
            }
        })

        AppMethodBeat.o(55092)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

}
