/*
 * Checks the task reminder path under Robolectric. After logging in, the test adds a task whose
 * times lie in the future and takes the alarm the data layer registered from AlarmManager's
 * shadow. It fires that alarm's PendingIntent by hand and reads the resulting notification back
 * from NotificationManager's shadow. It then checks the notification's title and the activity that
 * tapping it opens.
 */
package com.melverio.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.melverio.MelveRio;
import com.melverio.TestSupport;
import com.melverio.data.DataManager;
import com.melverio.feature.StartUpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.melverio.TestSupport.await;
import static com.melverio.TestSupport.last;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Task reminders (J45): the alarm the data layer sets for a task with a future reminder, fired as
 * Android would, reaches NotificationPublisher, which posts the task's notification.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /**
     * One day in milliseconds (24 × 60 × 60 × 1000 = 86,400,000); the long literal keeps sums such
     * as now + 2 * DAY in long arithmetic.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Before
    public void setUp() throws Exception {
        TestSupport.logIn();
    }

    @Test
    public void firedReminderPostsTheTaskNotification() throws Exception {
        DataManager dataManager = MelveRio.getApp().getCoreComponent().provideDataManager();
        long now = System.currentTimeMillis();
        // Both time arguments lie ahead, one and two days from now, so the data layer has a future
        // reminder to schedule an alarm for.
        await(dataManager.addTask(null, false, "Essay", null, false, now + 2 * DAY, now + DAY, 0, null));
        last(dataManager.getTasks(false));
        AlarmManager alarms = (AlarmManager) MelveRio.getApp().getSystemService(Context.ALARM_SERVICE);
        // The shadow gives null if nothing was scheduled, and then the send below throws and fails
        // the test.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();

        // Sending the alarm's PendingIntent does what AlarmManager does when the alarm time comes.
        alarm.operation.send();
        // Idling the main looper lets the delivered broadcast run before the notification is
        // looked for.
        shadowOf(getMainLooper()).idle();

        NotificationManager notifications = (NotificationManager)
                MelveRio.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        // Exactly one notification must be posted, so a duplicate post or no post at all fails
        // here.
        assertEquals(1, posted.size());
        assertEquals("Essay", shadowOf(posted.get(0)).getContentTitle().toString());
        // The tap target, read from the saved Intent of the notification's PendingIntent, must be
        // the start-up activity.
        assertEquals(StartUpActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
