/*
 * Empty view model for the favorite words page, holding no state.
 */
package com.dorrevik.englisharticle.ui.favorite

import androidx.lifecycle.ViewModel

class FavoriteWordViewModel : ViewModel()
