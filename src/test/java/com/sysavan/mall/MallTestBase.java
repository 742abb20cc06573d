package com.sysavan.mall;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.baoyz.treasure.Treasure;
import com.hyphenate.chat.EMClient;
import com.zhy.http.okhttp.OkHttpUtils;
import com.sysavan.lib.commom.common.preferences.PrefUtil;
import com.sysavan.mall.login.NanLoginActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import stubs.server.StandInServer;

/** Starts the stand-in server once and points the app at it, the way README's start command does. */
@RunWith(RobolectricTestRunner.class)
public abstract class MallTestBase {

    protected static StandInServer server;

    /** The settings another sandbox's server had (system properties are one per JVM, sandboxes are not). */
    private static String previousUrl, previousKey;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new StandInServer();
            server.start(0);
        }
        previousUrl = System.getProperty("mall.url");
        previousKey = System.getProperty("mall.key");
        System.setProperty("mall.url", server.baseUrl());
        System.setProperty("mall.key", server.publicKey());
    }

    @AfterClass
    public static void restoreServerSetting() {
        if (previousUrl == null) {
            System.clearProperty("mall.url");
            System.clearProperty("mall.key");
        } else {
            System.setProperty("mall.url", previousUrl);
            System.setProperty("mall.key", previousKey);
        }
    }

    /**
     * Each test starts as a fresh install: the preference objects that Treasure caches in statics and the IM
     * SDK's process-wide login would otherwise carry over from the test before.
     */
    @After
    public void freshInstall() throws Exception {
        EMClient.getInstance().logout(true);
        // answers still on their way would be delivered to the next test's main looper
        Dispatcher requests = OkHttpUtils.getOkHttpClient().dispatcher();
        for (long end = System.currentTimeMillis() + 10_000;
                requests.runningCallsCount() > 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        Field cache = Treasure.class.getDeclaredField("sPreferencesCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // ButterKnife ignores clicks until a main-looper post re-enables them; a post dropped at teardown would
        // leave the next test's clicks ignored
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (server answers arrive on OkHttp's threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            idle();
            RuntimeException notYet = null;
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException e) {
                notYet = e; // a view or value not there yet
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what, notYet);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Builds and resumes the activity that the app started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T startedActivity(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", expected " + type.getName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Logs in through the login screen as a user does (phone, password, agreement ticked); the user must exist
     * on the server (the seed users are 13800000001 and 13800000002, password abc12345).
     */
    protected static NanLoginActivity signIn(String phone, String password) {
        NanLoginActivity login = Robolectric.buildActivity(NanLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("login", () -> PrefUtil.isLogin() && EMClient.getInstance().isLoggedInBefore());
        idle();
        return login;
    }

    /** Saves a PNG of the view under target/screens/ (native graphics draws real pixels). */
    protected static void screenshot(View root, String name) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
