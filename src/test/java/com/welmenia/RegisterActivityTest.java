/*
 * Drives the register form as reached from the login screen, first through a full sign-up and then
 * through each validation warning. Country, state and city spinners cascade: picking a country
 * reloads the states, and picking a state reloads the cities, with idle letting the selection
 * handlers run between steps. A successful submit finishes the form and starts MainActivity after
 * storing the user through PrefrenceManagerData. A refused one starts nothing and leaves the
 * stored user ID empty.
 */
package com.welmenia;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Spinner;

import com.welmenia.Utility.PrefrenceManagerData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.welmenia.Utility.MessageContstant.*;
import static com.welmenia.Utility.PrefrenceConstant.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register and its validation chain. */
public class RegisterActivityTest extends AppTestBase {

    /** The register form as the login screen's "Create an account" opens it. */
    private static RegisterActivity register() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.linear_createanaccount).performClick();
        // Building from the intent the login screen started gives the form the same extras a real
        // tap would.
        return Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private static String submit(RegisterActivity r) {
        r.findViewById(R.id.txt_submit).performClick();
        // Returns the warning the click showed, so each call checks one step of the chain.
        return warning();
    }

    private static String shown(Spinner s) {
        // The spinner's selected view holds the text the user sees.
        return text(s.getSelectedView());
    }

    @Test
    public void registerWithPickedPlaceDateAndVisibilityOpensMainWithUserStored() throws Exception {
        RegisterActivity r = register();
        Spinner country = r.findViewById(R.id.spinner_country);
        Spinner state = r.findViewById(R.id.spinner_state);
        Spinner city = r.findViewById(R.id.spinner_city);
        // Spinner data and selections settle only after queued work has run.
        idle();
        assertEquals(5, country.getCount());
        assertEquals("India", shown(country));
        assertEquals("Maharashtra", shown(state));
        assertEquals(3, city.getCount());
        country.setSelection(4);
        idle();
        assertEquals("Singapore", shown(country));
        // A country with no states empties both the state and the city spinners.
        assertEquals(0, state.getCount());
        assertEquals(0, city.getCount());
        country.setSelection(1);
        idle();
        assertEquals("United Kingdom", shown(country));
        // Changing the country reloads the states and selects the first, which in turn reloads the
        // cities.
        assertEquals(2, state.getCount());
        assertEquals("England", shown(state));
        assertEquals("London", shown(city));
        // Changing the state reloads only the cities and selects the first.
        state.setSelection(1);
        idle();
        assertEquals("Scotland", shown(state));
        assertEquals(2, city.getCount());
        assertEquals("Edinburgh", shown(city));
        city.setSelection(1);
        idle();
        assertEquals("Glasgow", shown(city));

        type(r, R.id.edt_name, "Cara");
        type(r, R.id.edt_surname, "Bell");
        type(r, R.id.edt_username, "cara");
        type(r, R.id.edt_email, "cara@mail.com");
        type(r, R.id.edt_password, "pw1");
        type(r, R.id.edt_Zipcode, "EH1");
        type(r, R.id.edt_Address, "High St 2");
        type(r, R.id.edt_About, "Writer");
        // Month 4 is zero-based, so the field shows the fifth month.
        pickDate(r, R.id.edt_birthdate, 1990, 4, 17);
        assertEquals("1990-05-17", text(r, R.id.edt_birthdate));
        // A ticked visibility box is stored as "1".
        r.findViewById(R.id.checkbox_visibility).performClick();
        r.findViewById(R.id.txt_term).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        // Continue only closes the terms dialog; the T&C box is still ticked separately below.
        terms.findViewById(R.id.txt_continue).performClick();
        assertFalse(terms.isShowing());
        r.findViewById(R.id.checkbox).performClick();
        r.findViewById(R.id.txt_submit).performClick();
        until(r::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
        assertEquals("cara@mail.com", PrefrenceManagerData.getStringdataLogin(PREFRENCE_EMAIL));
        assertEquals("United Kingdom", PrefrenceManagerData.getStringdataLogin(PREFRENCE_COUNTRY));
        assertEquals("1990-05-17", PrefrenceManagerData.getStringdataLogin(PREFRENCE_BIRTHDATE));
        assertEquals("1", PrefrenceManagerData.getStringdataLogin(PREFRENCE_VISIBILITY));
        // The stored user ID matches the ID the server returns when logging in with the new
        // credentials.
        assertEquals(PrefrenceManagerData.getStringdataLogin(PREFRENCE_USERID),
                api("user_login", "email", "cara@mail.com", "password", "pw1").getJSONArray("result")
                        .getJSONObject(0).getString("userID"));
    }

    @Test
    public void registerChecksFieldsInOrderThenServerRefusesTakenEmail() throws Exception {
        user("Ann", "India");
        RegisterActivity r = register();
        // Each submit reveals the next missing field: name, surname, username, email, email
        // format, password, about, birth date, then terms.
        assertEquals(REGISTER_NAME_MSG, submit(r));
        type(r, R.id.edt_name, "Ann");
        assertEquals(REGISTER_SURNAME_MSG, submit(r));
        type(r, R.id.edt_surname, "Roe");
        assertEquals(REGISTER_USERNAME_MSG, submit(r));
        type(r, R.id.edt_username, "ann2");
        assertEquals(REGISTER_EMAIL_MSG, submit(r));
        type(r, R.id.edt_email, "ann.mail.com");
        assertEquals(EMAIL_VALIDATION_MSG, submit(r));
        type(r, R.id.edt_email, "ann@mail.com");
        assertEquals(REGISTER_PASSWORD_MSG, submit(r));
        type(r, R.id.edt_password, "pw2");
        assertEquals(REGISTER_ABOUT_MSG, submit(r));
        type(r, R.id.edt_About, "Hi");
        assertEquals(REGISTER_BIRTHDATE_MSG, submit(r));
        pickDate(r, R.id.edt_birthdate, 1985, 0, 2);
        assertEquals("You need to accept T&C to register", submit(r));
        r.findViewById(R.id.checkbox).performClick();
        // The expected refusal comes from a direct register call that reuses the taken email, so
        // the wording is not fixed in the test.
        assertEquals(api("register", "firstname", "A", "surname", "R", "username", "a", "email", "ann@mail.com",
                "password", "x").getString("result"), submit(r));
        assertNull(shadowOf(r).getNextStartedActivity());
        // After the refusal, no user ID has been stored.
        assertEquals("", PrefrenceManagerData.getStringdataLogin(PREFRENCE_USERID));

        // The already-have-an-account link returns to login and finishes the form.
        r.findViewById(R.id.linear_alreadyaccount).performClick();
        Intent back = shadowOf(r).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(r.isFinishing());
    }
}
