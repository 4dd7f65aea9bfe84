/*
 * Runs the game inside an SDL activity and adds Java services for it: opening links, logging
 * analytics events, showing a web page in a popup, building a device identifier string, measuring
 * the display cutout, and third-party login. Login results go back through the native
 * setLoginResult, as success with a token or failure with a message, from either the Google
 * credential flow or the Facebook popup. onCreate must run before logEvent and loginTPA, because
 * it creates the analytics and credential manager instances they use. The Facebook callback
 * manager exists only after the Facebook popup opens, and onActivityResult forwards activity
 * results to it.
 */
package online.belsazo.kop_android.game;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.util.Base64;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialException;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.installations.FirebaseInstallations;

import java.math.BigInteger;

import online.belsazo.kop_android.BuildConfig;
import online.belsazo.kop_android.R;

import org.libsdl.app.SDLActivity;

public class GameActivity extends SDLActivity {
    /**
     * Passed to the Sign in with Google option as the server client ID that the returned ID token
     * is issued for.
     */
    private static final String SERVER_CLIENT_ID = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";
    private FirebaseAnalytics firebaseAnalytics;
    private CredentialManager credentialManager;
    /**
     * Stays null until loginWithFacebook runs, and each Facebook login replaces it with a new
     * instance.
     */
    private CallbackManager callbackManager;

    @Override
    protected String[] getLibraries() {
        // SDLActivity loads each named native library before it starts the game.
        return new String[] {
                "main"
        };
    }

