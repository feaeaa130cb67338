/*
 * Bottom-anchored dialog that shares an article as a web page link through the WeChat open SDK,
 * either to a chat session or to the timeline. Each button calls shareFriend with its scene
 * constant and then dismisses. The message uses the article's link and title, the caller's desc
 * and the launcher icon as thumbnail. The request goes through the api held by BaseApplication, so
 * that api must be set up before a share button is pressed.
 */
package com.dorrevik.englisharticle.ui.view

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ImageUtils
import com.huawei.agconnect.apms.instrument.BitmapFactoryInstrumentation
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.dorrevik.englisharticle.BaseApplication
import com.dorrevik.englisharticle.R
import com.dorrevik.englisharticle.database.ArticleInfoBean

class ShareDialog(
    context: Context,
    private var articleInfoBean: ArticleInfoBean,
    private var desc: String
) : Dialog(context, R.style.StyleDialog) {

    init {
        setContentView(R.layout.dialog_share)
        val window = window
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.BOTTOM
        setCanceledOnTouchOutside(true)
        window.attributes = lp
        findViewById<LinearLayout>(R.id.btn_share_friend).setOnClickListener {
            shareFriend(SendMessageToWX.Req.WXSceneSession)
            dismiss()
        }
        findViewById<LinearLayout>(R.id.btn_share_timeline).setOnClickListener {
            shareFriend(SendMessageToWX.Req.WXSceneTimeline)
            dismiss()
        }
        findViewById<TextView>(R.id.btn_close).setOnClickListener { dismiss() }

    }

    /**
     * scene is one of the two SendMessageToWX.Req scene constants passed by the buttons. The
     * method returns once the request is handed to the api, and no result is reported back here.
     */
    private fun shareFriend(scene: Int) {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = articleInfoBean.link
        val msg = WXMediaMessage();
        msg.mediaObject = webpage;
        msg.title=articleInfoBean.title
        msg.description=desc
        // The thumbnail is decoded from the launcher icon again on every share and then turned
        // into bytes for thumbData.
        val bitmap: Bitmap = BitmapFactoryInstrumentation.decodeResource(context.resources, R.mipmap.ic_launcher);
        msg.thumbData = ImageUtils.bitmap2Bytes(bitmap);
        val req = SendMessageToWX.Req();
        // The current time in milliseconds is used as the request's transaction string.
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg;
        // WXSceneSession是分享到好友会话
        // WXSceneTimeline是分享到朋友圈
        req.scene = scene
        val api = BaseApplication.getInstance().api;
        api.sendReq(req);
    }
}
