/*
 * Holds two tab views and a child container that shows one notification list at a time.
 * onCreateView wires both tabs to onClick, and onViewCreated then selects the school tab, which
 * loads its list. Each later click on the other tab flips both selected states and replaces the
 * child with a fresh fragment of the other kind. The child fragment manager ties both lists to
 * this fragment's lifetime.
 */
package com.tt.meraschoolparent.Notification;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tt.meraschoolparent.Notification.Meratask.MerataskNotificationFragment;
import com.tt.meraschoolparent.Notification.School.SchoolNotificationFragment;
import com.tt.meraschoolparent.R;

// The school's and Meratask's notifications, one list at a time: both adapters find their views through the activity
public class NotificationsFragment extends Fragment implements View.OnClickListener {

    View tab_school;
    View tab_meratask;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        tab_school = view.findViewById(R.id.tab_school);
        tab_meratask = view.findViewById(R.id.tab_meratask);
        tab_school.setOnClickListener(this);
        tab_meratask.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onClick(tab_school);
    }

    @Override
    public void onClick(View tab) {
        // A click on the tab that is already selected does nothing, so the list is not rebuilt.
        // The first call from onViewCreated only loads a list if the school tab starts out
        // unselected.
        if (tab.isSelected()) {
            return;
        }
        boolean school = tab == tab_school;
        tab_school.setSelected(school);
        tab_meratask.setSelected(!school);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.notification_container, school ? new SchoolNotificationFragment() : new MerataskNotificationFragment())
                .commit();
    }
}
