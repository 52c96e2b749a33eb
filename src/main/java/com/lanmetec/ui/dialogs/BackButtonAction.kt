package com.lanmetec.ui.dialogs

import com.lanmetec.ui.navigation.NavHostControllerHolder

/**
 * Pops the back stack held by NavHostControllerHolder.
 */
private val BackButtonAction = { NavHostControllerHolder.popBack() }
