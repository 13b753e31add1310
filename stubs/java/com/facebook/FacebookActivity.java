// Stand-in for com.facebook.FacebookActivity of the Facebook Android SDK (the sign-in service is not used here):
// the sign-in screen that LoginManager starts for a result. It has no sign-in of its own and finishes at once,
// cancelled; the result that carries a signed-in user comes from outside (a test hands it back).
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

public class FacebookActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
