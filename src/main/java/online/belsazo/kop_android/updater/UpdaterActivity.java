/*
 * Shows update progress and launches the update. onCreate sets the layout and queues one
 * UpdateDataTask on a single-thread executor, so the update runs off the UI thread and later tasks
 * wait their turn. forwardProgress and installApk post their view and intent work through
 * runOnUiThread, so they can be called from that worker thread. The native library loads when the
 * class initializes, before any task can call runUpdater.
 */
package online.belsazo.kop_android.updater;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import online.belsazo.kop_android.R;
import online.belsazo.kop_android.game.GameActivity;

public class UpdaterActivity extends Activity {
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();
    static {
        // Supplies the native runUpdater that UpdateDataTask calls.
        System.loadLibrary("Updater");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updater);
        startDataUpdate();
    }

    @Override
    protected void onDestroy() {
        // Releases the worker thread; an update that is already running finishes on its own.
        executorService.shutdownNow();
        super.onDestroy();
    }

    public void startDataUpdate() {
        // Passes the files directory, where UpdateDataTask also copies cacert.pem.
        executorService.execute(new UpdateDataTask(this, "https://files.game-updates.example/mobile.zip", getFilesDir().getAbsolutePath()));
    }

    public void startGame() {
        Intent intent = new Intent(this, GameActivity.class);
        // Clearing the task removes the updater, so Back does not return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    public void forwardProgress(String message, int progress) {
        runOnUiThread(() -> {
            ((TextView)findViewById(R.id.textViewMain)).setText(message);
            ((ProgressBar)findViewById(R.id.progressBar)).setProgress(progress);
        });
    }

    public void installApk(String apkPath) {
        File apk = new File(apkPath);
        // The authority must match a FileProvider declared as the package name plus ".provider";
        // getUriForFile throws IllegalArgumentException for files outside its configured paths.
        Uri apkUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", apk);
        runOnUiThread(() -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Lets the package installer read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        });
    }
}
