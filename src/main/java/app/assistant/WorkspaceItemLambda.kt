package app.assistant

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.actions.WorkspaceClickAction
import app.data.Workspace
import app.main.MainViewModel
import app.ui.ListEntry
import app.ui.formatDetail

// List item for one workspace; the click handler is kept across recompositions.
internal fun workspaceItem(index: Int, viewModel: MainViewModel, workspace: Workspace): @Composable LazyItemScope.() -> Unit = {
    val subtitle = formatDetail(workspace.info)
    val onClick = remember(viewModel, workspace, index) { WorkspaceClickAction(index, viewModel, workspace) }
    ListEntry(title = workspace.name, subtitle = subtitle, key = "ws-" + workspace.id, onClick = onClick)
}
