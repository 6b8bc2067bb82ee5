/*
 * Overlays on-demand video playback with a control layer: it finds its views, binds their clicks
 * to the player wrapper `mControlWrapper`, and shows or hides its bars through `mHandler` messages
 * 1000 to 1005, which the constructor's callback handles. Player settings live in one JSON object
 * under the keys "pl", "sc", "sp", "ijk" and "et". Buttons change that object, refresh the labels
 * through `updatePlayerCfgView`, then tell the `VodControlListener` to save the settings or
 * replay. Resuming from pause can be gated behind a dialog offering a reward video, driven by
 * pause counters and no-ad deadlines kept in `GlobalVariable` and `UserInfoManager`.
 * `setPlayerConfig` and `setListener` should be called before playback events arrive, because the
 * handlers read both without waiting for them.
 */
package com.lorvivo.tv.player.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;

import com.bumptech.glide.Glide;
import com.lorvivo.tv.R;
import com.lorvivo.tv.api.ApiConfig;
import com.lorvivo.tv.api.GlobalVariable;
import com.lorvivo.tv.base.App;
import com.lorvivo.tv.bean.AdvPics;
import com.lorvivo.tv.bean.IJKCode;
import com.lorvivo.tv.bean.InitBean;
import com.lorvivo.tv.bean.ParseBean;
import com.lorvivo.tv.bean.VodInfo;
import com.lorvivo.tv.event.RefreshEvent;
import com.lorvivo.tv.jump.FuncRouterUtils;
import com.lorvivo.tv.login.UserInfoManager;
import com.lorvivo.tv.subtitle.widget.SimpleSubtitleView;
import com.lorvivo.tv.ui.adapter.BannerAdCommonAdapter;
import com.lorvivo.tv.ui.adapter.CupPlaySeriesAdapter;
import com.lorvivo.tv.ui.adapter.SelectDialogAdapter;
import com.lorvivo.tv.ui.dialog.CommonDialogManager;
import com.lorvivo.tv.ui.dialog.SelectDialog;
import com.lorvivo.tv.ui.dialog.callback.DialogCallBack;
import com.lorvivo.tv.util.AdUtils;
import com.lorvivo.tv.util.FastClickCheckUtil;
import com.lorvivo.tv.util.LogUtils;
import com.lorvivo.tv.util.NumberUtils;
import com.lorvivo.tv.util.PlayerHelper;
import com.lorvivo.tv.util.ScreenUtils;
import com.lorvivo.tv.util.SubtitleHelper;
import com.lorvivo.tv.viewmodel.ReportEventUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylezo.ad.AdManage;
import com.sylezo.ad.listener.RewardVideoListener;
import com.kongzue.dialog.v3.CustomDialog;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * View fields are filled by `initView` and stay null until it has run. `mHandler`,
 * `mControlWrapper`, `mActivity` and `mContext` come from `BaseController`.
 */
public class VodControllerOriginal extends BaseController {
    ImageView iv_screen_cast;
    TextView mCurrentTime;
    TextView mTotalTime;
    TextView mPlayTitle1;
    TextView mPlayLoadNetSpeedRightTop;
    SeekBar mSeekBar;
    LinearLayout mProgressRoot;
    ImageView mProgressIcon;
    TextView mProgressText;
    LinearLayout mBottomRoot;
    LinearLayout mTopLeftRoot;
    LinearLayout mTopRightRoot;
    ImageView mNextBtn;
    TextView mPlayerScaleBtn;
    TextView mPlayerSpeedBtn;
    ImageView mPlayOrPauseBtn;
    ImageView mPlaySound;
    ImageView mFullScreenBtn;
    TextView mPlayerBtn;
    TextView mPlayerIJKBtn;
    TextView play_video_collection;
    RecyclerView rv_vod_list;
    public TextView mLandscapePortraitBtn;
    private View backBtn;
    FrameLayout rootView;
    LinearLayout layout_middle;
    /**
     * These four buttons sit in `layout_middle`, the lock layer that `showLockView` shows and
     * `lockRunnable` hides.
     */
    ImageView iv_lock,iv_second_backward,iv_cup_fox_status,iv_second_forward;
    View view_place;
    TextView mSysTime;
    /**
     * A separate handler used only for the bar auto-hide countdown, so that it can be cancelled
     * without touching the messages queued on `mHandler`.
     */
    Handler hideHandler;


    public SimpleSubtitleView mSubtitleView;
    boolean mIsDragging;
    /**
     * When true, the back button and back key close the screen directly instead of leaving full
     * screen. The pause-ad gate is also skipped on resume.
     */
    private boolean isLoadedVod; //是否已经加载到视频

