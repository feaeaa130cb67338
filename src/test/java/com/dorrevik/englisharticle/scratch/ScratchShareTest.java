package com.dorrevik.englisharticle.scratch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.dorrevik.englisharticle.BaseApplication;
import com.dorrevik.englisharticle.R;
import com.dorrevik.englisharticle.ui.article.ArticleDetailActivity;
import com.dorrevik.englisharticle.ui.view.ShareDialog;
import com.dorrevik.englisharticle.ui.view.WordMeaningTest;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScratchShareTest {
    @Test
    public void share() {
        ArticleDetailActivity a = WordMeaningTest.openArticle();
        a.findViewById(R.id.btn_share).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ShareDialog);
        d.findViewById(R.id.btn_share_friend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        System.out.println("SCRATCH sendReq=" + BaseApplication.getInstance().getApi().sendReq(req) + " installed=" + BaseApplication.getInstance().getApi().isWXAppInstalled());
    }
}
