/*
 * Binds SchoolLoginActivity's progress bar and school-code field by their view IDs when
 * ButterKnife.bind runs, and clears them again on unbind. A layout without either ID makes
 * findRequiredView fail rather than leave a field null.
 */
package com.tt.meraschoolparent.SchoolLogin;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.tt.meraschoolparent.R;

public class SchoolLoginActivity$$ViewBinder<T extends SchoolLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.edt_school_id, "field 'edt_school_id'");
    target.edt_school_id = finder.castView(view, R.id.edt_school_id, "field 'edt_school_id'");
  }

  /**
   * Nulling the fields stops the binder from keeping the activity's old views reachable after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.progressbar = null;
    target.edt_school_id = null;
  }
}
