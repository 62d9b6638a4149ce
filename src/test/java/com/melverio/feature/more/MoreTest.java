/*
 * Checks where each entry of the More tab leads for a signed-in user by inspecting the Intent a
 * tap starts instead of running its target. tapOnMoreTab builds the main screen, switches to the
 * More tab, clears earlier recorded starts and taps one entry. It returns the started Intent, or
 * null when the tap started nothing. Two cases depend on other state: an anonymous user gets a
 * sign-up prompt instead of settings, and sharing starts a chooser only when some activity can
 * handle sending text. The main-screen controller is static so the static helper can store it for
 * tearDown.
 */
package com.melverio.feature.more;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.melverio.MelveRio;
import com.melverio.R;
import com.melverio.TestSupport;
import com.melverio.feature.aboutMe.AboutMeActivity;
import com.melverio.feature.access.signUp.view.SignUpActivity;
import com.melverio.feature.navigation.BottomNavigationActivity;
import com.melverio.feature.settings.view.SettingsActivity;
import com.melverio.utils.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The More tab of the main screen (J36-J38) for a signed-in user: each entry and the Intent it
 * sends.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    /**
     * Filled by tapOnMoreTab; closed and then cleared after every test.
     */
    private static ActivityController<BottomNavigationActivity> sMain;

    /** Destroyed so that the main screen's loads end with this test and reach no later one. */
    @After
    public void tearDown() {
        TestSupport.close(sMain);
        sMain = null;
    }

    @Before
    public void setUp() throws Exception {
        // Only the signed-in state matters here, so the data manager it returns is not kept.
        TestSupport.logIn();
    }

    /** Opens the main screen, switches to the More tab and taps the given entry of it. */
    private static Intent tapOnMoreTab(int id) {
        sMain = Robolectric.buildActivity(BottomNavigationActivity.class,
                new Intent(MelveRio.getApp(), BottomNavigationActivity.class)).setup();
        BottomNavigationActivity activity = sMain.get();
        click(activity.findViewById(R.id.menu_more));
        View tab = activity.getSupportFragmentManager().findFragmentByTag("MoreFragment").getView();
        // Starts recorded while the screen was set up are dropped, so the Intent returned is the
        // tap's own, or null when the tap started nothing.
        shadowOf(MelveRio.getApp()).clearNextStartedActivities();
        click(tab.findViewById(id));
        return shadowOf(MelveRio.getApp()).getNextStartedActivity();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void settingsOpenForASignedUpUser() {
        // A signed-up user goes straight to the settings screen.
        assertEquals(SettingsActivity.class.getName(), className(tapOnMoreTab(R.id.settings)));
    }

    @Test
    public void settingsAskAnAnonymousUserToSignUp() {
        // Marks the session as the anonymous user, and the settings entry then behaves
        // differently.
        UserUtil.setIsLoggedIn(MelveRio.getApp().getString(R.string.anonymous_user), "");

        // No activity starts; the sign-up prompt takes its place.
        assertNull(tapOnMoreTab(R.id.settings));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(MelveRio.getApp().getString(R.string.anonymous_sign_up_title),
                ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());

        // The positive button starts sign-up with the anonymous_upgrade flag set to true.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent signUp = shadowOf(MelveRio.getApp()).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), className(signUp));
        assertTrue(signUp.getBooleanExtra("anonymous_upgrade", false));
    }

    @Test
    public void learnMoreOpensTheAboutPage() {
        Intent intent = tapOnMoreTab(R.id.learn_more);

        assertEquals(AboutMeActivity.class.getName(), className(intent));
        // Building the About screen from the very Intent the tab sent checks that the screen can
        // be created from it.
        assertNotNull(Robolectric.buildActivity(AboutMeActivity.class, intent).setup().get());
    }

    @Test
    public void websiteAndFaqOpenTheirPages() {
        Intent website = tapOnMoreTab(R.id.website);
        // Both pages open as plain view Intents on a fixed Uri; each tapOnMoreTab call builds the
        // main screen anew.
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals(Uri.parse("http://www.studyplanner.example"), website.getData());

        Intent faq = tapOnMoreTab(R.id.faq);
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        assertEquals(Uri.parse("https://help.studyplanner.example/a/study-planner/"), faq.getData());
    }

    @Test
    public void contactWritesAnEmailToSupport() {
        Intent chooser = tapOnMoreTab(R.id.contact);

        // The email is wrapped in a chooser titled with the send-email string; the inner Intent
        // sends an rfc822 message to a single support address.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(MelveRio.getApp().getString(R.string.send_email),
                chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[]{"support@studyplanner.example"},
                email.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void shareOffersTheAppText() throws Exception {
        // Registers an activity that accepts ACTION_SEND in the default category for text/plain,
        // so the share entry finds a handler and starts its chooser.
        ComponentName chat = new ComponentName("com.example.chat", "com.example.chat.Share");
        shadowOf(MelveRio.getApp().getPackageManager()).addActivityIfNotPresent(chat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(MelveRio.getApp().getPackageManager()).addIntentFilterForActivity(chat, filter);

        Intent chooser = tapOnMoreTab(R.id.share);

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text is the app's share string.
        assertEquals(MelveRio.getApp().getString(R.string.share_intent_text),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareDoesNothingWhenNoAppCanSendText() {
        // With no registered handler for sending text, the tap starts no activity at all.
        assertNull(tapOnMoreTab(R.id.share));
    }
}
