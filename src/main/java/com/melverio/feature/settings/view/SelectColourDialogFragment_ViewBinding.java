/*
 * Binds the dialog fragment's colour list field to the RecyclerView in the inflated dialog view
 * and clears it on unbind; a missing or wrongly typed view throws during binding.
 */
package com.melverio.feature.settings.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverio.R;

public class SelectColourDialogFragment_ViewBinding implements Unbinder {
  private SelectColourDialogFragment target;

  @UiThread
  public SelectColourDialogFragment_ViewBinding(SelectColourDialogFragment target, View source) {
    this.target = target;

    target.mColourRecyclerView = Utils.findRequiredViewAsType(source, R.id.colour_recycler_view, "field 'mColourRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectColourDialogFragment target = this.target;
    // A second unbind throws, since the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mColourRecyclerView = null;
  }
}
