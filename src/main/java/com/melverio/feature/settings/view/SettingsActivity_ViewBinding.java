/*
 * Looks up the settings layout's views by id, stores them in the activity's fields and connects
 * their clicks to the activity's handler methods, while unbind undoes both. Each clickable view is
 * also kept in a private field of its own so that unbind can clear its listener afterwards. A
 * missing view, or one of the wrong type, makes the lookup fail with the quoted field or method
 * description.
 */
package com.melverio.feature.settings.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverio.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks bindings that are already cleared.
     */
    private SettingsActivity target;

    private View view2131361971;
    private View view2131361882;
    private View view2131362106;
    private View view2131361906;
    private View view2131362107;
    private View view2131361844;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // This constructor searches from the window's decor view, which holds the whole content
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.log_out, "field 'mLogOut' and method 'onLogoutClicked'");
        target.mLogOut = Utils.castView(view, R.id.log_out, "field 'mLogOut'", Button.class);
        view2131361971 = view;
        // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap does
        // not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogoutClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.dashboard_colour, "field 'mDashboardColour' and method 'onDashboardColourClicked'");
        target.mDashboardColour = view;
        view2131361882 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDashboardColourClicked();
            }
        });
        // The name and email fields are bound without any click handling.
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", EditText.class);
        target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EditText.class);
        view = Utils.findRequiredView(source, R.id.task_notifications, "field 'mTaskNotifications' and method 'onTaskNotificationsClicked'");
        target.mTaskNotifications = Utils.castView(view, R.id.task_notifications, "field 'mTaskNotifications'", EditText.class);
        view2131362106 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTaskNotificationsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.done, "field 'mDone' and method 'onDoneClicked'");
        target.mDone = Utils.castView(view, R.id.done, "field 'mDone'", ImageView.class);
        view2131361906 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDoneClicked();
            }
        });
        target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", RelativeLayout.class);
        // The container has no field. It and the reminder text both call
        // onTaskNotificationsClicked, so tapping either one opens the reminder flow.
        view = Utils.findRequiredView(source, R.id.task_notifications_container, "method 'onTaskNotificationsClicked'");
        view2131362107 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTaskNotificationsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelClicked'");
        view2131361844 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsActivity target = this.target;
        // A second unbind throws. target is cleared first, so that later calls can detect it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are nulled, any use of them in the activity would throw, which is why
        // onDestroy unbinds after its last use of views.
        target.mLogOut = null;
        target.mDashboardColour = null;
        target.mName = null;
        target.mEmail = null;
        target.mTaskNotifications = null;
        target.mDone = null;
        target.mProgressView = null;

        // Removing the listeners stops the views from keeping references to the activity through
        // the handler closures.
        view2131361971.setOnClickListener(null);
        view2131361971 = null;
        view2131361882.setOnClickListener(null);
        view2131361882 = null;
        view2131362106.setOnClickListener(null);
        view2131362106 = null;
        view2131361906.setOnClickListener(null);
        view2131361906 = null;
        view2131362107.setOnClickListener(null);
        view2131362107 = null;
        view2131361844.setOnClickListener(null);
        view2131361844 = null;
    }
}
