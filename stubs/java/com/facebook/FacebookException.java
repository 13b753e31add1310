// Stand-in for com.facebook.FacebookException of the Facebook Android SDK (the sign-in service is not used here):
// a sign-in that failed.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
