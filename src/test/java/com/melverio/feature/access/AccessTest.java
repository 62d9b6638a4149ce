/*
 * Drives the welcome, log-in and sign-up screens through their views and checks what follows: the
 * next started intent, toasts, field errors, the flags stored in UserUtil, and the users subtree
 * on the server. Every test resets the state and starts SignUpServer, which the sign-up screen
 * talks to over HTTP. createAccount seeds an account without signing anyone in, so that log-in and
 * taken-address cases have something to hit. Every successful path ends in awaitDashboardGreeting,
 * which builds the dashboard from the started intent, reads its greeting and destroys it.
 */
package com.melverio.feature.access;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.melverio.MelveRio;
import com.melverio.R;
import com.melverio.TestSupport;
import com.melverio.data.DataManager;
import com.melverio.feature.access.login.view.LoginActivity;
import com.melverio.feature.access.signUp.view.SignUpActivity;
import com.melverio.feature.access.splash.view.SplashActivity;
import com.melverio.feature.navigation.BottomNavigationActivity;
import com.melverio.model.Task;
import com.melverio.model.User;
import com.melverio.utils.UserUtil;
import com.melverio.utils.firebase.RxFirebaseDatabase;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import backend.SignUpServer;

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
 * J2-J7: the welcome screen, log-in, sign-up and the anonymous upgrade, driven through their
 * screens on the Firebase stand-ins and the sign-up server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessTest {

    /**
     * Used only where a test sets up an anonymous user directly, without going through the
     * screens.
     */
    private DataManager mDataManager;

    @Before
    public void setUp() {
        TestSupport.reset();
        // Started for every test. The HTML error test swaps its /signUp handler and calls this
        // again in its finally block, so later tests get the normal handler back.
        SignUpServer.start(MelveRio.getApp());
        mDataManager = MelveRio.getApp().getCoreComponent().provideDataManager();
    }

    private static String freshEmail() {
        // A random address per test, so accounts made in one test never clash with another's.
        return UUID.randomUUID() + "@example.com";
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view and idles the main looper, so the click debounce is over. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Waits until the activity starts another one and returns its intent. */
    private static Intent awaitStarted(Activity activity) throws Exception {
        Intent[] started = new Intent[1];
        // A lambda may only capture effectively final locals, so the intent is kept in a
        // one-element array. getNextStartedActivity consumes what it returns, and the first
        // non-null result must be kept.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits for the activity to open the dashboard, builds it and returns its greeting. */
    private static String awaitDashboardGreeting(Activity activity) throws Exception {
        Intent intent = awaitStarted(activity);
        assertEquals(BottomNavigationActivity.class.getName(), intent.getComponent().getClassName());
        // The form has finished itself, so going back does not return to it.
        assertTrue(activity.isFinishing());
        ActivityController<BottomNavigationActivity> main =
                Robolectric.buildActivity(BottomNavigationActivity.class, intent).setup();
        // Read right after setup(), before close() destroys the screen.
        String greeting = ((TextView) main.get().findViewById(R.id.hello_message)).getText().toString();
        // Destroyed so that the dashboard's loads end here and reach no later test.
        TestSupport.close(main);
        return greeting;
    }

    private static String hello(String name) {
        return MelveRio.getApp().getString(R.string.dashboard_hello, name);
    }

    /** An e-mail account with its profile, as the sign-up backend leaves it; nobody signed in. */
    private static void createAccount(String name, String email, String password, String colour) {
        // Returns the new account's uid, which keys its profile under users.
        String uid = FirebaseAuth.getInstance().createAccount(email, password);
        Map<String, Object> user = new HashMap<>();
        user.put("name", name);
        user.put("email", email);
        user.put("dashboard_color", colour);
        FirebaseDatabase.getInstance().getReference().child("users").child(uid).setValue(user);
    }

    private static LoginActivity logIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email, email);
        type(login, R.id.password, password);
        // click idles the main looper but does not wait for the server. Callers wait for the
        // outcome themselves.
        click(login, R.id.log_in);
        return login;
    }

    private static SignUpActivity signUp(Intent intent, String name, String email, String password) {
        // Takes the intent as an argument so that the upgrade test can pass its anonymous_upgrade
        // extra.
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
        type(signUp, R.id.name, name);
        type(signUp, R.id.email, email);
        type(signUp, R.id.password, password);
        click(signUp, R.id.sign_up);
        return signUp;
    }

    private static Intent signUpIntent() {
        return new Intent(MelveRio.getApp(), SignUpActivity.class);
    }

    // J4
    @Test
    public void skipSignsInAnonymouslyAndLandsOnDashboard() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Skip signs in anonymously and saves a guest profile, then opens the dashboard.
        click(splash, R.id.skip);

        String guest = splash.getString(R.string.anonymous_user);
        assertEquals(hello(guest), awaitDashboardGreeting(splash));
        User stored = last(RxFirebaseDatabase.observeSingleValueEvent(FirebaseDatabase.getInstance()
                .getReference().child("users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()),
                User.class));
        assertEquals(guest, stored.getName());
        assertTrue(UserUtil.isLoggedIn());
        assertTrue(UserUtil.isAnonymous());
        // The colour is returned with a leading "#" added to the stored hex.
        assertEquals("#" + splash.getString(R.string.anonymous_user_dashboard_colour),
                UserUtil.getDashboardColourString());
    }

    // J2, J3
    @Test
    public void welcomeButtonsOpenSignUpAndLogIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        click(splash, R.id.sign_up);
        assertEquals(SignUpActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The sign-up intent was already consumed by the previous assertion, so this call sees
        // only the log-in intent.
        click(splash, R.id.sign_in);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The welcome screen stays open under both forms, so going back returns to it.
        assertFalse(splash.isFinishing());
    }

    // J5
    @Test
    public void existingAccountLogsInToDashboard() throws Exception {
        String email = freshEmail();
        createAccount("Ada", email, "secret1", "E91E63");

        LoginActivity login = logIn(email, "secret1");

        assertEquals(hello("Ada"), awaitDashboardGreeting(login));
        // The stored name, address and colour come from the profile that createAccount wrote.
        assertEquals("Ada", UserUtil.getName());
        assertEquals(email, UserUtil.getEmail());
        assertFalse(UserUtil.isAnonymous());
        assertEquals("#E91E63", UserUtil.getDashboardColourString());
    }

    @Test
    public void wrongPasswordShowsErrorAndStays() throws Exception {
        String email = freshEmail();
        createAccount("Ada", email, "secret1", "E91E63");

        LoginActivity login = logIn(email, "wrong");

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The authentication error's text is shown verbatim in the toast.
        assertEquals("The password is invalid or the user does not have a password.",
                ShadowToast.getTextOfLatestToast());
        // The log-in button is shown and nothing else was started, so the user can correct the
        // password and retry.
        assertEquals(View.VISIBLE, login.findViewById(R.id.log_in).getVisibility());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(UserUtil.isLoggedIn());
    }

    @Test
    public void emptyLogInFieldIsMarkedAndNothingIsSent() {
        // An empty password with a filled address checks that validation marks only the empty
        // field.
        LoginActivity login = logIn("ada@example.com", "");

        assertEquals(login.getString(R.string.access_field_required),
                ((EditText) login.findViewById(R.id.password)).getError().toString());
        assertNull(((EditText) login.findViewById(R.id.email)).getError());
        assertEquals(View.VISIBLE, login.findViewById(R.id.log_in).getVisibility());
        // The loader stays hidden and no toast appears, because validation stops the request
        // before anything is sent.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.loader).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    // J6
    @Test
    public void signUpLandsOnDashboardGreetingTheNewName() throws Exception {
        String email = freshEmail();

        SignUpActivity signUp = signUp(signUpIntent(), "Grace", email, "secret1");

        assertEquals(hello("Grace"), awaitDashboardGreeting(signUp));
        assertEquals(email, UserUtil.getEmail());
        assertFalse(UserUtil.isAnonymous());
        // After the server creates the account, the app is signed in to Firebase with the new
        // address.
        assertEquals(email, FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    @Test
    public void signingUpATakenEmailShowsTheServerMessage() throws Exception {
        String email = freshEmail();
        createAccount("Ada", email, "secret1", "E91E63");

        SignUpActivity signUp = signUp(signUpIntent(), "Grace", email, "other12");

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The backend's refusal reaches the user as its own message text.
        assertEquals("The email address is already in use by another account.",
                ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.sign_up).getVisibility());
        assertNull(shadowOf(signUp).getNextStartedActivity());
        assertFalse(UserUtil.isLoggedIn());
    }

    /** An HTML error page, such as a web server's 404, still gets the message for its status. */
    @Test
    public void signUpAnsweredByAnHtmlErrorPageShowsTheStatusMessage() throws Exception {
        // The running server is kept in the system properties under this key, which lets the test
        // reach its handlers.
        HttpServer server = (HttpServer) System.getProperties().get("backend.SignUpServer");
        server.removeContext("/signUp");
        // From here on, every sign-up request gets an HTML 404 page instead of the usual answer.
        server.createContext("/signUp", exchange -> {
            byte[] page = "<html><body>Not Found</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            // The length given is the byte count of the UTF-8 page, so the body matches the
            // declared size.
            exchange.sendResponseHeaders(404, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        try {
            SignUpActivity signUp = signUp(signUpIntent(), "Grace", freshEmail(), "secret1");

            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // The HTML body is not shown. The toast holds the app's own text for a 404 status.
            assertEquals(signUp.getString(R.string.not_found), ShadowToast.getTextOfLatestToast());
        } finally {
            // In a finally block, so the normal handler is back even when an assertion fails.
            SignUpServer.start(MelveRio.getApp());
        }
    }

    @Test
    public void blankSignUpNameIsMarkedAndNothingIsSent() {
        // A name made only of a space counts as empty and is marked just as an empty field would
        // be.
        SignUpActivity signUp = signUp(signUpIntent(), " ", freshEmail(), "secret1");

        assertEquals(signUp.getString(R.string.access_field_required),
                ((EditText) signUp.findViewById(R.id.name)).getError().toString());
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.sign_up).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    // J7
    @Test
    public void anonymousUpgradeKeepsTheTasksAndLogsInWithTheNewEmail() throws Exception {
        // These steps set up the same state that skipping on the welcome screen leaves: an
        // anonymous sign-in, a saved guest profile, the guest name with an empty address, the
        // guest colour, and one dated task.
        await(mDataManager.signInAnonymously());
        await(mDataManager.saveAnonymousUser());
        UserUtil.setIsLoggedIn(MelveRio.getApp().getString(R.string.anonymous_user), "");
        UserUtil.setDashboardColour(MelveRio.getApp().getString(R.string.anonymous_user_dashboard_colour));
        await(mDataManager.addTask(null, false, "Essay", null, false,
                System.currentTimeMillis() + 24 * 60 * 60 * 1000L, -1, 0, null));
        String email = freshEmail();

        // The anonymous_upgrade extra makes the form upgrade the current anonymous account instead
        // of creating a separate one.
        SignUpActivity upgrade = signUp(signUpIntent().putExtra("anonymous_upgrade", true),
                "Grace", email, "secret1");

        assertEquals(hello("Grace"), awaitDashboardGreeting(upgrade));
        assertFalse(UserUtil.isAnonymous());

        // Signing out and clearing the stored settings means the log-in below starts clean and
        // must fetch the profile again from the server.
        FirebaseAuth.getInstance().signOut();
        UserUtil.clearSettings();
        LoginActivity login = logIn(email, "secret1");
        assertEquals(hello("Grace"), awaitDashboardGreeting(login));
        // The task created while anonymous is listed for the e-mail account, so the upgrade kept
        // the data.
        List<Task> tasks = last(mDataManager.getTasks(false));
        assertEquals(1, tasks.size());
        assertEquals("Essay", tasks.get(0).getName());
    }
}
