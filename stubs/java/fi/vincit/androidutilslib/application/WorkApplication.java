// Stand-in for fi.vincit.androidutilslib (not served): an Application whose WorkContext lives as
// long as the app and is always resumed, for work that must outlive any one screen.
package fi.vincit.androidutilslib.application;

import android.app.Application;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.context.WorkContextProvider;

public class WorkApplication extends Application implements WorkContextProvider {
    private final WorkContext mWorkContext = new WorkContext();

    @Override
    public void onCreate() {
        super.onCreate();
        mWorkContext.onCreateGlobal(this);
        mWorkContext.onResume();
    }

    @Override
    public WorkContext getWorkContext() {
        return mWorkContext;
    }
}
