package com.melverio.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.melverio.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Spinner needs individual drop down items to change background color when item clicked or else it defaults it to white
 * This is a workaround
 */
public class DropDownAdapter extends ArrayAdapter<String> {

    /**
     * Weak, so the adapter does not keep the Spinner alive after its screen is gone.
     */
    private WeakReference<Spinner> mSpinnerWeakReference;

    public DropDownAdapter(@NonNull Context context, Spinner spinner, @NonNull List<String> objects) {
        super(context, R.layout.spinner_selected, objects);
        setDropDownViewResource(R.layout.spinner_item);
        mSpinnerWeakReference = new WeakReference<>(spinner);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Spinner spinner = mSpinnerWeakReference.get();
        // super reuses convertView or inflates a new row; either way the row is recoloured below.
        // Rows drawn after the Spinner is collected keep the layout's own background. The
        // spinner_item layout must contain a TextView with id text1.
        convertView = super.getDropDownView(position, convertView, parent);

        if (spinner != null) {
            // if this item is selected
            if (position == spinner.getSelectedItemPosition()) {
                convertView.findViewById(R.id.text1).setBackgroundColor(
                        ContextCompat.getColor(parent.getContext(), R.color.lightGrey));
            } else {
                convertView.findViewById(R.id.text1).setBackgroundColor(Color.WHITE);
            }
        }

        return convertView;
    }
}
