/*
 * Connects LoginActivity's annotated view fields and its click handler to views in the activity's
 * layout. bind must run after the layout is set, because each lookup searches source by id and
 * fails with the quoted description when the id is missing. unbind clears the four view fields so
 * they no longer refer to the old views.
 */
package com.tt.meraschoolparent.Login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tt.meraschoolparent.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_password, "field 'edt_password'");
    target.edt_password = finder.castView(view, R.id.edt_password, "field 'edt_password'");
    view = finder.findRequiredView(source, R.id.edt_username, "field 'edt_username'");
    target.edt_username = finder.castView(view, R.id.edt_username, "field 'edt_username'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.img_school, "field 'img_school'");
    target.img_school = finder.castView(view, R.id.img_school, "field 'img_school'");
    view = finder.findRequiredView(source, R.id.card_submit, "method 'click'");
    // The debouncing listener drops taps that arrive before the previous tap has been handled, so
    // rapid repeated taps on the submit card do not each call click().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click();
      }
    });
  }

  @Override public void unbind(T target) {
    target.edt_password = null;
    target.edt_username = null;
    target.progressbar = null;
    target.img_school = null;
  }
}
