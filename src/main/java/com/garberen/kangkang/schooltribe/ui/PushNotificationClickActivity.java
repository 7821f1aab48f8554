/*
 * Opened from a tapped push notification: reads a PushBean from the "PushBean" extra, hands it to
 * WebActionUtil.processWebAction, and finishes at once without setting a layout.
 */
package com.garberen.kangkang.schooltribe.ui;

import android.app.Activity;
import android.os.Bundle;

import com.garberen.kangkang.schooltribe.base.bean.PushBean;
import com.garberen.kangkang.schooltribe.utils.WebActionUtil;

public class PushNotificationClickActivity extends Activity {
    PushBean pushBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception, including a failed cast, is only printed, so finish() is still reached.
        try {
            super.onCreate(savedInstanceState);
            pushBean = (PushBean) getIntent().getSerializableExtra("PushBean");
            if (pushBean != null) {
                WebActionUtil.processWebAction(this, pushBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }
}
