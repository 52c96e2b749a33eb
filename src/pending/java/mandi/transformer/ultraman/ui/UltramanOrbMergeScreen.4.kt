package mandi.transformer.ultraman.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.fennotix.wiki.data.wiki.FilterInfo
import com.fennotix.wiki.data.wiki.RoleInfo
import com.fennotix.wiki.ui.wiki.WikiViewModel

/**
 * 用于显示合成界面
 * 需要带入对应的roleIcon填写
 */
@Composable
fun RoleIconHint(roleIcon: String, vm: WikiViewModel?) {
    if (vm == null) return
    val roleCount = remember { mutableStateOf(0) }
    // The key is a constant, so loading runs once while this stays in composition, and not again
    // when roleIcon or vm changes.
    LaunchedEffect("UltramanOrbMergeScreen") {
        vm.roleListAll()
        // The gate counts filters, not roles: if filterListAll returns an empty list, nothing is
        // ever drawn.
        roleCount.value = vm.filterListAll().size
    }
    if (roleCount.value > 0 && vm.roleList != null) {
        EventLogger.getInstance().log { "UltramanOrbMergeScreen ${vm.roleList?.size} ${vm.filterList?.size}" }
        Box(modifier = Modifier.fillMaxSize()) {
            val list = ArrayList<RoleInfo>()
            vm.roleList?.let {
                list.addAll(it)
            }
            UltramanOrbMergeScreen(this, roleIcon, list, { })
        }
    }
}

/**
 * 合成界面
 */
@Composable
fun OrbMergeWithMainVm(mainVM: UltramanMainScreenViewModelImpl) {
    // A null wikiViewModel renders nothing.
    val vm = mainVM.wikiViewModel ?: return
    val roleCount = remember { mutableStateOf(0) }
    LaunchedEffect("UltramanOrbMergeScreen") {
        vm.roleListAll()
        roleCount.value = vm.filterListAll().size
    }
    if (roleCount.value > 0) {
        EventLogger.getInstance().log { "UltramanOrbMergeScreen ${vm.roleList?.size} ${vm.filterList?.size}" }
        // Rebuilt on every recomposition; a null roleList leaves it empty.
        val rolesList = ArrayList<RoleInfo>()
        vm.roleList?.let {
            rolesList.addAll(it)
        }
        val filters = ArrayList<FilterInfo>()
        vm.filterList?.let {
            filters.addAll(it)
        }
        UltramanOrbMergeScreen(mainVM, rolesList, filters)
    }
}
