/*
 * Connects the fragment's recyclerview field to the view with that id in the inflated layout,
 * failing with the quoted description if the view is missing. unbind clears the field so it no
 * longer refers to the old view.
 */
package com.tt.meraschoolparent.Notification.Meratask;

import android.view.View;

import butterknife.ButterKnife;

import com.tt.meraschoolparent.R;

public class MerataskNotificationFragment$$ViewBinder<T extends MerataskNotificationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override public void unbind(T target) {
    target.recyclerview = null;
  }
}
