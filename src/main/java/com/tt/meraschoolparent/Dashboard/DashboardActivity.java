/*
 * Hosts the parent's main screen: a drawer beside a container that shows either the bus-tracking
 * or the notifications fragment. Each fragment is pushed on the back stack under its tag, "track"
 * or "notification". The top entry's name is treated as the current screen, and navPos mirrors it
 * so that setToolbar can pick the title and icons. onCreate shows tracking, refreshes the device
 * token and fills the school branding from shared prefs. click handles every drawer and toolbar
 * tap. onBackPressed closes the activity from tracking and otherwise pops back and resyncs the
 * toolbar.
 */
package com.tt.meraschoolparent.Dashboard;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tt.meraschoolparent.MerataskInfo.AppStoreDialogFragment;
import com.tt.meraschoolparent.Notification.NotificationsFragment;
import com.tt.meraschoolparent.R;
import com.tt.meraschoolparent.Tracking.TrackingFragment;
import com.tt.meraschoolparent.Utils.MyFunctions;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DashboardActivity extends FragmentActivity {

    @Bind(R.id.drawer)
    DrawerLayout drawer;
    @Bind(R.id.img_nav_menu)
    ImageView img_nav_menu;
    @Bind(R.id.txt_title)
    TextView txt_title;
    @Bind(R.id.img_notification)
    ImageView img_notification;
    @Bind(R.id.img_info)
    ImageView img_info;
    @Bind(R.id.img_bus)
    ImageView img_bus;
    @Bind(R.id.txt_school_name)
    TextView txt_school_name;


    /**
     * 1 means tracking and 2 means notifications; setToolbar ignores any other value. It starts at
     * 1 to match the tracking fragment that onCreate shows.
     */
    int navPos = 1;

    /**
     * Repeats BaseActivity's Calligraphy wrapping, because this class extends FragmentActivity
     * directly.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Must follow setContentView, since the binder looks the views up in the inflated layout.
        ButterKnife.bind(this);


        img_nav_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(Gravity.LEFT);
            }
        });

        // Putting tracking on the back stack makes sure the stack is never empty once the commit
        // runs, and getcurrentFragment depends on that. commitAllowingStateLoss commits even after
        // state is saved, but the change can be lost if the activity is later restored.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        TrackingFragment trackingFragment = new TrackingFragment();
        fragmentTransaction.addToBackStack("track");
        fragmentTransaction.replace(R.id.container, trackingFragment, "track");
        fragmentTransaction.commitAllowingStateLoss();

        MyFunctions.updateDeviceToken(DashboardActivity.this);


        // The condition covers only the Glide call below it. With no stored image, img_bus keeps
        // whatever its layout sets.
        if(MyFunctions.getSharedPrefs(this,"school_image","").length()>0)

        Glide.with(this).load(MyFunctions.getSharedPrefs(this,"school_image","")).into(img_bus);

        txt_school_name.setText(MyFunctions.getSharedPrefs(this,"school_name",""));

        // opened from a push notification
        if ("notifications".equals(getIntent().getStringExtra("tag"))) {
            // Commits run later, so this forces the "track" entry onto the stack first. Without it
            // the stack count is 0 and getcurrentFragment fails. The stack then becomes track then
            // notification, so back returns to tracking.
            fragmentManager.executePendingTransactions();
            click(findViewById(R.id.lay_notification));
        }
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed still runs after finish and pops the entry. Because only the top
        // entry is checked, a tracking screen reopened from notifications also closes the activity
        // on back.
        if(getcurrentFragment().equals("track"))
        {
            finish();
        }


        super.onBackPressed();

        // the toolbar of the screen that back returns to
        if (!isFinishing()) {
            // Example: the stack is track then notification; back pops notification, the top is
            // "track", so navPos becomes 1. Any name other than "track" counts as notifications.
            navPos = getcurrentFragment().equals("track") ? 1 : 2;
            setToolbar();
        }
    }

    @OnClick({R.id.img_close, R.id.lay_track, R.id.lay_notification, R.id.lay_logout, R.id.img_notification, R.id.img_info})
    public void click(View v) {

        FragmentManager fragmentManager;
        FragmentTransaction fragmentTransaction;

        switch (v.getId()) {

            case R.id.img_close:
                drawer.closeDrawer(Gravity.LEFT);
                break;

            case R.id.img_notification:
            // The bell and the drawer row lead to the same place. The toolbar is updated at once,
            // and the push is skipped when notifications is already on top, so repeated taps add
            // no duplicate entries.
            case R.id.lay_notification:
                navPos = 2;
                setToolbar();

                if(!getcurrentFragment().equals("notification")) {
                    fragmentManager = getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    NotificationsFragment notificationsFragment = new NotificationsFragment();
                    fragmentTransaction.addToBackStack("notification");
                    fragmentTransaction.replace(R.id.container, notificationsFragment, "notification");
                    fragmentTransaction.commitAllowingStateLoss();
                }
                drawer.closeDrawer(Gravity.LEFT);

                break;
            case R.id.lay_track:
                navPos = 1;
                setToolbar();
                if(!getcurrentFragment().equals("track")) {
                    fragmentManager = getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    TrackingFragment trackingFragment = new TrackingFragment();
                    fragmentTransaction.addToBackStack("track");
                    fragmentTransaction.replace(R.id.container, trackingFragment, "track");
                    fragmentTransaction.commitAllowingStateLoss();
                }
                drawer.closeDrawer(Gravity.LEFT);
                break;

            // The dialog is not put on the back stack, so it does not change what
            // getcurrentFragment reports.
            case R.id.img_info:

                AppStoreDialogFragment appStoreDialogFragment = new AppStoreDialogFragment();
                appStoreDialogFragment.show(getSupportFragmentManager(),"appstore");
                break;

            case R.id.lay_logout:

                MyFunctions.logout(DashboardActivity.this);
                break;

        }
    }

    /**
     * The bell and info icons show only on tracking; on notifications the bell would lead to the
     * screen already shown.
     */
    public void setToolbar() {
        switch (navPos) {
            case 1:
                txt_title.setText("Tracking Bus");
                img_notification.setVisibility(View.VISIBLE);
                img_info.setVisibility(View.VISIBLE);


                break;

            case 2:
                txt_title.setText("Notification");
                img_notification.setVisibility(View.GONE);
                img_info.setVisibility(View.GONE);
                break;


        }
    }

    /**
     * With addToStack false, the new fragment has no stack entry, so getcurrentFragment keeps
     * reporting the previous entry's name.
     */
    public void addFragment(Fragment fg, boolean addToStack, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (addToStack) {
            transaction.addToBackStack(tag);
        }
        transaction.replace(R.id.container, fg, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same result as getcurrentFragment: the name of the top back-stack entry. It fails when the
     * back stack is empty.
     */
    public String getLastFragment() {

        FragmentManager manager = this.getSupportFragmentManager();
        return manager.getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
    }

    public String getcurrentFragment()
    {

        FragmentManager manager = this.getSupportFragmentManager();

        return manager.getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount()-1).getName();

    }
}
