package app.actions

import app.campus.Workspace

/** Toucher l'espace de travail [workspace], à la place [index] de la liste, l'ouvre. */
class WorkspaceClickAction(val index: Int, val onOpen: (Int) -> Unit, val workspace: Workspace) : () -> Unit {
    override fun invoke() = onOpen(workspace.id)
}
