/*
 * Shows a full-screen profile editor in which the user picks an avatar from a grid and types a
 * nickname, then hands both back through a callback. WikiPickAvatarScreen owns the nickname,
 * avatar and error state, seeding each from FeedbackUserData preferences. It passes the nickname
 * and error holders to EditNickName, which writes the typed text and its validity back into them.
 * The caller's Boolean state decides visibility: setting it to false hides the screen and drops
 * its remembered state.
 */
package com.fennotix.wiki.ui.wiki

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.fennotix.domain.util.minScreenSize
import com.fennotix.domain.util.pxToDp
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.componets.RowSplit
import com.lanmetec.ui.componets.appButton
import com.lanmetec.ui.componets.textButton
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.shapes

/**
 * Lazily computed once from the smaller screen side so three tiles fit in a row with some slack; a
 * 360 dp side gives 360 / 3.2 = 112.5 dp per tile.
 */
val avatarSize by lazy { (minScreenSize.pxToDp().dp / 3.2f) }

@Composable
fun EditNickName(mutableState: MutableState<String>, valueError: MutableState<Boolean>) {
    // The field keeps its own saveable text, seeded from the stored nickname, so typing survives
    // recreation.
    val input = rememberSaveable { mutableStateOf(FeedbackUserData.nicknamePref.value) }
    // Runs on every recomposition, so the caller's holder always mirrors the field without needing
    // its own saver.
    mutableState.value = input.value
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        val colors = TextFieldDefaults.textFieldColors(
            textColor = AppTheme.colors.onBackground
        )
        TextField(value = input.value,
            onValueChange = {
                input.value = it
                valueError.value = it.trim().length < 2 || it.trim().length > 8
            },
            modifier = Modifier
                .clip(AppTheme.shapes.large)
                .border(
                    1.dp,
                    AppTheme.colors.onSurface.copy(alpha = 0.5f),
                    AppTheme.shapes.large
                )
                .background(color = AppTheme.colors.background.copy(alpha = 0.9f))
                .fillMaxWidth()
                .wrapContentHeight(),
            label = {
                Text(
                    text = if (valueError.value) "填写昵称(长度2~8)" else "填写昵称",
                    color = AppTheme.colors.onSurface.copy(alpha = 0.8f)
                )
            },
            isError = valueError.value,
            colors = colors
        )
    }
}

@Composable
fun WikiPickAvatarScreen(
    state: MutableState<Boolean>,
    onPicked: (String, String) -> Unit
) {
    // Logs each composition, including the hidden case, before the early return.
    val component = getLogger()
    component.log { "WikiPickAvatarScreen = ${state.value}" }
    // Nothing below is composed while hidden, so the remembered values are discarded and reseeded
    // from preferences on the next show.
    if (!state.value) {
        return
    }
    val nickname = remember { mutableStateOf(FeedbackUserData.nicknamePref.value) }
    val avatar = remember { mutableStateOf(FeedbackUserData.avatarPref.value) }
    // Starts in error when no nickname is stored, so submit stays disabled until a valid name is
    // typed.
    val valueError =
        rememberSaveable { mutableStateOf(FeedbackUserData.nicknamePref.value.isEmpty()) }

    // System back closes the picker while it shows.
    BackHandler {
        state.value = false
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(listOf(MaterialTheme.colors.primary, MaterialTheme.colors.background))
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Box(
            modifier = Modifier
                .background(AppTheme.colors.background)
                .fillMaxWidth()
                .height(42.dp)
                .padding(3.dp + 3.dp)
        ) {
            textButton(
                text = "上一页",
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(16.dp, 0.dp, 0.dp, 0.dp)
            ) {
                // The back button only hides the screen; nothing is passed to onPicked.
                state.value = false
            }
            Text(
                text = if (FeedbackUserData.isNicknameEmpty) "完善资料" else "修改资料",
                modifier = Modifier.align(
                    Alignment.Center
                ),
                color = AppTheme.colors.primary
            )
        }
        Spacer(modifier = Modifier.size(3.dp + 3.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val shape = AppTheme.shapes.large
            // Previews the current choice and updates as soon as a grid tile is tapped.
            ImageApp(
                avatar.value,
                modifier = Modifier
                    .size(64.dp)
                    .clip(shape)
                    .border(
                        1.dp,
                        AppTheme.colors.onSurface.copy(alpha = 0.5f),
                        shape
                    ),
                contentScale = ContentScale.Crop,
            )
            Spacer(modifier = Modifier.size(3.dp + 3.dp))
            // Shares the screen's nickname and error holders, which EditNickName keeps current.
            EditNickName(nickname, valueError)
        }
        appButton(
            text = "提交",
            enable = !valueError.value,
        ) {
            // Passes the trimmed nickname before hiding, so the callback runs while the screen is
            // still shown.
            onPicked.invoke(avatar.value, nickname.value.trim())
            state.value = false
        }
        Spacer(modifier = Modifier.size(9.dp + 3.dp))
        Box(
            modifier = Modifier
                .background(AppTheme.colors.background, RoundedCornerShape(3.dp + 3.dp, 3.dp + 3.dp, 0.dp, 0.dp))
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(3.dp - 1.dp),
        ) {
            Text(
                text = "选择头像",
                modifier = Modifier.align(
                    Alignment.Center
                ),
                color = AppTheme.colors.onSurface
            )
        }
        // A non-filling weight lets the grid take the remaining height without forcing it to fill
        // that height.
        LazyColumn(
            modifier = Modifier
                .weight(1F, false)
                .fillMaxSize()
        ) {
            // split the avatars into rows of three
            val avatars = FeedbackUserData.avatars
            val lastIndex = avatars.lastIndex
            // Integer division counts rows: 7 avatars give lastIndex 6 and rowNum 3, with the rows
            // holding indices 0–2, 3–5 and 6. An empty list gives lastIndex -1, and -1 / 3
            // truncates to 0, so rowNum is 1.
            val rowNum = lastIndex / 3 + 1
            for (i in 0 until rowNum) {
                val items = ArrayList<String>()
                for (j in (i * 3) until (i * 3 + 3)) {
                    // Guards the short last row so only existing indices are read.
                    if (j <= lastIndex) {
                        items.add(avatars[j])
                    }
                }
                // Skips the single empty row produced by an empty avatar list.
                if (items.isNotEmpty()) {
                    item {
                        RowSplit(3) {
                            // getOrNull returns null for slot indices past this row's size, so a
                            // short last row leaves those slots blank.
                            val item = items.getOrNull(it)
                            if (item != null) {
                                val shape = AppTheme.shapes.small
                                Box(
                                    modifier = Modifier
                                        .clip(shape)
                                        .border(
                                            1.dp,
                                            AppTheme.colors.onSurface.copy(alpha = 0.5f),
                                            shape
                                        )
                                        .size(avatarSize)
                                        .clickable {
                                            // Only changes the pending choice; the avatar is saved
                                            // through onPicked when submit is pressed.
                                            avatar.value = item
                                        },
                                ) {
                                    ImageApp(
                item,
                                        modifier = Modifier.size(avatarSize),
                                        contentScale = ContentScale.Crop,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
