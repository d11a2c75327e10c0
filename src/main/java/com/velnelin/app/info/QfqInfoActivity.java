package com.velnelin.app.info;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import ad.init.AdSdkManager;

import app.calendar.util.ActivityLauncher;
import app.calendar.util.AndroidUtils;
import app.calendar.util.DisplayUtils;
import app.home.ServerUrls;

/**
 * Hidden info screen (fifteen quick taps on the user centre's coin icon): app, channel, user and
 * device details, one per line.
 */
public class QfqInfoActivity extends AppCompatActivity {

    public static void open(Context context) {
        ActivityLauncher.startActivity(context, new Intent(context, QfqInfoActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdSdkManager sdk = AdSdkManager.getInstance();
        String info = "包名：" + getPackageName()
                + "\n版本：" + AndroidUtils.getVersionName(this)
                + "\nSDK版本：" + sdk.getSdkVersion()
                + "\n应用ID：" + sdk.getAppId()
                + "\n渠道：" + sdk.getChannel()
                + "\n用户ID：" + sdk.getUserId()
                + "\n设备ID：" + sdk.getDeviceId()
                + "\nOAID：" + sdk.getOaidCached()
                + "\n测试环境：" + ServerUrls.isTestEnv();
        TextView infoTv = new TextView(this);
        int padding = DisplayUtils.dpToPx(this, 16);
        infoTv.setPadding(padding, padding, padding, padding);
        infoTv.setTextColor(Color.BLACK);
        infoTv.setTextIsSelectable(true);
        infoTv.setText(info);
        ScrollView root = new ScrollView(this);
        root.setBackgroundColor(Color.WHITE);
        root.addView(infoTv);
        setContentView(root);
    }
}
