package com.welmenia;

import android.os.Looper;

import com.welmenia.Utility.ApiUrl;
import com.welmenia.Utility.PrefrenceManagerData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.function.BooleanSupplier;

import openletter.stub.ApiStubServer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the API stand-in of stubs/ in this JVM for each test, on a free port of this machine, and points
 * ApiUrl.BASE_URL at it. Setup data goes to the server directly through api(); the job under test goes through
 * the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ApiStubServer server;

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

    /** Runs the main looper until done holds: loopj answers on its own threads and posts to the main looper. */
    protected static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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
}
