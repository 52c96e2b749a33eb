/*
 * Holds a composable lambda as one shared value that shows a full-screen hint overlay, driven by a
 * boolean state the caller owns.
 */
package mandi.transformer.ultraman

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import mandi.transformer.ultraman.ui.UltramanHintScreen

internal object ComposableSingletons {
  // While the state is true, shows the screen centred over a primary-to-background gradient.
  val mergeScreenOverlay: @Composable (MutableState<Boolean>) -> Unit =
      @Composable {
          // Reading it.value during composition makes this recompose when the state changes, so
          // setting it false removes the overlay.
          if(it.value) {
            Box(
                modifier = Modifier.fillMaxSize().background(
                    Brush.verticalGradient(listOf(MaterialTheme.colors.primary, MaterialTheme.colors.background))
                ),
                contentAlignment = Alignment.Center
            ) {
              // The hint is the box's only child and sits at its centre.
              UltramanHintScreen()
            }
          }
        }
}
