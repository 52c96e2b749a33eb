/*
 * Supplies the main screen's tabs as a lazily built list of three NavInfo entries, each pairing a
 * numeric state with an icon path, a mutable text state and a content lambda. Callers read the
 * list, start from firstState, and resolve a state to its content through getContent, which
 * getContent_2 wraps as a composable.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import com.fennotix.wiki.ui.MainScreenViewModel
import com.fennotix.wiki.ui.NavInfo

@ExperimentalFoundationApi
@ExperimentalMaterialApi
class PokeMainScreenViewModelImpl : ViewModel(), MainScreenViewModel {

    @ExperimentalFoundationApi
    val _navList: List<NavInfo> by lazy {
        listOf(
            NavInfo(2, "", "res/tab_camera.png", mutableStateOf(""), TransformerTabScreenKt.lambda_1),

            NavInfo(1, "光之国", "res/tab_database.png", mutableStateOf(""), TransformerTabScreenKt.lambda_2),

            NavInfo(3, "融合", "res/tab_trans.png", mutableStateOf(""), TransformerTabScreenKt.lambda_3),
        )
    }

    /**
     * Matches the second entry in _navList, so the initial tab is not the first one listed.
     */
    override fun firstState(): Int { return 1 }

    fun getContent_2(i: Int) : @Composable () -> Unit {
        // Invokes the resolved function with the composer current at call time and 0, giving a
        // no-argument composable.
        return { getContent(i)(currentComposer, 0) }
    }
    override fun getNavInfoList(): List<NavInfo> {
        return _navList
    }
    override fun getContent(state: Int): Function2<Composer, Int, Unit> {
        mL.d { "MainScreenViewModelImpl.getContent state=$state navList.size=${_navList.size}" }
        // Linear search by state; the first matching entry wins, and an unmatched state falls back
        // to lambda_4.
        for ( info in _navList) {
            if(info.state == state) {
                return info.content
            }
        }

        // For example, state 4 matches no entry and lands here.
        return TransformerTabScreenKt.lambda_4
    }

}
