/*
 * Root composable of the app; all of its content comes from TabMain.
 */
package mandi.transformer.ultraman

import androidx.compose.runtime.Composable
import com.lanmetec.ui.TabMain

@Composable
fun MainAppUI() = TabMain()