    @Override
    protected String[] getArguments() {
        // These strings reach the native entry point as its arguments; with CLIENT_NAME "ML" the
        // single argument is "client-name=ML".
        return new String[] {
                String.format("client-name=%s", BuildConfig.CLIENT_NAME)
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // logEvent and loginWithGoogle use these fields with no null check, so calling either
        // before onCreate throws NullPointerException.
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        this.credentialManager = CredentialManager.create(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding lets the Facebook SDK deliver the login activity's result to the callback
        // registered on the login button.
        if (this.callbackManager != null)
            this.callbackManager.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void openUri(String uri) {
        // startActivity throws ActivityNotFoundException when no installed app handles the URI,
        // and nothing here catches it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        startActivity(intent);
    }

    public boolean logEvent(String name, String[] keys, String[] values) {
        // Empty or mismatched arrays log nothing and return false; for keys {"level"} and values
        // {"3"} the event carries level="3". Null arrays throw.
        if (keys.length == 0 || keys.length != values.length)
            return false;

        Bundle bundle = new Bundle();
        for (int i = 0; i < keys.length; i++) {
            bundle.putString(keys[i], values[i]);
        }

        this.firebaseAnalytics.logEvent(name, bundle);
        return true;
    }

    /**
     * Each login outcome below reports through this single call, with the ID token or access token
     * as the message on success and a readable reason on failure.
     */
    static native void setLoginResult(boolean success, String message);

    public void openWebPopup(String url) {
        // Inflating views and creating a WebView must happen on the UI thread, so the work is
        // posted there and the method can be called from any thread.
        this.runOnUiThread(() -> {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.webview, null);

            // create the popup window
            PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);

            // show the popup window
            popupWindow.showAtLocation(getContentView(), Gravity.NO_GRAVITY, 0, 0);

            // get the title
            TextView titleElement = view.findViewById(R.id.webViewTitle);

            // get web view
            WebView webView = view.findViewById(R.id.webView);
            // Pages that need scripts and DOM storage (such as localStorage) would not work with
            // the WebView defaults.
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            // The header gets the title from two places: onReceivedTitle while the page loads, and
            // this callback once loading ends.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    titleElement.setText(view.getTitle());
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    titleElement.setText(title);
                }
            });
            webView.loadUrl(url);

            // get close button
            Button closeButton = view.findViewById(R.id.webViewClose);

            // set on-click listener
            closeButton.setOnClickListener((View v) -> {
                popupWindow.dismiss();
            });
        });
    }

    /**
     * Returns the hex of the Firebase installation ID grouped like a MAC address, then a space and
     * the full hex; it is static, so it needs no activity instance.
     */
    public static String getMacAddress() {
        try {
            // Tasks.await blocks until the ID task completes; on the main thread it throws
            // IllegalStateException, which the catch below turns into the fallback value.
            String base64 = Tasks.await(FirebaseInstallations.getInstance().getId());
            byte[] data = Base64.decode(base64, Base64.URL_SAFE);
            // Signum 1 keeps the value positive, and leading zero bytes or nibbles disappear from
            // the hex, so its length can vary.
            String hex = new BigInteger(1, data).toString(16).toUpperCase();

            StringBuilder result = new StringBuilder(hex);
            // Each pass adds a dash after a pair: "ABCDEF1234" becomes "AB-CD-EF-12-34", because
            // every insert shifts the next pair boundary by three characters.
            for (int i = 2; i < result.length(); i += 3)
                result.insert(i, '-');
            // 23 characters are the first eight pairs plus seven dashes; a shorter formatted
            // string makes substring throw, which leads to the fallback.
            return result.substring(0, 23) + ' ' + hex;
        } catch (Exception e) {
            // Any failure, including a timeout, a decode error or a short ID, is recorded and
            // answered with the same fixed string.
            FirebaseCrashlytics.getInstance().recordException(e);
            return "45-58-20-44-52-4F-49-44";
        }
    }

    public void loginTPA(String type) {
        // "google" and "facebook" are handled. Any other type reports failure to native code straight
        // away, and null is handled by the equals call.
        if ("google".equals(type))
            this.loginWithGoogle();
        else if ("facebook".equals(type))
            this.loginWithFacebook();
        else
            setLoginResult(false, "This login method is not available");
    }

    /**
     * Credential Manager shows the system sign-in UI, and both callbacks run on the main thread
     * through the main executor; the CancellationSignal is never cancelled here.
     */
    private void loginWithGoogle() {
        // get the client id option
        GetSignInWithGoogleOption signInWithGoogleOption = new GetSignInWithGoogleOption.Builder(SERVER_CLIENT_ID).build();

        // get the request
        GetCredentialRequest request = new GetCredentialRequest.Builder().addCredentialOption(signInWithGoogleOption).build();

        // use credential manager
        this.credentialManager.getCredentialAsync(this, request, new CancellationSignal(), ContextCompat.getMainExecutor(this), new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
            @Override
            public void onResult(GetCredentialResponse getCredentialResponse) {
                Credential credential = getCredentialResponse.getCredential();

                // The token may arrive as a typed GoogleIdTokenCredential or as a CustomCredential
                // whose data bundle holds the token under a library key.
                if (credential instanceof GoogleIdTokenCredential) {
                    // get credential as google
                    GoogleIdTokenCredential googleCredential = (GoogleIdTokenCredential) credential;

                    // invoke login
                    setLoginResult(true, googleCredential.getIdToken());
                } else if (credential instanceof CustomCredential) {
                    // try to cast as custom credential
                    CustomCredential customCredential = (CustomCredential) credential;

                    // get data
                    Bundle data = customCredential.getData();
                    String token = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN");

                    // Recording the keys that are present makes a bundle without the expected key
                    // visible in Crashlytics.
                    if (token == null) {
                        FirebaseCrashlytics.getInstance().recordException(new Exception(String.format("Keys: %s", String.join(", ", data.keySet()))));

                        setLoginResult(false, "Couldn't find token in the credential");
                        return;
                    }

                    // invoke login
                    setLoginResult(true, token);
                } else {
                    // Any other credential type is recorded with its type and Java class name
                    // before failure is reported.
                    FirebaseCrashlytics.getInstance().recordException(new Exception(String.format("Type: %s, java type: %s", credential.getType(), credential.getClass().getName())));

                    // return the error
                    setLoginResult(false, String.format("Unsupported credential instance: %s", credential.getType()));
                }
            }

            // A user cancellation fails with a fixed message and is not sent to Crashlytics; all
            // other errors are recorded and their message is passed on.
            @Override
            public void onError(GetCredentialException e) {
                // if the cancellation exception
                if (e instanceof GetCredentialCancellationException)
                    setLoginResult(false, "Login cancelled");
                else {
                    // log the exception
                    FirebaseCrashlytics.getInstance().recordException(e);

                    // return the error
                    setLoginResult(false, e.getMessage());
                }
            }
        });
    }

    private void loginWithFacebook() {
        // Runs on the UI thread for the same reason as openWebPopup, because it inflates the popup
        // layout and shows it.
        this.runOnUiThread(() -> {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.facebook_login, null);

            // create the popup window
            PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);

            // show the popup window
            popupWindow.showAtLocation(getContentView(), Gravity.NO_GRAVITY, 0, 0);

            // get close button
            Button closeButton = view.findViewById(R.id.facebookLoginClose);

            // set on-click listener
            closeButton.setOnClickListener((View v) -> {
                popupWindow.dismiss();
            });

            // onActivityResult forwards to whichever manager was created last, so the callback
            // registered here receives the result of this popup's login.
            this.callbackManager = CallbackManager.Factory.create();
            LoginButton loginButton = view.findViewById(R.id.login_button);
            // Asks for the email permission during Facebook login.
            loginButton.setPermissions("email");
            loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    // The message joins user ID and access token with a pipe, so user "42" with
                    // token "abc" gives "42|abc".
                    setLoginResult(true, loginResult.getAccessToken().getUserId() + "|" + loginResult.getAccessToken().getToken());
                }

                @Override
                public void onCancel() {
                    setLoginResult(false, "Login cancelled");
                }

                @Override
                public void onError(FacebookException error) {
                    // Facebook errors are recorded in full, but native code gets only a fixed
                    // message.
                    FirebaseCrashlytics.getInstance().recordException(error);
                    setLoginResult(false, "Unknown credential exception");
                }
            });
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();

        // allow to cover the camera hole
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        // The changed cutout mode takes effect only once the attributes are set back on the
        // window.
        this.getWindow().setAttributes(layoutParams);
    }

    /**
     * Returns, in pixels, the safe inset on the screen edge that the top of the device faces in
     * the current rotation, or 0 when there is no display or no cutout.
     */
    public int getCutoutHeight() {
        // get display
        Display display;
        // getDisplay on the activity is available from API 30; older versions use the window
        // manager's default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            display = getDisplay();
        else
            display = getWindowManager().getDefaultDisplay();
        if (display == null)
            return 0;

        // get display cutout
        DisplayCutout cutout = getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
        if (cutout == null)
            return 0;

        // get the cutout height
        int rotation = display.getRotation();
        // When the device is turned 90 degrees, a top notch with an 80-pixel inset lies on the
        // left edge, so the method returns the left inset of 80.
        switch (rotation) {
            case Surface.ROTATION_90:
                return cutout.getSafeInsetLeft();
            case Surface.ROTATION_270:
                return cutout.getSafeInsetRight();
            case Surface.ROTATION_180:
                return cutout.getSafeInsetBottom();
            default:
                return cutout.getSafeInsetTop();
        }
    }
}
