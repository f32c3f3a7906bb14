/*
 * Runs sign-in, registration, password recovery and logout through the real screens against the
 * backend replacement. The backend writes each SMS it would send to the "backend"
 * java.util.logging logger; a handler copies those messages into a buffer, and smsCode waits for
 * the code to appear there and cuts it out. Account state is read from the application's
 * AccountManager, and some outcomes are checked directly on the backend over HTTP.
 */
package com.almezo.trails;

import android.app.Activity;
import android.os.Looper;

import com.almezo.trails.account.AccountManager;
import com.almezo.trails.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    /**
     * Written by the log handler and read by smsCode; every access locks on the builder itself.
     */
    private final StringBuilder backendLog = new StringBuilder();
    private final Handler logHandler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            synchronized (backendLog) {
                backendLog.append(record.getMessage()).append('\n');
            }
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @Before
    public void readBackendLog() {
        // Added before each test and removed after, because loggers are process-wide and a handler
        // left attached would keep filling an old buffer.
        Logger.getLogger("backend").addHandler(logHandler);
    }

    @After
    public void stopReadingBackendLog() {
        Logger.getLogger("backend").removeHandler(logHandler);
    }

    /** The code the backend "sent" to the phone, from its log. */
    private String smsCode(String phone) throws Exception {
        String marker = "SMS to +86" + phone + ": your verification code is ";
        Ui.waitUntil("the SMS to " + phone, () -> {
            synchronized (backendLog) {
                return backendLog.indexOf(marker) >= 0;
            }
        });
        synchronized (backendLog) {
            // lastIndexOf takes the newest message to this number, so a second request yields the
            // latest code; the code is read as the six characters after the marker.
            int at = backendLog.lastIndexOf(marker) + marker.length();
            return backendLog.substring(at, at + 6);
        }
    }

    private static AccountManager account() {
        return TrailsApplication.getInstance().getAccountManager();
    }

    @Test
    public void loginChecksThePasswordAndTheSessionSurvivesARestart() throws Exception {
        Activity login = open("/login");
        type(login, R.id.account_name, "13800000002");
        type(login, R.id.account_password, "bobby");
        // The five-character "bobby" keeps the button disabled while the seven-character "wrong12"
        // enables it, so enabling depends on the input's form and a wrong password is refused only
        // after the click.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login, R.id.account_password, "wrong12");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        login.findViewById(R.id.btn_login).performClick();
        Ui.waitUntil("the refusal", () -> login.getString(R.string.incorrect_account_or_password)
                .equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves the screen open for another try.
        assertFalse(login.isFinishing());

        type(login, R.id.account_password, "bobby123");
        login.findViewById(R.id.btn_login).performClick();
        Ui.waitUntil("the user", () -> account().getCurrentUser() != null);
        assertTrue(login.isFinishing());
        MainActivity main = launch(MainActivity.class);
        assertTrue(Ui.visibleTexts(main.findViewById(R.id.slide_menu)).contains("Bob"));

        // the app starts again with the saved token
        TrailsApplication.getInstance().onCreate();
        assertTrue(account().isLoggedIn());
        Ui.waitUntil("the user again", () -> account().getCurrentUser() != null);
        assertEquals("Bob", account().getCurrentUser().display_name);
    }

    @Test
    public void thirdPartyLoginEndsInTheFailureToast() throws Exception {
        Activity login = open("/login");
        tap(login, "Weibo");
        assertEquals(login.getString(R.string.false_third_login), ShadowToast.getTextOfLatestToast());
        assertFalse(account().isLoggedIn());
    }

    @Test
    public void registerWithTheSmsCodeThenSetNicknameAndGender() throws Exception {
        Activity register = open("/register");
        type(register, R.id.account_name, "1390000000");
        // Ten digits keep the code button disabled; the eleven-digit number below enables it.
        assertFalse(register.findViewById(R.id.get_verification_code).isEnabled());
        type(register, R.id.account_name, "13900000009");
        tap(register, "Get code");
        String code = smsCode("13900000009");
        // Advances the main looper's clock by one second, so the countdown started by the tap
        // reads 59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Ui.screen(register).contains("Resend in 59 s"));

        type(register, R.id.verification_code, code);
        type(register, R.id.account_password, "hiker123");
        register.findViewById(R.id.btn_register).performClick();
        Ui.waitUntil("step 2", () -> register.findViewById(R.id.register_step2).isShown());
        assertTrue(account().isLoggedIn());

        type(register, R.id.input_nickname, "Hiker");
        register.findViewById(R.id.btn_female).performClick();
        tap(register, "Start");
        assertTrue(register.isFinishing());
        // The saved profile is checked through the backend's search, where choosing female is
        // expected to store gender 2.
        Ui.waitUntil("the profile saved", () -> Ui.get("/1/api/search?type=3&q=Hiker").contains("\"gender\":2"));
    }

    @Test
    public void registerRefusesATakenNumberAndAWrongCode() throws Exception {
        Activity register = open("/register");
        type(register, R.id.account_name, "13800000001");
        tap(register, "Get code");
        // This number is already registered, so the request is refused with a toast.
        Ui.waitUntil("the refusal", () -> register.getString(R.string.phone_number_exist)
                .equals(ShadowToast.getTextOfLatestToast()));

        Activity again = open("/register");
        type(again, R.id.account_name, "13900000008");
        tap(again, "Get code");
        // Changed after the code was requested; the code still went to the eleven-digit number.
        type(again, R.id.account_name, "+8");
        String code = smsCode("13900000008");
        // Picks a code sure to differ from the one sent.
        type(again, R.id.verification_code, code.equals("000000") ? "111111" : "000000");
        type(again, R.id.account_password, "hiker123");
        again.findViewById(R.id.btn_register).performClick();
        Ui.waitUntil("the wrong code", () -> again.getString(R.string.incorrect_verify_code)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(account().isLoggedIn());

        // the number was cut to "+8" during the countdown, and is sent again when the button returns
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(again.findViewById(R.id.get_verification_code).isEnabled());
        again.findViewById(R.id.get_verification_code).performClick();
        Ui.settle();
        // Disabled again right after the click, which shows the tap was taken even with "+8" in
        // the field.
        assertFalse(again.findViewById(R.id.get_verification_code).isEnabled());
    }

    @Test
    public void retrievePasswordSetsOneTheNextLoginTakes() throws Exception {
        Activity login = open("/login");
        tap(login, "Forgot password?");
        // The recovery screen is the activity the login screen started.
        Activity retrieve = Ui.follow(login);
        type(retrieve, R.id.account_name, "13800000003");
        tap(retrieve, "Get code");
        String code = smsCode("13800000003");
        type(retrieve, R.id.verification_code, code);
        assertTrue(retrieve.findViewById(R.id.btn_next).isEnabled());
        tap(retrieve, "Next");
        Ui.waitUntil("step 2", () -> retrieve.findViewById(R.id.retrieve_step_2).isShown());
        type(retrieve, R.id.account_password, "carol456");
        tap(retrieve, "Confirm");
        Ui.waitUntil("the screen closed", retrieve::isFinishing);

        // Checked on the backend's login directly: the new password yields an access token and the
        // old one does not.
        assertTrue(Ui.post("/accounts/login", "username=13800000003&password=carol456").contains("access_token"));
        assertFalse(Ui.post("/accounts/login", "username=13800000003&password=carol123").contains("access_token"));
    }

    @Test
    public void logoutReturnsTheDrawerToTheLoggedOutHeader() throws Exception {
        Ui.login("13800000002", "bobby123");
        MainActivity main = launch(MainActivity.class);
        Activity settings = open("/setting");
        // Tapped twice: tap searches the newest window first, so the second tap takes the "Log
        // out" in whatever the first tap put on top.
        tap(settings, "Log out");
        tap(settings, "Log out");
        Ui.waitUntil("logged out", () -> !account().isLoggedIn());
        assertTrue(settings.isFinishing());
        // The MainActivity opened before logout is expected to show its logged-out drawer header
        // again.
        assertTrue(Ui.visibleTexts(main.findViewById(R.id.slide_menu)).contains("Log in"));
    }
}
