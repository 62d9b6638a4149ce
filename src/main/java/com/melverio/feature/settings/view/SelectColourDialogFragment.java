/*
 * Shows colours in a vertical list inside an alert dialog and reports the one the user taps to a
 * listener. onCreateDialog inflates and binds the view, the adapter's click callback passes the
 * colour on, and onDestroyView releases the binding. The caller must supply the listener through
 * setListener; until then taps do nothing.
 */
package com.melverio.feature.settings.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melverio.R;
import com.melverio.feature.settings.adapter.SelectColourAdapter;

public class SelectColourDialogFragment extends DialogFragment {
    @BindView(R.id.colour_recycler_view)
    RecyclerView mColourRecyclerView;

    private Unbinder mUnbinder;
    private SelectColourListener mListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // It is inflated with a null parent because AlertDialog supplies its own container through
        // setView.
        View dialogView = inflater.inflate(R.layout.dialog_select_colour, null);
        mUnbinder = ButterKnife.bind(this, dialogView);
        mColourRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A tap with no listener set neither reports a colour nor closes the dialog; with a
        // listener, the colour is passed on and then the dialog is dismissed.
        mColourRecyclerView.setAdapter(new SelectColourAdapter(colour -> {
            if (mListener != null) {
                mListener.colourSelected(colour);
                dismiss();
            }
        }));

        // Set the layout for the dialog
        builder.setView(dialogView)
            // Add action buttons
            .setNegativeButton(android.R.string.cancel, (dialog, id) -> {
                // Cancel only closes the dialog and reports no colour.
                dialog.dismiss();
            });
        return builder.create();
    }

    public void setListener(SelectColourListener listener) {
        mListener = listener;
    }

    @Override
    public void onDestroyView() {
        // Releases the RecyclerView reference bound in onCreateDialog.
        mUnbinder.unbind();
        super.onDestroyView();
    }

    /**
     * It receives the colour string just as the adapter delivers it.
     */
    public interface SelectColourListener {
        void colourSelected(String colour);
    }
}
