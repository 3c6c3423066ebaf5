package com.norrinix.downloaddialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.ScreenUtils;
import com.norrinix.loader.ReaperAppMiitInfo;

/**
 * Asks the user to confirm an app download an ad offers: shows the app's name, publisher, version
 * and size, with links to its privacy policy, permissions and details, and cancel / download.
 */
public class EasyInstallDialog extends Dialog {
    public interface OnDialogListener {
        void onCancelClicked();

        void onDownloadClicked();

        void onPrivacyClicked();

        void onPermissionClicked();

        void onDetailClicked();

        void onDialogDismissed();
    }

    public final String mUuid;
    public final ReaperAppMiitInfo mInfo;
    public OnDialogListener mListener;
    public boolean mAutoDownload;
    public final TextView mDownloadButton;

    public EasyInstallDialog(Activity activity, String uuid, ReaperAppMiitInfo info) {
        super(activity);
        mUuid = uuid;
        mInfo = info;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = ScreenUtils.dp2px(activity, 16);
        content.setPadding(pad, pad, pad, pad);
        if (info != null) {
            addLine(content, info.getAppName());
            addLine(content, info.getPublisher());
            addLine(content, TextUtils.isEmpty(info.getVersionName()) ? null : "版本 " + info.getVersionName());
            addLine(content, info.getAppSize() > 0 ? (info.getAppSize() / 1024 / 1024) + "MB" : null);
        }
        addButton(content, "隐私政策", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPrivacyClicked();
                }
            }
        });
        addButton(content, "权限列表", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPermissionClicked();
                }
            }
        });
        addButton(content, "应用详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDetailClicked();
                }
            }
        });
        addButton(content, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancelClicked();
                }
                dismiss();
            }
        });
        mDownloadButton = addButton(content, "立即下载", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDownloadClicked();
                }
                dismiss();
            }
        });
        setContentView(content);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onDialogDismissed();
                }
            }
        });
    }

    private void addLine(LinearLayout content, String text) {
        if (!TextUtils.isEmpty(text)) {
            TextView view = new TextView(getContext());
            view.setText(text);
            content.addView(view);
        }
    }

    private TextView addButton(LinearLayout content, String text, View.OnClickListener listener) {
        TextView view = new TextView(getContext());
        view.setText(text);
        int pad = ScreenUtils.dp2px(getContext(), 8);
        view.setPadding(0, pad, 0, pad);
        view.setOnClickListener(listener);
        content.addView(view);
        return view;
    }

    public void setOnDialogListener(OnDialogListener listener) {
        mListener = listener;
    }

    /** An automatic download needs no tap: the button then only confirms what already runs. */
    public void setAutoDownload(boolean autoDownload) {
        mAutoDownload = autoDownload;
        mDownloadButton.setText(autoDownload ? "确定" : "立即下载");
    }
}
