package com.welmenia.Utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.widget.Toast;

import com.welmenia.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared helpers. The two search flags are "1" or "0"; MainActivity and SearchFragment set them,
 * and SearchFragment reads them to show the category spinner or the time period fields.
 */
public class Utilis {

    public static String CATEGORY_SPIINER_SEARCH = "1";
    public static String TIME_SEARCH = "0";

    /**
     * One progress dialog for the whole app. Dismiss may be called when none is showing.
     */
    private static ProgressDialog progressDialog;

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void ProgressDialogShow(Context context) {
        // A dialog still showing is closed first, so only one is ever on screen.
        ProgressDialogDismiss();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void ProgressDialogDismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public static void ShowToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The text of assets/world.json, or null when it cannot be read.
     */
    public static String loadJSONFromAsset(Context context) {
        try {
            InputStream is = context.getAssets().open("world.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            is.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The date as yyyy-MM-dd, e.g. "1990-05-17". Birth date and the search dates use this form,
     * and the server reads the same form.
     */
    public static String getDateToString(long millseconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millseconds));
    }

    /**
     * Now as yyyy-MM-dd HH:mm:ss, shown on a comment or reply before the server answers.
     */
    public static String getDateAndCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String getPlayStoreURL(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static boolean CheckUserVisibility() {
        return PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_VISIBILITY).equals("1");
    }

    /**
     * Highlighted icon of tab 0 to 4 (home, search, new, notification, profile).
     */
    public static int WHITE_TAB_IMAGE(int position) {
        int[] images = {R.drawable.home_white_icon, R.drawable.search_white_icon, R.drawable.new_white_icon,
                R.drawable.notification_white_icon, R.drawable.profile_white_icon};
        return images[position];
    }

    /**
     * Greyed icon of tab 0 to 4, in the same order as WHITE_TAB_IMAGE.
     */
    public static int GRAY_TAB_IMAGE(int position) {
        int[] images = {R.drawable.home_gray_icon, R.drawable.search_gray_icon, R.drawable.new_gray_icon,
                R.drawable.notification_gray_icon, R.drawable.profile_gray_icon};
        return images[position];
    }
}
