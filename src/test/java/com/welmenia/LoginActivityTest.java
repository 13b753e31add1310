/*
 * Covers the entry screen: launch, email login, showing and hiding the password, Facebook sign-in
 * and the hand-off to registration. Activities are built with Robolectric and their outgoing
 * intents are read from the shadow, so each test checks which screen would open next rather than
 * running it. Successful logins end with the activity finishing, after which the tests read what
 * PrefrenceManagerData stored. Failed ones check that nothing was started and the stored user ID
 * is still empty. Server refusals are compared with what a direct api call returns for the same
 * input.
 */
package com.welmenia;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.welmenia.Utility.PrefrenceManagerData;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static com.welmenia.Utility.MessageContstant.*;
import static com.welmenia.Utility.PrefrenceConstant.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, log in, show/hide password and Facebook sign-in, and login's validation order. */
public class LoginActivityTest extends AppTestBase {

    private static LoginActivity login() {
        // setup drives the activity through create, start and resume so its views are live and
        // clickable.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static String started(Activity a) {
        // Reading the next started intent also removes it, so each call sees a later one.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps the Facebook button and answers the sign-in screen it starts with this user, as the SDK's screen would. */
    private static void facebook(LoginActivity a, String first, String last, String email) {
        a.findViewById(R.id.ll_facebook).performClick();
        // The tap starts the sign-in screen for a result; the test checks its request code and
        // target, then plays the answer back itself.
        ShadowActivity.IntentForResult signIn = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(64206, signIn.requestCode);
        assertEquals(FacebookActivity.class.getName(), signIn.intent.getComponent().getClassName());
        // The result carries the profile fields as plain string extras.
        shadowOf(a).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("first_name", first).putExtra("last_name", last).putExtra("email", email));
        // The login screen finishes only after it has chosen where to go next, which depends on
        // the server's answer.
        until(a::isFinishing);
    }

    /** The label starts "Show" over a masked field; each tap flips both. */
    private static void showHideFlips(Activity a) {
        TextView label = a.findViewById(R.id.txt_show_password);
        EditText field = a.findViewById(R.id.edt_password);
        // Three taps check both directions: before taps 0 and 2 the field is masked under "Show",
        // before tap 1 it is plain under "Hide".
        for (int tap = 0; tap < 3; tap++) {
            boolean shown = tap % 2 == 1;
            assertEquals(shown ? "Hide" : "Show", label.getText().toString());
            assertTrue(shown ? field.getTransformationMethod() instanceof HideReturnsTransformationMethod
                    : field.getTransformationMethod() instanceof PasswordTransformationMethod);
            label.performClick();
        }
    }

