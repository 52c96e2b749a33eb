package com.fennotix.wiki.ui.componets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lanmetec.ui.componets.LoadingHint
import com.lanmetec.ui.componets.ad.native
import org.json.JSONObject

object JsonListScreenKt {
    val jsonObjectLambda: @Composable (JSONObject) -> Unit = {

    }

    /**
     * Placeholder row fills the width at a fixed 168dp height while items load.
     */
    val loadingItemLambda: @Composable LazyItemScope.() -> Unit = {
        LoadingHint(Modifier.fillMaxWidth().height(168.dp))
    }

    val adItemLambda: @Composable LazyItemScope.() -> Unit = {
        native("JsonListScreen")
    }

    /**
     * Shows the object as compact JSON from toString, so a large object appears as one long
     * string.
     */
    val jsonTextLambda: @Composable (JSONObject) -> Unit = {
        Text(text = it.toString())
    }
}
