package com.dorrevik.englisharticle.ui.settting

import androidx.lifecycle.ViewModel

/**
 * Declares no state; SettingFragment obtains it via ViewModelProvider(this).
 */
class SettingViewModel : ViewModel()
