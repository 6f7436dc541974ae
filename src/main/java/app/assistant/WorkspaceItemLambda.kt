package app.assistant

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.actions.WorkspaceClickAction
import app.campus.Workspace
import app.ui.ListEntry
import app.ui.formatDetail

// List item for one workspace; the click handler is kept across recompositions.
internal fun workspaceItem(index: Int, onOpen: (Int) -> Unit, workspace: Workspace): @Composable LazyItemScope.() -> Unit = {
    val subtitle = formatDetail(workspace)
    val onClick = remember(onOpen, workspace, index) { WorkspaceClickAction(index, onOpen, workspace) }
    ListEntry(title = workspace.title, subtitle = subtitle, key = "ws-" + workspace.id, onClick = onClick)
}
