/*
 * Builds the button area of a permission hint and passes the user's choice back to the caller
 * through two MutableState flags and an ActivityResultLauncher. When ignoreAble is set, a row with
 * a cancel button and an ignore button comes first. A full-width grant button follows, and
 * showSetting decides what it does. The docPrivateUI block sits at the bottom.
 */
package com.lanmetec.ui.utils

import android.content.Context

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.fennotix.domain.util.AdConfigure
import com.lanmetec.component.IntentTools
import com.lanmetec.component.getActivity
import com.lanmetec.ui.componets.Spacer
import com.lanmetec.ui.prefs

/**
 * This must be called inside a Column, because the ColumnScope receiver is what makes
 * Modifier.weight available to the inner Column.
 */
@Composable
fun ColumnScope.PermissionHintActions(
    ignoreAble: Boolean,
    context: Context,
    ignorePermissionGrant: MutableState<Boolean>,
    showSetting: MutableState<Boolean>,
    launcher: ActivityResultLauncher<Array<String>>,
    permissions: Array<String>
) {
    // weight(1f) makes this column take whatever height the enclosing column has left after its
    // other children are placed.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp)
            .weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Without ignoreAble the user only gets the grant button, so the hint has no cancel or
        // ignore path.
        if (ignoreAble)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The safe call means a context that getActivity cannot resolve makes this button
                // do nothing.
                OutlinedButton(
                    onClick = {
                        context.getActivity()?.finish()
                    },
                    modifier = Modifier
                        .weight(1f)
                        .padding(0.dp)
                ) {
                    Text(text = "取消", maxLines = 1, textAlign = TextAlign.Center)
                }
                // Both buttons use weight(1f), so they split the row width equally around this
                // 12dp gap.
                Spacer(modifier = Modifier.size(12.dp))
                // It stores "doc_private" as true first and then flips ignorePermissionGrant, so
                // any composable reading that state recomposes.
                Button(
                    onClick = {
                        prefs.putBoolean("doc_private", true)
                        ignorePermissionGrant.value = true
                    },
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        text = "忽略权限授予",
                        maxLines = 2,
                        textAlign = TextAlign.Center
                    )
                }
            }
        // When showSetting is true, it calls IntentTools.openAppSettings and then
        // AdConfigure.onFullAdShow(true). Otherwise it launches the system request for
        // permissions, and the result goes to whoever registered the launcher.
        Button(
            onClick = {
                if (showSetting.value) {
                    IntentTools.openAppSettings(context)
                    AdConfigure.onFullAdShow(true)
                } else {
                    launcher.launch(permissions)
                }
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = "授予权限",
                maxLines = 2,
                textAlign = TextAlign.Center
            )
        }
        Spacer(12)
        // With weight(1f), the doc block gets the height that is left below the buttons and the
        // spacer.
        com.lanmetec.ui.docPrivateUI(modifier = Modifier.weight(1f))
    }
}
