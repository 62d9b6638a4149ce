/*
 * Robolectric tests of the settings screen and the reminder screen it opens for a result. setUp
 * logs in and awaits a saved profile, so each test starts from known stored values. openSettings
 * waits until the reminder row has text. openReminder records the request settings sent and builds
 * ReminderActivity from it. returnResult feeds that screen's result back, so it must follow
 * openReminder, whose request it reuses. storedUser reads users/<uid> back from the database to
 * check what saving wrote, and the tests compare it with UserUtil's local copy.
 */
package com.melverio.feature.settings;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.melverio.MelveRio;
import com.melverio.R;
import com.melverio.TestSupport;
import com.melverio.data.DataManager;
import com.melverio.feature.access.splash.view.SplashActivity;
import com.melverio.feature.settings.view.ReminderActivity;
import com.melverio.feature.settings.view.SettingsActivity;
import com.melverio.model.User;
import com.melverio.model.requestObject.SaveUserRequest;
import com.melverio.utils.UserUtil;
import com.melverio.utils.firebase.RxFirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Date;

import static android.os.Looper.getMainLooper;
import static com.melverio.TestSupport.await;
import static com.melverio.TestSupport.last;
import static com.melverio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings (J39, J41-J43): the settings and reminder screens of a signed-in user whose profile
 * (reminders 2 days before, at 09:30) is stored at users/<uid>.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Reminder time in minutes after midnight: 9 * 60 + 30 = 570, shown as "09:30 am".
     */
    private static final int NINE_THIRTY = 9 * 60 + 30;

    /** The reminder screen request that settings last sent. */
    private ShadowActivity.IntentForResult mReminderRequest;

    @Before
    public void setUp() throws Exception {
        DataManager dataManager = TestSupport.logIn();
        // Awaited so the profile is stored before any test opens settings; the colour is stored
        // without a leading '#'.
        await(dataManager.saveSettings(new SaveUserRequest("Ana", "1680FA", 2, NINE_THIRTY)));
    }

    /** Opens settings and waits for the stored reminder setting to be shown. */
    private static SettingsActivity openSettings() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(MelveRio.getApp(), SettingsActivity.class)).setup().get();
        // The row stays empty until the stored reminder setting is displayed, so waitFor polls for
        // any text.
        waitFor(() -> text(activity, R.id.task_notifications).length() > 0);
        return activity;
    }

    /** Taps the reminder row and opens the reminder screen from the Intent settings sent. */
    private ReminderActivity openReminder(SettingsActivity settings) {
        click(settings, R.id.task_notifications);
        // Robolectric records startActivityForResult calls; the request kept here is what
        // returnResult answers later.
        mReminderRequest = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(ReminderActivity.class.getName(), mReminderRequest.intent.getComponent().getClassName());
        // Building the screen from the same Intent gives it the days and time extras that settings
        // put in.
        return Robolectric.buildActivity(ReminderActivity.class, mReminderRequest.intent).setup().get();
    }

    /** Hands the reminder screen's result back to settings, as Android does on return. */
    private void returnResult(SettingsActivity settings, ReminderActivity reminder) {
        // The reminder screen must have finished itself, through Done or disabling, before its
        // result is read.
        assertTrue(reminder.isFinishing());
        ShadowActivity shadow = shadowOf(reminder);
        // receiveResult matches the earlier request by its Intent and delivers the code and data
        // to settings.
        shadowOf(settings).receiveResult(mReminderRequest.intent, shadow.getResultCode(), shadow.getResultIntent());
    }

    /** Clicks a view and lets the main looper run, which also clears ButterKnife's debounce. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Taps Done and runs the clock until the saved screen closes. */
    private static void saveAndClose(SettingsActivity activity) throws Exception {
        click(activity, R.id.done);
        TestSupport.waitForClose(activity);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String reminderText(int days, String time) {
        // For example, (2, "09:30 am") fills the placeholder the way settings should show the
        // setUp profile.
        return MelveRio.getApp().getString(R.string.task_notifications_placeholder, days, time);
    }

    private static User storedUser() throws Exception {
        // last() blocks until the single-value read completes and returns the User it produced.
        return last(RxFirebaseDatabase.observeSingleValueEvent(FirebaseDatabase.getInstance()
                .getReference().child("users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()),
                User.class));
    }

    @Test
    public void settingsShowTheProfileAndTheStoredReminder() throws Exception {
        SettingsActivity activity = openSettings();

        assertEquals("Ana", text(activity, R.id.name));
        assertEquals("ana@mail.example", text(activity, R.id.email));
        // Stored 2 days and 570 minutes render as reminderText(2, "09:30 am").
        assertEquals(reminderText(2, "09:30 am"), text(activity, R.id.task_notifications));
    }

    @Test
    public void reminderScreenReturnsTheChosenDaysAndTime() throws Exception {
        SettingsActivity settings = openSettings();
        ReminderActivity reminder = openReminder(settings);
        assertEquals("2", text(reminder, R.id.num_day));
        assertEquals("09:30 am", text(reminder, R.id.time));

        // More raises the days by one, 2 to 3, and the time stays 09:30.
        click(reminder, R.id.more);
        click(reminder, R.id.done);
        returnResult(settings, reminder);

        assertEquals(reminderText(3, "09:30 am"), text(settings, R.id.task_notifications));
    }

    @Test
    public void remindersTurnedOffAreSavedAndShownDisabledAgain() throws Exception {
        SettingsActivity settings = openSettings();
        ReminderActivity reminder = openReminder(settings);

        // Disabling closes the reminder screen on its own; returnResult asserts that it is
        // finishing.
        click(reminder, R.id.disable_reminder);
        returnResult(settings, reminder);
        String disabled = settings.getString(R.string.settings_notifications_disabled);
        assertEquals(disabled, text(settings, R.id.task_notifications));
        saveAndClose(settings);

        // Turned-off reminders are stored as -1 days.
        assertEquals(-1, storedUser().getSettings().getTasks_reminder_days());
        // A freshly opened settings screen must read the stored -1 and show the disabled text
        // again.
        assertEquals(disabled, text(openSettings(), R.id.task_notifications));
    }

    @Test
    public void remindersTurnedOnAgainOpenWithTheChosenDays() throws Exception {
        SettingsActivity settings = openSettings();
        ReminderActivity reminder = openReminder(settings);
        click(reminder, R.id.disable_reminder);
        returnResult(settings, reminder);

        // Second visit: disable is tapped again to turn reminders back on, then More and Done.
        reminder = openReminder(settings);
        click(reminder, R.id.disable_reminder);
        click(reminder, R.id.more);
        click(reminder, R.id.done);
        returnResult(settings, reminder);

        // The third open must show the days chosen on the second visit.
        assertEquals("2", text(openReminder(settings), R.id.num_day));
    }

    @Test
    public void reminderDaysDoNotGoBelowOne() {
        // Opened directly with 1 day, the lowest value, and the current time.
        Intent intent = new Intent(MelveRio.getApp(), ReminderActivity.class)
                .putExtra(ReminderActivity.EXTRA_NUM_DAYS, 1)
                .putExtra(ReminderActivity.EXTRA_TIME, new Date());
        ReminderActivity reminder = Robolectric.buildActivity(ReminderActivity.class, intent).setup().get();

        click(reminder, R.id.less);

        // Less at 1 leaves the count at 1.
        assertEquals("1", text(reminder, R.id.num_day));
    }

    @Test
    public void savingWritesTheProfileAndTheLocalName() throws Exception {
        SettingsActivity activity = openSettings();
        ((EditText) activity.findViewById(R.id.name)).setText("Ana Maria");
        // J40: the colour picked in the dialog is kept until the settings are saved.
        click(activity, R.id.dashboard_colour);
        // The picker is a DialogFragment found by its "colourPicker" tag; its list lives in the
        // dialog's own view tree.
        RecyclerView colours = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("colourPicker")).getDialog().findViewById(R.id.colour_recycler_view);
        // Rows appear only after the dialog's list lays out, so the test waits for them.
        waitFor(() -> colours.getChildCount() > 0);
        // Picks the second colour of the array.
        colours.getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        // toHexString of an opaque ARGB int gives eight digits, such as "ffaabbcc"; dropping the
        // two alpha digits and upper-casing gives "AABBCC", the stored form.
        String picked = Integer.toHexString(activity.getResources()
                .getIntArray(R.array.subject_colours)[1]).substring(2).toUpperCase();
        // Until Done, the local colour is still the setUp one, kept with a leading '#'.
        assertEquals("#1680FA", UserUtil.getDashboardColourString());
        saveAndClose(activity);

        User user = storedUser();
        assertEquals("Ana Maria", user.getName());
        assertEquals("ana@mail.example", user.getEmail());
        // The server holds the colour without '#', while UserUtil keeps it with one.
        assertEquals(picked, user.getDashboard_color());
        // The reminder was not touched, so the setUp values must be written back unchanged.
        assertEquals(2, user.getSettings().getTasks_reminder_days());
        assertEquals(NINE_THIRTY, user.getSettings().getTasks_reminder_minutes());
        assertEquals("Ana Maria", UserUtil.getName());
        assertEquals("#" + picked, UserUtil.getDashboardColourString());
    }

    @Test
    public void emptyNameMakesDoneUnclickable() throws Exception {
        SettingsActivity activity = openSettings();
        View done = activity.findViewById(R.id.done);
        assertTrue(done.isClickable());

        ((EditText) activity.findViewById(R.id.name)).setText("");

        // Clearing the name disables Done at once, with no looper idle in between.
        assertFalse(done.isClickable());
    }

    @Test
    public void logOutSignsOutAndReturnsToTheWelcomeScreen() throws Exception {
        SettingsActivity activity = openSettings();
        click(activity, R.id.log_out);

        // The splash start is recorded on the application, not the activity; CLEAR_TASK together
        // with NEW_TASK replaces the whole back stack with it.
        Intent intent = shadowOf(MelveRio.getApp()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
        // Logging out clears the local user data as well as the Firebase session.
        assertFalse(UserUtil.isLoggedIn());
        assertNull(UserUtil.getName());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
