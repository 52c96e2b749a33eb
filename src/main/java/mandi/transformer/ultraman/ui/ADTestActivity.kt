/*
 * Activity whose content is replaced by a single native ad slot, keyed "ADTestActivity", placed
 * inside baseChinaContent with false. It keeps everything else it inherits from AppMainActivity.
 */
package mandi.transformer.ultraman.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import com.fennotix.wiki.ui.AppMainActivity
import com.lanmetec.ui.componets.ad.native

@ExperimentalFoundationApi
@ExperimentalMaterialApi
class ADTestActivity : AppMainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Calling setContent after super.onCreate replaces any content the base class has set.
        setContent {
            baseChinaContent(
                false
            ) {
                native("ADTestActivity")
            }
        }
    }
}
