/*
 * Tests the edit-profile form, opened from the profile tab and prefilled from the logged-in user.
 * Fields are filled one at a time to walk through each warning in the order the form checks them.
 * The test then sets a birth date and the visibility box, and takes a photo first from the camera
 * item and then from the gallery item. Media is registered as the "media" content provider, so a
 * gallery URI resolves to the file at its static path. image writes the picture files. After
 * saving, the server's user_detail, the login preferences and the uploaded image bytes are all
 * compared with what was entered.
 */
package com.welmenia;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;

import com.welmenia.UserProfileTabFragment.UserprofileFragment;
import com.welmenia.Utility.MessageContstant;
import com.welmenia.Utility.PrefrenceManagerData;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing the profile, opened from the profile tab. */
public class EditProfileFragmentTest extends AppTestBase {

    /** The phone's media store as the gallery pick reads it: every picked item is the file at path. */
    public static class Media extends ContentProvider {
        /**
         * Static and shared by every query, so it must be set before each gallery pick; null
         * yields a row whose only value is null.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // addRow needs exactly one value per column, so this works only when the query asks
            // for a single column.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    /** Types the text into the field, saves, and returns the warning shown. */
    private String save(int id, String text) {
        // Fills only the given field, so earlier fields keep their values from previous calls.
        type(id, text);
        tap(R.id.img_Save_editprofile);
        return shownWarning();
    }

    /** Picks the photo source in the dialog and hands back the activity's result. */
    private void pick(int item, Intent result) {
        tap(R.id.img_userProfile);
        // Item 0 of the source dialog is the camera and item 1 is the gallery, as the tests use
        // them; result is null for the camera case.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        // Answers the activity the chosen item launched for a result with RESULT_OK and the given
        // data.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                result);
    }

    /** pick(), and the photo shows. */
    private void photo(int item, Intent result) {
        ImageView image = main.findViewById(R.id.img_userProfile);
        // The old drawable is kept so the wait can see the image change.
        Drawable before = image.getDrawable();
        pick(item, result);
        until(() -> image.getDrawable() != before);
    }

    private static File image(File file) throws Exception {
        // Creates parent folders such as DCIM, then writes an 8x8 RGB PNG; the .jpg name does not
        // change the format.
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    @Test
    public void prefilledFormIsCheckedAndSavedWithDateAndPhoto() throws Exception {
        JSONObject ann = user("Ann", "United Kingdom");
        // dob is blanked so the birth date starts empty and its check comes last.
        openMain(ann.put("dob", ""));
        tap(R.id.linear_profile_tab);
        tap(R.id.txt_editprofile_userprofile);

        assertEquals("Edit Profile", text(R.id.txt_header_name));
        // The trailing "|" stands before the empty birth date field.
        assertEquals("Ann|Doe|Ann|ann@mail.com|1000|Main 1|About Ann|", text(R.id.edt_name) + "|"
                + text(R.id.edt_surname) + "|" + text(R.id.edt_username) + "|"
                + text(R.id.edt_email) + "|" + text(R.id.edt_Zipcode) + "|"
                + text(R.id.edt_Address) + "|" + text(R.id.edt_About) + "|"
                + text(R.id.edt_birthdate));
        assertTrue(((CheckBox) main.findViewById(R.id.checkbox_visibility)).isChecked());
        Spinner country = main.findViewById(R.id.spinner_country);
        // United Kingdom is at position 1 of the country spinner.
        assertEquals(1, country.getSelectedItemPosition());
        // Position 4 has no cities, so the city spinner empties; idle lets the selection handler
        // run before the count is read.
        country.setSelection(4);
        idle();
        assertEquals(0, ((Spinner) main.findViewById(R.id.spinner_city)).getCount());
        country.setSelection(1);
        idle();

        // Clears these fields so each save below fails on one check at a time.
        for (int id : new int[] {R.id.edt_surname, R.id.edt_username, R.id.edt_email, R.id.edt_About}) {
            type(id, "");
        }
        // Each save fills the field the previous warning named, so the warnings show the check
        // order: name, surname, username, email present, email format, about, birth date.
        assertEquals(MessageContstant.REGISTER_NAME_MSG, save(R.id.edt_name, ""));
        assertEquals(MessageContstant.REGISTER_SURNAME_MSG, save(R.id.edt_name, "Anna"));
        assertEquals(MessageContstant.REGISTER_USERNAME_MSG, save(R.id.edt_surname, "Smith"));
        assertEquals(MessageContstant.REGISTER_EMAIL_MSG, save(R.id.edt_username, "anna"));
        assertEquals(MessageContstant.EMAIL_VALIDATION_MSG, save(R.id.edt_email, "anna@"));
        assertEquals(MessageContstant.REGISTER_ABOUT_MSG, save(R.id.edt_email, "anna@mail.com"));
        assertEquals(MessageContstant.REGISTER_BIRTHDATE_MSG, save(R.id.edt_About, "Hi"));

        // The month argument is zero-based, so 2 gives March: "1985-03-09".
        pickDate(main, R.id.edt_birthdate, 1985, 2, 9);
        assertEquals("1985-03-09", text(R.id.edt_birthdate));
        // Unticking visibility is what makes the server store "0".
        tap(R.id.checkbox_visibility);

        // The camera item reads POST_IMAGE.jpg in external storage, so the file is written before
        // the pick.
        image(new File(Environment.getExternalStorageDirectory(), "POST_IMAGE.jpg"));
        photo(0, null);
        Robolectric.buildContentProvider(Media.class).create("media");
        Intent picked = new Intent().setData(Uri.parse("content://media/external/images/media/7"));
        // A picture with no local file: its DATA column is empty.
        Media.path = null;
        // No photo change is expected from a pick whose DATA is null, so pick is used without
        // waiting.
        pick(1, picked);
        // The second gallery pick resolves to a real file, and photo waits for it to show.
        Media.path = image(new File(Environment.getExternalStorageDirectory(), "DCIM/picked.png")).getPath();
        photo(1, picked);

        tap(R.id.img_Save_editprofile);
        // Waiting for the profile screen makes sure the save has finished before the server is
        // queried.
        until(() -> main.getVisibleFragment() instanceof UserprofileFragment);
        JSONObject saved = api("user_detail", "userID", id(ann)).getJSONArray("result").getJSONObject(0);
        for (String[] kv : new String[][] {{"firstname", "Anna"}, {"surname", "Smith"}, {"username", "anna"},
                {"email", "anna@mail.com"}, {"about_me", "Hi"}, {"dob", "1985-03-09"}, {"visibility", "0"},
                {"country", "United Kingdom"}}) {
            assertEquals(kv[1], saved.getString(kv[0]));
            // Each saved value must match in both the server record and the login preferences.
            assertEquals(kv[1], PrefrenceManagerData.getStringdataLogin(kv[0]));
        }
        // The photo's content was uploaded: the server serves it back.
        try (InputStream served = new URL(saved.getString("userImage")).openStream()) {
            // The gallery file was the last photo picked, so it replaced the camera one.
            assertArrayEquals(Files.readAllBytes(new File(Media.path).toPath()), served.readAllBytes());
        }
    }
}
