package com.dorrevik.englisharticle.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.dorrevik.englisharticle.bean.Constant;
import com.dorrevik.englisharticle.ui.view.RatingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * Event tracking (Umeng analytics) and the one-time prompt to rate the app in the store.
 */
public class TrackUtil {

    /**
     * Counts the event with value as its label.
     */
    public static void track(String event, String value) {
        MobclickAgent.onEvent(Utils.getApp(), event, value);
    }

    /**
     * Asks once for a rating: the first call shows the rating dialog and stores
     * Constant.TO_COMMENT, later calls do nothing. Confirming opens the app's page in the store.
     */
    public static void toComment(Activity activity) {
        if (SPUtils.getInstance().getBoolean(Constant.TO_COMMENT)) {
            return;
        }
        SPUtils.getInstance().put(Constant.TO_COMMENT, true);
        RatingDialog dialog = new RatingDialog(activity);
        dialog.setOnOperationClickListener(new RatingDialog.OnOperationClickListener() {
            @Override
            public void onCancel() {
                // Asked once only: a refusal is not asked again.
            }

            @Override
            public void onConfirm() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.w("TrackUtil", "no app store to rate in", e);
                }
            }
        });
        dialog.show();
    }
}
