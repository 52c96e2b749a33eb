/*
 * Tracks whether a suspend job is running in a view model's scope. All three accessors expose the
 * same Compose boolean state object.
 */
package com.lanmetec.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class MutableStateOfLoader(private val viewModel: () -> ViewModel) {

    private var loadingState: MutableState<Boolean> = mutableStateOf(false)

    fun getLoadingState(): MutableState<Boolean> = loadingState

    /** The same loading state under the names the screens read. */
    val loading: MutableState<Boolean> get() = loadingState

    fun state(): MutableState<Boolean> = loadingState

    /**
     * The view model is looked up on every call; the flag turns true before run starts and false
     * after it returns.
     */
    fun launch(run: suspend () -> Unit) {
        viewModel().viewModelScope.launch {
            loadingState.value = true
            run()
            loadingState.value = false
        }
    }
}
