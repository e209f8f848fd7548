/*
 * Drives the dashboard after a real login: the drawer, the switch between tracking and
 * notifications, the bus map, the location settings request and the portal links. Map checks reach
 * the GoogleMap through the tracking fragment's SupportMapFragment. Bus markers are the untagged
 * ones, titled by route. Nothing runs the main looper or draws frames on its own here, so the
 * helpers idle the looper and step the drawer's scroller by hand.
 */
package com.tt.meraschoolparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.tt.meraschoolparent.Dashboard.DashboardActivity;

import java.time.Duration;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class DashboardTrackingTest extends AppTest {

    /**
     * getMapAsync calls back on the main looper, so the looper is idled before the result is read;
     * the array carries the result out of the lambda. Tests call this again after each screen
     * switch, since the new screen has a new map.
     */
    private GoogleMap map(DashboardActivity dashboard) {
        GoogleMap[] map = new GoogleMap[1];
        SupportMapFragment mapFragment = (SupportMapFragment) dashboard.getSupportFragmentManager()
                .findFragmentByTag("track").getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(ready -> map[0] = ready);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private Marker bus(GoogleMap map, String route) {
        for (Marker marker : map.getMarkers()) {
            // Skips markers that have a tag; a bus marker has none and carries its route name as
            // its title.
            if (marker.getTag() == null && marker.getTitle().equals(route)) {
                return marker;
            }
        }
        return null;
    }

    /** Plays the drawer's slide: nothing draws the frames here. */
    private void slide(DrawerLayout drawer) {
        // Fifty 16 ms steps give about 0.8 s of looper time, and each step is followed by
        // computeScroll to move the drawer one frame.
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private String text(DashboardActivity dashboard, int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerHeaderTitleAndBack() throws Exception {
        DashboardActivity dashboard = dashboard("GVS01", "asha", "asha@123");
        // Answers the location check that the tracking screen starts when it opens.
        grantLocationThroughDexter();
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer);
        assertEquals("Green Valley School", text(dashboard, R.id.txt_school_name));
        await(() -> ((ImageView) dashboard.findViewById(R.id.img_bus)).getDrawable() != null);

        // Clicked directly rather than through click(), because slide() advances the looper itself
        // in small steps.
        dashboard.findViewById(R.id.img_nav_menu).performClick();
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        click(dashboard, R.id.img_close);
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));

        // Opening notifications changes the title and hides the info button; Back returns to
        // tracking and restores both.
        click(dashboard, R.id.lay_notification);
        assertEquals("Notification", text(dashboard, R.id.txt_title));
        assertEquals(View.GONE, dashboard.findViewById(R.id.img_info).getVisibility());
        assertEquals("notification", dashboard.getcurrentFragment());
        dashboard.onBackPressed();
        assertEquals("Tracking Bus", text(dashboard, R.id.txt_title));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.img_info).getVisibility());
        assertEquals("track", dashboard.getcurrentFragment());
        grantLocationThroughDexter();

        // Going to notifications by the bar icon and back through the drawer's track entry must
        // end in the same state as pressing Back.
        click(dashboard, R.id.img_notification);
        click(dashboard, R.id.lay_track);
        assertEquals("Tracking Bus", text(dashboard, R.id.txt_title));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.img_notification).getVisibility());
        assertEquals("track", dashboard.getcurrentFragment());

        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void busesOfTheParentsRoutesAreMarkedAndFollowedEveryTenSeconds() throws Exception {
        // The expected snippet time holds only in Asia/Kolkata, so the default zone is swapped
        // here and restored in finally.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            grantLocation();
            DashboardActivity dashboard = dashboard("GVS01", "asha", "asha@123");
            GoogleMap map = map(dashboard);
            // Four markers in all: the bus of each of the two routes plus the two markers tagged 1
            // counted below.
            await(() -> map.getMarkers().size() == 4);
            Spinner routes = dashboard.findViewById(R.id.spinner_route);
            assertEquals(2, routes.getCount());
            assertEquals("Route 1", text(dashboard, R.id.txt_route));
            Marker route1 = bus(map, "Route 1");
            assertEquals("Updated at: 16 Dec 2026, 01:15 PM", route1.getSnippet());
            assertTrue(route1.isInfoWindowShown());
            // The camera follows the selected route; after switching to the second route it must
            // show that route's latitude.
            assertEquals(28.6139, map.getCameraPosition().target.latitude, 1e-9);
            assertEquals(2, map.getMarkers().stream().filter(marker -> "1".equals(marker.getTag())).count());

            routes.setSelection(1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Route 2", text(dashboard, R.id.txt_route));
            assertEquals(28.5355, map.getCameraPosition().target.latitude, 1e-9);
            assertTrue(bus(map, "Route 2").isInfoWindowShown());

            // back from the notifications: the routes again, and one refresh every 10 s
            grantLocationThroughDexter();
            click(dashboard, R.id.img_notification);
            dashboard.onBackPressed();
            // Marks the moment of return. The loop below runs until 11 s after it, so a ten-second
            // refresh gives exactly one marker replacement.
            long back = System.currentTimeMillis();
            grantLocationThroughDexter();
            Spinner again = dashboard.findViewById(R.id.spinner_route);
            // The new tracking screen rebuilds the spinner, which fills again once the routes
            // arrive.
            await(() -> again.getCount() == 2);
            GoogleMap shown = map(dashboard);
            again.setSelection(1);
            shadowOf(Looper.getMainLooper()).idle();
            int refreshes = 0;
            // A refresh shows up as a new Marker object for Route 2, and the info window must stay
            // shown through it.
            for (Marker seen = bus(shown, "Route 2"); System.currentTimeMillis() < back + 11000; Thread.sleep(10)) {
                assertTrue(seen.isInfoWindowShown());
                shadowOf(Looper.getMainLooper()).idle();
                if (bus(shown, "Route 2") != seen) {
                    seen = bus(shown, "Route 2");
                    refreshes++;
                }
            }
            // Anything but exactly one replacement within 11 s breaks the ten-second period.
            assertEquals(1, refreshes);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void busesAreFollowedWhileLocationIsNotGranted() throws Exception {
        // There is no grant and no Dexter answer, yet the markers and the first route still show.
        DashboardActivity dashboard = dashboard("GVS01", "asha", "asha@123");
        GoogleMap map = map(dashboard);
        await(() -> map.getMarkers().size() == 4);
        assertEquals("Route 1", text(dashboard, R.id.txt_route));
    }

    @Test
    public void parentWithoutARouteSeesSoAndTheMapShowsTheDeviceOnceItsPositionIsKnown() throws Exception {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Turns GPS on and grants the permission, so the settings request of the last test does
        // not apply.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        grantLocation();
        // This account has no route: the no-route text shows, the spinner is hidden and the camera
        // has not been moved.
        DashboardActivity dashboard = dashboard("GVS01", "ravi", "ravi@123");
        grantLocationThroughDexter();
        GoogleMap map = map(dashboard);
        await(() -> dashboard.findViewById(R.id.txt_no_route).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dashboard.findViewById(R.id.spinner_route).getVisibility());
        assertNull(map.getCameraPosition());

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9716);
        here.setLongitude(77.5946);
        here.setTime(System.currentTimeMillis());
        // The position is fed in before the screen is left and reopened, so the new tracking
        // screen can centre on it.
        shadowOf(locationManager).simulateLocation(here);
        click(dashboard, R.id.img_notification);
        dashboard.onBackPressed();
        grantLocationThroughDexter();
        GoogleMap shown = map(dashboard);
        await(() -> shown.getCameraPosition() != null);
        assertEquals(12.9716, shown.getCameraPosition().target.latitude, 1e-9);
        // With no route, the map is centred on the device and carries no markers.
        assertTrue(shown.getMarkers().isEmpty());
    }

    @Test
    public void withGpsAndNetworkOffTheLocationSettingsAreAskedFor() throws Exception {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are off, so after the Dexter answer the dashboard must open the location
        // source settings screen for a result.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        DashboardActivity dashboard = dashboard("GVS01", "asha", "asha@123");
        grantLocationThroughDexter();
        ShadowActivity.IntentForResult settings = shadowOf(dashboard).getNextStartedActivityForResult();
        assertNotNull(settings);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(199, settings.requestCode);
    }

    @Test
    public void portalLinksOpenTheirPages() throws Exception {
        DashboardActivity dashboard = dashboard("GVS01", "asha", "asha@123");
        // Discards the intent the dashboard has already queued, so each check below sees the
        // link's own intent.
        nextStarted();
        int[] links = {R.id.lay_store, R.id.lay_meratask, R.id.lay_finance};
        String[] urls = {"https://www.store-portal.example/", "https://www.task-portal.example/",
                "https://www.finance-portal.example/finance.html"};
        // Links and expected URLs are paired by index, and each click must start one ACTION_VIEW
        // intent for its page.
        for (int i = 0; i < links.length; i++) {
            click(dashboard, links[i]);
            Intent view = nextStarted();
            assertNotNull(view);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(urls[i], view.getDataString());
        }
    }
}
