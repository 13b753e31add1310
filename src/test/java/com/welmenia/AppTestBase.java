package com.welmenia;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.srx.widget.PullToLoadView;
import com.welmenia.Utility.ApiUrl;
import com.welmenia.Utility.PrefrenceManagerData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

import openletter.stub.ApiStubServer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the API stand-in of stubs/ in this JVM for each test, on a free port of this machine, and points
 * ApiUrl.BASE_URL at it. Setup data goes to the server directly through api(); what is under test goes through
 * the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ApiStubServer server;
    /** The MainActivity that openMain started. */
    protected MainActivity main;

    @Before
    public void startServer() throws Exception {
        server = new ApiStubServer(0);
        server.start();
        ApiUrl.BASE_URL = "http://127.0.0.1:" + server.getPort() + "/Open_letter/Api.php";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** While fails, the app's requests go to an address of the server that answers them with HTTP 404. */
    protected static void apiFails(boolean fails) {
        ApiUrl.BASE_URL = fails ? ApiUrl.BASE_URL.replace("/Api.php", "/Gone.php")
                : ApiUrl.BASE_URL.replace("/Gone.php", "/Api.php");
    }

    /** Runs the main looper until done holds: loopj answers on its own threads and posts to the main looper. */
    protected static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("the server's answer did not come");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Posts one action with its fields (name, value, name, value …) straight to the server. */
    protected JSONObject api(String action, String... fields) throws Exception {
        StringBuilder body = new StringBuilder("action=" + action);
        for (int i = 0; i < fields.length; i += 2) {
            body.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(ApiUrl.BASE_URL).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(UTF_8));
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        try (InputStream in = http.getInputStream()) {
            in.transferTo(answer);
        }
        return new JSONObject(answer.toString("UTF-8"));
    }

    /** Registers a user on the server and returns its row. */
    protected JSONObject user(String name, String country) throws Exception {
        return api("register", "firstname", name, "surname", "Doe", "email", name.toLowerCase() + "@mail.com",
                "username", name, "password", "secret", "country", country, "zipcode", "1000", "address", "Main 1",
                "about_me", "About " + name, "visibility", "1", "bd", "1990-05-17")
                .getJSONArray("result").getJSONObject(0);
    }

    /** Stores the user in the "Login" preferences, as a successful login does. */
    protected static void logIn(JSONObject user) throws Exception {
        for (Iterator<String> keys = user.keys(); keys.hasNext(); ) {
            String key = keys.next();
            PrefrenceManagerData.setStringdataLogin(key, user.getString(key));
        }
    }

    protected static String id(JSONObject row) throws Exception {
        return row.getString("userID");
    }

    protected JSONObject letter(JSONObject author, String title, String categoryIDs) throws Exception {
        return api("add_letter", "userID", id(author), "title", title, "categoryIDs", categoryIDs,
                "description", "About " + title, "tagIDs", "");
    }

    /** Logs the user in and starts MainActivity as main. */
    protected void openMain(JSONObject user) throws Exception {
        logIn(user);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper for ms milliseconds: time enough for an answer from this machine to come. */
    protected static void pause(long ms) {
        long end = System.currentTimeMillis() + ms;
        until(() -> System.currentTimeMillis() > end);
    }

    /**
     * Puts another photo into a row's photo view, binds the row again to a user without a photo, and returns the
     * drawable resource the view shows then.
     */
    protected static int photoAfterRebind(ImageView photo, Runnable rebind) {
        photo.setImageDrawable(new ColorDrawable(Color.RED));
        rebind.run();
        return shadowOf(photo.getDrawable()).getCreatedFromResId();
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and idles the main looper. */
    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Taps main's view with this id. */
    protected void tap(int id) {
        tap(main.findViewById(id));
    }

    /** The text the TextView shows. */
    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The text of main's TextView with this id. */
    protected String text(int id) {
        return text(main.findViewById(id));
    }

    /** The text of the activity's TextView with this id. */
    protected static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /** Sets the text of the activity's EditText, as typing does. */
    protected static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /** Sets the text of main's EditText. */
    protected void type(int field, String text) {
        type(main, field, text);
    }

    /** Measures and lays out the view at width x height pixels; returns it. */
    protected static <T extends View> T layout(T view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        return view;
    }

    /** Row i of the list laid out at 1080x1920. */
    protected static View row(RecyclerView list, int i) {
        return layout(list, 1080, 1920).findViewHolderForAdapterPosition(i).itemView;
    }

    /** The text of the view id in each row of the list. */
    protected static List<String> column(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i).findViewById(id)));
        }
        return texts;
    }

    /** main's letter list (feed or one user's letters). */
    protected RecyclerView feed() {
        return ((PullToLoadView) main.findViewById(R.id.listview_home_fragment)).getRecyclerView();
    }

    /** main's letter list (feed or one user's letters) once its answer has come, laid out at width x height. */
    protected RecyclerView letters(int width, int height) {
        PullToLoadView pull = main.findViewById(R.id.listview_home_fragment);
        until(() -> !((SwipeRefreshLayout) pull.getChildAt(0)).isRefreshing());
        return layout(pull.getRecyclerView(), width, height);
    }

    /** The view with this id in main's header bar. */
    protected View header(int id) {
        return ((ViewGroup) main.findViewById(R.id.linear_header_main)).findViewById(id);
    }

    /** The title in main's header bar. */
    protected String headerTitle() {
        return text(header(R.id.txt_header_name));
    }

    /** Taps the date field, sets the day on the picker it opens (month 0-based) and presses its sure button. */
    protected static void pickDate(FragmentActivity activity, int field, int year, int month, int day) {
        tap(activity.findViewById(field));
        View picker = activity.getSupportFragmentManager().findFragmentByTag("year_month_day").getView();
        ((DatePicker) picker.findViewWithTag("date_picker")).updateDate(year, month, day);
        tap(picker.findViewWithTag("sure"));
    }

    /** Waits for the dialog with this message view to show, returns its message and closes it with its OK. */
    protected static String answer(int messageId, int doneId) {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(messageId) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = text(dialog.findViewById(messageId));
        dialog.findViewById(doneId).performClick();
        assertFalse(dialog.isShowing());
        return message;
    }

    /** answer() of the warning dialog. */
    protected static String warning() {
        return answer(R.id.txt_message_warning, R.id.txt_done_warning);
    }

    /** The message of the warning dialog, which must be showing; it stays open. */
    protected static String shownWarning(Dialog dialog) {
        assertTrue(dialog.isShowing());
        return text(dialog.findViewById(R.id.txt_message_warning));
    }

    /** shownWarning of the latest dialog. */
    protected static String shownWarning() {
        return shownWarning(ShadowDialog.getLatestDialog());
    }
}
