/*
 * Binds the four views of an inbox row into InboxAdapter.ViewHolder. Each id is looked up in the
 * source, cast to its field's type and stored, and unbind sets the same fields back to null.
 * findRequiredView fails with the quoted description when an id is missing, so
 * list_item_school_notification must hold all four ids.
 */
package com.tt.meraschoolparent.Notification.School;

import android.view.View;

import butterknife.ButterKnife;

import com.tt.meraschoolparent.R;

public class InboxAdapter$ViewHolder$$ViewBinder<T extends InboxAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_notif_ic, "field 'ivNotifIc'");
    target.ivNotifIc = finder.castView(view, R.id.iv_notif_ic, "field 'ivNotifIc'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.txt_notification_title, "field 'txt_notification_title'");
    target.txt_notification_title = finder.castView(view, R.id.txt_notification_title, "field 'txt_notification_title'");
    view = finder.findRequiredView(source, R.id.txt_message, "field 'txt_message'");
    target.txt_message = finder.castView(view, R.id.txt_message, "field 'txt_message'");
  }

  public void unbind(T target) {
    target.ivNotifIc = null;
    target.tvDate = null;
    target.txt_notification_title = null;
    target.txt_message = null;
  }
}
