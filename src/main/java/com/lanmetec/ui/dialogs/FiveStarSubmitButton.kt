/*
 * Draws a full-width, single-line submit button for the rating dialog that pulses through
 * scaleAnimate. On tap it saves the is_five_stared flag, reads the current rating from the shared
 * state and may open the app's market page, then closes the dialog.
 */
package com.lanmetec.ui.dialogs

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import com.fennotix.compose.ui.R
import com.lanmetec.component.IntentTools
import com.lanmetec.component.ImageUtils
import com.lanmetec.ui.componets.appButton
import com.lanmetec.ui.componets.scaleAnimate
import kotlin.jvm.internal.Ref

@Composable
internal fun FiveStarSubmitButton(
    context: Context,
    onDismiss: () -> Unit,
    rating: MutableState<Float>
) {
    appButton(
        ImageUtils.getStringRes(R.string.submit_rating),
        modifier = Modifier
            .scale(scaleAnimate())
            .fillMaxWidth(),
        maxLines = 1
    ) {
        // The flag is written before the rating is checked, so it is saved as true whatever rating
        // was chosen.
        getPreferences().putBoolean("is_five_stared", true)
        // Only ratings of four stars and more open the market page
        getRating(rating).takeIf { rt ->
            rt >= 4.0f
        }?.let {
            IntentTools.openMarket(context)
        }
        // Runs for every rating, so 3.5 closes the dialog without opening the market, while 4.0
        // opens the market first and then closes it.
        onDismiss()
    }
}
