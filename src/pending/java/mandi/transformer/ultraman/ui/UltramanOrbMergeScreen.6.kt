package mandi.transformer.ultraman.ui

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import com.fennotix.wiki.data.wiki.RoleInfo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun launchRewardLimitTask(timeToWait: Ref.ObjectRef<MutableState<Long>>, gapReward: Long) {
    // The Main dispatcher keeps the state writes on the main thread.
    withContext(Dispatchers.Main) {
        timeToWait.element.value = computeRewardGap(gapReward)
        // Counts the remaining wait time down on each tick
        RewardTicker.getInstance().post {
            val remaining = timeToWait.element.value
            // Steps down by 1000 and stops at zero, so 2500 becomes 1500 and 800 becomes 0. The
            // value never goes negative.
            timeToWait.element.value = if (remaining > 1000L) remaining - 1000L else 0L
        }
    }
}

 fun computeRewardGap(gapReward: Long): Long = calculateRewardGap(gapReward)

 fun getRoleList(): ArrayList<RoleInfo> = roleList

fun handleRoleAction(roleInfo: RoleInfo, state: MutableState<Boolean>, onGet: () -> Unit) {
    performRoleAction(roleInfo, state, onGet)
}

fun prepareScreen() {
    prepareScreenState()
}

private var selectedRole: RoleInfo? = null

private val roleList = ArrayList<RoleInfo>()

/**
 * The player is fetched and started only on first access. That result is cached for later calls,
 * including null.
 */
private val musicAdd by lazy {
    OrbInitializer.get().addPlayer.value?.apply {
        this.setVolume(0f, 5f)
        this.start()
    }
}

 fun getMusicAddPlayer(): MediaPlayer? = musicAdd

private val musicSucceed by lazy {
    OrbInitializer.get().succeedPlayer.value?.apply {
        this.setVolume(5f, 5f)
        this.start()
    }
}

 fun getMusicSucceedPlayer(): MediaPlayer? = musicSucceed

private val musicFailed by lazy {
    OrbInitializer.get().failedPlayer.value?.apply {
        this.setVolume(1f, 1f)
        this.start()
    }
}

 fun getMusicFailedPlayer(): MediaPlayer? = musicFailed
