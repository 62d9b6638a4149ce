/*
 * Binds the dialog's two views by id and throws if either is missing or of the wrong type; unbind
 * clears the target and both fields.
 */
package com.melverio.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverio.R;

public class DatePickerDialog_ViewBinding implements Unbinder {
  private DatePickerDialog target;

  @UiThread
  public DatePickerDialog_ViewBinding(DatePickerDialog target, View source) {
    this.target = target;

    target.mDatePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'mDatePicker'", DatePicker.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_picker_date, "field 'mDateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DatePickerDialog target = this.target;
    // A second unbind throws, because the first one nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDatePicker = null;
    target.mDateTv = null;
  }
}
