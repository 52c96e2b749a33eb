/*
 * Builds a log line with the current time, the stored hintUnlocked_time (0 if absent) and their
 * millisecond gap. The clock is read twice.
 */
package mandi.transformer.ultraman.ui

import com.lanmetec.ui.dialogs.preferences as guessPreferences

private object RewardLimitHintUnlockedGapLog : () -> String {
    override fun invoke(): String =
        "rewardLimit ${System.currentTimeMillis()}-${guessPreferences.getLong("hintUnlocked_time", 0)} = ${System.currentTimeMillis() - guessPreferences.getLong("hintUnlocked_time", 0L)}"
}
