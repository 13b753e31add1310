// Stand-in for com.facebook.login.LoginResult of the Facebook Android SDK (the sign-in service is not used here):
// the access token of a sign-in.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
