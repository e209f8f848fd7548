/*
 * Tests the account flow end to end against a local API server: the launcher screen, entering the
 * school code, parent login, push-token registration and logout. Each test drives real activities
 * through Robolectric and uses await to wait for the asynchronous API replies. The checks look at
 * toasts, started intents and the preferences that MyFunctions writes.
 */
package com.tt.meraschoolparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.tt.meraschoolparent.API.ApiClient;
import com.tt.meraschoolparent.API.ApiInterface;
import com.tt.meraschoolparent.Dashboard.DashboardActivity;
import com.tt.meraschoolparent.Login.LoginActivity;
import com.tt.meraschoolparent.SchoolLogin.SchoolLoginActivity;
import com.tt.meraschoolparent.SchoolLogin.SchoolLoginRequest;
import com.tt.meraschoolparent.SchoolLogin.SchoolLoginResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    /**
     * Finds the launcher from the manifest rather than naming it, so the test also shows which
     * screen the app opens first.
     */
    private Activity launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    private void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    @Test
    public void launcherShowsSchoolCodeScreenAndSkipsToDashboardWhenLoggedIn() throws Exception {
        Activity first = launch();
        assertTrue(first instanceof SchoolLoginActivity);
        // Nothing is saved yet, so the school code screen stays and starts no other screen.
        assertNull(nextStarted());

        // Logs in through the real API. The second launch must then go straight to the dashboard
        // and finish itself.
        logIn("GVS01", "asha", "asha@123");
        Activity again = launch();
        assertEquals(DashboardActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void knownSchoolCodeIsSavedAndOpensLogin() throws Exception {
        Activity activity = launch();
        // The spaces around the code check that the input is trimmed before the lookup.
        type(activity, R.id.edt_school_id, " GVS01 ");
        click(activity, R.id.card_submit);
        // The toast only appears once the reply has been handled, so waiting for it lets the
        // checks below see the saved values.
        await(() -> toasted("Welcome to Green Valley School"));

        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("1", saved("school_id"));
        assertEquals("Green Valley School", saved("school_name"));
        assertTrue(saved("school_image").endsWith("/images/logo_green_valley.png"));
    }

    @Test
    public void schoolCodeRefusals() throws Exception {
        Activity activity = launch();
        // An empty field is refused before any request is made, so the toast is already there and
        // no await is needed.
        click(activity, R.id.card_submit);
        assertTrue(toasted("Enter School id"));

        type(activity, R.id.edt_school_id, "NOPE");
        click(activity, R.id.card_submit);
        await(() -> toasted("Invalid school code"));
        assertNull(nextStarted());
        assertEquals("", saved("school_id"));

        // Builds a request by hand with an auth_token that the app did not compute, to show that
        // the server itself checks the token.
        SchoolLoginRequest forged = new Gson().fromJson("{\"school_code\":\"GVS01\",\"auth_token\":\"0\"}", SchoolLoginRequest.class);
        SchoolLoginResponse answer = ApiClient.getClient(app).create(ApiInterface.class).getSchoolDetails(forged).blockingFirst();
        assertFalse(answer.isSuccess());
        assertEquals("Unauthorized request", answer.getMessage());
    }

    private LoginActivity loginScreen() throws Exception {
        // The login screen starts a Dexter location request when it opens, and the request is
        // answered here so no pending intent is left behind.
        enterSchool("GVS01");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        grantLocationThroughDexter();
        return activity;
    }

    @Test
    public void parentLogsInAfterTheSchoolLogoShows() throws Exception {
        // Records the hit count before opening the screen, so the check below proves the logo was
        // fetched exactly once.
        int served = server.hits("images/logo_green_valley.png");
        LoginActivity activity = loginScreen();
        await(() -> ((ImageView) activity.findViewById(R.id.img_school)).getDrawable() != null);
        assertEquals(served + 1, server.hits("images/logo_green_valley.png"));

        type(activity, R.id.edt_username, "asha");
        type(activity, R.id.edt_password, "asha@123");
        click(activity, R.id.card_submit);
        // The screen only finishes after a successful reply, so this waits for the whole round
        // trip.
        await(() -> activity.isFinishing());
        assertEquals(DashboardActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("101", saved("login_id"));
        assertTrue(toasted("Login successful"));
    }

    @Test
    public void loginRefusals() throws Exception {
        LoginActivity activity = loginScreen();
        click(activity, R.id.card_submit);
        assertTrue(toasted("Enter username"));
        type(activity, R.id.edt_username, "asha");
        click(activity, R.id.card_submit);
        assertTrue(toasted("Enter password"));

        type(activity, R.id.edt_password, "wrong");
        click(activity, R.id.card_submit);
        await(() -> toasted("Invalid username or password"));
        // Clears the toasts so the second refusal below cannot match the first toast.
        ShadowToast.reset();
        // These credentials belong to the account used with school code RSS02 elsewhere, and they
        // are refused under GVS01.
        type(activity, R.id.edt_username, "meena");
        type(activity, R.id.edt_password, "meena@123");
        click(activity, R.id.card_submit);
        await(() -> toasted("Invalid username or password"));
        assertEquals("", saved("login_id"));
        assertFalse(activity.isFinishing());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the click is refused before any request, so the toast is checked
        // at once.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(activity, R.id.card_submit);
        assertTrue(toasted("No internet connection"));
    }

    @Test
    public void dashboardRegistersThisDevicesTokenAndLogoutForgetsTheLogin() throws Exception {
        DashboardActivity dashboard = dashboard("GVS01", "asha", "asha@123");
        String token = FirebaseInstanceId.getInstance().getToken();
        // Registration gives no visible feedback, so the test polls the server until it holds this
        // device's token for login id 101.
        await(() -> token.equals(server.deviceTokenOf("101")));

        click(dashboard, R.id.lay_logout);
        assertEquals("", saved("login_id"));
        Intent start = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SchoolLoginActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
        // Empties the app-level queue of started intents so the fresh launch below starts with
        // nothing queued.
        while (nextStarted() != null) { }
        assertTrue(launch() instanceof SchoolLoginActivity);
        assertNull(nextStarted());
    }
}
