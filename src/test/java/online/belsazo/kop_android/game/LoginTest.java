/*
 * Checks GameActivity's third-party login paths end to end: each attempt must end in a
 * setLoginResult line in the libmain log, carrying true and a token or false and a reason.
 * Failures other than a cancel are also recorded under FirebaseCrashlytics. Google sign-in goes
 * through androidx.credentials, with CredentialProviderPlayServicesImpl answering whatever
 * answerWith last set. Facebook goes through the popup's LoginButton and activity results the test
 * feeds back in.
 */
package online.belsazo.kop_android.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.credentials.CustomCredential;
import androidx.credentials.PasswordCredential;
import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.facebook.login.widget.LoginButton;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import java.util.List;

import online.belsazo.kop_android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private GameActivity activity;

    @Before
    public void startGame() {
        // The host's part: the framework credential service, which never answers here, is hidden.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false);
        // The activity is built only after the service is hidden, so its credential requests
        // cannot go to the framework service.
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /**
     * Returns the newest message under the tag, or null when nothing is logged there, so a test
     * can assert on what its latest call left.
     */
    private static String last(String tag) {
        List<LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    /**
     * One full Google attempt. The answer stays set for later requests until it is replaced, and
     * the main looper is idled so callbacks queued there run before the last engine line is read.
     */
    private String loginWithGoogle(Object answer) {
        CredentialProviderPlayServicesImpl.answerWith(answer);
        activity.loginTPA("google");
        shadowOf(Looper.getMainLooper()).idle();
        return last("libmain");
    }

    @Test
    public void googleLoginHandsTheTokenOrTheFailureToTheEngine() {
        GoogleIdTokenCredential google = new GoogleIdTokenCredential.Builder().setId("player@example.com").setIdToken("google-token").build();
        assertEquals("setLoginResult: true google-token", loginWithGoogle(google));

        Bundle withToken = new Bundle();
        // A generic credential of the Google ID token type is still accepted when its bundle holds
        // the token under this key.
        withToken.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN", "custom-token");
        assertEquals("setLoginResult: true custom-token", loginWithGoogle(new CustomCredential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, withToken)));

        Bundle withoutToken = new Bundle();
        withoutToken.putString("other", "value");
        // A credential of another type without that key fails, and the recorded exception lists
        // the bundle's keys, here only other.
        assertEquals("setLoginResult: false Couldn't find token in the credential", loginWithGoogle(new CustomCredential("custom", withoutToken)));
        assertEquals("java.lang.Exception: Keys: other", last("FirebaseCrashlytics"));

        // A password credential is refused, and its type string ends the message.
        assertEquals("setLoginResult: false Unsupported credential instance: android.credentials.TYPE_PASSWORD_CREDENTIAL", loginWithGoogle(new PasswordCredential("player", "secret")));

        // Cleared so the null check below shows that the cancel itself recorded nothing, rather
        // than picking up an earlier entry.
        ShadowLog.clear();
        assertEquals("setLoginResult: false Login cancelled", loginWithGoogle(new GetCredentialCancellationException()));
        assertEquals(null, last("FirebaseCrashlytics"));

        // With no answer set the provider reports a missing account, which is both passed to the
        // engine and recorded.
        assertEquals("setLoginResult: false No Google account on this device", loginWithGoogle(null));
        assertEquals("androidx.credentials.exceptions.NoCredentialException: No Google account on this device", last("FirebaseCrashlytics"));
    }

    @Test
    public void otherLoginTypesAreNotAvailable() {
        activity.loginTPA("apple");
        // An unknown method name and null get the same refusal; the log is cleared between them so
        // the second assertion can only pass on a fresh line.
        assertEquals("setLoginResult: false This login method is not available", last("libmain"));
        ShadowLog.clear();
        activity.loginTPA(null);
        assertEquals("setLoginResult: false This login method is not available", last("libmain"));
    }

    @Test
    public void facebookLoginResultReachesTheEngine() {
        activity.loginTPA("facebook");
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        View view = popup.getContentView();

        // The click must start a login request for result that asks only for the email permission.
        view.findViewById(R.id.login_button).performClick();
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertArrayEquals(new String[] {"email"}, request.intent.getStringArrayExtra(LoginButton.EXTRA_PERMISSIONS));

        // Results are delivered back to the activity; a user id and a token reach the engine
        // joined as id|token.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra(LoginButton.EXTRA_USER_ID, "42").putExtra(LoginButton.EXTRA_TOKEN, "facebook-token"));
        assertEquals("setLoginResult: true 42|facebook-token", last("libmain"));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("setLoginResult: false Login cancelled", last("libmain"));
        // RESULT_FIRST_USER is neither OK nor cancelled, so the login fails: the engine gets a
        // generic message, while the recorded FacebookException carries the code, 1.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_FIRST_USER, null);
        assertEquals("setLoginResult: false Unknown credential exception", last("libmain"));
        assertEquals("com.facebook.FacebookException: Login failed with result 1", last("FirebaseCrashlytics"));

        // The popup's own close button must dismiss it.
        view.findViewById(R.id.facebookLoginClose).performClick();
        assertFalse(popup.isShowing());
    }
}
