/*
 * Runs an audio latency measurement with audio settings the user picks, and shows the result on
 * screen. onCreate binds the views, then initView wires the radio groups that write the
 * mAdaptionType, mSampleRate, mRecordChannel and mStreamType fields. resumeDefaultConfig then
 * loads the stored audio parameters into those fields and checks the matching buttons. The test
 * button runs startTestLatency, which copies the fields into an SMAudioServerParam, starts a
 * LatencyTester and drives a progress dialog from its callbacks. On a result the tester is torn
 * down, and a non-zero latency is passed to reportLatency when the report switch is on.
 */
package com.lorrenia.quasato.test;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.SystemUtils;
import com.lorrenia.framework.utils.performance.DevicePerformanceUtils;
import com.lorrenia.recorder.recorderlib.bean.ReportLatencyRequest;
import com.lorrenia.recorder.recorderlib.network.RecorderApiRepository;
import com.lorrenia.recorder.recorderlib.ui.LatencyAutoProgressDialog;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.SystemAudioInfo;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;
import com.lorrenia.quasato.controller.LatencyTester;
import com.lorrenia.quasato.general.db2.AudioConfigManager;
import com.lorrenia.quasato.user.UserManager;

import retrofit2.Response;

public class TestAudioLatencyActivity extends SMBaseActivity implements View.OnClickListener {

    private static final String TAG;

    static {
        // Each AppMethodBeat.i/o pair in this file brackets a method body with one shared number
        // for Matrix method tracing. Any exit path must call o before leaving.
        AppMethodBeat.i(61333);
        TAG = TestAudioLatencyActivity.class.getSimpleName();
        AppMethodBeat.o(61333);
    }

    /**
     * The active tester, or null when none is running. startTestLatency, the dialog's operation
     * button, onResult and the exception path each release it and set it to null, so every test
     * begins with a fresh instance.
     */
    private LatencyTester mLatencyTestServerController;

    private LatencyAutoProgressDialog mLatencyAutoProgressDialog;

    /**
     * Settings summary built when a test starts. onResult appends the measured latency before
     * showing it in tvLatencyInfo.
     */
    private String mLatencyInfo;

    /**
     * Settings for the next test. resumeDefaultConfig fills them from the stored audio parameters,
     * and the radio listeners overwrite all but mBufferSize and mPlayChannel. startTestLatency and
     * reportLatency read them.
     */
    private int mBufferSize;
    private int mSampleRate;
    private int mRecordChannel;
    /**
     * The name helpers label stream type 3 as Voice_Recognition and adaption type 0 as OpenSL.
     * These starting values are replaced in onCreate by resumeDefaultConfig.
     */
    private int mStreamType = 3;
    private int mPlayChannel = 2;
    private int mAdaptionType = 0;

    /**
     * These are filled by ButterKnife.bind in onCreate through
     * TestAudioLatencyActivity_ViewBinding and are null before it, so initView must run after the
     * bind.
     */
    @BindView(R.id.d_g)
    TextView tvBasicInfo;
    @BindView(R.id.d_i)
    TextView tvLatencyInfo;
    @BindView(R.id.lw)
    Button btnTestLatency;
    @BindView(R.id.lv)
    Button btnResumeDefaultConfig;
    @BindView(R.id.d3t)
    Switch switchReportLatency;
    @BindView(R.id.cd2)
    RadioGroup radioGroupAdaptionType;
    @BindView(R.id.cd4)
    RadioGroup radioGroupSampleRate;
    @BindView(R.id.cd3)
    RadioGroup radioGroupChannelCount;
    @BindView(R.id.cd5)
    RadioGroup radioGroupStreamType;

