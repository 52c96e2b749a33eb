/*
 * Emits an empty Column and, after it in the caller's layout, a Row whose single child is an empty
 * Text.
 */
package com.lanmetec.ui.componets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun Table(
    col: Int = 0,
    columnHeader: (@Composable (index: Int) -> Any)? = null,
    rowHeader: (@Composable (index: Int) -> Any)? = null,
    itemContent: (@Composable (col: Int, row: Int) -> Any)? = null
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
    }
    //构建标题
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // As the Row's only weighted child, weight(1f) gives this Text all the width left after
        // unweighted children, which here is the full row.
        Text("", modifier = Modifier.weight(1f))
    }
}
