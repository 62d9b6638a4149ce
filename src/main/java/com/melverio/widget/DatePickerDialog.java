/*
 * Dialog that shows a date picker under a header giving the chosen date in words. newInstance
 * stores the starting date in the arguments. onCreateDialog binds the inflated views, seeds the
 * picker and header from those arguments, and limits selection to the last year onward.
 * onDateChanged keeps the header in step as the user scrolls. Only the Set button reports the
 * date, through a listener given by setListener and dropped in onDestroyView.
 */
package com.melverio.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melverio.R;
import com.melverio.utils.UserUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Custom design for a date picker dialog
 */
public class DatePickerDialog extends DialogFragment
        implements DatePicker.OnDateChangedListener {

    private static final String DATE_FORMAT = "EEE, MMM d, yyyy";
    /**
     * Month is zero-based as in Calendar and DatePicker, so 0 is January; it is passed unchanged
     * to both.
     */
    public static final String ARG_YEAR = "year";
    public static final String ARG_MONTH = "month";
    public static final String ARG_DAYOFMONTH = "dayOfMonth";

    @BindView(R.id.date_picker) DatePicker mDatePicker;
    @BindView(R.id.date_picker_date) TextView mDateTv;

    private Unbinder mUnbinder;

    private DatePickerDialogListener mListener;

    public interface DatePickerDialogListener {
        void onDateSet(int year, int month, int dayOfMonth);
    }

    public static DatePickerDialog newInstance(int year, int month, int dayOfMonth) {
        DatePickerDialog frag = new DatePickerDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_YEAR, year);
        args.putInt(ARG_MONTH, month);
        args.putInt(ARG_DAYOFMONTH, dayOfMonth);
        frag.setArguments(args);

        return frag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // This changes the default locale for the whole process, not just this dialog; setDateTv
        // formats with Locale.getDefault(), so the header is in English.
        Locale.setDefault(Locale.US);

        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_date_picker, null);
        // Binding must happen before mDateTv and mDatePicker are touched; the Unbinder is kept so
        // onDestroyView can clear the fields.
        mUnbinder = ButterKnife.bind(this, dialogView);
        mDateTv.setBackgroundColor(UserUtil.getDashboardColour());

        int year = getArguments().getInt(ARG_YEAR);
        int month = getArguments().getInt(ARG_MONTH);
        int dayOfMonth = getArguments().getInt(ARG_DAYOFMONTH);

        // Registering this fragment routes later changes to onDateChanged; the header for the
        // starting date is filled by the direct call below.
        mDatePicker.init(year, month, dayOfMonth, this);
        setDateTv(year, month, dayOfMonth);

        // earliest selectable date is one year ago
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.add(Calendar.YEAR, -1);
        // The minimum is the current moment minus one calendar year.
        mDatePicker.setMinDate(c.getTimeInMillis());

        builder.setView(dialogView)
                .setPositiveButton(R.string.set, (dialog, which) -> {
                    if (mListener != null) {
                        // Reads the picker's current values rather than the arguments, so the
                        // month is again zero-based.
                        mListener.onDateSet(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                });

        return builder.create();
    }

    public void setListener(DatePickerDialogListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        setDateTv(year, monthOfYear, dayOfMonth);
    }

    private void setDateTv(int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // Only year, month and day are set; the time fields keep the current time, which the
        // date-only format ignores.
        c.set(year, monthOfYear, dayOfMonth);
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        mDateTv.setText(dateFormat.format(c.getTime()));
    }

    @Override
    public void onDestroyView() {
        mListener = null;
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
