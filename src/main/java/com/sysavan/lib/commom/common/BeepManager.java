package com.sysavan.lib.commom.common;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

/**
 * 扫码提示音/震动的设置
 */
public class BeepManager {

    private final Activity activity;
    private boolean playBeep;
    private boolean vibrate;
    private Vibrator vibrator;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    /**
     * 按当前设置准备：音量键调节媒体音量，取得震动服务
     */
    public synchronized void updatePrefs() {
        if (playBeep) {
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
        vibrator = vibrate ? (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE) : null;
    }

    public synchronized void close() {
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }
}
