// Stand-in for Facebook Login's callback manager (the sign-in service is not rebuilt here): it hands an
// activity result to the callback registered for its request code and takes no other code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    class Impl implements CallbackManager {
        private final Map<Integer, BiConsumer<Integer, Intent>> callbacks = new HashMap<>();

        public void registerCallback(int requestCode, BiConsumer<Integer, Intent> callback) {
            callbacks.put(requestCode, callback);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            BiConsumer<Integer, Intent> callback = callbacks.get(requestCode);
            if (callback == null)
                return false;
            callback.accept(resultCode, data);
            return true;
        }
    }
}
