/*
 * Tests the dashboard's info button. For one school the banners fill the carousel and each image
 * is fetched once. For a school without banners the server's message is toasted and no dialog is
 * left.
 */
package com.tt.meraschoolparent;

import static org.junit.Assert.assertNull;

import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.tt.meraschoolparent.Dashboard.DashboardActivity;

import org.junit.Test;

public class BannersTest extends AppTest {

    private DashboardActivity bannersOf(String schoolCode, String user, String password) throws Exception {
        DashboardActivity dashboard = dashboard(schoolCode, user, password);
        grantLocationThroughDexter();
        click(dashboard, R.id.img_info);
        return dashboard;
    }

    @Test
    public void infoButtonShowsTheSchoolsBannersInACarousel() throws Exception {
        DashboardActivity dashboard = bannersOf("GVS01", "asha", "asha@123");
        DialogFragment dialog = (DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag("appstore");
        // The carousel's first child is its ViewPager, which only gets an adapter once the reply
        // sets a page count.
        ViewPager pages = (ViewPager) ((ViewGroup) dialog.getView().findViewById(R.id.carousel)).getChildAt(0);
        await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        await(() -> server.hits("images/banner_books.png") == 1 && server.hits("images/banner_uniforms.png") == 1);
    }

    @Test
    public void schoolWithoutBannersIsToldSo() throws Exception {
        DashboardActivity dashboard = bannersOf("RSS02", "meena", "meena@123");
        await(() -> toasted("No banners for your school yet"));
        // The failed reply dismissed the dialog, so nothing is found under its tag.
        assertNull(dashboard.getSupportFragmentManager().findFragmentByTag("appstore"));
    }
}