    /**
     * Builds the device summary for tvBasicInfo: manufacturer, model, OS release, build ID and the
     * performance class from DevicePerformanceUtils. Each is on its own line, with no newline
     * after the last. The same text is also logged.
     */
    private String getDeviceInfo() {
        AppMethodBeat.i(61309);
        StringBuilder deviceInfo = new StringBuilder("");
        deviceInfo.append("Build Manufacturer : ");
        deviceInfo.append(Build.MANUFACTURER);
        deviceInfo.append("\n");

        deviceInfo.append("Build Model        :  ");
        deviceInfo.append(Build.MODEL);
        deviceInfo.append("\n");

        deviceInfo.append("OS Version         :  ");
        deviceInfo.append(Build.VERSION.RELEASE);
        deviceInfo.append("\n");

        deviceInfo.append("Build ID           :  ");
        deviceInfo.append(Build.ID);
        deviceInfo.append("\n");

        deviceInfo.append("Device Performance Class: ");
        deviceInfo.append(DevicePerformanceUtils.getPerformanceClass(this));

        Logger.debugTagged(TAG, "DeviceInfo = \n " + deviceInfo.toString());
        String info = deviceInfo.toString();
        AppMethodBeat.o(61309);
        return info;
    }

    //初始化View
    private void initView() {
        AppMethodBeat.i(61294);
        tvBasicInfo.setText(getDeviceInfo());
        btnTestLatency.setOnClickListener(this);
        btnResumeDefaultConfig.setOnClickListener(this);
        // Maps the checked button to an adaption code: cek gives 0 (OpenSL), cei gives 1 (AAudio),
        // cej gives 2 (Java). resumeDefaultConfig uses the same mapping in reverse, so the two
        // must change together. Any other id leaves the field unchanged.
        radioGroupAdaptionType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                AppMethodBeat.i(61269);
                if (checkId == R.id.cek) {
                    mAdaptionType = 0;
                } else if (checkId == R.id.cej) {
                    mAdaptionType = 2;
                } else if (checkId == R.id.cei) {
                    mAdaptionType = 1;
                }
                AppMethodBeat.o(61269);
            }
        });
        // Only 44100 and 48000 can be chosen here; any other checked id leaves mSampleRate as it
        // was.
        radioGroupSampleRate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                AppMethodBeat.i(61272);
                if (checkId == R.id.ceo) {
                    mSampleRate = 44100;
                } else if (checkId == R.id.cep) {
                    mSampleRate = 48000;
                }
                AppMethodBeat.o(61272);
            }
        });
        // The two buttons select one or two record channels.
        radioGroupChannelCount.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                AppMethodBeat.i(61274);
                if (checkId == R.id.cel) {
                    mRecordChannel = 1;
                } else if (checkId == R.id.cem) {
                    mRecordChannel = 2;
                }
                AppMethodBeat.o(61274);
            }
        });
        // ceq selects stream type 3 and cen selects type 1, matching the names in
        // getStreamTypeName.
        radioGroupStreamType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                AppMethodBeat.i(61275);
                if (checkId == R.id.ceq) {
                    mStreamType = 3;
                } else if (checkId == R.id.cen) {
                    mStreamType = 1;
                }
                AppMethodBeat.o(61275);
            }
        });
        // The progress dialog is built once and reused for every test. Its operation button stops
        // and releases the active tester and nulls the field, so a later test or onDestroy skips
        // it.
        LatencyAutoProgressDialog.Builder builder = new LatencyAutoProgressDialog.Builder(this);
        builder.setContent(ResourceUtils.getString(R.string.cfv));
        builder.setOperation(ResourceUtils.getString(R.string.app_b), new LatencyAutoProgressDialog.OperationCallback() {
            @Override
            public void onOperationClick(Dialog dialog) {
                AppMethodBeat.i(61279);
                if (mLatencyTestServerController != null) {
                    mLatencyTestServerController.stop();
                    mLatencyTestServerController.release();
                    mLatencyTestServerController = null;
                }
                AppMethodBeat.o(61279);
            }
        });
        mLatencyAutoProgressDialog = builder.create();
        AppMethodBeat.o(61294);
    }

    /**
     * Copies AudioConfigManager's stored parameters into the fields, then checks the buttons that
     * match. RadioGroup.check fires the initView listeners only when the selection changes, and
     * those listeners write the button's value back. Values outside the known set fall to a
     * default button, so they can be replaced. For example, a stored rate of 32000 checks the
     * 44100 button, and if that changes the selection, mSampleRate becomes 44100.
     */
    private void resumeDefaultConfig() {
        AppMethodBeat.i(61303);
        SystemAudioInfo systemAudioInfo = AudioConfigManager.getAudioParams();
        mBufferSize = systemAudioInfo.getBufferSize();
        mSampleRate = systemAudioInfo.getSamplerate();
        mRecordChannel = systemAudioInfo.getRecordChannelCount();
        // No control changes the playback channel count, so it stays at 2.
        mPlayChannel = 2;
        mAdaptionType = systemAudioInfo.getAdaptationType();
        mStreamType = systemAudioInfo.getStreamType();
        switch (mAdaptionType) {
            case 2:
                radioGroupAdaptionType.check(R.id.cej);
                break;
            case 1:
                radioGroupAdaptionType.check(R.id.cei);
                break;
            default:
                radioGroupAdaptionType.check(R.id.cek);
        }
        if (mSampleRate == 48000) {
            radioGroupSampleRate.check(R.id.cep);
        } else {
            radioGroupSampleRate.check(R.id.ceo);
        }
        if (mRecordChannel == 2) {
            radioGroupChannelCount.check(R.id.cem);
        } else {
            radioGroupChannelCount.check(R.id.cel);
        }
        if (mStreamType == 1) {
            radioGroupStreamType.check(R.id.cen);
        } else {
            radioGroupStreamType.check(R.id.ceq);
        }
        AppMethodBeat.o(61303);
    }

    /**
     * Shows the dialog, sets the volume ratio to 1.0, releases any previous tester and builds a
     * new one from the current settings, then starts it. The listener receives progress and the
     * result and uses runOnUiThread before touching the dialog or views.
     */
    private void startTestLatency() {
        AppMethodBeat.i(61306);
        mLatencyAutoProgressDialog.show();
        SystemUtils.setVolumeRatio(this, 1.0f);
        if (mLatencyTestServerController != null) {
            mLatencyTestServerController.release();
            mLatencyTestServerController = null;
        }
        try {
            mLatencyTestServerController = new LatencyTester();

            // Local copies fix the settings for this run; both the summary text and the param read
            // them.
            int bufferSize = mBufferSize;
            int sampleRate = mSampleRate;
            int recordChannel = mRecordChannel;
            int playChannel = mPlayChannel;
            int adaptionType = mAdaptionType;
            int streamType = mStreamType;

            mLatencyInfo = "LatencyInfo: \n" +
                    "SampleRate    : " + sampleRate + "\n" +
                    "RecordChannel : " + recordChannel + "\n" +
                    "BufferSize    : " + bufferSize + "\n" +
                    "AdaptionType  : " + getAdaptionTypeName(adaptionType) + "\n" +
                    "StreamType    : " + getStreamTypeName(streamType) + "\n";

            SMAudioServerParam param = SMAudioServerParam.create();

            param.setSampleRate(sampleRate);
            param.setPlayChannelCount(playChannel);
            param.setRecordChannelCount(recordChannel);
            param.setAdaptationType(adaptionType);
            param.setStreamType(streamType);
            param.setBufferSize(bufferSize);
            param.setLatency(0);

            mLatencyTestServerController.setServerParam(param);
            mLatencyTestServerController.setListener(new LatencyTester.LatencyListener() {
                @Override
                public void onTick(final long elapsed, final long total) {
                    AppMethodBeat.i(61284);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppMethodBeat.i(61280);
                            // Progress in percent. For example, elapsed 1500 of total 6000 gives
                            // 1500*100/6000 = 25. Multiplying before dividing keeps the long
                            // arithmetic from truncating to 0.
                            mLatencyAutoProgressDialog.setProgress((int) (elapsed * 100 / total));
                            AppMethodBeat.o(61280);
                        }
                    });
                    AppMethodBeat.o(61284);
                }

                @Override
                public void onResult(final int latency) {
                    AppMethodBeat.i(61287);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppMethodBeat.i(61281);
                            mLatencyAutoProgressDialog.dismiss();
                            // Appends the latency to the summary built at start, then stops and
                            // releases the tester on the UI thread.
                            mLatencyInfo += "Latency       : " + latency + "ms";
                            tvLatencyInfo.setText(mLatencyInfo);
                            Logger.debugTagged(TAG, mLatencyInfo);
                            mLatencyTestServerController.stop();
                            mLatencyTestServerController.release();
                            mLatencyTestServerController = null;
                            // A latency of 0 is never reported, and reporting also needs the
                            // switch checked.
                            if (latency != 0 && switchReportLatency.isChecked()) {
                                reportLatency(latency);
                            }
                            AppMethodBeat.o(61281);
                        }
                    });
                    AppMethodBeat.o(61287);
                }
            });
            mLatencyTestServerController.start();
        } catch (SMAudioException e) {
            e.printStackTrace();
            mLatencyAutoProgressDialog.dismiss();
            if (mLatencyTestServerController != null) {
                mLatencyTestServerController.release();
                mLatencyTestServerController = null;
            }
        }
        AppMethodBeat.o(61306);
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(61297);
        // Only the two buttons wired in initView reach here; other ids are ignored.
        if (v.getId() == R.id.lw) {
            startTestLatency();
        } else if (v.getId() == R.id.lv) {
            resumeDefaultConfig();
        }
        AppMethodBeat.o(61297);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(61291);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f9);
        ButterKnife.bind(this);
        initView();
        resumeDefaultConfig();
        AppMethodBeat.o(61291);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(61299);
        // Releases any tester still held and closes a showing dialog before the activity goes
        // away.
        if (mLatencyTestServerController != null) {
            mLatencyTestServerController.release();
        }
        if (mLatencyAutoProgressDialog != null && mLatencyAutoProgressDialog.isShowing()) {
            mLatencyAutoProgressDialog.dismiss();
        }
        super.onDestroy();
        AppMethodBeat.o(61299);
    }

    /**
     * Sends the latency with the current settings, device id, user id and headset flag,
     * subscribing on the io scheduler. Only a successful response is logged; server and network
     * error callbacks take no action.
     */
    public void reportLatency(final int latency) {
        AppMethodBeat.i(61313);
        int bufferSize = mBufferSize;
        int sampleRate = mSampleRate;
        int channelCount = mRecordChannel;
        int adaptionType = mAdaptionType;
        int streamType = mStreamType;
        String uid = UserManager.instance.getCurrentUserId();
        // abiLoaded is true only when DeviceInfoUtils reports headset connection type 1. It is
        // passed as the last request argument.
        boolean abiLoaded = DeviceInfoUtils.getHeadsetConnectionType() == 1;
        ReportLatencyRequest reportLatencyRequest = new ReportLatencyRequest(DeviceUtils.getDeviceId(), uid, sampleRate, channelCount, streamType, latency, bufferSize, adaptionType, abiLoaded);
        Logger.verboseTagged(TAG, "saveAndReportLatencyResult()--->>>reportLatencyRequest = " + reportLatencyRequest);
        RecorderApiRepository.INSTANCE.reportLatency2(reportLatencyRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new ApiSubscriber<Response<Void>>() {
            @Override
            public void onServerError(int i, String message) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onNetworkError(@NonNull Throwable e) {

            }

            @Override
            public void onData(Response<Void> response) {
                AppMethodBeat.i(61286);
                if (response.isSuccessful()) {
                    Logger.debugTagged(TAG, "reportLatency--->>>success!");
                }
                AppMethodBeat.o(61286);
            }
        });
        AppMethodBeat.o(61313);
    }

    /**
     * Labels the adaption code for the summary. Codes other than 0, 1 and 2 give an empty string.
     */
    private String getAdaptionTypeName(int adaptionType) {
        String name = "";
        if (adaptionType == 0) {
            name = "OpenSL";
        } else if (adaptionType == 1) {
            name = "AAudio";
        } else if (adaptionType == 2) {
            name = "Java";
        }
        return name;
    }

    /**
     * Only stream types 1 and 3 have names; any other value gives an empty string.
     */
    private String getStreamTypeName(int streamType) {
        String name = "";
        if (streamType == 1) {
            name = "Generic";
        } else if (streamType == 3) {
            name = "Voice_Recognition";
        }
        return name;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // After the framework handles the change, the activity and its focus state are passed to
        // AppMethodBeat.
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
