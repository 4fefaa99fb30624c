/*
 * Exercises init, login, account switching, exit and the page's other calls, judging each by the
 * javascript: strings printed for the page or by what its Platform notifiers append to results.
 * Channel SDK and login-check answers arrive asynchronously, so tests either idle the main looper
 * or wait for a printed line before asserting. A test that changes AppConfig's shared properties
 * restores them in a finally block.
 */
package com.taltetia.x5webview;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.prilefen.Platform;
import com.prilefen.apiadapter.uc.SdkAdapter;
import com.prilefen.apiadapter.uc.UserAdapter;
import com.prilefen.entity.UserInfo;
import com.prilefen.notifier.ExitNotifier;
import com.prilefen.notifier.LoginNotifier;
import com.prilefen.utility.AppConfig;

import java.lang.reflect.Field;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Init, login, switch account, exit and the page's other calls (jobs 3, 4, 5, 8 and 9). */
public class SdkJobsTest extends PageTestBase {
    /**
     * Group 1 captures the numeric uid and group 2 the 32-character lowercase hex token of the
     * page's login callback.
     */
    private static final Pattern LOGIN_BACK = Pattern.compile(
            "javaCallMeLoginBack\\(\\{\"username\":\"player\\d+\",\"uid\":\"(\\d+)\",\"token\":\"([0-9a-f]{32})\"\\}\\)");

    private final StringBuilder results = new StringBuilder();

    @Test
    public void initSucceedsAndLoginReachesThePageAndSwitchingAccountLogsInAgain() {
        MainActivity activity = startMain();
        assertTrue(printed().contains("javascript:javacalljs(\"log 初始化成功\")"));
        assertTrue(printed().contains("javascript:javacalljs(\"初始化成功2\")"));
        Matcher first = LOGIN_BACK.matcher(printed());
        assertTrue(printed(), first.find());

        // Clearing the output ensures the next match can only come from the login that follows
        // logout.
        clearPrinted();
        activity.logout();
        Matcher second = LOGIN_BACK.matcher(waitFor("javaCallMeLoginBack"));
        assertTrue(printed(), second.find());
        // Each login opens a new session, so the switched account must carry a different token.
        assertNotEquals(first.group(2), second.group(2));
    }

    @Test
    public void aChannelGameIdThatIsNotANumberFailsInit() throws Exception {
        // AppConfig keeps its settings in a private Properties field; reaching it by reflection
        // lets the test set a bad channel_game_id for one activity launch.
        Field field = AppConfig.class.getDeclaredField("config");
        field.setAccessible(true);
        Properties config = (Properties) field.get(AppConfig.getInstance());
        String gameId = config.getProperty("channel_game_id");
        config.setProperty("channel_game_id", "abc");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            shadowOf(getMainLooper()).idle();
            // The message carries the NumberFormatException text for "abc", and no success line
            // may appear.
            assertTrue(printed(), printed().contains("初始化失败 For input string: \"abc\""));
            assertTrue(!printed().contains("初始化成功"));
        } finally {
            // AppConfig.getInstance() is shared across tests, so the original id is put back even
            // when an assertion fails.
            config.setProperty("channel_game_id", gameId);
        }
    }

    @Test
    public void aRefusedLoginCheckEndsInOnFailed() {
        MainActivity activity = startMain();
        Platform.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                results.append("success");
            }

            @Override
            public void onFailed(String code, String message) {
                results.append("failed ").append(code);
                // The printed line gives waitFor something to wait on, since the check answers
                // asynchronously.
                System.out.println("login failed");
            }

            @Override
            public void onCancel() {
                results.append("cancel");
            }
        });
        // Empty channel credentials make the login check answer code 1, which reaches onFailed as
        // "failed 1".
        UserAdapter.getInstance().loginSuccessed(activity, "", "", "");
        waitFor("login failed");
        assertEquals("failed 1", results.toString());
    }

    @Test
    public void backRunsTheChannelExitWhichEndsInExitSuccess() {
        MainActivity activity = startMain();
        recordExit();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The channel's exit posts its success to the main looper, so idling is needed before
        // results holds "exit".
        shadowOf(getMainLooper()).idle();
        assertEquals("exit", results.toString());
    }

    @Test
    public void exitBeforeInitSucceedsAtOnce() {
        MainActivity activity = startMain();
        recordExit();
        // A fresh SdkAdapter has not run init; no idle follows, so the success must be delivered
        // synchronously.
        new SdkAdapter().exit(activity);
        assertEquals("exit", results.toString());
    }

    @Test
    public void thePagesOtherCallsAnswerThePage() {
        MainActivity activity = startMain();
        activity.SdkInit();
        activity.jsCallAndroidArgs("{\"pp1\":\"x\"}");
        activity.checkNotch();
        assertTrue(printed().contains("javascript:javaCallMeSdkInited(\"1\")"));
        // jsCallAndroidArgs prints the pp1 value and echoes the whole argument back through
        // javacalljs, with its quotes escaped.
        assertTrue(printed().contains("x\n"));
        assertTrue(printed().contains("javascript:javacalljs(\"{\\\"pp1\\\":\\\"x\\\"}\")"));
        assertTrue(printed().contains("javascript:notchCallback(\"false\")"));
    }

    private void recordExit() {
        Platform.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                results.append("exit");
            }

            @Override
            public void onFailed(String code, String message) {
                results.append("exit failed");
            }
        });
    }
}
