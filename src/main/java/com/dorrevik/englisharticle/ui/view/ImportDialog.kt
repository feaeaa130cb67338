/*
 * Bottom-anchored, full-width import dialog offering camera and copy choices. Each choice logs a
 * tracking event, calls the listener if one is set, then dismisses. The listener is read only when
 * a click happens, so it can be set after construction.
 */
package com.dorrevik.englisharticle.ui.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.dorrevik.englisharticle.R
import com.dorrevik.englisharticle.utils.TrackUtil

class ImportDialog(context: Context) : Dialog(context, R.style.ImportStyle) {
    private var onOperationClickListener: OnOperationClickListener? = null

    init {
        setContentView(R.layout.dialog_import)
        val mWindow = window
        // The edited width, height and gravity take effect only once the attributes are assigned
        // back to the window below.
        val mLayoutParams = mWindow!!.attributes
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        mLayoutParams.gravity = Gravity.BOTTOM
        setCanceledOnTouchOutside(true)
        mWindow.attributes = mLayoutParams
        findViewById<LinearLayout>(R.id.tv_camera).setOnClickListener {
            TrackUtil.track("import_camera", "图片导入")
            // With no listener set, a click still logs its event and dismisses.
            onOperationClickListener?.onCamera()
            dismiss()
        }
        findViewById<LinearLayout>(R.id.tv_copy).setOnClickListener {
            TrackUtil.track("import_copy", "文字导入")
            onOperationClickListener?.onCopy()
            dismiss()
        }
        // Closing logs nothing and calls no listener.
        findViewById<TextView>(R.id.btn_close).setOnClickListener {
            dismiss()
        }
    }

    fun setOnOperationClickListener(listener: OnOperationClickListener?) {
        onOperationClickListener = listener
    }

    interface OnOperationClickListener {
        fun onCamera()
        fun onCopy()
    }
}
