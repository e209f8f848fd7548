/*
 * Binds the fragment's recyclerview field to the R.id.recyclerview view found in the source,
 * failing with the quoted field description if it is absent; unbind sets the field back to null.
 */
package com.tt.meraschoolparent.Notification.School;

import android.view.View;

import butterknife.ButterKnife;

import com.tt.meraschoolparent.R;

public class SchoolNotificationFragment$$ViewBinder<T extends com.tt.meraschoolparent.Notification.School.SchoolNotificationFragment> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  public void unbind(T target) {
    target.recyclerview = null;
  }
}
