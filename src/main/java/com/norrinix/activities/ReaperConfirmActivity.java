/*
 * Shows a confirmation dialog as a full activity, with its message, button labels and OK action
 * supplied by a remote IAlertDialogInterface passed as a binder in the launching intent's extras.
 * onCreate sets the layout and hands the intent to handleIntent, which reads the binder, fetches
 * the three strings over it and then calls initViews to fill and wire the views. Cancel only
 * closes the activity, while OK first calls back into the remote interface and then closes it.
 */
package com.norrinix.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.norrinix.AppInstallHelper;
import com.norrinix.BundleUtils;
import com.norrinix.Logger;
import com.norrinix.aidl.IAlertDialogInterface;
import com.norrinix.loader.R;

/**
 *  activity显示自定义对话框
 */
public class ReaperConfirmActivity extends Activity {
    public static final String TAG = "ReaperDialogActivity";
    public TextView okText;
    public TextView cancelText;
    public TextView messageText;
    public IAlertDialogInterface dialogInterface;

    public static final String BINDER_LISTENER_KEY = "binder_listener";
    public String message;
    public String cancelLabel;
    public String okLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reaper_layout_alert_dialog_activity);
        // On every release except Android 8.0 (API 26) the activity is locked to portrait.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        try {
            handleIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "handleIntent exception : " + e.getClass().getName());
        }
    }

    private void handleIntent(Intent intent) {
        // When the keyguard is up, FLAG_DISMISS_KEYGUARD lets the dialog come up without unlocking
        // first; otherwise the flag is cleared.
        if (AppInstallHelper.isScreenLocked(this)) {
            Logger.d(TAG, "screen is locked");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        } else {
            Logger.d(TAG, "screen is not locked");
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        try {
            Bundle bundle;
            bundle = intent.getExtras();
            if (null != bundle) {
                IBinder binder = BundleUtils.getBinder(bundle, BINDER_LISTENER_KEY);
                if (null != binder) {
                    dialogInterface = IAlertDialogInterface.Stub.asInterface(binder);
                }
                // A missing binder leaves dialogInterface null, so this returns before initViews
                // and the layout stays with no text and no click handlers; a null extras bundle
                // does the same below.
                if (null == dialogInterface) {
                    Logger.e(TAG, " mInterface == NULL");
                    return;
                }
                message = dialogInterface.getMessage();
                cancelLabel = dialogInterface.getCancelText();
                okLabel = dialogInterface.getOkText();

            } else {
                Logger.e(TAG, " getExtras == NULL");
                return;
            }
        } catch (Exception e) {
            Logger.e(TAG, "handleIntent getExtras Exception:" + e);
        }
        // Reached only with an interface in hand or after a caught exception, so the views are
        // always bound on those paths.
        initViews();
    }

    private void initViews() {
        messageText = findViewById(R.id.message_text);
        messageText.setText(message);

        cancelText = findViewById(R.id.cancel_text);
        cancelText.setText(cancelLabel);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        okText = findViewById(R.id.ok_text);
        okText.setText(okLabel);
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A RemoteException or a null interface left by an earlier failure is caught and
                // logged, and finish still closes the activity.
                try {
                    dialogInterface.onClickOk();
                } catch (Exception e) {
                    Logger.e(TAG, "onClickOk exception: " + e.getLocalizedMessage());
                    e.printStackTrace();
                }
                finish();
            }
        });
    }
}
