/*
 * Renders the QR-code, feedback and policy screens with native graphics at a fixed screen size, so
 * views draw real pixels. The QR image is drawn onto a bitmap and decoded with ZXing, and the
 * saved card is read back from the cache directory. Two generated photos are fed to the feedback
 * screen through a faked picker result, and the bytes the server stores are compared with them.
 * The policy pages are fetched over HTTP from the URL the web view loaded.
 */
package com.sysavan.mall.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.mall.R;
import com.sysavan.mall.activity.webview.WebviewActivity;
import com.sysavan.mall.login.NanLoginActivity;
import com.sysavan.mall.mine.activity.NanFeedbackActivity;
import com.sysavan.mall.mine.activity.NanQRCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** My QR code, feedback with photos, the policy pages. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineScreensTest extends MineTestBase {

    /**
     * Adds a 20-pixel white margin on each side as a quiet zone for the reader; a 200x200 drawable
     * gives a 240x240 bitmap. ZXing throws if it cannot find a code.
     */
    private static String decode(Drawable d) throws Exception {
        Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth() + 40, d.getIntrinsicHeight() + 40, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // A new ARGB_8888 bitmap is transparent black, which the luminance source would read as
        // dark, so it is filled with white first.
        c.drawColor(0xffffffff);
        d.setBounds(20, 20, 20 + d.getIntrinsicWidth(), 20 + d.getIntrinsicHeight());
        d.draw(c);
        // Copies all pixels row by row into the int array that RGBLuminanceSource takes.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    @Test
    public void myQrCodeShowsUserIdAndSavesTheCard() throws Exception {
        newUser("13930000008");
        click(mineTab(), R.id.iv_qrcode);
        NanQRCodeActivity qr = startedActivity(NanQRCodeActivity.class);
        assertEquals("我的二维码", text(qr, R.id.tb_title));
        ImageView code = qr.findViewById(R.id.qr_img);
        waitFor("code", () -> code.getDrawable() != null);
        // The code should hold "user-" followed by the signed-in user's id.
        assertEquals("user-" + SharePref.user().getUserId(), decode(code.getDrawable()));

        // Only cache files named view_ are counted, and exactly one is expected, so no earlier
        // view_ file may be in the cache.
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        click(qr, R.id.qr_save_lin);
        toast("已保存到相册");
        File[] saved = cache.listFiles((dir, name) -> name.startsWith("view_"));
        assertEquals(1, saved.length);
        byte[] png = Files.readAllBytes(saved[0].toPath());
        Bitmap card = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The saved card has the width of qr_all_bg, so that whole view is rendered at its own
        // size.
        assertEquals(qr.findViewById(R.id.qr_all_bg).getWidth(), card.getWidth());
    }

    @Test
    public void feedbackWithTwoPhotosReachesTheServer() throws Exception {
        newUser("13930000009");
        click(mineTab(), R.id.tv_feedback);
        NanFeedbackActivity fb = startedActivity(NanFeedbackActivity.class);
        // An empty submit asks for the phone first, then for the description.
        click(fb, R.id.feedback_put);
        toast("请输入手机号码");
        setText(fb, R.id.feedback_phone, "13930000009");
        click(fb, R.id.feedback_put);
        toast("请填写问题描述");

        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the grid tap, so picking a photo needs no permission
        // prompt.
        shadowOf(app).grantPermissions(Constants.PERMS_WRITE_READ);
        RecyclerView grid = fb.findViewById(R.id.recycleView_image);
        // At first the grid holds one row, the tile for adding a photo.
        waitRows(grid, 1);
        row(grid, 0).performClick();
        idle();
        click(ShadowDialog.getLatestDialog(), R.id.tv_choose_photo);
        ShadowActivity sa = shadowOf(fb);
        // Peeks at the picker intent so its result can be delivered against that same request
        // below.
        Intent picker = sa.peekNextStartedActivityForResult().intent;
        byte[][] photos = new byte[2][];
        Uri[] uris = new Uri[2];
        for (int i = 0; i < 2; i++) {
            // Widths 30 and 31 make the two PNGs differ, so a swap in upload order would fail the
            // per-index byte check.
            Bitmap b = Bitmap.createBitmap(30 + i, 30, Bitmap.Config.ARGB_8888);
            File f = new File(app.getCacheDir(), "picked" + i + ".png");
            try (java.io.OutputStream out = new java.io.FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos[i] = Files.readAllBytes(f.toPath());
            uris[i] = Uri.fromFile(f);
        }
        // A multi-pick comes back as ClipData with one item per Uri rather than as the intent's
        // data.
        ClipData clip = ClipData.newRawUri("", uris[0]);
        clip.addItem(new ClipData.Item(uris[1]));
        Intent picked = new Intent();
        picked.setClipData(clip);
        sa.receiveResult(picker, Activity.RESULT_OK, picked);
        idle();
        // Three rows: the two photos plus the add tile.
        waitRows(grid, 3);

        setText(fb, R.id.feedback_des, "付款后一直没有发货");
        click(fb, R.id.feedback_put);
        toast("已提交");
        assertTrue(fb.isFinishing());
        List<Map<String, Object>> all = server.feedback();
        // The newest feedback record on the server is the one just sent.
        Map<String, Object> got = all.get(all.size() - 1);
        assertEquals("13930000009", got.get("phoneNum"));
        assertEquals("付款后一直没有发货", got.get("remark"));
        List<?> keys = (List<?>) got.get("picObsUrl");
        assertEquals(2, keys.size());
        for (int i = 0; i < 2; i++) {
            assertTrue(keys.get(i).toString().startsWith("question_back/"));
            // Each stored key starts with question_back/, and the object stored under "mall/" plus
            // that key must match the picked file's bytes, in pick order.
            assertArrayEquals(photos[i], server.obsObject("mall/" + keys.get(i)));
        }
    }

    /**
     * Reads the whole response body as UTF-8.
     */
    private static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void policyPagesComeFromTheServer() throws Exception {
        newUser("13930000010");
        click(mineTab(), R.id.tv_policy);
        WebviewActivity privacy = startedActivity(WebviewActivity.class);
        assertEquals("隐私政策", text(privacy, R.id.tb_title));
        String url = shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl();
        // The privacy page comes from the server's base URL plus privacy.html.
        assertEquals(HttpUrl.server + "privacy.html", url);
        assertTrue(page(url).contains("<h3>隐私政策</h3>"));

        // The agreement link is on the login screen, which is built directly while the user is
        // still signed in.
        NanLoginActivity login = Robolectric.buildActivity(NanLoginActivity.class).setup().get();
        click(login, R.id.tv_agreement);
        WebviewActivity agreement = startedActivity(WebviewActivity.class);
        assertEquals("用户协议", text(agreement, R.id.tb_title));
        url = shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(page(url).contains("<h3>用户服务协议</h3>"));
    }
}