    /**
     * The callback maps message codes to view changes. 1000 shows the seek preview and 1001 hides
     * it. 1002 shows the bars and the lock layer. 1003 hides the bars and the lock layer. 1004
     * applies the saved speed. 1005 hides the bars but leaves the lock layer.
     */
    public VodControllerOriginal(Context context) {
        super(context);
        mHandlerCallback = new BaseController.HandlerCallback() {
            @Override
            public void callback(Message msg) {
                switch (msg.what) {
                    case 1000:
                        mProgressRoot.setVisibility(VISIBLE);
                        break;
                    case 1001:
                        mProgressRoot.setVisibility(GONE);
                        break;
                    case 1002:
                        mBottomRoot.setVisibility(VISIBLE);
                        mTopLeftRoot.setVisibility(VISIBLE);
                        mTopRightRoot.setVisibility(VISIBLE);
                        // Giving the next button focus lets a remote's arrow keys move through the
                        // bar as soon as it appears.
                        mNextBtn.requestFocus();
                        // The back arrow stays INVISIBLE rather than GONE on TV, so the bar keeps
                        // its layout.
                        backBtn.setVisibility(ScreenUtils.isTv(context)?INVISIBLE:VISIBLE);

                        //显示锁的图标
                        showLockView();
                        break;
                    case 1003:
                        layout_middle.setVisibility(GONE);
                        mBottomRoot.setVisibility(GONE);
                        mTopLeftRoot.setVisibility(GONE);
                        mTopRightRoot.setVisibility(GONE);
                        break;
                    case 1004:
                        // Speed can only be set once playback has started, so the message re-posts
                        // itself every 100 ms until `isInPlaybackState` is true.
                        if (isInPlaybackState()) {
                            try {
                                // If `mPlayerConfig` is null or has no "sp", the exception is
                                // caught, the speed stays unchanged, and no retry is queued.
                                float speed = (float) mPlayerConfig.getDouble("sp");
                                mControlWrapper.setSpeed(speed);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            mHandler.sendEmptyMessageDelayed(1004, 100);
                        }
                        break;
                    // Used when locking. `layout_middle` stays visible so the unlock icon can
                    // still be reached.
                    case 1005: //锁定时隐藏上下控制栏
                        mBottomRoot.setVisibility(GONE);
                        mTopLeftRoot.setVisibility(GONE);
                        mTopRightRoot.setVisibility(GONE);
                        break;
                }
            }
        };
    }

    /**
     * All four views are hidden whatever value is passed, so calling with false does not restore
     * them.
     */
    public void setIsLoadedVod(boolean isLoadeVod) {
        this.isLoadedVod = isLoadeVod;
        mFullScreenBtn.setVisibility(GONE);
        view_place.setVisibility(GONE);
        play_video_collection.setVisibility(GONE);
        mNextBtn.setVisibility(GONE);
    }

    /**
     * One shared instance, so that `removeCallbacks` in `showLockView` can cancel a pending hide
     * before re-posting it.
     */
    LockRunnable lockRunnable = new LockRunnable();
    /**
     * While true, the root view's touch listener consumes touches. Only a tap-up then toggles the
     * lock layer.
     */
    private boolean isLock = false;
    private class LockRunnable implements Runnable {

        @Override
        public void run() {
            layout_middle.setVisibility(GONE);
        }
    }

    /**
     * The lock layer hides itself after 3 s only while playing. When paused it stays until the
     * user taps again or message 1003 hides it.
     */
    private void showLockView() {
        layout_middle.setVisibility(VISIBLE);
        if (mControlWrapper.isPlaying()) {
            mHandler.removeCallbacks(lockRunnable);
            mHandler.postDelayed(lockRunnable, 3000);
        }
    }

    /**
     * The bars auto-hide after this many milliseconds without interaction. Each control click
     * removes and re-posts hideBarsRunnable to restart the countdown.
     */
    int hideDelayMillis = 6000;
    /**
     * Assigned in `initView` after the click listeners are set up. They only use it once clicked,
     * so it exists by then.
     */
    Runnable hideBarsRunnable;
    @Override
    protected void initView() {
        super.initView();
        iv_screen_cast = findViewById(R.id.iv_screen_cast);
        mCurrentTime = findViewById(R.id.curr_time);
        mTotalTime = findViewById(R.id.total_time);
        mPlayTitle1 = findViewById(R.id.tv_info_name1);
        mPlayLoadNetSpeedRightTop = findViewById(R.id.tv_play_load_net_speed_right_top);
        mSeekBar = findViewById(R.id.seekBar);
        mProgressRoot = findViewById(R.id.tv_progress_container);
        mProgressIcon = findViewById(R.id.tv_progress_icon);
        mProgressText = findViewById(R.id.tv_progress_text);
        mBottomRoot = findViewById(R.id.bottom_container);
        mTopLeftRoot = findViewById(R.id.tv_top_l_container);
        mTopRightRoot = findViewById(R.id.tv_top_r_container);
        mPlayOrPauseBtn = findViewById(R.id.play_or_pause);
        mNextBtn = findViewById(R.id.play_next);
        mPlaySound = findViewById(R.id.play_sound);
        mPlayerScaleBtn = findViewById(R.id.play_scale);
        mPlayerSpeedBtn = findViewById(R.id.play_speed);
        mPlayerBtn = findViewById(R.id.play_player);
        mPlayerIJKBtn = findViewById(R.id.play_ijk);
        play_video_collection = findViewById(R.id.play_video_collection);
        rv_vod_list = findViewById(R.id.rv_vod_list);
        mFullScreenBtn = findViewById(R.id.iv_full_screen);
        view_place = findViewById(R.id.view_place);
        mSysTime = findViewById(R.id.tv_sys_time);
        mSubtitleView = findViewById(R.id.subtitle_view);
        mLandscapePortraitBtn = findViewById(R.id.landscape_portrait);
        backBtn = findViewById(R.id.iv_back);
        // The cast icon starts hidden. Its click listener below is still attached in case other
        // code shows it.
        iv_screen_cast.setVisibility(GONE);
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // `isClickBackBtn` is set before calling the Activity's back handling. When that
                // reaches this controller's `onBackPressed`, it returns false at once and does not
                // act on the same press a second time.
                if (isLoadedVod) {
                    if (getContext() instanceof Activity) {
                        isClickBackBtn = true;
                        ((Activity)getContext()).onBackPressed();
                    }
                    return;
                }
                if (mControlWrapper.isFullScreen()) {
                    if (rv_vod_list!=null) {
                        rv_vod_list.setVisibility(GONE);
                    }
                    mFullScreenBtn.setImageResource(R.drawable.icon_full_screen_in);
                    play_video_collection.setVisibility(GONE);
                    view_place.setVisibility(GONE);
                    // `getVideoSize` gives {width, height} in pixels. It is read twice here, once
                    // for each element.
                    int width = mControlWrapper.getVideoSize()[0];
                    int height = mControlWrapper.getVideoSize()[1];
                    // Example: on a 6-inch screen, a 720x1280 video (width < height) uses
                    // `toggleFullScreen()` with no argument. A 1920x1080 video, or any video on a
                    // 10-inch or larger screen, passes `mActivity`.
                    if (ScreenUtils.getScreenInches(mActivity)<10&&width<height) {
                        mControlWrapper.toggleFullScreen();
                    }else {
                        mControlWrapper.toggleFullScreen(mActivity);
                    }
                } else {
                    if (getContext() instanceof Activity) {
                        isClickBackBtn = true;
                        ((Activity)getContext()).onBackPressed();
                    }
                }
            }
        });
        layout_middle = findViewById(R.id.layout_middle);
        iv_lock = findViewById(R.id.iv_lock);
        iv_second_backward = findViewById(R.id.iv_second_backward);
        iv_cup_fox_status = findViewById(R.id.iv_cup_fox_status);
        iv_second_forward = findViewById(R.id.iv_second_forward);
        iv_lock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locking posts 1005 to hide the bars. Unlocking does not bring them back; the
                // next tap or key does.
                isLock = !isLock;
                iv_lock.setImageResource(isLock ? R.drawable.icon_fox_video_lock:R.drawable.icon_fox_video_unlock);
                if (isLock) {
                    Message obtain = Message.obtain();
                    obtain.what = 1005;
                    mHandler.sendMessage(obtain);
                }
                showLockView();
            }
        });
        iv_second_backward.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing and re-posting restarts the 6 s auto-hide countdown, so the bars stay
                // up while the user keeps pressing.
                hideHandler.removeCallbacks(hideBarsRunnable);
                hideHandler.postDelayed(hideBarsRunnable, hideDelayMillis);
                long currentPosition = mControlWrapper.getCurrentPosition();
                // Rewinds 10 s with a floor of 0. For example, a position of 4 000 ms seeks to 0.
                long seekTo = currentPosition - 10 * 1000;
                if (seekTo < 0) {
                    seekTo = 0;
                }
                mControlWrapper.seekTo(seekTo);
            }
        });
        iv_cup_fox_status.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideHandler.removeCallbacks(hideBarsRunnable);
                hideHandler.postDelayed(hideBarsRunnable, hideDelayMillis);
                // Pausing updates both the bottom and the center icons, then counts the pause
                // toward the pause banner.
                if (mControlWrapper.isPlaying()) {
                    mControlWrapper.pause();
                    mPlayOrPauseBtn.setImageResource(R.drawable.icon_home_play);
                    iv_cup_fox_status.setImageResource(R.drawable.icon_fox_play);
                    showPausePatchesView();
                } else {
                    //判断免广告的时间有没过期
                    if (showPauseAd() && !isLoadedVod) {
                        showVideoUnlockDialog();
                    } else {
                        mControlWrapper.start();
                        mPlayOrPauseBtn.setImageResource(R.drawable.icon_home_pause);
                        iv_cup_fox_status.setImageResource(R.drawable.icon_fox_stop);
                    }
                }
            }
        });
        iv_second_forward.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideHandler.removeCallbacks(hideBarsRunnable);
                hideHandler.postDelayed(hideBarsRunnable, hideDelayMillis);
                long currentPosition = mControlWrapper.getCurrentPosition();
                // Adds 10 000 ms with no clamp against the duration, unlike the backward button's
                // floor of 0.
                long seekTo = currentPosition + 10 * 1000;
                mControlWrapper.seekTo(seekTo);
            }
        });
        iv_screen_cast.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only click handler here that checks `listener` for null before using
                // it.
                if (listener != null) {
                    listener.screenCast();
                }
            }
        });
        rootView = findViewById(R.id.rootView);
        rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the root closes the episode grid. Returning `isLock` consumes the
                // touch while locked.
                rv_vod_list.setVisibility(GONE);
                if (isLock) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        //显示锁的图标按钮
                        if (layout_middle.getVisibility() == VISIBLE) {
                            layout_middle.setVisibility(GONE);
                        }else {
                            showLockView();
                        }
                    }
                }
                return isLock;
            }
        });
        // Subtitle text size is applied once, when the view is built.
        initSubtitleInfo();

        //设置无操作多久隐藏
        hideHandler = new Handler();
        hideBarsRunnable = new Runnable() {
            @Override
            public void run() {
                hideBottom();
            }
        };
        // Starting the clock inside `post` runs it once the view is in the window. Removing first
        // keeps this start and the one in `onAttachedToWindow` from queueing two ticks that each
        // re-post themselves.
        mSysTime.post(new Runnable() {
            @Override
            public void run() {
                if (mHandler != null) {
                    mHandler.removeCallbacks(clockRunnable);
                    mHandler.post(clockRunnable);
                }
            }
        });

        // Episodes are laid out four per row.
        rv_vod_list.setLayoutManager(new V7GridLayoutManager(this.mContext, 4));
        seriesAdapter = new CupPlaySeriesAdapter();
        rv_vod_list.setAdapter(seriesAdapter);
        seriesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap posts a `RefreshEvent` with code 16. It carries the item's line as
                // "playFlag", its key as "lineKey" and the tapped position as the string
                // "playIndex", for a subscriber to switch episodes. The grid and the bars are then
                // hidden.
                VodInfo.VodSeries item = seriesAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                HashMap<String,String> map = new HashMap<>();
                map.put("playFlag", item.line);
                map.put("lineKey", item.key);
                map.put("playIndex", "" + position);
                RefreshEvent refreshEvent = new RefreshEvent(16,map);
                EventBus.getDefault().post(refreshEvent);
                rv_vod_list.setVisibility(GONE);
                hideBottom();
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the time text. Progress set by `setProgress` is ignored
                // here.
                if (!fromUser) {
                    return;
                }
                // Maps the thumb to a time. For example, with a duration of 3 600 000 ms, progress
                // 500 and max 1000, the result is 1 800 000 ms, shown as 30:00. The actual seek
                // waits for `onStopTrackingTouch`.
                final long newPosition = (mControlWrapper.getDuration() * progress) / seekBar.getMax();
                if (mCurrentTime != null)
                    mCurrentTime.setText(PlayerUtils.stringForTime((int) newPosition));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // `mIsDragging` makes `setProgress` return early, so playback updates do not move
                // the thumb out from under the finger.
                mIsDragging = true;
                mControlWrapper.stopProgress();
                mControlWrapper.stopFadeOut();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                hideHandler.removeCallbacks(hideBarsRunnable);
                hideHandler.postDelayed(hideBarsRunnable, hideDelayMillis);
                // The long multiplication happens before the division, so precision is kept. The
                // result is cast to int for `seekTo`.
                final long newPosition = (mControlWrapper.getDuration() * seekBar.getProgress()) / seekBar.getMax();
                mControlWrapper.seekTo((int) newPosition);
                mIsDragging = false;
                // Progress polling and fade-out resume only after the seek has been issued.
                mControlWrapper.startProgress();
                mControlWrapper.startFadeOut();
            }
        });

        mPlayOrPauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideHandler.removeCallbacks(hideBarsRunnable);
                hideHandler.postDelayed(hideBarsRunnable, hideDelayMillis);
                // Same pause and resume logic as the center button, but this one updates only
                // `mPlayOrPauseBtn`'s icon.
                if (mControlWrapper.isPlaying()) {
                    mControlWrapper.pause();
                    mPlayOrPauseBtn.setImageResource(R.drawable.icon_home_play);
                    showPausePatchesView();
                } else {
                    //判断免广告的时间有没过期
                    if (showPauseAd() && !isLoadedVod) {
                        showVideoUnlockDialog();
                    } else {
                        mControlWrapper.start();
                        mPlayOrPauseBtn.setImageResource(R.drawable.icon_home_pause);
                    }
                }
            }
        });

        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // `listener` is used without a null check, so `setListener` must have been called.
                // `false` is passed as `rmProgress`, whereas end-of-video calls pass true.
                listener.playNext(false);
                hideBottom();
            }
        });

        mPlaySound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideHandler.removeCallbacks(hideBarsRunnable);
                hideHandler.postDelayed(hideBarsRunnable, hideDelayMillis);
                // Mute is a toggle read back from the wrapper, so the icon follows the player's
                // actual state.
                if (mControlWrapper.isMute()) {
                    mPlaySound.setImageResource(R.drawable.icon_cup_sound_on);
                    mControlWrapper.setMute(false);
                } else {
                    mPlaySound.setImageResource(R.drawable.icon_cup_sound_off);
                    mControlWrapper.setMute(true);
                }
            }
        });

        mFullScreenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branch is chosen from the state before toggling. Entering full screen shows
                // the episode-collection button only when there is more than one episode.
                if (mControlWrapper.isFullScreen()) {
                    mFullScreenBtn.setImageResource(R.drawable.icon_full_screen_in);
                    play_video_collection.setVisibility(GONE);
                    view_place.setVisibility(GONE);
                    rv_vod_list.setVisibility(GONE);
                } else {
                    mFullScreenBtn.setImageResource(R.drawable.icon_full_screen_out);
                    if (videoNum > 1) {
                        play_video_collection.setVisibility(VISIBLE);
                    }
                    view_place.setVisibility(VISIBLE);
                }
                if (mControlWrapper!=null && mActivity!=null) {
                    int width = mControlWrapper.getVideoSize()[0];
                    int height = mControlWrapper.getVideoSize()[1];
                    // Same rule for choosing the toggle as the back button uses: a portrait video
                    // on a screen under 10 inches uses the no-argument toggle.
                    if (ScreenUtils.getScreenInches(mActivity)<10&&width<height) {
                        mControlWrapper.toggleFullScreen();
                    }else {
                        mControlWrapper.toggleFullScreen(mActivity);
                    }
                }
            }
        });

        play_video_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rv_vod_list == null) return;
                // Toggles the episode grid. The root touch listener and item clicks hide it again.
                rv_vod_list.setVisibility(rv_vod_list.getVisibility() == VISIBLE ? GONE:VISIBLE);
            }
        });


        mPlayerScaleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideHandler.removeCallbacks(hideBarsRunnable);
                hideHandler.postDelayed(hideBarsRunnable, hideDelayMillis);
                try {
                    // Cycles the scale type through 0 to 5. For example, 5 becomes 6, which wraps
                    // to 0. A missing "sc" throws before anything changes, and the exception is
                    // caught.
                    int sc = mPlayerConfig.getInt("sc") + 1;
                    if (sc > 5) sc = 0;
                    mPlayerConfig.put("sc", sc);
                    updatePlayerCfgView();
                    listener.updatePlayerCfg();
                    mControlWrapper.setScreenScaleType(sc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mPlayerSpeedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideHandler.removeCallbacks(hideBarsRunnable);
                hideHandler.postDelayed(hideBarsRunnable, hideDelayMillis);
                try {
                    // Steps the speed by 0.25 within 0.5 to 3.0. For example, 3.0 + 0.25 = 3.25,
                    // which wraps to 0.5. `speed_old` is updated so that a later long-press
                    // release returns to this speed.
                    float sp = (float) mPlayerConfig.getDouble("sp");
                    sp = sp + 0.25f;
                    if (sp > 3.0f) sp = 0.5f;
                    mPlayerConfig.put("sp", sp);
                    updatePlayerCfgView();
                    listener.updatePlayerCfg();
                    speed_old = sp;
                    mControlWrapper.setSpeed(sp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mPlayerSpeedBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    // Long press resets the speed to 1.0. Returning true consumes the press, so
                    // the click step does not also run.
                    mPlayerConfig.put("sp", 1.0f);
                    updatePlayerCfgView();
                    listener.updatePlayerCfg();
                    speed_old = 1.0f;
                    mControlWrapper.setSpeed(1.0f);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        mPlayerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideHandler.removeCallbacks(hideBarsRunnable);
                hideHandler.postDelayed(hideBarsRunnable, hideDelayMillis);
                try {
                    // Finds the current player type and takes the next one, wrapping at the end.
                    // For example, with [a, b, c] and current c, pos becomes 0. A type not in the
                    // list also yields index 0. An empty list makes `get(0)` throw, which is
                    // caught.
                    int playerType = mPlayerConfig.getInt("pl");
                    ArrayList<Integer> players = PlayerHelper.getExistPlayerTypes();
                    int pos = 0;
                    for (int j = 0; j < players.size(); j++) {
                        if (playerType == players.get(j)) {
                            pos = j==players.size()-1 ? 0 : j+1;
                        }
                    }
                    mPlayerConfig.put("pl", players.get(pos));
                    updatePlayerCfgView();
                    listener.updatePlayerCfg();
                    // The new player takes effect only through `replay`, which restarts playback
                    // with the saved config.
                    listener.replay(false);
                    hideBottom();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Focus is re-requested because `hideBottom` and the replay can move it off the
                // button.
                mPlayerBtn.requestFocus();
                mPlayerBtn.requestFocusFromTouch();
            }
        });

        mPlayerBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                hideHandler.removeCallbacks(hideBarsRunnable);
                hideHandler.postDelayed(hideBarsRunnable, hideDelayMillis);
                FastClickCheckUtil.check(view);
                try {
                    int playerType = mPlayerConfig.getInt("pl");
                    ArrayList<Integer> players = PlayerHelper.getExistPlayerTypes();
                    // The dialog's items are indices 0..n-1, not player types. `getDisplay` and
                    // `click` map an index back to `players`. `selectedIndex` stays 0 if the
                    // current type is not found.
                    ArrayList<Integer> playerIndexList = new ArrayList<>();
                    int selectedIndex = 0;
                    for (int j = 0; j < players.size(); j++){
                        playerIndexList.add(j);
                        if (players.get(j) == playerType) {
                            selectedIndex = j;
                        }
                    }

                    SelectDialog<Integer> dialog = new SelectDialog<>(mActivity);
                    dialog.setTip("请选择播放器");
                    dialog.setAdapter(new SelectDialogAdapter.SelectDialogInterface<Integer>() {
                        @Override
                        public void click(Integer value, int pos) {
                            try {
                                dialog.cancel();
                                int type = players.get(pos);
                                // Choosing the type already in use only closes the dialog, with no
                                // replay.
                                if (type != playerType) {
                                    mPlayerConfig.put("pl", type);
                                    updatePlayerCfgView();
                                    listener.updatePlayerCfg();
                                    listener.replay(false);
                                    hideBottom();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mPlayerBtn.requestFocus();
                            mPlayerBtn.requestFocusFromTouch();
                        }

                        @Override
                        public String getDisplay(Integer val) {
                            return PlayerHelper.getPlayerName(players.get(val));
                        }
                    }, new DiffUtil.ItemCallback<Integer>() {
                        @Override
                        public boolean areItemsTheSame(Integer oldItem, Integer newItem) {
                            return oldItem.intValue() == newItem.intValue();
                        }

                        @Override
                        public boolean areContentsTheSame(Integer oldItem, Integer newItem) {
                            return oldItem.intValue() == newItem.intValue();
                        }
                    }, playerIndexList, selectedIndex);
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        mPlayerIJKBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideHandler.removeCallbacks(hideBarsRunnable);
                hideHandler.postDelayed(hideBarsRunnable, hideDelayMillis);
                try {
                    // Advances to the next IJK code by name, wrapping from the last to the first.
                    // For example, with [A, B], A becomes B and B becomes A. If the saved name is
                    // not in the list, it is kept unchanged but playback is still replayed.
                    String ijk = mPlayerConfig.getString("ijk");
                    List<IJKCode> codes = ApiConfig.get().getIjkCodes();
                    for (int j = 0; j < codes.size(); j++) {
                        if (ijk.equals(codes.get(j).getName())) {
                            if (j >= codes.size() - 1) {
                                ijk = codes.get(0).getName();
                            } else {
                                ijk = codes.get(j + 1).getName();
                            }
                            break;
                        }
                    }
                    mPlayerConfig.put("ijk", ijk);
                    updatePlayerCfgView();
                    listener.updatePlayerCfg();
                    listener.replay(false);
                    hideBottom();
                } catch (Exception e){e.printStackTrace();}
            }
        });

        mLandscapePortraitBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                FastClickCheckUtil.check(view);
                setLandscapePortrait();
                hideBottom();
            }
        });
        // Default left-focus target from the next button. `hideLiveAboutBtn` retargets it when the
        // speed button is hidden.
        mNextBtn.setNextFocusLeftId(R.id.play_time_start);
    }

    /**
     * A duration of 0 is treated as a live stream. The speed button is hidden and the next
     * button's left focus jumps to the subtitle selector instead. Called on STATE_PREPARED, when
     * the duration is known.
     */
    private void hideLiveAboutBtn() {
        if (mControlWrapper != null && mControlWrapper.getDuration() == 0) {
            //直播
            mPlayerSpeedBtn.setVisibility(View.GONE);
            mNextBtn.setNextFocusLeftId(R.id.zimu_select);
        } else {
            //点播
            mPlayerSpeedBtn.setVisibility(View.VISIBLE);
            mNextBtn.setNextFocusLeftId(R.id.play_time_start);
        }
    }

    /**
     * Flips between the landscape and portrait groups of requested orientations, using the sensor
     * variant of the target. The label gets the text for the opposite mode, which the next press
     * would switch to. Any other requested orientation, such as unspecified, leaves both
     * unchanged.
     */
    void setLandscapePortrait() {
        int requestedOrientation = mActivity.getRequestedOrientation();

        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            mLandscapePortraitBtn.setText("横屏");
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            mLandscapePortraitBtn.setText("竖屏");
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    void initSubtitleInfo() {
        // The size comes from `SubtitleHelper` for this Activity, so a change there shows only
        // after the view is rebuilt.
        int subtitleTextSize = SubtitleHelper.getTextSize(mActivity);
        mSubtitleView.setTextSize(subtitleTextSize);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.player_vod_control_view_default;
    }

    /**
     * Keys read here: "pl" player type, "sc" scale, "sp" speed, "ijk" codec name, "et" end-skip
     * seconds. Null until `setPlayerConfig`. Every read is inside a try block, so a null or
     * missing key is caught and logged.
     */
    private JSONObject mPlayerConfig = null;
    private CupPlaySeriesAdapter seriesAdapter;
    /**
     * Set by `setVideoList`. Above 1, entering full screen shows the collection button.
     */
    private int videoNum;

    public void setPlayerConfig(JSONObject playerConfig) {
        // `isFirst` makes the next STATE_PLAYING schedule a 3 s bar hide for the new video.
        this.isFirst = true;
        this.mPlayerConfig = playerConfig;
        updatePlayerCfgView();
    }

    /**
     * Labels are set in order. A missing key throws and skips every label after it. For example, a
     * missing "ijk" leaves the speed label unchanged.
     */
    void updatePlayerCfgView() {
        try {
            int playerType = mPlayerConfig.getInt("pl");
            mPlayerBtn.setText(PlayerHelper.getPlayerName(playerType));
            mPlayerScaleBtn.setText(PlayerHelper.getScaleName(mPlayerConfig.getInt("sc")));
            mPlayerIJKBtn.setText(mPlayerConfig.getString("ijk"));
            mPlayerScaleBtn.setText(PlayerHelper.getScaleName(mPlayerConfig.getInt("sc")));
            mPlayerSpeedBtn.setText("x" + mPlayerConfig.getDouble("sp"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTitle(String playTitle) {
        mPlayTitle1.setText(playTitle);
    }
    public void showParse(boolean sniffer) {
    }

    /**
     * A null list leaves both the count and the grid as they were. The count is stored even when
     * the adapter is not yet created.
     */
    public void setVideoList(List<VodInfo.VodSeries> vodSeriesList) {
        if (vodSeriesList == null) return;
        videoNum = vodSeriesList.size();
        if (seriesAdapter == null) return;
        seriesAdapter.setNewData(vodSeriesList);
    }

    /**
     * Filled only by `setPauseAd`. `handleLocalPauseAd` uses the first entry.
     */
    private List<InitBean.Advconf.VodDetails.PauseAdv> mLocalBannerPauseAdv1s;    //本地广告-暂停广告-banner广告
    private List<InitBean.Advconf.VodDetails.PauseAdv> mSDKBannerPauseAdv1s;      //SDK广告-暂停广告-banner广告
    /**
     * Every Nth pause may show the pause banner; 0 means every pause qualifies. `pauseTotalNum`
     * counts pauses for the life of this controller.
     */
    public int pauseAdNum = 0;//暂停次数弹暂停广告（次）
    public int pauseTotalNum = 0; //总的暂停次数
    /**
     * The list is copied into this controller's own list. `localBannerPauseAdv` must not be null,
     * because `addAll` would throw.
     */
    public void setPauseAd(List<InitBean.Advconf.VodDetails.PauseAdv> localBannerPauseAdv, int pauseAdNum) {
        if (mLocalBannerPauseAdv1s == null) {
            mLocalBannerPauseAdv1s = new ArrayList<>();
        }else {
            mLocalBannerPauseAdv1s.clear();
        }
        mLocalBannerPauseAdv1s.addAll(localBannerPauseAdv);
        this.pauseAdNum = pauseAdNum;
    }

    private void showPausePatchesView() {
        // Example with `pauseAdNum` 3: pauses 1 and 2 return here; pause 3 goes on, and so does
        // pause 6.
        ++pauseTotalNum;
        if (pauseAdNum!=0 && (pauseTotalNum%pauseAdNum)!=0) {
            return;
        }

        //判断免广告时间有没过期
        long deadlineRewardNoAd = UserInfoManager.getDeadlineRewardNoAd();
        // While a reward no-ad period is running, no pause banner is shown.
        if (deadlineRewardNoAd>System.currentTimeMillis()) return;

        if (this.mSDKBannerPauseAdv1s==null
            || this.mSDKBannerPauseAdv1s.size() == 0) {
            //没有sdk广告
            if (this.mLocalBannerPauseAdv1s==null
                    || this.mLocalBannerPauseAdv1s.size() == 0) {
                //没有本地广告
                return;
            }
        }
        //非sdk广告时显示本地广告
        if (!AdUtils.isSdkAd()) {
            if (mLocalBannerPauseAdv1s != null
                    && this.mLocalBannerPauseAdv1s.size()>0) {
                handleLocalPauseAd();
            }
        }
    }

    /**
     * 本地暂停广告显示
     */
    private void handleLocalPauseAd() {
        // Only the first configured pause ad is used.
        if (this.mLocalBannerPauseAdv1s == null
            || this.mLocalBannerPauseAdv1s.size() == 0) return;
        InitBean.Advconf.VodDetails.PauseAdv pauseAdv = this.mLocalBannerPauseAdv1s.get(0);
        if (pauseAdv == null) return;
        InitBean.Advconf.VodDetails.PauseAdv.AdvSize advSize = pauseAdv.getAdvSize();
        String height = null;
        String width = null;
        if (advSize != null) {
            height = advSize.getHeight();
            width = advSize.getWidth();
        }

        List<AdvPics> advPicList = new ArrayList<>();
        String advType = pauseAdv.getAdvType();
        String advId = pauseAdv.getAdvId();
        // Type "4" carries a list of pictures. Type "0" is built into a single picture from its
        // image and link. Any other type leaves the list empty and returns.
        if (TextUtils.equals("4", advType)) {
            advPicList.addAll(pauseAdv.getAdvPics());
        } else if (TextUtils.equals("0", advType)) {
            String advImage = pauseAdv.getAdvImage();
            String advLink = pauseAdv.getAdvLink();
            AdvPics pic = new AdvPics();
            pic.setLink(advLink);
            pic.setImage(advImage);
            advPicList.add(pic);
        }
        if (advPicList.size() == 0) return;
        // Each call inflates and adds a new banner. An earlier one stays on `rootView` until its
        // own close text is tapped.
        View styleBanner = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_ad_banner_local_container, null);
        Banner adv_banner = styleBanner.findViewById(R.id.adv_banner);
        TextView tv_ad_close = styleBanner.findViewById(R.id.tv_ad_close);
        tv_ad_close.setVisibility(View.VISIBLE);
        tv_ad_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                rootView.removeView(styleBanner);
            }
        });
        ViewGroup.LayoutParams layoutParams = adv_banner.getLayoutParams();
        int screenWidth  = com.sylezo.ad.utils.ScreenUtils.getScreenWidth(mContext);
        // Example: an ad of 600 wide by 300 high on a 1080 px screen gets height 300 * 1080 / 600
        // = 540. If the width parses to 0 or less, the height falls back to 16:9: 1080 * 9 / 16 =
        // 607.
        int h = NumberUtils.toInt(height);
        int w = NumberUtils.toInt(width);
        if (w<=0) {
            layoutParams.height = screenWidth*9/16;
        }else {
            layoutParams.height = h * screenWidth / w;
        }
        layoutParams.width = screenWidth;
        adv_banner.setLayoutParams(layoutParams);

        adv_banner.setAdapter(new BannerAdCommonAdapter(mContext, advPicList));
        adv_banner.addPageTransformer(new CompositePageTransformer());
        // 300 ms page scroll, 5 s between automatic page changes.
        adv_banner.setScrollTime(300);
        adv_banner.setLoopTime(5000);
        // `mContext` is cast to `LifecycleOwner`, so it must be one, such as an AppCompatActivity,
        // or this throws `ClassCastException`.
        adv_banner.addBannerLifecycleObserver((LifecycleOwner) mContext);
        // A single picture neither loops nor swipes. The first picture's display report is sent
        // once after adding the view, because no page change fires for it.
        adv_banner.isAutoLoop(advPicList.size()>1);
        adv_banner.setUserInputEnabled(advPicList.size()>1);
        adv_banner.setOnBannerListener(new OnBannerListener<AdvPics>() {
            @Override
            public void OnBannerClick(AdvPics adv, int position) {
                if (adv == null) return;
                // Click reports are sent only for type "4" ads, using the clicked picture's id.
                // The link opens in a browser for either type, if it is not empty.
                if (TextUtils.equals("4", advType)) {
                    String id = adv.getId(); //广告id
                    //点击
                    ReportEventUtils.reportAdvLog(advId, id, "2");
                }
                String advLink = adv.getLink();
                if (TextUtils.isEmpty(advLink)) return;
                FuncRouterUtils.openBrowser(mContext, advLink);
            }
        });

        adv_banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 滑动时调用
                LogUtils.d("****", "onPageScrolled  position: "+position);
            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.d("****", "onPageSelected position: "+position);
                // Each page shown after a change sends a display report with that picture's id.
                String id = advPicList.get(position).getId(); //广告id
                //展示
                ReportEventUtils.reportAdvLog(advId, id, "1");
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                //state  0：什么都没做。 1：开始滑动。 2：滑动结束
                LogUtils.d("****", "onPageScrollStateChanged state: "+state);
            }
        });
        // The banner spans the full width and is centered over the video.
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        rootView.addView(styleBanner, layoutParams1);
        //展示
        if (TextUtils.equals("4", advType)) {
            String dataId = advPicList.get(0).getId(); //广告id
            ReportEventUtils.reportAdvLog(advId, dataId, "1");
        }
    }

    /**
     * Set by `onLongPress` and cleared on the next ACTION_UP in `onTouchEvent`, which restores
     * `speed_old`.
     */
    private boolean fromLongPress;
    boolean isFirst = false;
    /**
     * One-shot guard so the end-skip in `setProgress` calls `playNext` once per video.
     * `resetSpeed` turns it back on.
     */
    private boolean skipEnd = true;

    // 模拟快进/快退
    private boolean simSlideStart = false;
    /**
     * Target position in ms, built by `tvSlideStart` and applied by `tvSlideStop`.
     */
    private int simSeekPosition = 0;
    /**
     * Accumulated offset in ms. It grows by 10 000 on each key-down while a key is held.
     */
    private long simSlideOffset = 0;

    /**
     * Turns end-skip back on and re-applies "sp" after 100 ms through message 1004. Removing
     * pending 1004 messages first keeps two retry chains from running at once.
     */
    public void resetSpeed() {
        skipEnd = true;
        mHandler.removeMessages(1004);
        mHandler.sendEmptyMessageDelayed(1004, 100);
    }

    /**
     * Implemented by the host screen. This controller calls it to change episodes, save config,
     * replay and report preparation.
     */
    public interface VodControlListener {
        void playNext(boolean rmProgress);

        void playPre();

        void changeParse(ParseBean pb);

        void updatePlayerCfg();

        void replay(boolean replay);

        void errReplay();

        void selectSubtitle();

        void selectAudioTrack();

        void prepared();

        void playOrPause();

        void screenCast();
    }

    private VodControlListener listener;

    public void setListener(VodControlListener listener) {
        this.listener = listener;
    }

    @Override
    protected void setProgress(int duration, int position) {
        // While the seek bar is being dragged, the whole update is skipped, including the end-skip
        // check.
        if (mIsDragging) {
            return;
        }

        super.setProgress(duration, position);
        // Example: "et" is 90, the duration is 2 700 000 ms, and the position is 2 610 000 ms.
        // Then 2 610 000 + 90 000 >= 2 700 000, so `playNext(true)` fires once and `skipEnd` is
        // cleared. A missing "et" leaves `end` at 0, which disables the skip.
        if (skipEnd && position != 0 && duration != 0) {
            int end = 0;
            try {
                end = mPlayerConfig.getInt("et");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (end > 0 && ((position + end * 1000) >= duration)) {
                skipEnd = false;
                listener.playNext(true);
            }
        }
        mCurrentTime.setText(PlayerUtils.stringForTime(position));
        mTotalTime.setText(PlayerUtils.stringForTime(duration));
        if (duration > 0) {
            mSeekBar.setEnabled(true);
            // Example: position 600 000, duration 2 400 000, max 1000 gives 0.25 * 1000 = 250.
            int newPos = (int) (position * 1.0 / duration * mSeekBar.getMax());
            mSeekBar.setProgress(newPos);
        } else {
            mSeekBar.setEnabled(false);
        }
        // The buffered percentage is scaled by 10 for the secondary bar. At 95% or above it snaps
        // to full, so the bar can still reach the end.
        int percent = mControlWrapper.getBufferedPercentage();
        if (percent >= 95) { //解决缓冲进度不能100%问题
            mSeekBar.setSecondaryProgress(mSeekBar.getMax());
        } else {
            mSeekBar.setSecondaryProgress(percent * 10);
        }
    }

    /**
     * Issues the single seek built up during the key hold, and restarts playback if it was paused.
     * Then it clears the slide state for the next hold.
     */
    public void tvSlideStop() {
        if (!simSlideStart) return;
        mControlWrapper.seekTo(simSeekPosition);
        if (!mControlWrapper.isPlaying()) mControlWrapper.start();
        simSlideStart = false;
        simSeekPosition = 0;
        simSlideOffset = 0;

    }

    /**
     * Each key-down, including key repeats, adds 10 s in `dir`'s direction. The target is measured
     * from the live position. Example: at 60 000 ms, three right presses give an offset of 30 000
     * and a target of 90 000, clamped to [0, duration]. A duration of 0 or less, as on live
     * streams, is ignored.
     */
    public void tvSlideStart(int dir) {
        int duration = (int) mControlWrapper.getDuration();
        if (duration <= 0) return;
        if (!simSlideStart) simSlideStart = true;

        simSlideOffset += dir * 10 * 1000;
        int currentPosition = (int) mControlWrapper.getCurrentPosition();
        int seekTime = (int) (currentPosition + simSlideOffset);
        if (seekTime > duration) seekTime = duration;
        else if (seekTime < 0) seekTime = 0;

        updateSeekUI(currentPosition, seekTime, duration);
        simSeekPosition = seekTime;
    }

    @Override
    protected void updateSeekUI(int curr, int seekTo, int duration) {
        super.updateSeekUI(curr, seekTo, duration);
        // The icon shows the direction of the seek relative to the current position.
        if (seekTo > curr) {
            mProgressIcon.setImageResource(R.drawable.icon_pre);
        } else {
            mProgressIcon.setImageResource(R.drawable.icon_back);
        }
        mProgressText.setText(PlayerUtils.stringForTime(seekTo) + " / " + PlayerUtils.stringForTime(duration));
        // Shows the preview now and schedules its hide 1 s after the latest update. Removing the
        // pending 1001 first keeps the preview up while updates keep coming.
        mHandler.sendEmptyMessage(1000);
        mHandler.removeMessages(1001);
        mHandler.sendEmptyMessageDelayed(1001, 1000);
    }

    int videoPlayState = 0;

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        // Kept so that `onLongPress` can skip the 3x speed while paused.
        videoPlayState = playState;
        switch (playState) {
            case VideoView.STATE_IDLE:
                iv_cup_fox_status.setVisibility(View.VISIBLE);
                break;
            case VideoView.STATE_PLAYING: //已经播放并且读取成功之后会接此回调
                //视频正在播放开启progress
                startProgress();
                mFullScreenBtn.setVisibility(VISIBLE);
                if (!isLoadedVod) {
                    iv_cup_fox_status.setVisibility(View.VISIBLE);
                }
                // On the first PLAYING after `setPlayerConfig`, pending show and hide messages are
                // dropped and the bars hide after 3 s instead of 6.
                if (isFirst) {
                    isFirst = false;
                    mHandler.removeMessages(1002);
                    mHandler.removeMessages(1003);
                    hideHandler.postDelayed(hideBarsRunnable, 3000);
                }
                break;
            case VideoView.STATE_PREPARED:
                // By this point the duration is known, so live streams can be detected here.
                hideLiveAboutBtn();
                listener.prepared();

                iv_cup_fox_status.setVisibility(View.VISIBLE);
                break;
            case VideoView.STATE_PAUSED:
                mTopLeftRoot.setVisibility(GONE);
                mTopRightRoot.setVisibility(GONE);
                iv_cup_fox_status.setVisibility(View.VISIBLE);
                break;
            case VideoView.STATE_BUFFERED:
                iv_cup_fox_status.setVisibility(View.VISIBLE);
                break;
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_BUFFERING:
                iv_cup_fox_status.setVisibility(View.INVISIBLE);
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED: //播放完成
                // `true` is passed as `rmProgress` when the video ends naturally.
                listener.playNext(true);
                iv_cup_fox_status.setVisibility(View.VISIBLE);
                break;
            case VideoView.STATE_ERROR: //播放出错
                // Each error hands recovery to the listener, which decides whether to retry.
                listener.errReplay();
                iv_cup_fox_status.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    boolean isBottomVisible() {
        return mBottomRoot.getVisibility() == VISIBLE;
    }

    void showBottom() {
        // Cancelling the opposite pending message means the last call between `showBottom` and
        // `hideBottom` wins.
        mHandler.removeMessages(1003);
        mHandler.sendEmptyMessage(1002);
    }

    void hideBottom() {
        mHandler.removeMessages(1002);
        mHandler.sendEmptyMessage(1003);
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        // The countdown is cancelled on every key. The paths below re-post it where the bars stay
        // up.
        hideHandler.removeCallbacks(hideBarsRunnable);
        if (super.onKeyEvent(event)) {
            return true;
        }
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        // While the bars are visible, keys go to normal dispatch for focus moves and clicks on bar
        // buttons. The play and seek shortcuts below then do not apply, and the 6 s countdown
        // restarts.
        if (isBottomVisible()) {
            mHandler.removeMessages(1002);
            mHandler.removeMessages(1003);
            hideHandler.postDelayed(hideBarsRunnable, hideDelayMillis);
            return super.dispatchKeyEvent(event);
        }
        boolean isInPlayback = isInPlaybackState();

        if (action == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    // Without a playable state, the center and enter keys fall through to normal
                    // dispatch.
                    if (isInPlayback) {
                        togglePlay();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (isInPlayback) {
                        // Right maps to +1 and left to -1. Holding the key accumulates the offset;
                        // the seek happens on key-up.
                        tvSlideStart(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? 1 : -1);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_MENU:
                    // Up, down and menu only reveal the bars. Once the bars are visible, the
                    // branch above handles these keys.
                    if (!isBottomVisible()) {
                        showBottom();
                        hideHandler.postDelayed(hideBarsRunnable, hideDelayMillis);
                        return true;
                    }
                    break;
            }
        } else if (action == KeyEvent.ACTION_UP){
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (isInPlayback) {
                        // Releasing the arrow performs the accumulated seek.
                        tvSlideStop();
                        return true;
                    }
                    break;
            }
        }

        //由控制器分发按键事件
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void pause() {
        // Counts this pause toward the pause banner only when the view has been bound.
        if (mPlayOrPauseBtn!=null) {
            mPlayOrPauseBtn.setImageResource(R.drawable.icon_home_play);
            showPausePatchesView();
        }
        if (iv_cup_fox_status!=null) {
            iv_cup_fox_status.setImageResource(R.drawable.icon_fox_play);
        }
    }

    @Override
    public void playing() {
        if (mPlayOrPauseBtn!=null) {
            mPlayOrPauseBtn.setImageResource(R.drawable.icon_home_pause);
        }
        if (iv_cup_fox_status!=null) {
            iv_cup_fox_status.setImageResource(R.drawable.icon_fox_stop);
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // 暂停状态下不进行长按倍速
        if (videoPlayState != VideoView.STATE_PAUSED) {
            fromLongPress = true;
            try {
                speed_old = (float) mPlayerConfig.getDouble("sp");
                // The temporary 3x is written into the config and passed to `updatePlayerCfg`, so
                // anything saved during the hold records 3.0 until release.
                mPlayerConfig.put("sp", 3.0f);
                updatePlayerCfgView();
                listener.updatePlayerCfg();
                mControlWrapper.setSpeed(3.0f);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Speed to return to after a long press. The speed button and its long press update it too, so
     * a release does not undo those choices.
     */
    private float speed_old = 1.0f;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The release only restores the speed. The event still goes to the superclass for normal
        // gesture handling.
        if (event.getAction() == MotionEvent.ACTION_UP && fromLongPress) {
            fromLongPress = false;
            try {
                float sp = speed_old;
                mPlayerConfig.put("sp", sp);
                updatePlayerCfgView();
                listener.updatePlayerCfg();
                mControlWrapper.setSpeed(sp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // A tap toggles the bars. Showing them starts the 6 s countdown; hiding them cancels it.
        hideHandler.removeCallbacks(hideBarsRunnable);
        if (!isBottomVisible()) {
            showBottom();
            hideHandler.postDelayed(hideBarsRunnable, hideDelayMillis);
        } else {
            hideBottom();
        }
        return true;
    }

    /**
     * Marks that the next `onBackPressed` was triggered by this controller itself. That call
     * returns false so the host can finish.
     */
    private boolean isClickBackBtn;
    @Override
    public boolean onBackPressed() {
        if (isClickBackBtn) {
            isClickBackBtn = false;
            // Hides the bars if they are shown, but still returns false so the host goes on
            // closing.
            if (isBottomVisible()) {
                hideBottom();
                return false;
            }
            return false;
        }
        if (isLoadedVod) {
            if (getContext() instanceof Activity) {
                isClickBackBtn = true;
                ((Activity)getContext()).onBackPressed();
            }
            return true;
        }
        // Leaving full screen uses the no-argument toggle below a 10-inch screen when the video
        // is taller than wide. Otherwise the Activity is passed. The back button uses the same
        // rule.
        if (mControlWrapper.isFullScreen()) {
            if (rv_vod_list!=null) {
                rv_vod_list.setVisibility(GONE);
            }
            mFullScreenBtn.setImageResource(R.drawable.icon_full_screen_in);
            play_video_collection.setVisibility(GONE);
            view_place.setVisibility(GONE);
            int width = mControlWrapper.getVideoSize()[0];
            int height = mControlWrapper.getVideoSize()[1];
            if (ScreenUtils.getScreenInches(mActivity)<10&&width<height) {
                mControlWrapper.toggleFullScreen();
            }else {
                mControlWrapper.toggleFullScreen(mActivity);
            }
            return true;
        }
        if (super.onBackPressed()) {
            return true;
        } else if (isBottomVisible()) {
            hideBottom();
            return true;
        }

        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        // Restarts the clock each time the view is attached. Removing first avoids two ticking
        // loops.
        super.onAttachedToWindow();
        if (mHandler != null) {
            mHandler.removeCallbacks(clockRunnable);
            mHandler.post(clockRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHandler != null){
            // Stops the clock's self-posting while the view is off-screen.
            mHandler.removeCallbacks(clockRunnable);
        }
    }

    /**
     * Every second it shows the wall-clock time as HH:mm:ss and the wrapper's network speed, then
     * re-posts itself on `mHandler`.
     */
    private final Runnable clockRunnable = new Runnable() {
        @Override
        public void run() {
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            String sysTime = sdf.format(date);
            mSysTime.setText(sysTime);
            long tcpSpeed = mControlWrapper.getTcpSpeed();
            String netSpeed = PlayerHelper.getDisplaySpeed(tcpSpeed);
            mPlayLoadNetSpeedRightTop.setText(netSpeed);

            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Returns true when resuming must go through the unlock dialog. The global counter grows on
     * every call and is not reset here. Example with `play_pause_num` 2: calls 1 and 2 return
     * false, and call 3 onward returns true.
     */
    private boolean showPauseAd() {
        //暂停广告次数
        ++GlobalVariable.play_pause_num_already;
        //免广告时间有没过期
        long deadlineRewardNoAd = UserInfoManager.getDeadlineRewardNoAd();
        //暂停免广告
        long deadlinePauseNoAd = UserInfoManager.getDeadlinePauseNoAd();

        // A reward or pause no-ad deadline still in the future lets resume proceed with no dialog.
        boolean isShow = deadlineRewardNoAd>System.currentTimeMillis() || deadlinePauseNoAd>System.currentTimeMillis();
        if (isShow) return false;
        if (GlobalVariable.play_pause_num_already <= GlobalVariable.play_pause_num) {
            //暂停次数没到
            return false;
        }
        return true;
    }
    /**
     * Each missing piece of ad config resumes playback at once. Otherwise a random full ad is
     * picked, and its placement id is used for the reward video offered by the dialog.
     */
    private void showVideoUnlockDialog() {
        InitBean initBean = GlobalVariable.initBean;
        if (initBean == null) {
            //兜底
            mControlWrapper.start();
            mPlayOrPauseBtn.setImageResource(R.drawable.icon_home_pause);
            iv_cup_fox_status.setImageResource(R.drawable.icon_fox_stop);
            return;
        }
        InitBean.Advconf advconf = initBean.getAdvconf();
        if (advconf == null) {
            //兜底
            mControlWrapper.start();
            mPlayOrPauseBtn.setImageResource(R.drawable.icon_home_pause);
            iv_cup_fox_status.setImageResource(R.drawable.icon_fox_stop);
            return;
        }
        //免广告时间
        String rewardNoAdTime = advconf.getRewardNoAdTime();
        // The no-ad duration is passed to the dialog as text.
        int rewardNoAdTimes = NumberUtils.toInt(rewardNoAdTime);

        InitBean.Advconf.VodDetails vodDetails = advconf.getVodDetails();
        if (vodDetails == null) {
            //兜底
            mControlWrapper.start();
            mPlayOrPauseBtn.setImageResource(R.drawable.icon_home_pause);
            iv_cup_fox_status.setImageResource(R.drawable.icon_fox_stop);
            return;
        }
        List<InitBean.Advconf.VodDetails.FullAdv> fullAdvList = vodDetails.getFullAdv();
        if ( fullAdvList == null || fullAdvList.size()==0) {
            //无可用广告
            //兜底
            mControlWrapper.start();
            mPlayOrPauseBtn.setImageResource(R.drawable.icon_home_pause);
            iv_cup_fox_status.setImageResource(R.drawable.icon_fox_stop);
            return;
        }
        Random random = new Random();
        // `nextInt(size)` gives an index in [0, size), and the list was checked to be non-empty
        // above.
        InitBean.Advconf.VodDetails.FullAdv fullAdv = fullAdvList.get(random.nextInt(fullAdvList.size()));
        if (fullAdv == null) {
            //无可用广告
            //兜底
            mControlWrapper.start();
            mPlayOrPauseBtn.setImageResource(R.drawable.icon_home_pause);
            iv_cup_fox_status.setImageResource(R.drawable.icon_fox_stop);
            return;
        }
        String advAdpid = fullAdv.getAdvAdpid();  //激励视频广告位id

        // Declining leaves playback paused. Only accepting leads to the reward video.
        CommonDialogManager.showPauseNumAdDialog((AppCompatActivity)mContext, rewardNoAdTimes+"", new DialogCallBack() {
            @Override
            public void onPositive() {
                //激励视频
                showRewardVideoAd(advAdpid);
            }

            @Override
            public void onNegative() {

            }
        });
    }

    /**
     * Shows a non-cancelable dialog with the ad image loaded by Glide. It is closed only by its
     * close icon, and tapping the image opens the link when one is set.
     */
    private void handleLocalAd(InitBean.Advconf.VodDetails.FullAdv fullAdv) {
        String advImage = fullAdv.getAdvImage();
        String advLink = fullAdv.getAdvLink();
        if (TextUtils.isEmpty(advImage)) return;
        CustomDialog.show((AppCompatActivity) mContext, R.layout.dialog_full_adv, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View rootView) {
                ImageView iv_adv = rootView.findViewById(R.id.iv_adv);
                ImageView iv_close = rootView.findViewById(R.id.iv_close);
                iv_adv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(advLink)) {
                            return;
                        }
                        FuncRouterUtils.openBrowser(mContext, advLink);
                    }
                });
                LogUtils.d("photo", "advImage: "+advImage);
                Glide.with(App.getInstance()).load(advImage).into(iv_adv);
                iv_close.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog!=null && dialog.isShow) {
                            dialog.doDismiss();
                        }
                    }
                });
            }
        }).setFullScreen(false).setCancelable(false);
    }
    private void showRewardVideoAd(String advAdpid) {
        // Only a verified reward or a load failure resumes playback. Closing or skipping the video
        // without a reward leaves it paused.
        AdManage.showRewardVideoAd(mContext, advAdpid, new RewardVideoListener() {
            @Override
            public void onAdStartRequest() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdVideoCached() {

            }

            @Override
            public void onAdVideoCachedFailed() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdExposure() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdVideoComplete() {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onAdRewardVerify() {
                // Example: `play_pause_interval` 600 gives a pause no-ad deadline 600 000 ms from
                // now. `reward_no_ad_time` 30 gives a reward deadline 1 800 000 ms from now. Until
                // then, `showPauseAd` returns false, and `showPausePatchesView` skips banners
                // until the reward deadline.
                long currentTimeMillis = System.currentTimeMillis();
                //暂停免广告过期时间
                long play_pause_interval = GlobalVariable.play_pause_interval * 1000L;
                long deadlinePauseNoAd = currentTimeMillis + play_pause_interval;
                //免广告过期时间
                long reward_no_ad_time = GlobalVariable.reward_no_ad_time * 60000L;
                long deadlineRewardNoAd = currentTimeMillis+reward_no_ad_time;

                UserInfoManager.saveDeadlinePauseNoAd(deadlinePauseNoAd);
                UserInfoManager.saveDeadlineRewardNoAd(deadlineRewardNoAd);

                mControlWrapper.start();
                mPlayOrPauseBtn.setImageResource(R.drawable.icon_home_pause);
                iv_cup_fox_status.setImageResource(R.drawable.icon_fox_stop);
            }

            @Override
            public void onAdFailed(int code, String message) {
                //兜底
                mControlWrapper.start();
                mPlayOrPauseBtn.setImageResource(R.drawable.icon_home_pause);
                iv_cup_fox_status.setImageResource(R.drawable.icon_fox_stop);
            }
        });
    }
}
