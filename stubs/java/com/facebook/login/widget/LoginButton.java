// Stand-in for Facebook Login's button (the sign-in service is not rebuilt here). A click starts a login request
// for result under REQUEST_CODE; the host answers it. Its result, through the callback manager: RESULT_OK with
// EXTRA_USER_ID and EXTRA_TOKEN gives onSuccess, RESULT_CANCELED onCancel, anything else onError.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {
    public static final int REQUEST_CODE = 0xFB;
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_TOKEN = "token";
    private String[] permissions = new String[0];

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> ((Activity) getContext()).startActivityForResult(new Intent(ACTION_LOGIN).putExtra(EXTRA_PERMISSIONS, permissions), REQUEST_CODE));
    }

    public void setPermissions(String... permissions) {
        this.permissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) callbackManager).registerCallback(REQUEST_CODE, (resultCode, data) -> {
            String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
            String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
            if (resultCode == Activity.RESULT_OK && userId != null && token != null)
                callback.onSuccess(new LoginResult(new AccessToken(token, userId)));
            else if (resultCode == Activity.RESULT_CANCELED)
                callback.onCancel();
            else
                callback.onError(new FacebookException("Login failed with result " + resultCode));
        });
    }
}
