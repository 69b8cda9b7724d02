// Stand-in for fi.vincit.androidutilslib (not served): a timer on the main looper that calls onTrigger
// after its interval (again and again when repeating) until stopped or its WorkContext is destroyed.
package fi.vincit.androidutilslib.util;

import android.os.Handler;
import android.os.Looper;

import fi.vincit.androidutilslib.context.WorkContext;

public abstract class WorkTimer {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final WorkContext mWorkContext;
    private final long mInterval;
    private boolean mRepeat;
    private final Runnable mStop = this::stop;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mRepeat) {
                mHandler.postDelayed(this, mInterval);
            } else {
                mWorkContext.unregister(mStop);
            }
            onTrigger();
        }
    };

    public WorkTimer(WorkContext context, long interval) {
        mWorkContext = context;
        mInterval = interval;
    }

    public void setRepeat(boolean repeat) {
        mRepeat = repeat;
    }

    /** (Re)starts the interval: a running timer fires one interval from now. */
    public void start() {
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, mInterval);
        mWorkContext.register(mStop);
    }

    public void stop() {
        mHandler.removeCallbacks(mTick);
        mWorkContext.unregister(mStop);
    }

    protected abstract void onTrigger();
}
