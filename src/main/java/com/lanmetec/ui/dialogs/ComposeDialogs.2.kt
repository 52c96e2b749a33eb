package com.lanmetec.ui.dialogs

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.fennotix.domain.util.runThenFreeze

import java.util.ArrayList

private val gravish = Color.Gray.copy(alpha = 0.5f)

/** Text that is a web address stands out in the primary colour; other text, unless marked, not. */
@Composable
private fun colorOfBaseUrl(text: String, marked: Boolean) =
    if (marked || text.startsWith("http")) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface

val closeIcon = R.drawable.ic_baseline_close_24

private val linkKeyRegex by lazy {
    // Matches "[key]" or "[key label]". Group 1 is the key, with no whitespace allowed. Group 3 is
    // the optional label up to the closing bracket. For example, "[home Go home]" gives key "home"
    // and label "Go home".
    Regex("\\[(\\S+)( ([^]]+))?]").toPattern();
}

@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun alertInput(
    state: MutableState<Boolean>,
    default: String,
    keywords: List<String> = ArrayList(),
    onDone: (String) -> Unit
) {
    // rememberSaveable keeps the typed text across configuration changes. Because of that,
    // `default` is read only the first time, and later changes to it are ignored.
    val inputValue = rememberSaveable { mutableStateOf(default) }

    alertContent(state) {
        closeableDlg(state) {
            Column(
                modifier = Modifier
                    .background(
                        MaterialTheme.colorScheme.surface,
                        shape = MaterialTheme.shapes.medium
                    )
                    .padding(start = 15.dp, top = 5.dp, end = 15.dp, bottom = 10.dp)
                , verticalArrangement = Arrangement.Top
                , horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Holds the text field's measured size. It starts at zero, so the keyword list has
                // zero width until the field's first layout reports its size.
                var textSize by remember { mutableStateOf(IntSize.Zero) }

                BasicTextField(inputValue.value,
                    onValueChange = { inputValue.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            MaterialTheme.colorScheme.surface,
                            shape = MaterialTheme.shapes.extraSmall
                        )
                        .border(1.dp, gravish)
                        .padding(8.dp)
                        .onGloballyPositioned {
                            textSize = it.size
                        },
                    textStyle = TextStyle.Default.copy(
                        color = MaterialTheme.colorScheme.onBackground
                    )
                )

                if (keywords.isNotEmpty()) {
                    val verScrollState = rememberScrollState()
                    // The list is between 100 and 300 dp tall and scrolls when the keywords
                    // overflow it.
                    Column(modifier = Modifier
                        .heightIn(100.dp, 300.dp)
                        .width(with(LocalDensity.current) {
                            // Converts the field's pixel width to dp so the keyword list lines up
                            // exactly under the input.
                            textSize.width.toDp()
                        })
                        .background(
                            MaterialTheme.colorScheme.surface,
                            shape = MaterialTheme.shapes.small
                        )
                        .verticalScroll(verScrollState)
                        .padding(2.dp)
                        .border(1.dp, gravish)
                        ,
                        verticalArrangement = Arrangement.Top,
                    ) {
                        keywords.forEach { kw ->
                            Text(kw,
                                color = colorOfBaseUrl(kw, false),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(MaterialTheme.colorScheme.surface)
                                    .padding(start = 10.dp, top = 3.dp, end = 10.dp, bottom = 3.dp)
                                    .combinedClickable(false, onClick = {}, onLongClick = {
                                        inputValue.value = kw
                                    })
                            )
                        }
                    }
                }

                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.End
                ) {
                    Text(stringResource(R.string.text_cancel),
                        modifier = Modifier
                            .padding(5.dp)
                            .clickable {
                                state.value = false
                            },
                        color = MaterialTheme.colorScheme.onSurface
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    Text(stringResource(R.string.text_done),
                        modifier = Modifier
                            .padding(5.dp)
                            .clickable {
                                // The dialog is closed before onDone runs, so the callback can set
                                // state back to true and reopen it.
                                state.value = false
                                onDone(inputValue.value)
                            },
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }
            }
        }
    }
}

@Composable
fun alertMessage(
    state: MutableState<Boolean>,
    msg: String,
    icon: String?,
    btnString: String,
    onOk: () -> Unit
) {
    // Nothing below is composed while hidden, so the BackHandler and the Dialog exist only while
    // state is true.
    if (!state.value) { return }

    BackHandler {
        state.value = false
    }

    Dialog(onDismissRequest = {
        state.value = false
    }) {
        // The full-size Box centres the card inside the dialog window.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            closeableDlg(state, Modifier.wrapContentHeight(), 0.dp) {
                AlertMessageContent(msg, 0, icon, btnString, onOk, state)
            }
        }
    }
}

@Composable
fun autoFiveStar() {
    val state = remember { mutableStateOf(false) }
    // A user who has already rated never reaches the daily check.
    if (isFiveStared()) { return }

    // runs at most once per day
    runThenFreeze("autoFiveStar", 24 * 60 * 60L) {
        it
    }?.let {
        settingsStore.log { "runThenFreeze count = $it" }

        // FiveStarDialog is still composed for any non-null result. It only opens when the
        // returned count is at least 1.
        if (it >= 1) {
            state.value = true
        }

        fiveStar(state, false) { _, _ ->
        }
    }
}
