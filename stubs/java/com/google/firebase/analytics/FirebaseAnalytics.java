// Stand-in for Firebase Analytics: the real client sends to Google's servers, which no run may reach.
// Each event is written to the Android log (tag "FirebaseAnalytics") as its name and its parameters.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder event = new StringBuilder(name);
        for (String key : new TreeSet<>(params.keySet()))
            event.append(' ').append(key).append('=').append(params.get(key));
        Log.i("FirebaseAnalytics", event.toString());
    }
}
