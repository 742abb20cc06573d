// Stand-in for EaseCallKit's EaseMultipleVideoActivity: no RTC here, so the call screen shows and closes at once.
package com.hyphenate.easecallkit.ui;

import android.app.Activity;
import android.os.Bundle;

public class EaseMultipleVideoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
