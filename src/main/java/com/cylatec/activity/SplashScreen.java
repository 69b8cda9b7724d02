/*
 * Holds the launch screen until two conditions meet: the tag list has finished loading, whether it
 * succeeded or failed, and either the 3200 ms timer has fired or the intro video is done. The
 * video counts as done when it ends, is tapped, fails to open or is turned off in preferences.
 * Each of those events sets a flag and calls dismissSplashScreen, which acts only once both
 * conditions hold. It then hands off to startInitialActivity, which picks the welcome or main
 * screen by tag count. A static flag exposes whether the screen is currently resumed.
 */
package com.cylatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cylatec.R;
import com.cylatec.databinding.ActivitySplashBinding;
import com.cylatec.domain.Tag;
import com.cylatec.manager.TagList;
import com.cylatec.util.PreferenceHelper;
import com.cylatec.util.YZLog;

import fi.vincit.androidutilslib.activity.WorkActivity;
import fi.vincit.androidutilslib.application.WorkApplication;

import java.io.IOException;
import java.util.List;

/**
 *   Splash screen class that makes sure TagList has been loaded before other activities are started.
 *   The splash screen is shown until SPLASH_TIME_OUT milliseconds have passed or the intro video has completed,
 *   after which the initial activity is started.
 */
public class SplashScreen extends WorkActivity implements TextureView.SurfaceTextureListener, TagList.Listener {

    private static final String TAG = "SplashScreen";

    /**
     * The delay is measured in milliseconds, so 3200 is 3.2 seconds, and it restarts from zero on
     * every onResume.
     */
    private static final int SPLASH_TIME_OUT = 3200;
    private ActivitySplashBinding mBinding;
    private Handler mHandler;
    private Runnable mRunnable;

    private MediaPlayer mPlayer;
    private boolean mPlayerPrepared;
    private boolean mPlaybackCompleted;
    private boolean mTimerElapsed;
    private boolean mTagListReady;


    /**
     * The flag is static so that isVisible works without an instance; it is true only between
     * onResume and onPause.
     */
    private static boolean mVisible = false;


    /**
     * Preferably use this method for starting initial activity from all other activities.
     * @param previousActivity Previous activity, will be finished when initial activity is started.
     */
    static void startInitialActivity(Activity previousActivity) {

        try {
            // With zero tags the user goes to WelcomeActivity, otherwise to MainActivity.
            // CLEAR_TOP with NEW_TASK drops older activities, and the caller is finished in both
            // cases.
            if (TagList.getInstance().size() == 0) {
                // Go to Welcome screen when there are no tags.
                Intent intent = new Intent(previousActivity, WelcomeActivity.class);
                // Clears all possible previous activities from the stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                previousActivity.startActivity(intent);
                previousActivity.finish();
            } else {
                Intent intent = new Intent(previousActivity, MainActivity.class);
                // Clears all possible previous activities from the stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                previousActivity.startActivity(intent);
                previousActivity.finish();
            }
        } catch (Exception ex) {
            // Any exception is logged and swallowed, so previousActivity is not finished when the
            // start fails.
            YZLog.e(TAG, "startInitialActivity", ex);
        }
    }

    public static boolean isVisible() {
        return mVisible;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        YZLog.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        TagList tagList = TagList.getInstance();
        // The listener is registered before the backend update starts and is removed again in
        // onDestroy.
        tagList.addListener(this);
        tagList.updateFromBackend(((WorkApplication) getApplication()).getWorkContext());

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_splash);

