// Stand-in for Firebase (cloud messaging): the real one needs Google's servers and the Google Play services app.
// A message built from a Bundle: its "collapse_key" string is the collapse key, every other string is data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();
    private final String collapseKey;

    public RemoteMessage(Bundle bundle) {
        Bundle b = bundle != null ? bundle : new Bundle();
        collapseKey = b.getString("collapse_key");
        for (String key : b.keySet()) {
            String value = b.getString(key);
            if (value != null && !key.equals("collapse_key")) data.put(key, value);
        }
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getCollapseKey() {
        return collapseKey;
    }

    @Override
    public String toString() {
        return "RemoteMessage{collapseKey=" + collapseKey + ", data=" + data + "}";
    }
}
