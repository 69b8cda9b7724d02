package com.cylatec.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Opens a TCP connection to host:port off the main thread and reports on the main thread whether
 * it succeeded, telling a server-side failure apart from a missing network.
 */
public class ReachabilityTest extends AsyncTask<Void, Void, Boolean> {

    private static final int TIMEOUT_MILLIS = 5000;

    public interface Callback {
        void onReachabilityTestPassed();

        void onReachabilityTestFailed();
    }

    private final String mHost;
    private final int mPort;
    private final Callback mCallback;

    public ReachabilityTest(Context context, String host, int port, Callback callback) {
        mHost = host;
        mPort = port;
        mCallback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(mHost, mPort), TIMEOUT_MILLIS);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean reachable) {
        if (reachable) {
            mCallback.onReachabilityTestPassed();
        } else {
            mCallback.onReachabilityTestFailed();
        }
    }
}
