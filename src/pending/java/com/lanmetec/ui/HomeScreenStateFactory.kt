/*
 * Each call builds a new Compose integer state, seeded from the view model's first state.
 */
package com.lanmetec.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import mandi.transformer.ultraman.ui.PokeMainScreenViewModelImpl

private class HomeScreenStateFactory(private val viewModel: PokeMainScreenViewModelImpl) :
    () -> MutableState<Int> {
    override fun invoke(): MutableState<Int> {
        // The value is read only at creation, so later view model changes don't update this state.
        return mutableStateOf(viewModel.firstState())
    }
}
