/*
 * Tests the forgot-password screen, both when opened from the login screen's link and when started
 * on its own. A known email shows the server's own message in a success dialog and clears the
 * field, and close returns to login and finishes. An empty email warns before any request is sent.
 * An unknown email shows the server's result text and keeps what was typed.
 */
package com.welmenia;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.welmenia.Utility.MessageContstant.LOGIN_EMAIL_MSG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgot password, and the server's refusal of an unknown email. */
public class ForgetpasswordActivityTest extends AppTestBase {

    @Test
    public void knownEmailFromLoginShowsServerMessageAndCloseGoesBack() throws Exception {
        user("Ann", "India");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txt_forgetpassword).performClick();
        Intent forgot = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetpasswordActivity.class.getName(), forgot.getComponent().getClassName());
        ForgetpasswordActivity f = Robolectric.buildActivity(ForgetpasswordActivity.class, forgot).setup().get();

        type(f, R.id.edt_emailaddress_forgetpassword, "ann@mail.com");
        f.findViewById(R.id.txt_submit_forgetpassword).performClick();
        // The expected message comes from the same API call, so the test does not hard-code the
        // server's wording.
        assertEquals(api("forgot_password", "email", "ann@mail.com").getString("msg"),
                answer(R.id.txt_message_success, R.id.txt_done_success));
        // After success the email field is emptied.
        assertEquals("", text(f, R.id.edt_emailaddress_forgetpassword));

        f.findViewById(R.id.linear_close).performClick();
        // Close starts LoginActivity and also finishes this screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
        assertTrue(f.isFinishing());
    }

    @Test
    public void emptyThenUnknownEmailWarn() throws Exception {
        ForgetpasswordActivity f = Robolectric.buildActivity(ForgetpasswordActivity.class).setup().get();
        f.findViewById(R.id.txt_submit_forgetpassword).performClick();
        assertEquals(LOGIN_EMAIL_MSG, warning());
        type(f, R.id.edt_emailaddress_forgetpassword, "zed@mail.com");
        f.findViewById(R.id.txt_submit_forgetpassword).performClick();
        // The refusal text comes from the result field rather than msg, and the email stays in the
        // field to be corrected.
        assertEquals(api("forgot_password", "email", "zed@mail.com").getString("result"), warning());
        assertEquals("zed@mail.com", text(f, R.id.edt_emailaddress_forgetpassword));
    }
}