    @Test
    public void launcherOpensLoginForm() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the manifest, so this proves LoginActivity is the
        // launcher entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertTrue(a.findViewById(R.id.edt_username).isShown());
        assertTrue(a.findViewById(R.id.edt_password).isShown());
        assertEquals("Login", text(a, R.id.txt_Enter_login));
        assertTrue(a.findViewById(R.id.ll_facebook).isShown());
    }

    @Test
    public void rightEmailAndPasswordOpenMainAndStoreUser() throws Exception {
        JSONObject ann = user("Ann", "India");
        LoginActivity a = login();
        type(a, R.id.edt_username, "ann@mail.com");
        type(a, R.id.edt_password, "secret");
        a.findViewById(R.id.txt_Enter_login).performClick();
        // Finishing marks that the login succeeded and the next screen was started.
        until(a::isFinishing);
        assertEquals(MainActivity.class.getName(), started(a));
        // The stored ID matches the seeded user, and the stored country matches the one that user
        // was created with.
        assertEquals(id(ann), PrefrenceManagerData.getStringdataLogin(PREFRENCE_USERID));
        assertEquals("ann@mail.com", PrefrenceManagerData.getStringdataLogin(PREFRENCE_EMAIL));
        assertEquals("India", PrefrenceManagerData.getStringdataLogin(PREFRENCE_COUNTRY));
        assertEquals("1990-05-17", PrefrenceManagerData.getStringdataLogin(PREFRENCE_BIRTHDATE));
    }

    @Test
    public void loginChecksFieldsInOrderThenServerRefusesWrongPassword() throws Exception {
        user("Ann", "India");
        LoginActivity a = login();
        View enter = a.findViewById(R.id.txt_Enter_login);
        // Each click shows one warning; the checks run empty email, email format, empty password,
        // then the server.
        enter.performClick();
        assertEquals(LOGIN_EMAIL_MSG, warning());
        type(a, R.id.edt_username, "ann.mail.com");
        enter.performClick();
        assertEquals(EMAIL_VALIDATION_MSG, warning());
        type(a, R.id.edt_username, "ann@mail.com");
        enter.performClick();
        assertEquals(LOGIN_PASSWORD_MSG, warning());
        type(a, R.id.edt_password, "wrong");
        enter.performClick();
        // The expected text is whatever the server returns for the same wrong credentials, so the
        // test does not depend on its wording.
        assertEquals(api("user_login", "email", "ann@mail.com", "password", "wrong").getString("result"), warning());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        // An empty string here means no user ID was stored.
        assertEquals("", PrefrenceManagerData.getStringdataLogin(PREFRENCE_USERID));
    }

    @Test
    public void showHidePasswordOnLoginAndRegisterForms() {
        LoginActivity a = login();
        showHideFlips(a);
        // "Create an account" starts RegisterActivity; building it from that intent checks the
        // toggle on that form too.
        a.findViewById(R.id.linear_createanaccount).performClick();
        showHideFlips(Robolectric.buildActivity(RegisterActivity.class, shadowOf(a).getNextStartedActivity()).setup().get());
    }

    @Test
    public void facebookKnownEmailOpensMainUnknownRegistersSocially() throws Exception {
        JSONObject ann = user("Ann", "India");
        LoginActivity a = login();
        // Known email: Facebook sign-in logs the existing user straight in.
        facebook(a, "Ann", "Doe", "ann@mail.com");
        assertEquals(MainActivity.class.getName(), started(a));
        assertEquals(id(ann), PrefrenceManagerData.getStringdataLogin(PREFRENCE_USERID));

        LoginActivity b = login();
        // Unknown email: the register form opens instead, filled from the Facebook answer.
        facebook(b, "Bea", "Stone", "bea@mail.com");
        Intent form = shadowOf(b).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), form.getComponent().getClassName());
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class, form).setup().get();
        assertEquals("Bea", text(r, R.id.edt_name));
        assertEquals("Stone", text(r, R.id.edt_surname));
        assertEquals("bea@mail.com", text(r, R.id.edt_email));
        // The email is fixed from Facebook and the password section is hidden, so the form asks
        // only for username, about, birth date and terms.
        assertFalse(r.findViewById(R.id.edt_email).isEnabled());
        assertEquals(View.GONE, r.findViewById(R.id.ll_password).getVisibility());
        type(r, R.id.edt_username, "bea");
        type(r, R.id.edt_About, "Poet");
        // pickDate takes a zero-based month, so month 2 is stored as the third month in dob.
        pickDate(r, R.id.edt_birthdate, 1992, 2, 3);
        r.findViewById(R.id.checkbox).performClick();
        r.findViewById(R.id.txt_submit).performClick();
        until(r::isFinishing);
        assertEquals(MainActivity.class.getName(), started(r));
        // isSocialEmailExist returns the newly created record, whose ID must be the one stored on
        // the device.
        JSONObject bea = api("isSocialEmailExist", "email", "bea@mail.com").getJSONArray("result").getJSONObject(0);
        assertEquals(id(bea), PrefrenceManagerData.getStringdataLogin(PREFRENCE_USERID));
        assertEquals("Bea", bea.getString("firstname"));
        assertEquals("1992-03-03", bea.getString("dob"));
    }
}
