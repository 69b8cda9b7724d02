// Stand-in for fi.vincit.androidutilslib (not served): the Context that tasks and timers run for, with
// its owner's lifecycle. Results reach the main thread only while the owner is resumed (they wait
// through a pause); onDestroy cancels the work still running and drops results not yet delivered.
package fi.vincit.androidutilslib.context;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class WorkContext {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Set<Runnable> mCancels = new LinkedHashSet<>();
    private final List<Runnable> mPending = new ArrayList<>();
    private Context mContext;
    private boolean mResumed;
    private boolean mDestroyed;

    public void onCreateGlobal(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void onResume() {
        mResumed = true;
        mHandler.post(this::flush);
    }

    public void onPause() {
        mResumed = false;
    }

    public void onDestroy() {
        List<Runnable> cancels;
        synchronized (this) {
            mDestroyed = true;
            cancels = new ArrayList<>(mCancels);
            mCancels.clear();
        }
        mPending.clear();
        for (Runnable cancel : cancels) {
            cancel.run();
        }
    }

    /** Keeps cancel to run on onDestroy; runs it at once when this context is already destroyed. */
    public void register(Runnable cancel) {
        synchronized (this) {
            if (!mDestroyed) {
                mCancels.add(cancel);
                return;
            }
        }
        cancel.run();
    }

    public synchronized void unregister(Runnable cancel) {
        mCancels.remove(cancel);
    }

    /** Runs result on the main thread once this context is resumed, never after onDestroy. Any thread. */
    public void deliver(Runnable result) {
        mHandler.post(() -> {
            if (!mDestroyed) {
                mPending.add(result);
                flush();
            }
        });
    }

    private void flush() {
        while (mResumed && !mDestroyed && !mPending.isEmpty()) {
            mPending.remove(0).run();
        }
    }
}
