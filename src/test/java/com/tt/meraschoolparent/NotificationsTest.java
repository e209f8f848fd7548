/*
 * Exercises the dashboard's notification screen from end to end. Each paging test opens it with
 * notificationsOf, reads bound rows through text and visibility, and drives paging with
 * scrollToLastRow. The tests share the inherited server field: emptyAndErrorStates stops it and
 * nulls it, while failNextPage stops it and then starts a new one on the port of the app's
 * base_url. Paging expectations follow the server's page sizes: the school inbox grows from 10
 * rows to 14, and the Meratask list from 5 to 10. The push test feeds a message to
 * MyFirebaseMessagingService before and after login, then opens the dashboard from the
 * notification's tap intent.
 */
package com.tt.meraschoolparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tt.meraschoolparent.Dashboard.DashboardActivity;
import com.tt.meraschoolparent.Fcm.MyFirebaseMessagingService;

import apiserver.ApiServer;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NotificationsTest extends AppTest {

    /**
     * The dashboard comes up first, then location is granted, then the bell is tapped. It returns
     * the activity because the tests read the notification views through its findViewById.
     */
    private DashboardActivity notificationsOf(String schoolCode, String user, String password) throws Exception {
        DashboardActivity dashboard = dashboard(schoolCode, user, password);
        grantLocationThroughDexter();
        click(dashboard, R.id.img_notification);
        return dashboard;
    }

    /**
     * findViewHolderForAdapterPosition has no holder for a row that is not bound, so callers first
     * wait for enough children before reading row 0 or row 1.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    private static int visibility(RecyclerView list, int row, int id) {
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id).getVisibility();
    }

    /** Scrolls down a little at a time, as a finger does, until the list asks for more ("Loading ...") or ends. */
    private static void scrollToLastRow(RecyclerView list) {
        // Toasts are cleared first, so a "Loading ..." toast from an earlier page does not end the
        // loop before any scrolling.
        ShadowToast.reset();
        // canScrollVertically(1) turns false at the bottom, so the loop also ends on a list with
        // no further page. Idling the main looper after each 20-pixel step lets scroll listeners
        // and posted work run before the next check.
        while (list.canScrollVertically(1) && !toasted("Loading ...")) {
            list.scrollBy(0, 20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean shows(DashboardActivity dashboard, int id) {
        return dashboard.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void schoolAndMerataskNotificationsPageOneListAtATime() throws Exception {
        DashboardActivity dashboard = notificationsOf("GVS01", "asha", "asha@123");
        assertEquals("Notification", ((TextView) dashboard.findViewById(R.id.txt_title)).getText().toString());
        RecyclerView inbox = dashboard.findViewById(R.id.recyclerview);
        // Both conditions are needed: the list must be shown and must have laid out at least one
        // child, or row 0 has no view holder yet.
        await(() -> shows(dashboard, R.id.recyclerview) && inbox.getChildCount() > 0);
        // 10 is one inbox page. Reaching the end requests from start_count 10, and the count of 14
        // then means the second page added the last 4 rows.
        assertEquals(10, inbox.getAdapter().getItemCount());
        assertEquals("Holiday", text(inbox, 0, R.id.txt_notification_title));
        assertEquals("15 Dec 2026, 09:00 AM", text(inbox, 0, R.id.tv_date));
        assertEquals("Notice 1 from the school office", text(inbox, 0, R.id.txt_message));
        scrollToLastRow(inbox);
        await(() -> inbox.getAdapter().getItemCount() == 14);

        click(dashboard, R.id.tab_meratask);
        RecyclerView promotions = dashboard.findViewById(R.id.recyclerview);
        // promotions != inbox proves the tab switch put a new list in place. More than one child
        // is required because row 1 is read below.
        await(() -> promotions != inbox && shows(dashboard, R.id.recyclerview) && promotions.getChildCount() > 1);
        assertTrue(dashboard.findViewById(R.id.tab_meratask).isSelected());
        assertEquals(5, promotions.getAdapter().getItemCount());
        assertEquals("Offer 1", text(promotions, 0, R.id.txt_title));
        assertEquals("Meratask offer number 1", text(promotions, 0, R.id.txt_message));
        assertEquals("14 Dec 2026, 10:00 AM", text(promotions, 0, R.id.txt_time));
        // Row 0 shows its picture and row 1 hides it. The hit check below confirms that the app
        // actually fetched the image from the server.
        assertEquals(View.VISIBLE, visibility(promotions, 0, R.id.img_notification));
        assertEquals(View.GONE, visibility(promotions, 1, R.id.img_notification));
        await(() -> server.hits("images/promo_fair.png") > 0);
        scrollToLastRow(promotions);
        // Promotions come 5 to a page, so scrolling to the end loads page 2 and the count becomes
        // 10.
        await(() -> promotions.getAdapter().getItemCount() == 10);
    }

    @Test
    public void emptyAndErrorStates() throws Exception {
        DashboardActivity dashboard = notificationsOf("RSS02", "meena", "meena@123");
        // This school's first inbox page is empty, so the empty view must show, and neither the
        // spinner nor the list may show.
        await(() -> shows(dashboard, R.id.view_empty));
        assertTrue(!shows(dashboard, R.id.view_loading) && !shows(dashboard, R.id.recyclerview));

        // With the server gone, the Meratask tab's first request fails, which must show the error
        // view rather than the empty one.
        server.stop();
        server = null;
        click(dashboard, R.id.tab_meratask);
        await(() -> shows(dashboard, R.id.view_error));
        assertTrue(!shows(dashboard, R.id.view_loading) && !shows(dashboard, R.id.view_empty));
    }

    /** Scrolls until the list asks for its next page while the server is down, then starts the server again. */
    private void failNextPage(RecyclerView list) throws Exception {
        // The server is stopped before scrolling, so the page request made at the list's end fails
        // and raises the connection toast awaited below.
        server.stop();
        scrollToLastRow(list);
        await(() -> toasted("Could not reach the server, please try again"));
        // A new ApiServer listens on the port parsed from the app's base_url, so the app's later
        // requests reach it. Its hit counts and registered devices start empty.
        server = ApiServer.start(Uri.parse(app.getString(R.string.base_url)).getPort());
    }

    @Test
    public void aNextPageThatFailsKeepsTheListAndIsAskedForAgain() throws Exception {
        DashboardActivity dashboard = notificationsOf("GVS01", "asha", "asha@123");
        RecyclerView inbox = dashboard.findViewById(R.id.recyclerview);
        await(() -> shows(dashboard, R.id.recyclerview) && inbox.getChildCount() > 0);
        failNextPage(inbox);
        // A failed next page must keep the rows already loaded, and no error view may replace
        // them.
        assertTrue(shows(dashboard, R.id.recyclerview) && !shows(dashboard, R.id.view_error));
        // Scrolling again must repeat the failed page request; a count of 14 proves that it was
        // made and answered.
        scrollToLastRow(inbox);
        await(() -> inbox.getAdapter().getItemCount() == 14);

        click(dashboard, R.id.tab_meratask);
        RecyclerView promotions = dashboard.findViewById(R.id.recyclerview);
        await(() -> promotions != inbox && shows(dashboard, R.id.recyclerview) && promotions.getChildCount() > 1);
        failNextPage(promotions);
        assertTrue(shows(dashboard, R.id.recyclerview) && !shows(dashboard, R.id.view_error));
        scrollToLastRow(promotions);
        await(() -> promotions.getAdapter().getItemCount() == 10);
    }

    @Test
    public void leavingTheMerataskListWhileItLoadsIsSafe() throws Exception {
        DashboardActivity dashboard = notificationsOf("GVS01", "asha", "asha@123");
        await(() -> shows(dashboard, R.id.recyclerview));
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver, such as a reply arriving after its subscriber is gone,
        // land in this list instead of the thread's uncaught exception handler.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            dashboard.findViewById(R.id.tab_meratask).performClick();
            // Running the pending child transactions starts the Meratask fragment now, so its load
            // is already in flight when back is pressed.
            dashboard.getSupportFragmentManager().findFragmentByTag("notification").getChildFragmentManager().executePendingTransactions();
            dashboard.onBackPressed();
            // Fifty rounds of idling the main looper with 10 ms real sleeps, about half a second,
            // give the network reply time to arrive and any late callback time to run.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            // Resetting in finally keeps this handler out of later tests even when an assertion
            // fails.
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    private Notification push(String message) {
        // The intent carries the payload as a "message" extra. startCommand delivers it, and the
        // shadow NotificationManager returns the notification with id 1, or null when none was
        // posted.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("message", message);
        Robolectric.buildService(MyFirebaseMessagingService.class, event).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1);
    }

    @Test
    public void pushShowsANotificationThatOpensTheNotificationsScreen() throws Exception {
        // Before any login the service posts no notification.
        assertNull(push("Bus is late"));

        logIn("GVS01", "asha", "asha@123");
        Notification notification = push("Bus is late");
        assertEquals("Message from Green Valley School", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Bus is late", notification.extras.getString(Notification.EXTRA_TEXT));

        // getSavedIntent unwraps the PendingIntent, so the dashboard can be started exactly as
        // tapping the notification would start it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DashboardActivity.class.getName(), tap.getComponent().getClassName());
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, tap).setup().get();
        assertEquals("notification", dashboard.getcurrentFragment());
        assertEquals("Notification", ((TextView) dashboard.findViewById(R.id.txt_title)).getText().toString());
    }
}
