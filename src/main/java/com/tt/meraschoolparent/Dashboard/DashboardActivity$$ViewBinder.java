/*
 * Binds DashboardActivity's views by id and sends its clicks to the activity. bind finds each
 * required view in the source, casts it into the matching target field and attaches debouncing
 * listeners that all call target.click. unbind nulls the same fields again. bind must run after
 * the layout is inflated, because each lookup requires its view to exist.
 */
package com.tt.meraschoolparent.Dashboard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tt.meraschoolparent.R;

public class DashboardActivity$$ViewBinder<T extends DashboardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the source, so the layout must contain all
   * eleven ids. The text argument only names the member in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawer, "field 'drawer'");
    target.drawer = finder.castView(view, R.id.drawer, "field 'drawer'");
    view = finder.findRequiredView(source, R.id.img_nav_menu, "field 'img_nav_menu'");
    target.img_nav_menu = finder.castView(view, R.id.img_nav_menu, "field 'img_nav_menu'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txt_title'");
    target.txt_title = finder.castView(view, R.id.txt_title, "field 'txt_title'");
    view = finder.findRequiredView(source, R.id.img_notification, "field 'img_notification' and method 'click'");
    target.img_notification = finder.castView(view, R.id.img_notification, "field 'img_notification'");
    // DebouncingOnClickListener drops a second tap that arrives before its posted re-enable runs,
    // so a double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_info, "field 'img_info' and method 'click'");
    target.img_info = finder.castView(view, R.id.img_info, "field 'img_info'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_bus, "field 'img_bus'");
    target.img_bus = finder.castView(view, R.id.img_bus, "field 'img_bus'");
    view = finder.findRequiredView(source, R.id.txt_school_name, "field 'txt_school_name'");
    target.txt_school_name = finder.castView(view, R.id.txt_school_name, "field 'txt_school_name'");
    // The drawer rows and the close icon are bound for clicks only and have no field, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.lay_track, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_notification, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_logout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_close, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
  }

  /**
   * Clears only the seven fields; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.drawer = null;
    target.img_nav_menu = null;
    target.txt_title = null;
    target.img_notification = null;
    target.img_info = null;
    target.img_bus = null;
    target.txt_school_name = null;
  }
}
