/*
 * Signs a user in with Facebook and reads the user's name and email. Calls must come in this
 * order: getInstance for the activity, then initFacebookSdk to create callbackManager, then
 * loginToFaceBook. loginToFaceBook registers the callback on that manager and opens the login
 * screen. On success, a Graph "me" request asks only for first_name, last_name and email, and its
 * asynchronous answer goes to the IFBDetails. A cancel or an error is only logged, so the listener
 * hears nothing in those cases.
 */
package com.welmenia.social;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.welmenia.listener.IFBDetails;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Facebook sign-in for an activity. The activity routes its result for request code 64206 to
 * callbackManager, which hands the signed-in user's first name, last name and email to the
 * IFBDetails given to loginToFaceBook.
 */
public class FacebookIntegration {

    /**
     * This instance is replaced whenever a different activity asks for it, so it always belongs to
     * the activity that last called getInstance.
     */
    private static FacebookIntegration facebookIntegration;
    private final Activity activity;
    public CallbackManager callbackManager;

    private FacebookIntegration(Activity activity) {
        this.activity = activity;
    }

    // One instance for each activity, so the callbackManager the login registered on is the one
    // the activity's onActivityResult reaches.
    public static FacebookIntegration getInstance(Activity activity) {
        if (facebookIntegration == null || facebookIntegration.activity != activity) {
            facebookIntegration = new FacebookIntegration(activity);
        }
        return facebookIntegration;
    }

    /**
     * Each call creates a new manager, so calling it after loginToFaceBook leaves the registered
     * callback on the old manager.
     */
    public void initFacebookSdk() {
        callbackManager = CallbackManager.Factory.create();
    }

    public void loginToFaceBook(final IFBDetails ifbDetails) {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // optString returns an empty string for any field the answer lacks, such
                        // as email when the user did not grant it.
                        ifbDetails.getFBDetails(object.optString("first_name"), object.optString("last_name"), object.optString("email"));
                    }
                });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "first_name,last_name,email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                Log.i("FacebookIntegration", "Facebook login cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                Log.e("FacebookIntegration", error.toString());
            }
        });
        // The login starts only after the callback is registered, so the result is already being
        // listened for when it comes back.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }
}
