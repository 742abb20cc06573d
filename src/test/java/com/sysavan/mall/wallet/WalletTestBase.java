/*
 * Helpers shared by the wallet tests: they make users and wallet records through the server's HTTP
 * endpoints with the inherited data and api calls, and drive the UI the wallet screens open.
 * newUser must come first, as it signs in; a verified user then has the bound cards cardId reads
 * and the pay password PAY that topUp and withdraw send. Dialogs are found through ShadowDialog,
 * the pay keypad by searching its view tree for digit keys and list rows by scrolling until bound.
 * The face check is answered by a fake camera app that cameraReady registers and facePhoto replies
 * from.
 */
package com.sysavan.mall.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.mall.MallTestBase;
import com.sysavan.mall.R;
import com.sysavan.mall.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

/** Wallet users made through the server's own endpoints, and the taps the wallet screens need. */
abstract class WalletTestBase extends MallTestBase {
    /**
     * PAY is the six-digit pay password each verified user gets; ID_CARD is the number sent to the
     * real-name check.
     */
    static final String PASSWORD = "abc12345", PAY = "123456", ID_CARD = "110105199003071239";

    /**
     * Builds an ordered map from alternating keys and values; keys must be Strings, an odd count
     * fails on the last key with ArrayIndexOutOfBoundsException, and a repeated key keeps its last
     * value.
     */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Reads one top-level value of a JSON object as a string, so a numeric payResult comes back as
     * "0"; a missing key gives null from get and then a NullPointerException.
     */
    static String field(String json, String key) {
        return JsonParser.parseString(json).getAsJsonObject().get(key).getAsString();
    }

    /**
     * Registers the phone and signs in; a verified user also passes the real-name check (which binds the cards) and
     * sets pay password PAY, as RealNameActivity and MakeSurePayPassWordActivity record it.
     */
    static void newUser(String phone, boolean verified) {
        data(HttpUrl.sendCode, "GET", "phoneNum", phone, "type", "1");
        // The code is what the test server recorded for this phone, so no SMS is involved.
        data(HttpUrl.register, "POST", "phoneNum", phone, "smsCode", server.lastCode(phone), "password", PASSWORD);
        signIn(phone, PASSWORD);
        if (verified) {
            data(HttpUrl.realName, "POST", "name", "张三", "idCardNum", ID_CARD);
            data(HttpUrl.setPayPassWord, "POST", "password", PAY);
            // These local flags let the app's screens treat the user as verified and with a pay
            // password, matching the server state just set.
            SharePref.user().setIsAuthentication(1);
            SharePref.user().setIsPayPassword(1);
        }
    }

    /** The id of the user's n-th card. */
    static String cardId(int n) {
        // Cards come in the server's list order; an n past the end fails inside Gson's
        // JsonArray.get.
        return JsonParser.parseString(data(HttpUrl.MineBankList, "GET")).getAsJsonArray().get(n)
                .getAsJsonObject().get("bankCardId").getAsString();
    }

    /** Tops up through ChargeOne and ChargeTwo; returns ChargeOne's payResult. */
    static String topUp(String amount, String card, String pay) {
        String one = data(HttpUrl.ChargeOne, "POST", "amount", amount, "bankCardId", card, "password", pay);
        // The second step, with a fixed face image, runs only when the first accepted the top-up
        // and must itself succeed; a refusal such as 5 for the card limit is returned without it.
        if (field(one, "payResult").equals("0")) {
            assertEquals("0", field(data(HttpUrl.ChargeTwo, "image", "image", "AAAA", "rechargeId", field(one, "rechargeId")), "payResult"));
        }
        return field(one, "payResult");
    }

    static String withdraw(String amount, String card, String pay) {
        // One step with no face check; the payResult is returned as is, for example 1 when the
        // amount exceeds the balance.
        return field(data(HttpUrl.withdrawal, "POST", "amount", amount, "bankCardId", card, "password", pay), "payResult");
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        // Idling runs the work the click posted, so the caller sees its result.
        idle();
    }


    /** MainActivity on the Mine tab, as a signed-in user finds it. */
    static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Forgets what MainActivity started during setup, so the next lookup finds the screen a
        // test's own tap opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main, R.id.ll_mine);
        return main;
    }

    static MineWalletActivity openWallet() {
        click(mineTab(), R.id.tv_my_wallet);
        MineWalletActivity wallet = startedActivity(MineWalletActivity.class);
        // The balance text stays empty until the wallet summary arrives from the server.
        waitFor("balance", () -> !text(wallet, R.id.wallet_allMoney).isEmpty());
        return wallet;
    }

    /** The latest shown dialog of the type (loading dialogs come and go on top). */
    static <T extends Dialog> T dialog(Class<T> type) {
        // The list holds every dialog shown so far, dismissed ones included, so it is searched
        // from the newest back; none of the type fails the test.
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (type.isInstance(shown.get(i))) return type.cast(shown.get(i));
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Types digits on the PayPass keypad that is showing. */
    static void typePass(String digits) {
        // The keys are searched in the PayPassDialog's whole window.
        View pad = dialog(com.lzj.pass.dialog.PayPassDialog.class).getWindow().getDecorView();
        // A character with no key gives null from key and a NullPointerException here.
        for (char c : digits.toCharArray()) key(pad, String.valueOf(c)).performClick();
        idle();
    }

    private static View key(View v, String digit) {
        // Depth-first with children in order: the first clickable TextView whose text is exactly
        // the digit wins, so labels that merely contain it are skipped.
        if (v instanceof TextView && v.hasOnClickListeners() && digit.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View k = key(((ViewGroup) v).getChildAt(i), digit);
                if (k != null) return k;
            }
        }
        return null;
    }

    static void clickRow(RecyclerView list, int position) {
        // Waits for the adapter to hold the row, then for its holder to be bound after scrolling,
        // since findViewHolderForAdapterPosition is null for rows not laid out.
        waitFor("row " + position, () -> list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** A camera app and its permission, for the face check. */
    static void cameraReady() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Constants.PERMS_CAMERA_IDCARD);
        // An activity answering ACTION_IMAGE_CAPTURE in the default category, so the app finds a
        // camera app to start.
        ComponentName cam = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cam);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cam, capture);
    }

    /** Waits for the face check's camera and hands back a photo. */
    static void facePhoto(Activity a) {
        ShadowActivity sa = shadowOf(a);
        // Waits for the face check to call startActivityForResult with an image-capture intent.
        waitFor("camera", () -> sa.peekNextStartedActivityForResult() != null
                && MediaStore.ACTION_IMAGE_CAPTURE.equals(sa.peekNextStartedActivityForResult().intent.getAction()));
        Intent camera = sa.getNextStartedActivityForResult().intent;
        // The same start also sits in the application's queue; popping it keeps later lookups from
        // seeing the camera.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Replies as a camera does when given no output file: a small bitmap thumbnail under the
        // data extra.
        sa.receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        idle();
    }
}

