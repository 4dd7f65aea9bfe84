/*
 * Runs the data update on a worker thread. It first makes sure a CA certificate bundle copied from
 * the app's assets exists in the app's files directory. It then passes the activity, download URL,
 * target path, client name and version code to a native updater routine. A true result hands
 * control back to the activity to start the game.
 */
package online.belsazo.kop_android.updater;

import android.content.res.AssetManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import online.belsazo.kop_android.BuildConfig;

class UpdateDataTask implements Runnable {
    /**
     * Implemented in the "Updater" native library that UpdaterActivity loads in its static block;
     * run starts the game only when this returns true.
     */
    public static native boolean runUpdater(UpdaterActivity updaterActivity, String url, String path, String categoryName, int linuxVersion);
    private final UpdaterActivity updaterActivity;
    private final String url;
    private final String path;

    public UpdateDataTask(UpdaterActivity updaterActivity, String url, String path) {
        this.updaterActivity = updaterActivity;
        this.url = url;
        this.path = path;
    }

    public void run() {
        File cacert = new File(updaterActivity.getFilesDir(), "cacert.pem");
        // The copy happens once; an existing file is kept as is on later runs.
        if (!cacert.exists()) {
            AssetManager manager = updaterActivity.getAssets();
            try (InputStream in = manager.open("cacert.pem");
                 OutputStream out = new FileOutputStream(cacert)) {
                byte[] buffer = new byte[4096];
                int inLen;
                // The loop ends when read returns -1 at end of stream.
                while ((inLen = in.read(buffer)) > 0) {
                    out.write(buffer, 0, inLen);
                }
            } catch (IOException e) {
                // A partial copy is removed, so the next run copies the certificate again.
                cacert.delete();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        // Called even when the certificate copy failed, since that failure is only recorded.
        if (UpdateDataTask.runUpdater(updaterActivity, url, path, BuildConfig.CLIENT_NAME, BuildConfig.VERSION_CODE)) updaterActivity.startGame();
    }
}
