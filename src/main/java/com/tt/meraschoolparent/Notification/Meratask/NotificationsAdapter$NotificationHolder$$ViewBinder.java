/*
 * Wires the four views of a notification row into a NotificationHolder for ButterKnife. bind looks
 * up each id in the source, casts it to the field's type and stores it, and unbind sets the same
 * four fields back to null. findRequiredView fails with the quoted field description when an id is
 * absent, so the row layout must hold all four ids.
 */
package com.tt.meraschoolparent.Notification.Meratask;

import android.view.View;

import butterknife.ButterKnife;

import com.tt.meraschoolparent.R;

public class NotificationsAdapter$NotificationHolder$$ViewBinder<T extends NotificationsAdapter.NotificationHolder> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txt_title'");
    target.txt_title = finder.castView(view, R.id.txt_title, "field 'txt_title'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txt_time'");
    target.txt_time = finder.castView(view, R.id.txt_time, "field 'txt_time'");
    view = finder.findRequiredView(source, R.id.txt_message, "field 'txt_message'");
    target.txt_message = finder.castView(view, R.id.txt_message, "field 'txt_message'");
    view = finder.findRequiredView(source, R.id.img_notification, "field 'img_notification'");
    target.img_notification = finder.castView(view, R.id.img_notification, "field 'img_notification'");
  }

  public void unbind(T target) {
    target.txt_title = null;
    target.txt_time = null;
    target.txt_message = null;
    target.img_notification = null;
  }
}
