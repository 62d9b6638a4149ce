/*
 * Shows one swatch per entry of the subject_colours integer array and reports the tapped colour to
 * a listener as an uppercase six-digit hex string. The array is read once per adapter from
 * application resources, and its length fixes the item count.
 */
package com.melverio.feature.settings.adapter;

import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melverio.R;
import com.melverio.MelveRio;
import com.melverio.feature.settings.view.SelectColourDialogFragment;

public class SelectColourAdapter extends RecyclerView.Adapter<SelectColourAdapter.SelectColourViewHolder> {

    private SelectColourDialogFragment.SelectColourListener mListener;

    private int[] mColours = MelveRio.getApp().getResources().getIntArray(R.array.subject_colours);

    public SelectColourAdapter(SelectColourDialogFragment.SelectColourListener listener) {
        this.mListener = listener;
    }

    @Override
    public SelectColourViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_colour_row, parent, false);

        return new SelectColourViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectColourViewHolder holder, int position) {
        // Set on every bind because holders are recycled across positions.
        holder.mColour.setBackgroundTintList(ColorStateList.valueOf(mColours[position]));
    }

    @Override
    public int getItemCount() {
        return mColours.length;
    }

    class SelectColourViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.colour)
        View mColour;

        SelectColourViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The whole row is the click target, and the holder handles the click itself.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Drop the alpha byte to get an RRGGBB hex string
            String colour = Integer.toHexString(mColours[getAdapterPosition()]).substring(2).toUpperCase();
            // For 0xFF3F51B5, toHexString gives "ff3f51b5", substring(2) gives "3f51b5" and
            // toUpperCase gives "3F51B5"; colours need a nonzero leading byte to yield all eight
            // digits.
            mListener.colourSelected(colour);
        }
    }
}
