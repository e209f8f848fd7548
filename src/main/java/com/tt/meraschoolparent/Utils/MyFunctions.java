/*
 * Static helpers shared across the app: connectivity checks, toasts, one private SharedPreferences
 * file, an MD5 hex digest, the device id, push-token registration, logout and date reformatting.
 * The preferences file ties several of them together. updateDeviceToken reads the login_id that
 * sign-in saved there, and logout clears the file, so whatever is saved decides which account the
 * push token belongs to.
 */
package com.tt.meraschoolparent.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.tt.meraschoolparent.API.ApiClient;
import com.tt.meraschoolparent.API.ApiInterface;
import com.tt.meraschoolparent.Fcm.FcmTokenRequest;
import com.tt.meraschoolparent.SchoolLogin.SchoolLoginActivity;

import io.reactivex.schedulers.Schedulers;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class MyFunctions {

    private static final String PREFS = "meraschool_parent";

    /**
     * Makes the same check as isNetworkAvailableWithoutNotif, but also toasts when the device is
     * offline.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (isNetworkAvailableWithoutNotif(context)) {
            return true;
        }
        toastShort(context, "No internet connection");
        return false;
    }

    public static boolean isNetworkAvailableWithoutNotif(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A missing active network counts as offline. isConnected reports the link, not whether
        // the server can be reached.
        return info != null && info.isConnected();
    }

    public static void toastShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setSharedPrefs(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getSharedPrefs(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Pads to 32 hex digits because BigInteger drops leading zeros. A digest whose first
            // byte is 0x0f would otherwise print only 31 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Java requires every platform to provide MD5 and UTF-8, so neither exception is
            // expected here; wrapping them keeps the method free of checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    public static String getUniqueId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // Registers this install's push token for the saved login; an empty login unregisters it
    public static void updateDeviceToken(Context context) {
        // An empty saved login_id is sent as it is. getToken can return null before Firebase has
        // issued a token.
        FcmTokenRequest request = new FcmTokenRequest(context, getSharedPrefs(context, "login_id", ""),
                FirebaseInstanceId.getInstance().getToken());
        // There is no observeOn because both callbacks only log, so they may run on the IO thread.
        ApiClient.getClient(context).create(ApiInterface.class)
                .registerUnRegisterDevice(request)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> Log.d("updateDeviceToken", response.getMessage()),
                        e -> Log.e("updateDeviceToken", "device token not sent", e));
    }

    public static void logout(Activity activity) {
        // Clears the whole file, which drops the saved school as well as the login.
        prefs(activity).edit().clear().apply();
        Intent intent = new Intent(activity, SchoolLoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back on the
        // school code screen cannot return to the dashboard.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static String noticeDateTimeFormatter(String dateTime) {
        return reformat(dateTime, TimeZone.getDefault());
    }

    public static String utcToLocalTime(String dateTime) {
        return reformat(dateTime, TimeZone.getTimeZone("UTC"));
    }

    // "yyyy-MM-dd HH:mm:ss" in the given zone -> this device's zone; unknown forms are shown as they came
    private static String reformat(String dateTime, TimeZone zone) {
        // Builds new formatters on each call because SimpleDateFormat keeps mutable state. The
        // English locale keeps month names and AM/PM the same whatever the device language.
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        in.setTimeZone(zone);
        try {
            // Parses in the given zone and prints in the device's default zone. For example,
            // 07:45:00 read as UTC prints as 01:15 PM on a UTC+05:30 device.
            return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(in.parse(dateTime));
        } catch (ParseException e) {
            return dateTime;
        }
    }

    /**
     * Logs the real error under the caller's tag but shows the user one generic message.
     */
    public static void onFailureHandler(Context context, Throwable e, String tag) {
        Log.e(tag, "API call failed", e);
        toastShort(context, "Could not reach the server, please try again");
    }
}
