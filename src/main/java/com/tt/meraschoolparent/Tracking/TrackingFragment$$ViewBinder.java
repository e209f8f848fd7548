/*
 * Wires TrackingFragment's route text, no-route text and route spinner to its layout by ID. It
 * also routes clicks on the store, task and finance layouts to the fragment's click method. Each
 * listener is a DebouncingOnClickListener, which ignores further clicks that arrive before the
 * first one has been dispatched, so a double tap opens one page. A missing ID makes
 * findRequiredView fail at bind time.
 */
package com.tt.meraschoolparent.Tracking;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tt.meraschoolparent.R;

public class TrackingFragment$$ViewBinder<T extends TrackingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_route, "field 'txt_route'");
    target.txt_route = finder.castView(view, R.id.txt_route, "field 'txt_route'");
    view = finder.findRequiredView(source, R.id.txt_no_route, "field 'txt_no_route'");
    target.txt_no_route = finder.castView(view, R.id.txt_no_route, "field 'txt_no_route'");
    view = finder.findRequiredView(source, R.id.spinner_route, "field 'spinner_route'");
    target.spinner_route = finder.castView(view, R.id.spinner_route, "field 'spinner_route'");
    view = finder.findRequiredView(source, R.id.lay_store, "method 'click'");
    // Passes the clicked view along, so that click can tell the three layouts apart by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_meratask, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_finance, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  /**
   * Only the three fields are cleared here. The click listeners stay on their views, which are
   * discarded along with the fragment's view.
   */
  @Override
  public void unbind(T target) {
    target.txt_route = null;
    target.txt_no_route = null;
    target.spinner_route = null;
  }
}
