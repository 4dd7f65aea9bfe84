package online.belsazo.kop_android.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import online.belsazo.kop_android.R;
import online.belsazo.kop_android.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UpdaterActivityTest {
    /** Launches the updater as Android would and waits until its worker has run the update. */
    private static UpdaterActivity launchAndUpdate() throws InterruptedException {
        UpdaterActivity activity = Robolectric.buildActivity(UpdaterActivity.class).setup().get();
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++)
            Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    /** The start: the launcher updates the data on its worker and hands off to the game, whose engine starts. */
    @Test
    public void startRunsTheLauncherIntoTheGame() throws Exception {
        ShadowLog.stream = System.out;
        UpdaterActivity updater = launchAndUpdate();

        assertTrue(logged("libUpdater", "runUpdater: https://files.game-updates.example/mobile.zip " + updater.getFilesDir().getAbsolutePath()));
        assertTrue(logged("libUpdater", "runUpdater: ML 631"));
        assertEquals("The game data is up to date", ((TextView) updater.findViewById(R.id.textViewMain)).getText().toString());
        assertEquals(100, ((ProgressBar) updater.findViewById(R.id.progressBar)).getProgress());
        assertTrue(updater.isFinishing());

        Intent game = shadowOf(updater).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, game.getFlags());

        Robolectric.buildActivity(GameActivity.class, game).setup();
        assertTrue(logged("libmain", "main: client-name=ML"));
    }
}
