/*
 * Extends DKPlayer's gesture controller with a main-thread handler, a record of the last play
 * state, and empty hooks for subclasses. onPlayStateChanged stores each state in mPlayState and
 * calls playing() on STATE_PLAYING, and isInPlaybackState reads that record. togglePlay drives
 * mControlWrapper and then calls pause() or playing(), so subclasses see both user toggles and
 * player state changes through the same hooks.
 */
package com.lorvivo.tv.player.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import xyz.doikki.videoplayer.controller.GestureVideoController;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Base of the app's player controllers on DKPlayer's gesture controller: a main-thread handler
 * whose messages go to mHandlerCallback, the play state, and the hooks the controllers override.
 * No field here has an initializer: DKPlayer calls initView() from its constructor.
 */
public abstract class BaseController extends GestureVideoController {

    public interface HandlerCallback {
        void callback(Message msg);
    }

    /**
     * Set by subclasses; while it is null, posted messages are dropped.
     */
    protected HandlerCallback mHandlerCallback;
    protected Handler mHandler;
    protected Context mContext;
    /**
     * Holds the last state passed to onPlayStateChanged; it keeps the int default until the first
     * change arrives.
     */
    private int mPlayState;

    public BaseController(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mContext = getContext();
        // Bound to the main looper, so callbacks run on the UI thread whichever thread sends the
        // message.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (mHandlerCallback != null) {
                    mHandlerCallback.callback(msg);
                }
            }
        };
        // mContext and mHandler are assigned before super.initView(), so anything that call runs
        // already finds them set.
        super.initView();
    }

    /**
     * True only with a bound wrapper and a recorded state outside error, idle, preparing,
     * start-abort and completed; playing, among other states, counts.
     */
    protected boolean isInPlaybackState() {
        return mControlWrapper != null
                && mPlayState != VideoView.STATE_ERROR
                && mPlayState != VideoView.STATE_IDLE
                && mPlayState != VideoView.STATE_PREPARING
                && mPlayState != VideoView.STATE_START_ABORT
                && mPlayState != VideoView.STATE_PLAYBACK_COMPLETED;
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        mPlayState = playState;
        // playing() also runs right after togglePlay's start, so one resume can reach it twice;
        // overrides should tolerate repeat calls.
        if (playState == VideoView.STATE_PLAYING) {
            playing();
        }
    }

    /** Toggles play and pause, then lets the controller show the new state. */
    @Override
    protected void togglePlay() {
        // Reads the wrapper's live playing flag rather than mPlayState, and needs mControlWrapper
        // bound.
        if (mControlWrapper.isPlaying()) {
            mControlWrapper.pause();
            pause();
        } else {
            mControlWrapper.start();
            playing();
        }
    }

    /** Called when the seek preview moves; the controllers draw it. */
    protected void updateSeekUI(int curr, int seekTo, int duration) {
    }

    /** Key events from the host; true when consumed. */
    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    /** Playback was paused by the controller. */
    public void pause() {
    }

    /** Playback is running. */
    public void playing() {
    }
}
