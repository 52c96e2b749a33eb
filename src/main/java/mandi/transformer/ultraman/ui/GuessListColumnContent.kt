/*
 * Fills a lazy list from a role list held in a shared Ref. A header comes first, then a box of the
 * roles that match one fixed filter, logged before it is shown. Each view-model filter after the
 * first then gets a title, grid rows of its matching roles and a closing item. Button and dialog
 * items end the list. The role list and the two states are passed by Ref, so child items share the
 * same objects.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.fennotix.wiki.data.wiki.FilterInfo
import com.fennotix.wiki.data.wiki.matchesFilter
import com.fennotix.wiki.data.wiki.RoleInfo
import com.fennotix.wiki.ui.wiki.WikiViewModel
import com.lanmetec.ui.componets.RowSplit
import kotlin.jvm.internal.Ref

/**
 * columnCount must be above zero, since rows are counted by dividing by it.
 */
internal class GuessListColumnContent (
    private val all: Ref.ObjectRef<ArrayList<RoleInfo>>,
    private val wikiModel: WikiViewModel,
    private val processState: Ref.ObjectRef<MutableState<Boolean>>,
    private val processAlert: Ref.ObjectRef<MutableState<Boolean>>,
    private val columnCount: Int
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            GuessListColumnItem(
                all,
                processState,
                processAlert,
            )(this)
        }

        // With no roles loaded, the fixed-filter box and its log entry are skipped.
        if (all.element.isNotEmpty()) {
            val allMachine: Ref.ObjectRef<ArrayList<RoleInfo>> = Ref.ObjectRef()
            allMachine.element = arrayListOf()

            for (role in all.element) {
                val machineFilter =
                    FilterInfo("机动奥特曼", "机动奥特曼")

                if (role.matchesFilter(machineFilter)) {
                    allMachine.element.add(role)
                }
            }

            EventLogger.getInstance().log(JdAllLabel(allMachine))

            lazyColumn.item {
                GuessListBoxItem(allMachine, processState, processAlert, all)(this)
            }
        }

        // The first filter gets no section of its own
        for ((index, filter: FilterInfo) in wikiModel.allFilters.withIndex()) {
            if (index == 0) {
                continue
            }

            lazyColumn.item {
                GuessListTitleItem(item = filter)(this)
            }

            val noMachine: ArrayList<RoleInfo> = arrayListOf()

            for (info in all.element) {
                if (info.matchesFilter(filter)) {
                    noMachine.add(info)
                }
            }

            // Matching roles are split into rows of columnCount entries
            val rowCount = noMachine.lastIndex / columnCount + 1
            (0 until rowCount).forEach { j: Int ->
                val rowRoles: ArrayList<RoleInfo> = arrayListOf()

                (columnCount * j until columnCount * j + columnCount).forEach { s ->
                    if (s < noMachine.size) {
                        // The last row can be short: 7 roles with columnCount 3 fill indexes 0-2,
                        // 3-5 and 6 only.
                        rowRoles.add(noMachine[s])
                    }
                }

                // A filter with no matches has lastIndex -1, so -1 / columnCount + 1 gives one
                // empty row, which is skipped here.
                if (rowRoles.isNotEmpty()) {
                    lazyColumn.item {
                        // Each row item holds its own flag, which only that row's cells share.
                        val selected = Ref.BooleanRef()
                        RowSplit(columnCount, 6) {
                            GuessListGridCell(rowRoles, selected, all)(this, it)
                        }
                    }
                }
            }

            lazyColumn.item {
                shopGoodsLambda()
            }
        }

        lazyColumn.item {
            buttonLambda()
        }

        lazyColumn.item {
            dialogLambda()
        }
    }
}
