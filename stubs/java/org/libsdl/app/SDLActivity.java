// Stand-in for SDL's Android layer (org.libsdl.app.SDLActivity); the native game engine is not rebuilt here.
// It loads the engine's libraries, shows a plain layout and hands the arguments to the engine's native main.
package org.libsdl.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public class SDLActivity extends Activity {
    private static View mLayout;

    static native int nativeMain(String[] arguments);

    protected String[] getLibraries() {
        return new String[] {
                "main"
        };
    }

    protected String[] getArguments() {
        return new String[0];
    }

    public static View getContentView() {
        return mLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        for (String library : getLibraries())
            System.loadLibrary(library);

        mLayout = new FrameLayout(this);
        setContentView(mLayout);

        nativeMain(getArguments());
    }
}
