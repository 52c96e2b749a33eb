/*
 * Stacks weighted rows in a column: each list of integers becomes one row of 50dp-tall boxes whose
 * widths are split in proportion to the numbers, in alternating theme colours.
 */
package com.lanmetec.ui.componets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun TestTable() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        WeightedRow(listOf(1,2,3))
        WeightedRow(listOf(1,1,1,1, 1,1,1))
        WeightedRow(listOf(1,1))
        WeightedRow(listOf(1,10))
    }
}

@Composable
fun WeightedRow(weight: List<Int>) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Each Box gets cur over the list's sum of the row width, so listOf(1,2,3) yields 1/6, 2/6
        // and 3/6; Compose requires every weight above zero.
        weight.forEachIndexed { index, cur ->
            val modifier = Modifier.height(50.dp).weight(cur.toFloat())
            Box(
                modifier = modifier.background(
                    if (index % 2 == 0) MaterialTheme.colors.primary else MaterialTheme.colors.error
                )
            ) { }
        }
    }
}
