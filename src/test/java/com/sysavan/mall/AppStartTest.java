/*
 * Robolectric tests of the first launch, each starting as a fresh install against the local test
 * server that MallTestBase sets up. One agrees to the privacy dialog and waits for the main
 * screen's lists to fill; the other declines twice.
 */
package com.sysavan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.mall.activity.BeginActivity;
import com.sysavan.mall.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


/** The start: launcher → privacy dialog → agree → login check → MainActivity with the home tab from the server. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest extends MallTestBase {

    /**
     * Builds BeginActivity with a MAIN/LAUNCHER intent and runs it through create, start and
     * resume, as a home-screen tap would.
     */
    private BeginActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(BeginActivity.class, launcher).setup().get();
    }

    /**
     * Runs the main looper after the click so work the click posted happens before the next
     * assertion.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    @Test
    public void firstStartAgreesAndOpensHomeFilledFromServer() throws Exception {
        BeginActivity begin = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        screenshot(privacy.getWindow().getDecorView(), "1-privacy-dialog");

        // tv_right agrees, which the next line checks by the stored value 1.
        click(privacy, R.id.tv_right);
        assertEquals(1, SharePref.local().getIsAgreePrivacyPolicy());
        // Advances the main looper clock by 600 ms so work posted with a delay up to that time
        // runs; a plain idle would leave it pending.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);

        MainActivity main = startedActivity(MainActivity.class);
        assertTrue(begin.isFinishing());
        RecyclerView goods = main.findViewById(R.id.recyclerView_bottom);
        // The goods list fills only after the server answers on OkHttp's threads, so this polls
        // instead of asserting at once.
        waitFor("home goods", () -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 0);
        RecyclerView types = main.findViewById(R.id.recyclerView_goods_type);
        // Checked without waiting, so the type list is expected to be filled by the time the goods
        // list is.
        assertTrue(types.getAdapter().getItemCount() > 0);
        View root = main.getWindow().getDecorView();
        screenshot(root, "2-main-home");
    }

    @Test
    public void decliningTwiceClosesTheApp() {
        BeginActivity begin = launch();
        // The first decline only brings up a second dialog; the launcher finishes on the second
        // decline, and the stored agreement stays 0.
        click(ShadowDialog.getLatestDialog(), R.id.tv_left);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        click(again, R.id.tv_left);
        assertTrue(begin.isFinishing());
        assertEquals(0, SharePref.local().getIsAgreePrivacyPolicy());
    }
}
