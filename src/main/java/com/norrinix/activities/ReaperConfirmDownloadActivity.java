/*
 * Shows an EasyInstallDialog asking the user to confirm a download, and forwards every choice to
 * an IDownloadConfirmListener received as a binder in the intent extras. handleIntent reads the
 * binder, a uuid and an auto-download flag from the extras, takes the shared static
 * AdAppInfo.miitInfo and clears it, then builds and shows the dialog. Each dialog callback is
 * relayed over the binder, and only the dismissal callback ends the activity. Missing extras or a
 * missing listener close the activity straight away.
 */
package com.norrinix.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.WindowManager;

import com.norrinix.AdAppInfo;
import com.norrinix.AppInstallHelper;
import com.norrinix.BundleUtils;
import com.norrinix.IDownloadConfirmListener;
import com.norrinix.Logger;
import com.norrinix.downloaddialog.EasyInstallDialog;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperAppMiitInfo;

/**
 *  activity 显示需要二次确认下载的对话框
 */
public class ReaperConfirmDownloadActivity extends Activity {
    public static final String TAG = "ReaperConfirmDownloadActivity";
    public static final String BINDER_LISTENER_KEY = "binder_listener";
    public static final String UUID_KEY = "uuid";
    public static final String AUTO_DOWNLOAD_KEY = "isAutoDowload";

    public IDownloadConfirmListener mListener;
    public EasyInstallDialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reaper_layout_confirm_download_activity);
        // Portrait is forced on every release except Android 8.0 (API 26).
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
            // Only exceptions thrown outside handleIntent's own try block arrive here, such as
            // from the keyguard check, and they close the activity.
            finish();
        }
    }

    private void handleIntent(Intent intent) {
        // With the keyguard showing, FLAG_DISMISS_KEYGUARD lets the dialog appear over it;
        // otherwise the flag is cleared.
        if (AppInstallHelper.isScreenLocked(this)) {
            Logger.d(TAG, "screen is locked");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        } else {
            Logger.d(TAG, "screen is not locked");
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

        try {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                IBinder binder = BundleUtils.getBinder(bundle, BINDER_LISTENER_KEY);
                if (null != binder) {
                    mListener = IDownloadConfirmListener.Stub.asInterface(binder);
                }
                // Bundle.getBoolean gives false and getString gives null when the key is absent,
                // so both extras are optional.
                boolean autoDownload = bundle.getBoolean(AUTO_DOWNLOAD_KEY);
                String uuid = bundle.getString(UUID_KEY);

                // Without a listener no choice could be reported, so the activity closes before
                // any dialog is built.
                if (null == mListener) {
                    Logger.e(TAG, " mInterface == NULL");
                    finish();
                    return;
                }
                // Take the pending MIIT info once and clear it
                ReaperAppMiitInfo miitInfo = AdAppInfo.miitInfo;
                // Clearing the static field makes each value be consumed by one dialog only; a
                // later launch with no new value passes null to the dialog.
                AdAppInfo.miitInfo = null;
                mDialog = new EasyInstallDialog(this, uuid, miitInfo);
                mDialog.setOnDialogListener(new EasyInstallDialog.OnDialogListener() {
                    @Override
                    public void onCancelClicked() {
                        try {
                            mListener.onCancelClicked();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDownloadClicked() {
                        try {
                            mListener.onDownloadClicked();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPrivacyClicked() {
                        try {
                            mListener.onPrivacyClicked();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPermissionClicked() {
                        try {
                            mListener.onPermissionClicked();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDetailClicked() {
                        try {
                            mListener.onDetailClicked();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    // Dismissal is the one callback that finishes the activity; the other
                    // callbacks only relay the click.
                    @Override
                    public void onDialogDismissed() {
                        try {
                            mListener.onDialogDismissed();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // Dropping the dialog reference before finish keeps the finished activity
                        // from holding it.
                        mDialog = null;
                        finish();
                    }
                });
                // setAutoDownload is called only for true, so otherwise the dialog keeps its own
                // default.
                if (autoDownload) {
                    mDialog.setAutoDownload(autoDownload);
                }
                mDialog.show();
            } else {
                Logger.e(TAG, " getExtras == NULL");
                finish();
                return;
            }
        } catch (Exception e) {
            Logger.e(TAG, "handleIntent getExtras Exception:" + e);
        }
    }
}
