package mandi.transformer.ultraman.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fennotix.domain.util.AdConfigure
import com.fennotix.wiki.data.wiki.RoleInfo
import com.fennotix.wiki.ui.guess.preferences
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.componets.LoadingHint
import com.lanmetec.ui.componets.scaleAnimate
import com.lanmetec.ui.componets.wrapContent
import com.lanmetec.ui.componets.ad.bannerManager
import com.lanmetec.ui.dialogs.alertMessage
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.typography
import kotlinx.coroutines.delay

private val roleList = ArrayList<RoleInfo>()
/**
 * Each player is created and its asset loaded on first use, then shared by every caller in this
 * file.
 */
private val mMusicAdd by lazy {
    FMediaPlayer().apply {
        loadAssets("music/merge_orb.ogg", false)
    }
}
private val mMusicSucceed by lazy {
    FMediaPlayer().apply {
        loadAssets("music/merge_success.ogg", false)
    }
}
private val mMusicFailed by lazy {
    FMediaPlayer().apply {
        loadAssets("music/merge_failed.ogg", false)
    }
}
private var selectedRole: RoleInfo? = null

@Composable
fun RewardLimit(roleIcon: String, width: Dp, hintState: MutableState<Boolean>, hintShowed: MutableState<Boolean>) {
    // The config value is in minutes and is turned into milliseconds, so 5 gives 300000.
    val GAP_REWRAD = AdConfigure.run {
        getIntConfig(getRewardCoolDownKey()) * 60 * 1000L
    }
    var timeToWait = remember {
        mutableStateOf(GAP_REWRAD.remainingHintUnlockTime())
    }
    // Keyed on Unit, this loop starts once and ticks every second until the composable leaves the
    // composition.
    LaunchedEffect(Unit) {
        while (true) {
            timeToWait.launchRewardLimitTask(GAP_REWRAD)
            delay(1000)
        }
    }
    // The ad path is used only once no wait time is left, at zero or below.
    if (timeToWait.value < 1) {
        var adLoaded = remember {
            mutableStateOf(false)
        }
        // This runs on every recomposition of this branch, and its callback decides whether the
        // icon or the loading hint is shown.
        bannerManager.rewardAd().preload("查看融合公式") {
            adLoaded.value = bannerManager.rewardAd().isLoaded()
        }
        if (adLoaded.value) {
            val role = roleList.findRoleByIcon(roleIcon)
            var showReward = remember {
                mutableStateOf(false)
            }
            val message = "认真看完视频广告\n即可[永久解锁]\n${role?.name} 的融合公式"
            val image = role?.icon
            // Keyed on the two states and the icon, the lambda is rebuilt when any of them
            // changes.
            val clickAction = remember(hintState, hintShowed, roleIcon) {
                {
                    AdConfigure.showReward("查看融合公式") {
                        hintUnlocked()
                        // The role is looked up again when the reward pays out, and only then is
                        // it stored in selectedRole.
                        selectedRole = roleList.findRoleByIcon(roleIcon)
                        hintShowed.value = true
                        hintState.value = true
                    }
                }
            }
            showReward.alertMessage(message, image, "查看广告", clickAction)
            wrapContent {
                ImageApp(
                    path = "res/ic_merge_formula.png",
                    modifier = Modifier.size(width).alpha(scaleAnimate(min = 0.2f)).padding(12.dp).clickable {
                        // A tap first clears hintState and opens the ad dialog; hintState turns
                        // true only after the reward callback.
                        hintShowed.value = true
                        hintState.value = false
                        showReward.value = true
                    },
                    contentScale = ContentScale.Fit,
                )
            }
        } else {
            LoadingHint(
                Modifier.size(width)
            )
        }
    } else {
        Box(
            modifier = Modifier.clip(CircleShape).size(width).background(AppTheme.colors.background.copy(alpha = 0.6f)),
            contentAlignment = Alignment.Center
        ) {
            ImageApp(
                path = "res/ic_merge_formula.png",
                modifier = Modifier.size(width).padding(12.dp),
                contentScale = ContentScale.Fit,
                alpha = true,
            )
            val formatTime = buildString {
                append("冷却中\n")
                // Example: 125000 ms left gives 2 whole minutes and 125 % 60 = 5 seconds, shown as
                // "2分:5秒".
                val minute = (timeToWait.value / 1000 / 60).toInt()
                append("${minute}分:")
                val seconds = timeToWait.value / 1000 % 60
                append("${seconds}秒")
            }
            Text(
                text = formatTime,
                modifier = Modifier.fillMaxWidth().background(AppTheme.colors.background.copy(alpha = 0.8f)),
                color = AppTheme.colors.onBackground.copy(alpha = 0.8f),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.overline,
            )
        }
    }
}

private fun hintUnlocked() {
    preferences.putLong("hintUnlocked_time", System.currentTimeMillis())
    EventLogger.getInstance().log { }
}