        mBinding.textureView.setSurfaceTextureListener(this);
        mBinding.textureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap stops the video and counts it as completed, but the tag list must still be
                // ready before the screen leaves.
                if (mPlayer != null) {
                    mPlayer.stop();
                    mPlaybackCompleted = true;
                }
                dismissSplashScreen();
            }
        });

        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                YZLog.d(TAG, "Setting mPlaybackCompleted");
                mPlaybackCompleted = true;
                dismissSplashScreen();
            }
        });

        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                mTimerElapsed = true;
                dismissSplashScreen();
            };
        };

        // This covers a load that finished before this activity existed, and the OR keeps a true
        // value already set by a listener callback.
        mTagListReady = tagList.isInitialLoadCompleted() || mTagListReady;

        if (!PreferenceHelper.getShowIntroVideo(this)) {
            mPlaybackCompleted = true;
            // Detaching the listener keeps onSurfaceTextureAvailable from ever preparing the
            // video.
            mBinding.textureView.setSurfaceTextureListener(null);
            dismissSplashScreen();
        }
    }

    @Override
    protected void onResume() {
        YZLog.d(TAG, "onResume");
        super.onResume();
        // Paired with removeCallbacks in onPause, so the full 3200 ms must pass within one resumed
        // stretch.
        mHandler.postDelayed(mRunnable, SPLASH_TIME_OUT);

        // The video is resumed only if it opened successfully and has not finished, since a paused
        // player is not playing.
        if (!mPlayer.isPlaying() && mPlayerPrepared && !mPlaybackCompleted) {
            mPlayer.start();
        }

        mVisible = true;
    }

    @Override
    protected void onPause() {
        YZLog.d(TAG, "onPause");
        super.onPause();
        mHandler.removeCallbacks(mRunnable);
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        }

        mVisible = false;
    }

    @Override
    protected void onDestroy() {
        YZLog.d(TAG, "onDestroy");
        super.onDestroy();
        mHandler.removeCallbacks(mRunnable);
        mRunnable = null;
        mPlayer.release();
        TagList.getInstance().removeListener(this);
    }

    private void dismissSplashScreen() {
        // For example, with the tag list ready, the timer not yet fired and the video finished,
        // the check passes; with the tag list not ready, nothing happens until a TagList callback
        // calls back in.
        if (!mTagListReady || (!mTimerElapsed && !mPlaybackCompleted) || isFinishing()) {
            // Wait for the tag list and for either the timer or the completion of the video.
            return;
        }

        YZLog.d(TAG, "Dismissing splash screen");

        // Set these members to false so that this method would not work again.
        mTimerElapsed = false;
        mPlaybackCompleted = false;

        startInitialActivity(this);

        // Applies to the transition just started, replacing the default animation with a fade.
        overridePendingTransition(R.anim.main_fade_in, R.anim.splash_fade_out);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Surface s = new Surface(surface);
        AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.startup_animation);

        try {
            YZLog.d(TAG, "onSurfaceTextureAvailable - preparing MediaPlayer");
            // The offset and length locate the video inside the raw resource.
            mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
            mPlayer.setSurface(s);
            mPlayer.prepare();

            mPlayer.start();
            // Set only after prepare and start succeed, so a failed open leaves it false and
            // onResume never restarts the player.
            mPlayerPrepared = true; // Note that this flag is only set when our video is successfully opened etc.
            YZLog.d(TAG, "onSurfaceTextureAvailable - after start()");

        } catch (IOException e) {
            // A failed open is treated like a finished video, so the timer is no longer needed and
            // only the tag list is awaited.
            YZLog.w(TAG, "IOException when opening video", e);
            mPlaybackCompleted = true;
            dismissSplashScreen();

        } catch (IllegalStateException e) {
            YZLog.w(TAG, "IllegalStateException when opening video", e);
            mPlaybackCompleted = true;
            dismissSplashScreen();
        } finally {
            // The local Surface wrapper and the asset descriptor are released whether or not
            // preparation succeeded.
            s.release();
            try {
                afd.close();
            } catch (IOException e) {
                YZLog.w(TAG, "IOException when closing video descriptor", e);
            }
        }

        // Resize the video for larger or smaller screens.
        updateVideoScale();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Resize the video for larger or smaller screens.
        updateVideoScale();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Scales the TextureView so the video keeps its aspect ratio, stretching only the axis across
     * the screen's shorter side, around the screen centre. For example, a 720x1280 video (ratio
     * 0.5625) on a 1080x2340 portrait screen gives scaleX = 2340*0.5625/1080 = 1.21875 with scaleY
     * at 1.
     */
    private void updateVideoScale() {
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        float videoRatio = 1;
        float scaleX = 1;
        float scaleY = 1;
        // The pivot uses integer division, so an odd pixel width rounds down.
        int originX = size.x/2;
        int originY = size.y/2;

        videoRatio = (float)mPlayer.getVideoWidth()/(float)mPlayer.getVideoHeight();

        if (size.x > size.y) {
            scaleY = (size.x/videoRatio)/size.y;
        } else {
            scaleX = (size.y*videoRatio)/size.x;
        }

        Matrix videoMatrix = new Matrix();
        videoMatrix.setScale(scaleX, scaleY, originX, originY);
        mBinding.textureView.setTransform(videoMatrix);
    }

    /* TagList.Listener implementation */
    @Override
    public void onTagListUpdateCompleted() {
        // A completed load alone is not enough; the timer or the video must also be done.
        mTagListReady = true;
        dismissSplashScreen();
    }

    @Override
    public void onTagListUpdateError() {
        // Even if the update failed, let the user into the application.
        mTagListReady = true;
        dismissSplashScreen();
    }

    /**
     * Revoked tags do not affect the splash screen.
     */
    @Override
    public void onTagAccessRevoked(List<Tag> revokedTags) {
    }
}
