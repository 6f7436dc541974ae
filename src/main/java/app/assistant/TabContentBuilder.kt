package app.assistant

import app.ui.DashboardLambda
import app.ui.LazyHeaderItem
import app.campus.CloudItem
import data.Workspace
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
    val userId: Long,
    val config: Workspace,
    val tabIndexState: O.d0_2,
    val itemContent: Function1<*, *>,
    val appState: SessionRepository,
    val sectionKey: Int
) : (t.f_2) -> Unit {
    override fun invoke(lazyList: t.f_2) {
        t.f_2.M(lazyList, null, W.a_2(706653757, LazyHeaderItem(navigator, userId, config), true), 3)
        t.f_2.M(lazyList, null, W.a_2(-2105484250, DashboardLambda(14, tabs, tabIndexState), true), 3)
        // Tabs are matched by their exact French labels, so any other label shows the files
        // branch. The index from tabIndexState must lie within tabs.
        when (tabs[tabIndexState.h()] as String) {
            "Accueil" -> {
                // In every branch, a null list means the data is still loading and gets the
                // loading row instead.
                val value = homeItemsState.state.value as List<*>?
                if (value == null) {
                    t.f_2.M(lazyList, null, TabItems.homeLoading, 3)
                } else if (value.isEmpty()) {
                    t.f_2.M(lazyList, null, TabItems.homeEmpty, 3)
                } else {
                    for (post in value) {
                        post as WorkspacePost
                        t.f_2.M(lazyList, O3.u_2.f(post.id, "p"), W.a_2(1133123906, FeedItemContent(post, 1, userId), true), 2)
                    }
                }
            }

            "Activité" -> {
                val value = activityItemsState.state.value as List<*>?
                if (value == null) {
                    t.f_2.M(lazyList, null, TabItems.activityLoading, 3)
                } else {
                    // The activity list goes into a single row as a whole, so an empty list gets
                    // no separate empty row here.
                    t.f_2.M(lazyList, null, W.a_2(-757559973, FeedItemContent(value, 2, userId), true), 3)
                }
            }

            "Membres" -> {
                val value = memberItemsState.state.value as List<*>?
                if (value == null) {
                    t.f_2.M(lazyList, null, TabItems.membersLoading, 3)
                } else {
                    for (member in value) {
                        member as WorkspaceMember
                        t.f_2.M(lazyList, O3.u_2.f(member.id, "m"), W.a_2(-82388060, DashboardLambda(15, member, itemContent), true), 2)
                    }
                }
            }

            else -> {
                val value = fileItemsState.state.value as List<*>?
                if (value == null) {
                    t.f_2.M(lazyList, null, TabItems.filesLoading, 3)
                } else if (value.isEmpty()) {
                    t.f_2.M(lazyList, null, TabItems.filesEmpty, 3)
                } else {
                    // Folders are replaced by their children, then only files are listed
                    val allFiles = ArrayList<Any?>()
                    for (node in value) {
                        node as CloudItem
                        allFiles.addAll(if (node.isFolder) node.children else Q2.d_2.b0(node))
                    }
                    val onlyFiles = ArrayList<Any?>()
                    // Only one level of folders is opened: a folder inside a folder is dropped
                    // here, not expanded. For example, [folder A (file1, folder B), file2] becomes
                    // [file1, folder B, file2] and then [file1, file2].
                    for (element in allFiles) {
                        if (!(element as CloudItem).isFolder) {
                            onlyFiles.add(element)
                        }
                    }
                    for (file in onlyFiles) {
                        file as CloudItem
                        t.f_2.M(lazyList, "f" + file.id, W.a_2(-1106695578, FileListLambda(sectionKey, appState, file), true), 2)
                    }
                }
            }
        }
    }
}
