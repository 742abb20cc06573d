/*
 * Runs the scan screen. It sets a transparent status bar, prepares a beep-and-vibrate manager, and
 * toggles a light button's label and icon. The toggle state is kept in the button's tag as "on" or
 * "off" and changes only those views. The BeepManager is created in initView, closed in onPause
 * and refreshed in onResume. A successful add-friend POST shows a toast and closes the screen one
 * second later.
 */
package com.sysavan.mall.easeim.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sysavan.lib.commom.common.BeepManager;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码
 */
public class ScanCodeActivity extends BaseActivity implements View.OnClickListener {
    private BeepManager beepManager;


    @BindView(R.id.iv_light)
    ImageView iv_light;

    @BindView(R.id.ll_light)
    LinearLayout ll_light;


    @BindView(R.id.tv_light)
    TextView tv_light;

    @Override
    protected void setStatusBar() {
        // A transparent status bar with light (non-dark) icons, while the content still fits
        // inside the system windows.
        ImmersionBar.with(this).
                fitsSystemWindows(true)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(false)
                .init();

    }

    @Override
    protected void initView() {
        // This override does not call super.initView. It looks up the three views itself, then
        // creates the beep manager and calls initEvent directly.
        tv_light = (TextView) findViewById(R.id.tv_light);
        iv_light = (ImageView) findViewById(R.id.iv_light);
        ll_light = (LinearLayout) findViewById(R.id.ll_light);
        initManager();
        initEvent();
    }

    private void initManager() {
        beepManager = new BeepManager(this);//初始化声音设置
        beepManager.setPlayBeep(true);
        beepManager.setVibrate(true);
    }

    @Override
    protected void initEvent() {
        ll_light.setOnClickListener(this);
    }

    //识别二维码
    private void recognizeData(String content) {

    }

    // 添加好友
    private void addfriend(String frientId) {

        Map<String, Object> map = new HashMap<>();
        HttpSender sender = new HttpSender(frientId, "识别二维码---添加好友", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int data_status, String data_description, String json_data) {
                // On success the reply's data goes on to chatWithFriend; any other status only
                // shows the server's description.
                if (data_status == Constants.REQUEST_SUCCESS_CODE) {
                    chatWithFriend(json_data);
                } else {
                    T.ss(data_description);
                }
            }
        }, true);
        sender.setContext(mActivity);
        sender.sendPost();
    }

    //添加好友成功
    private void chatWithFriend(String json_data) {
        // username and frientId are read but never used. The only effect is the toast followed by
        // closing the screen.
        String username = GsonUtil.getInstance().getValue(json_data, "username");

        String frientId = GsonUtil.getInstance().getValue(json_data, "friend_id");

        T.ss("好友添加成功，现在开始聊天");

        // Closing is posted 1000 ms later, so the toast appears while this screen is still open.
        // The Handler uses the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                back();
            }
        }, 1000);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        // The manager is closed before super.onPause and re-read in onResume, so its state follows
        // each pause and resume cycle.
        beepManager.close();
        super.onPause();
    }

    @Override
    protected void onResume() {
        beepManager.updatePrefs();
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_light) {//闪光灯
            // An untagged button has a null tag and falls into the else branch. The first tap
            // therefore shows 打开 with the close icon and tags it "off", and the next tap switches
            // it to "on".
            String light = (String) ll_light.getTag();
            if ("off".equals(light)) {
                tv_light.setText("关闭");
                iv_light.setImageResource(R.drawable.ic_open);
                ll_light.setTag("on");
            } else {
                tv_light.setText("打开");
                iv_light.setImageResource(R.drawable.ic_close);
                ll_light.setTag("off");
            }
        }
    }
}
