/*
 * Binds the colour holder's mColour field to the required colour view in its row, failing if that
 * id is missing, and clears it on unbind.
 */
package com.melverio.feature.settings.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverio.R;

public class SelectColourAdapter$SelectColourViewHolder_ViewBinding implements Unbinder {
  private SelectColourAdapter.SelectColourViewHolder target;

  @UiThread
  public SelectColourAdapter$SelectColourViewHolder_ViewBinding(SelectColourAdapter.SelectColourViewHolder target,
      View source) {
    this.target = target;

    target.mColour = Utils.findRequiredView(source, R.id.colour, "field 'mColour'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectColourAdapter.SelectColourViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a second unbind call fails the null check above.
    this.target = null;

    target.mColour = null;
  }
}
