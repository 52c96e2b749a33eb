/*
 * Declares an empty ViewModel with no state or methods of its own.
 */
package com.fennotix.wiki.ui

import androidx.lifecycle.ViewModel

class AppBottomTabScreenViewModel : ViewModel()
