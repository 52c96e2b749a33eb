package mandi.transformer.ultraman.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.fennotix.wiki.data.wiki.Role
import com.fennotix.wiki.ui.MainScreenViewModel
import com.fennotix.wiki.ui.NavItem
import com.fennotix.wiki.ui.wiki.WikiViewModel

@ExperimentalFoundationApi
@ExperimentalMaterialApi
class UltramanMainScreenViewModelImpl : ViewModel(), MainScreenViewModel {

    var wikiViewModel: WikiViewModel? = null

    private var tabState = mutableStateOf<Any?>(value = null)

    val title = mutableStateOf<String?> (null)

    var bitImageSrcState: MutableState<Any?> = mutableStateOf(null)

    val guessName = mutableStateOf("")

    val guessList = ArrayList<Role>()

    /**
     * Lazy so the list is built on first use: the guess list, the carousel, and the third item's
     * content renders the merge screen for this view model.
     */
    val navList: List<NavItem> by lazy {
        listOf(
            NavItem(
                id = 2,
                label = "",
                icon = "res/tab_camera.png",
                badge = mutableStateOf(""),
                content = alertTabLambda
            ),
            NavItem(
                id = 1,
                label = "光之国",
                icon = "res/tab_database.png",
                badge = mutableStateOf(""),
                content = ultramanTabLambda
            ),
            NavItem(
                id = 3,
                label = "融合",
                icon = "res/tab_trans.png",
                badge = mutableStateOf(""),
                content = {
                    OrbMergeWithMainVm(this)
                }
            ),
        )
    }

    /**
     * Matches by id, not by position, since the list order is 2, 1, 3. An unknown id returns an
     * empty composable.
     */
    override fun getContent(state: Int): (@Composable () -> Unit) {
        EventLogger.logger().log { "MainScreenViewModelImpl.getContent state=$state navList.size=${navList.size}" }
        for (data in navList) {
            if (data.id == state) {
                return data.content
            }
        }
        return {}
    }

    /**
     * Always one page, whatever the number of nav items.
     */
    override val pageCount = 1

    override val navItems get() = navList
}
