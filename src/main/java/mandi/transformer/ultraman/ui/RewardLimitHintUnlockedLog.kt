/*
 * Builds a log line with the stored hintUnlocked_time value, which defaults to 0.
 */
package mandi.transformer.ultraman.ui

import com.lanmetec.ui.dialogs.preferences as guessPreferences

private object RewardLimitHintUnlockedLog : () -> String {
    override fun invoke(): String =
        "rewardLimit hintUnlocked ${guessPreferences.getLong("hintUnlocked_time", 0)}"
}
