/*
 * Shows a centered, full-width rating prompt from the dialog_rating layout, wired up entirely in
 * init. Either button notifies the optional listener and then dismisses; confirm first records a
 * tracking event. Clicks read the listener field when they fire, so setting it after construction
 * works.
 */
package com.dorrevik.englisharticle.ui.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import com.dorrevik.englisharticle.R
import com.dorrevik.englisharticle.bean.Constant
import com.dorrevik.englisharticle.utils.TrackUtil

class RatingDialog(context: Context) : Dialog(context, R.style.StyleDialog) {

    private var onOperationClickListener: OnOperationClickListener? = null

    interface OnOperationClickListener {
        fun onCancel()
        fun onConfirm()
    }

    init {
        setContentView(R.layout.dialog_rating)

        val window = this.window!!
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        setCanceledOnTouchOutside(true)
        // Writing the edited attributes back to the window is what applies the width, height and
        // gravity.
        window.attributes = lp

        findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            // With no listener set, the buttons only dismiss.
            onOperationClickListener?.onCancel()
            dismiss()
        }

        findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            TrackUtil.track(Constant.TO_COMMENT, "去评分")
            onOperationClickListener?.onConfirm()
            dismiss()
        }
    }

    fun setOnOperationClickListener(onOperationClickListener: OnOperationClickListener?) {
        // Passing null clears the callbacks.
        this.onOperationClickListener = onOperationClickListener
    }
}
