package com.sysavan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.treasure.Treasure;
import com.hyphenate.chat.EMClient;
import com.zhy.http.okhttp.OkHttpUtils;
import com.sysavan.lib.commom.common.http.HttpSender;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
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

    protected static void click(View v) {
        v.performClick();
        idle();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Lays the list out and taps the row at position. */
    protected static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    protected static void setText(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void toast(String expected) {
        waitFor("toast " + expected, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the app starts the activity (after a server answer), then builds it as startedActivity does. */
    protected static <T extends Activity> T waitStarted(Class<T> type) {
        waitFor(type.getSimpleName(), () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName());
        });
        return startedActivity(type);
    }

    /** Calls an endpoint through the app's HttpSender as the signed-in user (GET, POST, or else plain JSON); {code, msg, data}. */
    protected static String[] api(String url, String how, Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        String[] out = new String[3];
        HttpSender s = new HttpSender(url, "test", m, (root, code, msg, data) -> {
            out[1] = msg;
            out[2] = data;
            out[0] = String.valueOf(code);
        }, false);
        s.setContext(RuntimeEnvironment.getApplication());
        if (how.equals("GET")) s.sendGet(); else if (how.equals("POST")) s.sendPost(); else s.sendPostImage();
        waitFor(url, () -> out[0] != null);
        return out;
    }

    /** The data of an endpoint's answer, which must be 200. */
    protected static String data(String url, String how, Object... kv) {
        String[] r = api(url, how, kv);
        assertEquals(r[1], "200", r[0]);
        return r[2];
    }

    /** Builds and resumes the activity that the app started next (waiting for it, as for a server answer), as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T startedActivity(Class<T> type) {
        waitFor("an activity started", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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
        waitFor("login", () -> PrefUtil.isLogin() && EMClient.getInstance().isLoggedInBefore() && login.isFinishing());
        idle();
        return login;
    }

    /** Opens the chat's extend menu ("+") and clicks its item labelled label. */
    protected static void menu(Activity chat, String label) {
        View root = chat.getWindow().getDecorView();
        root.findViewById(R.id.btn_more).performClick();
        idle();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        withText(root.findViewById(R.id.rv_extend_menu), label).performClick();
        idle();
    }

    /** A clickable view showing exactly text (or its clickable ancestor). */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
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
