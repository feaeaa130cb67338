/*
 * A plain dialog that adds nothing to the default Dialog.
 */
package com.dorrevik.englisharticle.ui.view

import android.app.Dialog
import android.content.Context

class TestDialog(context: Context) : Dialog(context)
