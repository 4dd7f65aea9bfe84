/*
 * Drives a fully set-up GameActivity under Robolectric and checks what its bridge methods leave
 * behind: started intents, log lines under the Firebase tags, the popup window's views and the
 * window attributes. Each test gets a fresh activity from startGame, and the assertions read
 * Robolectric shadows, so results are there at once except where a test runs its own thread.
 */
package online.belsazo.kop_android.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.firebase.installations.FirebaseInstallations;

import java.math.BigInteger;
import java.util.List;

import online.belsazo.kop_android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private GameActivity activity;

    @Before
    public void startGame() {
        // setup() takes the activity through create, start and resume, so its window attributes
        // and views exist before any test reads them.
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @Test
    public void openUriViewsTheUri() {
        activity.openUri("https://example.com/news");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/news", intent.getDataString());
    }

    @Test
    public void logEventLogsMatchingPairsOnly() {
        // The duplicate key keeps its later value and the logged keys come out in sorted order, so
        // this call must log item=shield before price=10.
        assertTrue(activity.logEvent("purchase", new String[] {"item", "price", "item"}, new String[] {"sword", "10", "shield"}));
        // Neither refused call may log anything; the count of one below proves it.
        assertFalse(activity.logEvent("empty", new String[0], new String[0]));
        assertFalse(activity.logEvent("uneven", new String[] {"item"}, new String[0]));

        List<LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
        assertEquals(1, events.size());
        assertEquals("purchase item=shield price=10", events.get(0).msg);
    }

    @Test
    public void webPopupLoadsTheUrlFollowsTheTitleAndCloses() {
        activity.openWebPopup("https://example.com/page");

        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View view = popup.getContentView();
        WebView webView = view.findViewById(R.id.webView);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        assertEquals("https://example.com/page", shadowOf(webView).getLastLoadedUrl());

        // The title callback is fired by hand, since no page really loads; the popup's title view
        // must then show that text.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Page title");
        assertEquals("Page title", ((TextView) view.findViewById(R.id.webViewTitle)).getText().toString());

        view.findViewById(R.id.webViewClose).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void macAddressIsTheInstallationIdOffTheMainThreadOnly() throws Exception {
        String[] address = new String[1];
        // Run on a worker thread because a call on the main thread takes a different path, checked
        // at the end of this test.
        Thread worker = new Thread(() -> address[0] = GameActivity.getMacAddress());
        worker.start();
        worker.join();

        String id = FirebaseInstallations.getInstance().getId().getResult();
        // Expected form: the installation id decoded from URL-safe base64, read as a positive
        // number and printed as uppercase hex. Its first 16 hex digits are split into dash-joined
        // pairs, so hex starting 0A1B2C3D4E5F6071 gives 0A-1B-2C-3D-4E-5F-60-71, followed by a
        // space and the whole hex.
        String hex = new BigInteger(1, Base64.decode(id, Base64.URL_SAFE)).toString(16).toUpperCase();
        assertEquals(hex.substring(0, 16).replaceAll("(..)(?!$)", "$1-") + " " + hex, address[0]);
        // The worker-thread path records no exception.
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").isEmpty());

        // On the main thread the method returns this fixed value and records an
        // IllegalStateException instead.
        assertEquals("45-58-20-44-52-4F-49-44", GameActivity.getMacAddress());
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").get(0).throwable instanceof IllegalStateException);
    }

    @Test
    public void cutoutModeIsShortEdgesAndNoCutoutGivesZero() {
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        // Robolectric reports no display cutout, so the height is zero.
        assertEquals(0, activity.getCutoutHeight());
    }
}
