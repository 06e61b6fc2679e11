/*
 * Manual test screen for the recording scheduler. It deletes any previous output file, then builds
 * a file-fed video source, a camera controller and a 480x480 surface encoder, and wires them with
 * the preview view into an SMVideoRecordingScheduler. Buttons start or stop, pause or resume, and
 * switch the camera, and a spinner picks a filter by id. If construction throws, recorder stays
 * null and every action becomes a no-op through the null checks.
 */
package com.lorrenia.recorder.recorderlib;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.lorrenia.framework.base.BaseActivity;
import com.lorrenia.quasato.common.SMMediaException;
import com.lorrenia.quasato.video.RecordingControl;
import com.lorrenia.quasato.video.SMVideoRecordingScheduler;
import com.lorrenia.quasato.video.camera.CameraController;
import com.lorrenia.quasato.video.encoder.SurfaceEncoder;
import com.lorrenia.quasato.video.source.FileVideoSource;
import com.lorrenia.quasato.video.source.InputVideoPlayer;
import com.lorrenia.quasato.video.preview.SMRecordingPreviewView;

import java.io.File;

public class SMVideoRecordingTestActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private Button recordButton;
    private Button pauseButton;
    private Button switchCameraButton;
    private boolean recording          = false;
    private boolean paused             = false;
    private String outputPath;
    private RecordingControl recorder;
    private SMRecordingPreviewView previewView;
    private InputVideoPlayer videoSource;
    private CameraController camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.recorderlib_activity_smvideo_recording_test);

        // Any old output at this path is removed first, so the encoder starts from no existing
        // file.
        outputPath = "/sdcard/sm-sdk/test_out.mp4";
        File file = new File(outputPath);
        if (file.exists())
            file.delete();

        recordButton = (Button) findViewById(R.id.testRecordingBtn);
        pauseButton = (Button) findViewById(R.id.testPauseBtn);
        switchCameraButton = (Button) findViewById(R.id.testSwitchCameraBtn);

        recordButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);

        Spinner spinner = (Spinner) findViewById(R.id.cameraFilterSpinner);
        // Order matters: onItemSelected maps positions in this array to filter ids one to one.
        CharSequence[] items = new CharSequence[]{"NORMAL", "GRAYSCALE", "QUASATO", "VINTAGE", "GINGHAMQ", "CREMA", "THIN_FACE", "ORIGIN", "WHITENING"};
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);

        videoSource = new FileVideoSource();
        videoSource.setDataSource("/sdcard/sm-sdk/test.mp4");
        camera = new CameraController();
        previewView = (SMRecordingPreviewView) findViewById(R.id.video_test_surface);

        SurfaceEncoder encoder;
        try {
            // 480x480 at 24 fps with the scheduler's bit rate. If this constructor throws, null is
            // passed on to the scheduler.
            encoder = new SurfaceEncoder(outputPath, 480, 480, SMVideoRecordingScheduler.getBitRate(), 24, -1L);
        } catch (Exception e) {
            encoder = null;
            e.printStackTrace();
        }

        try {
            // The 2 is passed as given; a thrown SMMediaException leaves recorder null.
            recorder = new SMVideoRecordingScheduler(previewView, camera, encoder, 2, videoSource);
        } catch (SMMediaException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops, then releases the recorder, both ahead of super.onDestroy.
        if (recorder != null) {
            recorder.stopRecord();
            recorder.release();
        }
        super.onDestroy();
    }

    private void startRecording() {
        if (recorder != null) recorder.startRecord();
    }

    private void resumeRecording() {
        if (recorder != null) recorder.resumeRecord();
    }

    private void pauseRecording() {
        if (recorder != null) recorder.pauseRecord();
    }

    private void stopRecording() {
        if (recorder != null) recorder.stopRecord();
    }

    private void switchCamera() {
        if (recorder != null) {
            recorder.switchCamera();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.testRecordingBtn) {
            // Stopping leaves paused and the pause button label as they were. Starting sets paused
            // true, so the next pause press pauses.
            if (recording) {
                recording = false;
                stopRecording();
                recordButton.setText("start");
            } else {
                recording = true;
                paused = true;
                startRecording();
                recordButton.setText("stop");
            }
        } else if (v.getId() == R.id.testPauseBtn) {
            // paused is true while recording runs, meaning the next press pauses. For example,
            // after start, the first press pauses and shows Resume, and the second resumes and
            // shows Pause.
            if (paused) {
                paused = false;
                pauseRecording();
                pauseButton.setText("Resume");
            } else {
                paused = true;
                resumeRecording();
                pauseButton.setText("Pause");
            }
        } else if (v.getId() == R.id.testSwitchCameraBtn) {
            switchCamera();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int idx = ((Spinner) parent).getSelectedItemPosition();
        Log.d("RecTest", "onItemSelected: " + idx);
        // The selection is logged even when no recorder exists.
        if (recorder == null) return;
        // Map spinner positions to filter ids
        switch (idx) {
            // Ids are passed to switchFilter as given. Each case matches one label in the items
            // array by position, and positions outside 0 to 8 do nothing.
            case 0: recorder.switchFilter(10002); break;
            case 1: recorder.switchFilter(10008); break;
            case 2: recorder.switchFilter(10009); break;
            case 3: recorder.switchFilter(10006); break;
            case 4: recorder.switchFilter(10005); break;
            case 5: recorder.switchFilter(10007); break;
            case 6: recorder.switchFilter(10001); break;
            case 7: recorder.switchFilter(10003); break;
            case 8: recorder.switchFilter(10004); break;
            default: break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
