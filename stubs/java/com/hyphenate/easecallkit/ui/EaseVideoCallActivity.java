// Stand-in for EaseCallKit's EaseVideoCallActivity: no RTC here, so the call screen shows and closes at once.
package com.hyphenate.easecallkit.ui;

import android.app.Activity;
import android.os.Bundle;

public class EaseVideoCallActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
