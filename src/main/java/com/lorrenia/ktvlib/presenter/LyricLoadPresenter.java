/*
 * Starts a RecordingJumper for one media item and forwards its result or error to a
 * SongDownloadView. start calls loadData, which builds the jumper, registers a listener and calls
 * jumpToRecording. The stopped flag drops listener callbacks that arrive after stop, and stop also
 * stops the jumper if one was created.
 */
package com.lorrenia.ktvlib.presenter;

import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.framework.App;
import com.lorrenia.ktvlib.contract.PopupView;
import com.lorrenia.ktvlib.contract.SongDownloadView;
import com.lorrenia.ktvlib.controller.RecordingJumper;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.recorder.performance.LyricInfo;

public class LyricLoadPresenter implements PopupView {

    private SongDownloadView<LyricInfo> view;
    private SMMediaBean             mediaBean;
    private RecordingJumper            downloader;
    /**
     * Set only by stop; once true, success and error callbacks no longer reach the view.
     */
    private boolean                 stopped;


    public LyricLoadPresenter(SongDownloadView<LyricInfo> view, SMMediaBean mediaBean) {
        this.stopped = false;
        this.view = view;
        this.mediaBean = mediaBean;
    }

    /**
     * Each call replaces the downloader field, so after repeated loads stop can reach only the
     * newest jumper.
     */
    private void startDownload(SMMediaBean smMediaBean) {
        downloader = new RecordingJumper(App.INSTANCE, smMediaBean);
        downloader.setListener(new RecordingJumper.RecordingListener() {

            @Override
            public void onSuccess(GetUserSongResponse response) {
                if(!stopped){
                    view.showDownloadSuccess(mediaBean, response);
                }
            }

            @Override
            public void onError(Exception e, String error_code, String msg) {
                if(!stopped){
                    view.loadLyricError(msg);
                }
            }

            // Progress updates are ignored.
            @Override
            public void onProgress(int progress) {
            }
        });
        downloader.jumpToRecording();
    }

    public void loadData () {
        // Only exceptions thrown while building or starting the jumper land here and are shown
        // with a fixed message; failures reported later arrive through onError instead.
        try {
            startDownload(mediaBean);
        } catch (Exception e) {
            view.loadLyricError("get null lyric!");
        }
    }

    @Override
    public void start() {
        loadData();
    }

    @Override
    public void stop() {
        // The flag is set before stopping the jumper so that callbacks fired during or after its
        // stop are dropped.
        stopped = true;
        if(downloader != null){
            downloader.stop();
        }
    }


}
