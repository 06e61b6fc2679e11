/*
 * Test screen with two buttons: one fetches an image through CronetRequest and shows it in the
 * second image view, the other fetches a user profile through ApiClient with RxJava and passes it
 * to JsonUtils.toJson. A decoded bitmap travels from the request callback through showData into
 * mHandler as a message whose arg1 selects the target view, and the handler applies it on the UI
 * thread. httpClient is created in onCreate, so the profile button works only after that. The
 * click methods are wired to their buttons in QuicTestActivity_ViewBinding rather than by ids on
 * @OnClick.
 */
package com.lorrenia.quasato.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.ApiClient;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.general.bean.UserProfileBean;
import com.lorrenia.quasato.quic.cronet.CronetCallback;
import com.lorrenia.quasato.quic.cronet.CronetRequest;

public class QuicTestActivity extends SMBaseActivity {
    @BindView(R.id.ad9)
    Button mGetImage;
    @BindView(R.id.ad_)
    Button mGetImage2;
    @BindView(R.id.alo)
    ImageView mImageView;
    @BindView(R.id.alp)
    ImageView mImageView2;
    private QuasatoApiClient commonHttpClient;
    private ApiClient httpClient;
    /**
     * Message code that mHandler checks; showData posts every decoded bitmap under it.
     */
    private static int MSG_REFRESH_UI = 1;

    public QuicTestActivity() {
        AppMethodBeat.i(59149);
        // Runs at construction, before onCreate, so the application component must already be
        // built when the activity is instantiated.
        commonHttpClient = QuasaToApplication.getComponent().getApiClient();
        AppMethodBeat.o(59149);
    }

    /**
     * Decodes data into a Bitmap and posts it to mHandler with type as arg1 (1 targets mImageView,
     * 2 targets mImageView2). Null, empty or undecodable bytes post nothing, and an exception
     * while decoding is only printed. The caller, on whatever thread, never touches views itself.
     */
    private void showData(byte[] data, int type) {
        AppMethodBeat.i(59160);
        if (data != null) {
            try {
                if (data.length > 0) {
                    Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bmp != null) {
                        mHandler.obtainMessage(MSG_REFRESH_UI, type, 0, bmp).sendToTarget();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppMethodBeat.o(59160);
    }

    @OnClick
    public void getImageByConnection() {
        AppMethodBeat.i(59159);
        CronetRequest cronetRequest = new CronetRequest(this);
        String url = "https://qzonestyle.gtimg.cn/qzone/space_item/boss_pic/2501_2018_7/1532005052224_356936.jpg";
        cronetRequest.request(url, new CronetCallback() {
            @Override
            public void onSuccess(Object data) {
                AppMethodBeat.i(59151);
                String msg = "NormalUrlRequestHandler request success, data:" + data;
                // The cast assumes the success payload is a byte array, and a success with no
                // bytes is dropped; type 2 routes the image to mImageView2.
                byte[] byteArray = (byte[]) data;
                if (byteArray != null && byteArray.length > 0) {
                    showData(byteArray, 2);
                }
                AppMethodBeat.o(59151);
            }

            @Override
            public void onError(int code, String message) {
                AppMethodBeat.i(59156);
                // Failures are only logged under the "java_quic" tag, and no view changes.
                Log.e("java_quic", "NormalUrlRequestHandler request failure, code:" + code + ", message:" + message);
                AppMethodBeat.o(59156);
            }
        });
        AppMethodBeat.o(59159);
    }

    @OnClick
    @SuppressLint("CheckResult")
    public void getImageByOkHttp() {
        AppMethodBeat.i(59155);
        // The request runs on the RxJava io scheduler and its callbacks arrive on the Android main
        // thread; httpClient stays null until onCreate has run.
        httpClient.fetchUserProfile("6755399442140825")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<UserProfileBean>() {

                    @Override
                    public void onNetworkError(Throwable throwable) {
                        AppMethodBeat.i(59145);
                        AppMethodBeat.o(59145);
                    }

                    @Override
                    public void onServerError(int code, String msg) {
                        AppMethodBeat.i(59144);
                        String errMsg = code + ":::" + msg;
                        AppMethodBeat.o(59144);
                    }

                    @Override
                    public void onData(UserProfileBean data) {
                        AppMethodBeat.i(59147);
                        handleProfile(data);
                        AppMethodBeat.o(59147);
                    }

                    @Override
                    public void onFinished() {

                    }

                    // The profile goes only to JsonUtils.toJson, and no view is updated from it.
                    public void handleProfile(UserProfileBean data) {
                        AppMethodBeat.i(59140);
                        JsonUtils.toJson(data);
                        AppMethodBeat.o(59140);
                    }
                });
        AppMethodBeat.o(59155);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(59152);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eb);
        // Binding must follow setContentView, because the views looked up by
        // QuicTestActivity_ViewBinding exist only once the layout is inflated.
        ButterKnife.bind(this);
        httpClient = new ApiClient(CommonUtils.getAppContext());
        AppMethodBeat.o(59152);
    }

    /**
     * Built during field initialization with the no-argument Handler constructor, so it is tied to
     * the looper of the thread constructing the activity. Overriding dispatchMessage bypasses
     * handleMessage. For MSG_REFRESH_UI it sets the bitmap on the view chosen by arg1 and resizes
     * that view's layout params to the bitmap's pixel size; other arg1 values are ignored.
     * Example: a 300x200 bitmap with arg1 2 makes mImageView2 300 wide and 200 tall.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            AppMethodBeat.i(59129);
            if (msg.what == MSG_REFRESH_UI) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppMethodBeat.i(59120);
                        Bitmap bimage = (Bitmap) msg.obj;
                        String downloadInfo1 = "mHandler dispatchMessage bimage：" + bimage;
                        if (bimage != null) {
                            if (msg.arg1 == 1) {
                                mImageView.setImageBitmap(bimage);
                                mImageView.getLayoutParams().height = bimage.getHeight();
                                mImageView.getLayoutParams().width = bimage.getWidth();
                            } else if (msg.arg1 == 2) {
                                mImageView2.setImageBitmap(bimage);
                                mImageView2.getLayoutParams().height = bimage.getHeight();
                                mImageView2.getLayoutParams().width = bimage.getWidth();
                            }
                        }
                        AppMethodBeat.o(59120);
                    }
                });
            }
            AppMethodBeat.o(59129);
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
