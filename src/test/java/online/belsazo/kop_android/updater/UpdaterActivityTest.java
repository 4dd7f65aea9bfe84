/*
 * Tests UpdaterActivity's launch path: the update runs on a worker thread, then the activity shows
 * its final text and progress, starts GameActivity and finishes. launchAndUpdate is the shared
 * entry; it waits for isFinishing as the sign that the worker is done, then idles the main looper
 * so posted UI work has run. Other tests cover copying the certificate into the files directory,
 * stopping the worker on destroy, progress posted from other threads and the APK install intent
 * built through FileProvider.
 */
package online.belsazo.kop_android.updater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import online.belsazo.kop_android.R;
import online.belsazo.kop_android.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetInputStream;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UpdaterActivityTest {
    /** Launches the updater as Android would and waits until its worker has run the update. */
    private static UpdaterActivity launchAndUpdate() throws InterruptedException {
        UpdaterActivity activity = Robolectric.buildActivity(UpdaterActivity.class).setup().get();
        // Polls at most 1000 times 10 ms, about ten seconds; a run that never finishes falls
        // through and the assertions that follow fail.
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++)
            Thread.sleep(10);
        // UI changes the worker posts are applied only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static boolean logged(String tag, String message) {
        // True if any message under the tag equals the text exactly, wherever it falls among the
        // logs.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    /** The start: the launcher updates the data on its worker and hands off to the game, whose engine starts. */
    @Test
    public void startRunsTheLauncherIntoTheGame() throws Exception {
        UpdaterActivity updater = launchAndUpdate();

        // The updater is handed the package URL and the app's files directory as its target.
        assertTrue(logged("libUpdater", "runUpdater: https://files.game-updates.example/mobile.zip " + updater.getFilesDir().getAbsolutePath()));
        assertTrue(logged("libUpdater", "runUpdater: ML 631"));
        assertEquals("The game data is up to date", ((TextView) updater.findViewById(R.id.textViewMain)).getText().toString());
        assertEquals(100, ((ProgressBar) updater.findViewById(R.id.progressBar)).getProgress());
        assertTrue(updater.isFinishing());

        Intent game = shadowOf(updater).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // Together the two flags make the game the root of a new task, with the updater's task
        // cleared.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, game.getFlags());

        // The game is launched with the very intent the updater sent, and its engine must receive
        // the client-name argument.
        Robolectric.buildActivity(GameActivity.class, game).setup();
        assertTrue(logged("libmain", "main: client-name=ML"));
    }

    @Test
    public void certificateIsCopiedFromTheAssetsWhenAbsent() throws Exception {
        UpdaterActivity activity = launchAndUpdate();

        byte[] asset;
        try (InputStream in = activity.getAssets().open("cacert.pem")) {
            asset = in.readAllBytes();
        }
        // The copy must match the packaged asset byte for byte.
        assertArrayEquals(asset, Files.readAllBytes(new File(activity.getFilesDir(), "cacert.pem").toPath()));
    }

    @Test
    public void existingCertificateIsKept() throws Exception {
        File cacert = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cacert.pem");
        // Written before launch; the updater must find the file and leave its content as it is.
        Files.writeString(cacert.toPath(), "kept");

        launchAndUpdate();

        assertEquals("kept", Files.readString(cacert.toPath()));
    }

    /** An asset read that fails once the certificate file is opened, as a full disk would. */
    @Implements(AssetManager.AssetInputStream.class)
    public static class ShadowFailingAssetRead extends ShadowArscAssetInputStream {
        @Implementation
        protected int read(byte[] buffer) throws IOException {
            // Every bulk read of an asset fails, so the certificate copy cannot complete.
            throw new IOException("No space left on device");
        }
    }

    @Test
    @Config(shadows = ShadowFailingAssetRead.class)
    public void failedCertificateCopyLeavesNoFileBehind() throws Exception {
        UpdaterActivity activity = launchAndUpdate();

        // After the failed copy no certificate file may exist, whether partial or empty.
        assertFalse(new File(activity.getFilesDir(), "cacert.pem").exists());
    }

    @Test
    public void destroyReleasesTheWorkerThread() throws Exception {
        ActivityController<UpdaterActivity> controller = Robolectric.buildActivity(UpdaterActivity.class).setup();
        // The executor is private, so it is read by reflection; renaming the field breaks this
        // test.
        Field field = UpdaterActivity.class.getDeclaredField("executorService");
        field.setAccessible(true);
        ExecutorService worker = (ExecutorService) field.get(controller.get());

        controller.destroy();

        // awaitTermination returns true only once the executor has been shut down and its tasks
        // have ended within five seconds.
        assertTrue(worker.awaitTermination(5, TimeUnit.SECONDS));
    }

    @Test
    public void progressFromAnotherThreadReachesTheViews() throws Exception {
        UpdaterActivity activity = launchAndUpdate();
        // Called from a thread other than the main one, so the views may only change once the
        // posted work runs.
        Thread worker = new Thread(() -> activity.forwardProgress("Downloading", 42));
        worker.start();
        worker.join();

        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Downloading", ((TextView) activity.findViewById(R.id.textViewMain)).getText().toString());
        assertEquals(42, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());
    }

    @Test
    public void installApkViewsTheApkThroughTheFileProvider() throws Exception {
        // The provider is created first so that the content URI below resolves to a file.
        Robolectric.buildContentProvider(FileProvider.class).create();
        UpdaterActivity activity = launchAndUpdate();
        // Consumes the game launch so that the next started intent is the install.
        shadowOf(activity).getNextStartedActivity();
        File apk = new File(activity.getFilesDir(), "update.apk");
        Files.writeString(apk.toPath(), "apk bytes");

        activity.installApk(apk.getAbsolutePath());

        Intent install = shadowOf(activity).getNextStartedActivity();
        Uri uri = install.getData();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The URI carries the provider's authority and the files path, not the file's absolute
        // path.
        assertEquals("content://online.belsazo.moonlight.provider/files/update.apk", uri.toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The read grant lets the installer open the content URI.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags());
        // Reading through the resolver proves the URI maps back to the file written above.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertEquals("apk bytes", new String(in.readAllBytes()));
        }
    }
}
