// Stand-in for fi.vincit.androidutilslib (not served): an AppCompatActivity whose WorkContext follows
// its lifecycle (results wait while it is paused, its work is cancelled when it is destroyed).
package fi.vincit.androidutilslib.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.context.WorkContextProvider;

public class WorkActivity extends AppCompatActivity implements WorkContextProvider {
    private final WorkContext mWorkContext = new WorkContext();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mWorkContext.onCreateGlobal(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWorkContext.onResume();
    }

    @Override
    protected void onPause() {
        mWorkContext.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mWorkContext.onDestroy();
        super.onDestroy();
    }

    @Override
    public WorkContext getWorkContext() {
        return mWorkContext;
    }
}
