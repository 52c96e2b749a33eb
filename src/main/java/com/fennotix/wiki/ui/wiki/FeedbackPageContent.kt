/*
 * Composable entry for the feedback page: it builds the page URL from the current product ID and
 * hands FeedbackPage the second URL state, plus a back action that shares that same state holder.
 */
package com.fennotix.wiki.ui.wiki

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class FeedbackPageContent(
    private val secondUrl: Ref.ObjectRef<MutableState<String>>,
) {
    @Composable
    operator fun invoke() {
        // The URL is rebuilt on every recomposition, so it always uses whatever product ID is
        // current at that moment.
        val wikiUrl =
            "https://support.qq.com/products/" + FeedbackUserData.productID + "?#label=show"
        FeedbackPage(
            wikiUrl = wikiUrl,
            newUrl = secondUrl.element, onBackClick = OnBackClickAction(secondUrl),
        )
    }
}
