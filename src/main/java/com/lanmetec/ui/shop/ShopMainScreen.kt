/*
 * Declares a composable screen function whose body emits no content.
 */
package com.lanmetec.ui.shop

import androidx.compose.runtime.Composable

@Composable
fun ShopMainScreen() {
}
