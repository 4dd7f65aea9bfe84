// Stand-in for Firebase Crashlytics: the real client sends to Google's servers, which no run may reach.
// Each recorded exception is written to the Android log (tag "FirebaseCrashlytics").
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.e("FirebaseCrashlytics", throwable.toString(), throwable);
    }
}
