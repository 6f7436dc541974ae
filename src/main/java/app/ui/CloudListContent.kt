package app.ui

import app.campus.CloudItem
import campus.CloudUsage
import common.KeySelector
import app.navigation.SessionRepository
import app.subject.AppColors

public class CloudListContent(
    public val paths: Y.u_2<String>,
    public val childMap: Y.x_2<String, List<CloudItem>>,
    public val client: SessionRepository,
    public val expandedState: O.Z_2<Boolean>,
    public val rowActions: AppColors,
    public val selectionState: O.Z_2<Set<String>>,
) : Function2<t.f_2, CloudUsage, Unit> {
    override fun invoke(scope: t.f_2, cloud: CloudUsage) {
        // Walk down from the root along the opened path; loaded children take precedence over the node's own list.
        val parent = paths.fold(cloud.root as CloudItem?) { node, childId ->
            node?.let { (childMap[it.id] ?: it.children).find { id -> id.id == childId } }
        }
        val root = cloud.root
        // Only the first path segment is matched among the root's direct children, so any depth
        // below a trash folder counts as trash; an empty path is never trash.
        val inTrash = paths.isNotEmpty() && root != null &&
            root.children.find { id -> id.id == paths.first() }
            ?.isTrash == true
        // A null parent is never loading; a childMap entry counts as loaded even when the node's
        // own flag is false.
        val loading = parent != null && !parent.isLoaded && !childMap.containsKey(parent.id)
        t.f_2.M(
            scope,
            "load-${parent?.id}",
            W.a_2(814865753, LoadingItem(parent, loading, client, childMap, expandedState), true),
            2,
        )
        val raw = parent?.let { childMap[it.id] ?: it.children }.orEmpty()
        val sorted = raw.sortedWith(compareBy<CloudItem>(KeySelector(25), KeySelector(26)))
        val folders = sorted.filter { item -> item.isFolder }
        val files = sorted.filter { item -> !item.isFolder }
        t.f_2.M(
            scope,
            null,
            W.a_2(1922636930, FileListRenderer(paths, cloud, inTrash, parent, files, folders), true),
            3,
        )
        when {
            loading -> t.f_2.M(scope, null, W.a_2(1809246430, ScreenContentLambda(1, expandedState), true), 3)
            // Loading wins, so an unloaded folder shows the loading content, not the empty
            // placeholder.
            sorted.isEmpty() -> t.f_2.M(scope, null, W.a_2(-1071700779, EmptyFolderPlaceholder(inTrash), true), 3)
        }
        if (folders.isNotEmpty()) {
            t.f_2.M(scope, null, ComposableSingletonsB.composableA, 3)
            // Two folders per row; an odd count leaves one folder in the last row.
            folders.chunked(2).forEach { pair ->
                t.f_2.M(
                    scope,
                    "row-" + pair.first().id,
                    W.a_2(1140677420, ListItemContent(pair, paths, rowActions, 0), true),
                    2,
                )
            }
        }
        if (files.isNotEmpty()) {
            t.f_2.M(scope, null, ComposableSingletonsB.composableB, 3)
            files.forEach { file ->
                t.f_2.M(
                    scope,
                    file.id,
                    W.a_2(-1044908939, DropdownMenuLambda(file, inTrash, client, selectionState), true),
                    2,
                )
            }
        }
    }
}
