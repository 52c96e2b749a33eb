/*
 * View model that, while its scope lives, appends a numbered message each second, hands the same
 * text to the injected log component, then rewrites the first list entry.
 */
package com.lanmetec.ui

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanmetec.component.ILog
import com.lanmetec.component.KoinTools
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TestViewModel : ViewModel() {

    val component: ILog by KoinTools.injectLog("test View Model")
    val messages = mutableStateListOf<String>()

    init {
        initTimer()
    }

    private fun initTimer() {
        viewModelScope.launch {

            var count = 0;
            while (true) {
                count++
                messages.add("good${count}")

                component.load {
                    "good${count}"
                }

                delay(1000)
                // Index 0 always exists because an entry was added earlier in the same pass; after
                // three passes it reads new3.
                messages[0] = "new${messages.size}"
            }
        }
    }
}
