package mandi.transformer.ultraman.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.fennotix.wiki.data.wiki.FilterInfo
import com.fennotix.wiki.data.wiki.RoleInfo
import com.fennotix.wiki.data.wiki.matchesFilter
import com.fennotix.wiki.ui.analysis
import com.lanmetec.component.collectJSONArray
import com.lanmetec.component.getStringOrEmpty
import com.lanmetec.ui.componets.Button
import com.lanmetec.ui.componets.ButtonRow
import com.lanmetec.ui.componets.Height
import com.lanmetec.ui.componets.TPImage
import com.lanmetec.ui.componets.pulseScale
import com.lanmetec.ui.componets.ad.AdBanner
import com.lanmetec.ui.componets.ad.AdSlot
import com.lanmetec.ui.componets.lottie.RawResLottie
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.shapes
import com.lanmetec.ui.theme.typography
import com.fennotix.domain.util.AdConfigure
import org.json.JSONObject

private var selectedRole: RoleInfo? = null

private val roleList = ArrayList<RoleInfo>()

/**
 * Returns the first role in list order whose "childs" array has the same size as picked and whose
 * every child "name" is a key in picked; null if none matches.
 */
fun findMatchingRole(
    picked: SnapshotStateMap<String, String>,
    allRole: List<RoleInfo>
): RoleInfo? {
    allRole.forEach { role ->
        role.json.collectJSONArray("childs").let childs@{
            // The size check keeps a role from matching when picked has extra or fewer entries; an
            // empty picked can only match a role with no childs.
            if (it.size != picked.size) return@childs
            // Each child is cast to JSONObject, so a non-object element throws instead of being
            // skipped.
            if (it.all { gene ->
                    picked.containsKey((gene as JSONObject).getStringOrEmpty("name"))
                }) return role
        }
    }
    return null
}

/**
 * Created on first access; the result is nullable, so callers start it with ?.
 */
val mMusicAdd by lazy { musicAddInitializer() }

val mMusicSucceed by lazy { musicSucceedInitializer() }

val mMusicFailed by lazy { musicFailedInitializer() }

//融合完成后显示的结果
@Composable
fun BoxScope.AnswerAlert(
    answerState: MutableState<Boolean>,
    answerRole: RoleInfo?,
    inRoleIcon: String,
    inRoleName: String,
    onGet: () -> Unit,
) {
    // Nothing is composed while hidden, so the BackHandler below is registered only while the
    // alert shows.
    if (!answerState.value) return

    analysis.onEvent(
        "merge_result",
        "$inRoleName succeed=${answerRole != null}"
    )

    // Back acts like the result button: it hides the alert, then calls handleRoleAction, with a
    // null role on failure too.
    BackHandler {
        answerState.value = false
        answerRole.handleRoleAction(answerState, onGet)
    }

    Box(
        modifier = Modifier
            .wrapContentHeight()
            .shadow(
                elevation = 3.dp,
                shape = AppTheme.shapes.large
            )
            .align(Alignment.Center)
            .background(
                Brush.verticalGradient(
                    listOf(
                        MaterialTheme.colors.primary,
                        MaterialTheme.colors.background
                    )
                )
            ),
        contentAlignment = Alignment.Center
    ) {
        // The animation is drawn first so the Column below paints over it.
        if (answerRole != null) {
            // success animation behind the result
            RawResLottie(2131623942, Modifier.fillMaxSize(), 0.dp, ContentScale.Crop)
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (answerRole != null) {
                // Playback starts when this branch is composed, before any tap.
                mMusicSucceed?.start()

                // weight(1f) gives the role card the column height left after the spacer and tips.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.8f)
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    val roleModifier = Modifier
                        .shadow(
                            elevation = 3.dp,
                            shape = AppTheme.shapes.large
                        )
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    MaterialTheme.colors.primary,
                                    MaterialTheme.colors.background
                                )
                            )
                        )
                    // Remembered so the flag passed to RoleItem keeps its value across
                    // recompositions.
                    val visible = remember { mutableStateOf(true) }
                    RoleItem(
                        roleModifier,
                        answerRole,
                        "",
                        AppTheme.typography.h5,
                        AppTheme.typography.subtitle2,
                        visible
                    )
                }

                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(6.dp)
                        .background(AppTheme.colors.background)
                )

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(AppTheme.colors.background.copy(alpha = 0.3f)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // the merged role differs from the one that was guessed
                    if (answerRole.icon != inRoleIcon) {
                        6.Height

                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // A blank icon shows no image and the shorter text.
                            if (inRoleIcon.isNotBlank())
                                TPImage(
                                    inRoleIcon,
                                    Modifier.size(80.dp),
                                    contentScale = ContentScale.FillHeight
                                )

                            TipText(
                                if (inRoleIcon.isNotBlank())
                                    "\u6211\u7684\u5929! \u60a8\u8ba4\u9519\u4eba\u5566  \uffe3\u25a1\uffe3\uff5c\uff5c\n\u6211\u662f\uff1a" +
                                            inRoleName +
                                            "\n\u867d\u7136\u5982\u6b64\uff0c\u60a8\u8fd8\u662f\u878d\u5408\u6210\u529f\u4e86\uff01"
                                else
                                    "\u878d\u5408\u6210\u529f"
                            )
                        }
                    }

                    6.Height

                    ButtonRow {
                        Button(
                            text = "\u606d\u559c\u60a8\u83b7\u5f97\n\u2605" + answerRole.name + "\u2605",
                            modifier = Modifier.scale(pulseScale()),
                            maxLines = 2,
                        ) {
                            // Hides the alert before the role action, in the same order as the
                            // back handler.
                            answerState.value = false
                            answerRole.handleRoleAction(answerState, onGet)
                        }
                    }

                    12.Height
                }

                AdBanner()
            } else {
                mMusicFailed?.start()

                AdSlot("AnswerAlert")

                6.Height

                // weight(1f) lets the image shrink to the space left by the text and buttons.
                TPImage(
                    "res/ic_fail.gif",
                    Modifier
                        .width(200.dp)
                        .height(200.dp)
                        .weight(1f)
                        .aspectRatio(1f),
                    animate = true,
                    contentScale = ContentScale.FillWidth
                )

                6.Height

                TipText("\u878d\u5408\u5931\u8d25\uff01")
                Button(text = "\u91cd\u65b0\u878d\u5408") {
                    // Called before the alert is hidden; the empty callback means closing does not
                    // wait on it.
                    AdConfigure.countAndShowAd("onErrorAnswered", 2) { }
                    answerState.value = false
                }

                AdBanner()
            }
        }
    }
}

/**
 * Linear scan that returns the first role with an equal icon, or null.
 */
fun List<RoleInfo>.findRoleByIcon(roleIcon: String): RoleInfo? {
    forEachIndexed { _, role ->
        if (role.icon == roleIcon) {
            return role
        }
    }
    return null
}

/**
 * Keeps input order; fav holds only the matching roles whose fav flag is set, so each of them also
 * appears in the second list.
 */
fun filterRolesByInfo(
    roles: ArrayList<RoleInfo>,
    filterInfo: FilterInfo
): Pair<ArrayList<RoleInfo>, ArrayList<RoleInfo>> {
    val fav = arrayListOf<RoleInfo>()
    val filtedList = arrayListOf<RoleInfo>()
    roles.forEach { roleInfo ->
        if (matchesFilter(roleInfo, filterInfo)) {
            if (roleInfo.fav.value) fav.add(roleInfo)
            filtedList.add(roleInfo)
        }
    }
    return Pair(fav, filtedList)
}
