/*
 * Wraps the platform time picker dialog in a fragment. newInstance puts the start hour and minute
 * in the arguments, and onCreateDialog reads them into a 12-hour dialog. The chosen time is passed
 * on to a listener if one was set.
 */
package com.melverio.widget;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.TimePicker;

public class TimePickerFragment extends DialogFragment
        implements TimePickerDialog.OnTimeSetListener {

    public static final String ARG_HOUR_OF_DAY = "hourOfDay";
    public static final String ARG_MINUTE = "minute";

    /**
     * Held only in this field, so a fragment recreated by the system has no listener until
     * setListener is called again.
     */
    private TimePickerDialog.OnTimeSetListener mListener;

    public static TimePickerFragment newInstance(int hourOfDay, int minute) {
        TimePickerFragment frag = new TimePickerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_HOUR_OF_DAY, hourOfDay);
        args.putInt(ARG_MINUTE, minute);
        frag.setArguments(args);

        return frag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int hour = getArguments().getInt(ARG_HOUR_OF_DAY);
        int minute = getArguments().getInt(ARG_MINUTE);

        // false selects 12-hour display; the fragment itself is the dialog's callback so it can
        // forward the result.
        return new TimePickerDialog(getActivity(), this, hour, minute, false);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        if (mListener != null) {
            mListener.onTimeSet(view, hourOfDay, minute);
        }
    }

    public void setListener(TimePickerDialog.OnTimeSetListener listener) {
        this.mListener = listener;
    }
}
