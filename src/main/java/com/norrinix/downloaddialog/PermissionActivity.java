package com.norrinix.downloaddialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norrinix.AdAppInfo;
import com.norrinix.AppPermissionInfo;
import com.norrinix.ScreenUtils;
import com.norrinix.loader.ReaperAppMiitInfo;

/**
 * Shows the permissions and the privacy policy of the app a download ad offers (the info recorded
 * by AppMiitInfoManager); "permissionFirst" puts the permissions on top.
 */
public class PermissionActivity extends Activity {
    public static final String EXTRA_PERMISSION_FIRST = "permissionFirst";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ReaperAppMiitInfo info = AdAppInfo.miitInfo;
        AdAppInfo.miitInfo = null;
        if (info == null) {
            finish();
            return;
        }
        boolean permissionFirst = getIntent().getBooleanExtra(EXTRA_PERMISSION_FIRST, true);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = ScreenUtils.dp2px(this, 16);
        content.setPadding(pad, pad, pad, pad);
        addText(content, info.getAppName());
        if (permissionFirst) {
            addPermissions(content, info);
            addPrivacy(content, info);
        } else {
            addPrivacy(content, info);
            addPermissions(content, info);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        setContentView(scroll);
    }

    private TextView addText(LinearLayout content, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        content.addView(view);
        return view;
    }

    private void addPermissions(LinearLayout content, ReaperAppMiitInfo info) {
        addText(content, "权限列表");
        for (AppPermissionInfo.Permission permission : info.getPermissions()) {
            addText(content, permission.getName()
                    + (TextUtils.isEmpty(permission.getDesc()) ? "" : ": " + permission.getDesc()));
        }
    }

    private void addPrivacy(LinearLayout content, final ReaperAppMiitInfo info) {
        if (TextUtils.isEmpty(info.getPrivacyUrl())) {
            return;
        }
        TextView link = addText(content, "隐私政策");
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getPrivacyUrl())));
                } catch (Exception ignored) {
                }
            }
        });
    }
}
