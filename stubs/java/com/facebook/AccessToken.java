// Stand-in for com.facebook.AccessToken of the Facebook Android SDK (the sign-in service is not used here). It
// carries what the sign-in screen answered (first_name, last_name, email), which GraphRequest's "me" request gives
// back in place of Facebook's servers.
package com.facebook;

import android.os.Bundle;

public class AccessToken {

    final Bundle profile;

    public AccessToken(Bundle profile) {
        this.profile = profile;
    }
}
