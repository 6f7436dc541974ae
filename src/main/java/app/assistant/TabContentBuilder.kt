/*
 * Builds a tabbed list with a header and a tab selector, followed by the content of the tab named
 * by tabs at tabIndexState. Each tab reads its own CachedValue state, where null means still
 * loading and shows a loading item. Posts and files also show an empty item for an empty list,
 * activity is a single item, and members get one row each. The selector writes the chosen index
 * back into tabIndexState.
 */
package app.assistant

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.Color
import app.ui.MemberRow
import app.ui.TabSelector
import app.ui.LazyHeaderItem
import app.campus.CloudItem
import app.campus.Workspace
import app.campus.WorkspaceActivity
import app.campus.WorkspaceMember
import app.campus.WorkspacePost
import app.navigation.CachedValue
import app.navigation.SessionRepository
import app.subject.AppColors

class TabContentBuilder(
    val tabs: ArrayList<*>,
    val homeItemsState: CachedValue,
    val activityItemsState: CachedValue,
    val memberItemsState: CachedValue,
    val fileItemsState: CachedValue,
    val navigator: AppColors,
    val accent: Color,
    val config: Workspace?,
    val tabIndexState: MutableIntState,
    val itemContent: Function1<*, *>,
    val appState: SessionRepository,
    val sectionKey: Int
) : (LazyListScope) -> Unit {
    override fun invoke(lazyList: LazyListScope) {
        lazyList.item { LazyHeaderItem(navigator, accent, config)(this) }
        lazyList.item { TabSelector(tabs, tabIndexState.intValue) { tabIndexState.intValue = it } }
        // tabIndexState.intValue must be a valid index of tabs, and each entry must be a String.
        // Any label other than the three named ones falls through to the files branch.
        when (tabs[tabIndexState.intValue] as String) {
            "Accueil" -> {
                val value = homeItemsState.state.value as List<*>?
                if (value == null) {
                    lazyList.item(content = TabItems.homeLoading)
                } else if (value.isEmpty()) {
                    lazyList.item(content = TabItems.homeEmpty)
                } else {
                    for (post in value) {
                        post as WorkspacePost
                        lazyList.item("p" + post.id, content = campusCardItem(post, accent))
                    }
                }
            }

            "Activité" -> {
                val value = activityItemsState.state.value as List<*>?
                if (value == null) {
                    lazyList.item(content = TabItems.activityLoading)
                } else {
                    // Items that are not WorkspaceActivity are dropped, and an empty list still
                    // yields the one activity item.
                    lazyList.item(content = recentActivityItem(value.filterIsInstance<WorkspaceActivity>(), accent))
                }
            }

            "Membres" -> {
                val value = memberItemsState.state.value as List<*>?
                if (value == null) {
                    lazyList.item(content = TabItems.membersLoading)
                } else {
                    for (member in value) {
                        member as WorkspaceMember
                        // There is no empty item here, so an empty member list adds no rows under
                        // the selector.
                        lazyList.item("m" + member.id) { MemberRow(member) }
                    }
                }
            }

            else -> {
                val value = fileItemsState.state.value as List<*>?
                if (value == null) {
                    lazyList.item(content = TabItems.filesLoading)
                } else if (value.isEmpty()) {
                    lazyList.item(content = TabItems.filesEmpty)
                } else {
                    // Folders are replaced by their children, then only files are listed
                    val allFiles = ArrayList<Any?>()
                    for (node in value) {
                        node as CloudItem
                        // Only one level is flattened, and the filter below then drops any folders
                        // left among the children. For [file a, folder X with [file b, folder Y
                        // with [file c]]], allFiles is [a, b, Y] and only a and b are listed.
                        allFiles.addAll(if (node.isFolder) node.children else listOf(node))
                    }
                    val onlyFiles = ArrayList<Any?>()
                    for (element in allFiles) {
                        if (!(element as CloudItem).isFolder) {
                            onlyFiles.add(element)
                        }
                    }
                    // If every node was a folder without direct files, no row is added and
                    // filesEmpty is not shown either.
                    for (file in onlyFiles) {
                        file as CloudItem
                        lazyList.item("f" + file.id, content = FileListLambda(sectionKey, appState, file))
                    }
                }
            }
        }
    }
}
