package com.tt.meraschoolparent;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;
import com.tt.meraschoolparent.Dashboard.DashboardActivity;
import com.tt.meraschoolparent.Login.LoginManager;
import com.tt.meraschoolparent.Utils.MyFunctions;

import apiserver.ApiServer;

import butterknife.internal.DebouncingOnClickListener;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Runs the app in Robolectric against the API server stand-in, started once for each test class. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static ApiServer server;
    protected Application app;

    @Before
    public void setUpApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        if (server == null) {
            server = ApiServer.start(Uri.parse(app.getString(R.string.base_url)).getPort());
        }
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
        ReflectionHelpers.setStaticField(Glide.class, "glide", null);
        ReflectionHelpers.setStaticField(DiskLruCacheWrapper.class, "wrapper", null);
        Dexter.initialize(app);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
        server = null;
    }

    /** Runs the main looper until the condition holds, while the API calls run on their threads. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        await(condition, 5);
    }

    protected static void await(BooleanSupplier condition, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Clicks a view as a person would, once its click listener takes clicks again. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    /** The next started activity, or null. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected void grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Answers Dexter's pending location check, granted, as its activity would. */
    protected void grantLocationThroughDexter() throws InterruptedException {
        grantLocation();
        Intent dexter = nextStarted();
        Robolectric.buildActivity(DexterActivity.class, dexter).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The school code step of the login, through LoginManager. */
    protected LoginManager enterSchool(String schoolCode) throws InterruptedException {
        LoginManager loginManager = new LoginManager(app);
        loginManager.schoolLogin(schoolCode, new ProgressBar(app), () -> { });
        await(() -> loginManager.getSchoolID().length() > 0);
        return loginManager;
    }

    /** A parent's real login through LoginManager: school code, then user name and password. */
    protected void logIn(String schoolCode, String userName, String password) throws InterruptedException {
        LoginManager loginManager = enterSchool(schoolCode);
        loginManager.login(userName, password, new ProgressBar(app), () -> { });
        await(() -> loginManager.getLoginID().length() > 0);
    }

    /** The dashboard, as the login screen opens it after a real login. */
    protected DashboardActivity dashboard(String schoolCode, String userName, String password) throws InterruptedException {
        logIn(schoolCode, userName, password);
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    protected String saved(String key) {
        return MyFunctions.getSharedPrefs(app, key, "");
    }
}
