// Stand-in for Firebase Installations: the real client registers with Google's servers, which no run may reach.
// The installation id is 16 random bytes in URL-safe base64 without padding (22 characters), made once a process.
package com.google.firebase.installations;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public final class FirebaseInstallations {
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();
    private String id;

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getId() {
        if (id == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            id = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        }
        return Tasks.forResult(id);
    }
}
