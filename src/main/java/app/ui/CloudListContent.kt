/*
 * Emits the lazy list for the open cloud folder. It resolves that folder from the path stack and
 * flags whether it is loading or under trash. It then adds a LoadingItem, a FileListRenderer item,
 * a loading or empty placeholder, folder rows and file items. A node's list in childMap always
 * wins over its own children.
 */
package app.ui

import C5.o_2
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.campus.CloudData
import app.campus.CloudItem
import app.navigation.SessionRepository
import app.subject.AppColors

public class CloudListContent(
    public val paths: SnapshotStateList<String>,
    public val childMap: SnapshotStateMap<String, List<CloudItem>>,
    public val client: SessionRepository,
    public val expandedState: MutableState<String?>,
    public val rowActions: AppColors,
    public val selectionState: MutableState<*>,
) : Function2<LazyListScope, CloudData, Unit> {
    override fun invoke(scope: LazyListScope, cloud: CloudData) {
        // Walk down from the root along the opened path; loaded children take precedence over the node's own list.
        val parent = paths.fold(cloud.root as CloudItem?) { node, childId ->
            node?.let { (childMap[it.id] ?: it.children).find { id -> id.id == childId } }
        }
        val root = cloud.root
        // Only the first segment is checked against the root's own children, so everything below a
        // trash child of the root counts as trash.
        val inTrash = paths.isNotEmpty() && root != null &&
            root.children.find { id -> id.id == paths.first() }
            ?.isTrash == true
        // A null parent is never loading.
        val loading = parent != null && !parent.isLoaded && !childMap.containsKey(parent.id)
        scope.item(key = "load-${parent?.id}", content = LoadingItem(parent, loading, client, childMap, expandedState))
        val raw = parent?.let { childMap[it.id] ?: it.children }.orEmpty()
        val sorted = raw.sortedWith(compareBy<CloudItem>(o_2(25) as (CloudItem) -> Comparable<*>?, o_2(26) as (CloudItem) -> Comparable<*>?))
        val folders = sorted.filter { item -> item.isFolder }
        val files = sorted.filter { item -> !item.isFolder }
        scope.item { FileListRenderer(paths, cloud, inTrash, parent, ArrayList(files), ArrayList(folders))(this) }
        when {
            // Loading takes precedence, so an unloaded folder with no children shows no empty
            // placeholder.
            loading -> scope.item(content = ScreenContentLambda(1, expandedState))
            sorted.isEmpty() -> scope.item { EmptyFolderPlaceholder(inTrash)(this) }
        }
        if (folders.isNotEmpty()) {
            scope.item(content = ComposableSingletonsB.composableA)
            // Folders go two per row: five folders give rows of 2, 2 and 1, each keyed by its
            // first folder's id.
            folders.chunked(2).forEach { pair ->
                scope.item(key = "row-" + pair.first().id, content = ListItemContent(pair, paths, rowActions, 0))
            }
        }
        if (files.isNotEmpty()) {
            scope.item(content = ComposableSingletonsB.composableB)
            files.forEach { file ->
                scope.item(key = file.id) { DropdownMenuLambda(file, inTrash, client, selectionState)(this) }
            }
        }
    }
}
