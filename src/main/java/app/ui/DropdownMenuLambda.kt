package app.ui

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.campus.CloudItem
import app.navigation.SessionRepository
import app.school.api.SchoolDataParser
import app.subject.AppColors

/**
 * Which constructor is used decides the kind. Kind 1 keeps a CloudItem in target and a
 * SessionRepository in state. Kind 0 keeps a dismiss callback in target and AppColors in state.
 * invoke casts these back, so each field must match its kind.
 */
class DropdownMenuLambda {
    val kind: Int
    val expanded: Boolean
    val dismissState: MutableState<*>
    val target: Any
    val state: Any

    constructor(target: CloudItem, expanded: Boolean, repository: SessionRepository, dismissState: MutableState<*>) {
        this.kind = 1
        this.target = target
        this.expanded = expanded
        this.state = repository
        this.dismissState = dismissState
    }

    constructor(expanded: Boolean, onDismiss: () -> Unit, dismissState: MutableState<Boolean>, state: AppColors) {
        this.kind = 0
        this.expanded = expanded
        this.target = onDismiss
        this.dismissState = dismissState
        this.state = state
    }

    @Composable
    operator fun invoke(scope: Any) {
        if (kind == 0) {
            val onDismiss = target as () -> Unit
            if (expanded) {
                // Both branches build MenuItemAction with the same callback and differ only in the
                // last argument, 0 here and 1 below. Only onDismiss is a remember key.
                val onClick = remember(onDismiss) { MenuItemAction(onDismiss, dismissState, 0) }
                DropdownMenuItem(
                    text = DropdownMenuSlots.expandedItemText,
                    onClick = onClick,
                    leadingIcon = DropdownMenuSlots.expandedItemIcon,
                )
            } else {
                val colors = state as AppColors
                val onClick = remember(onDismiss) { MenuItemAction(onDismiss, dismissState, 1) }
                DropdownMenuItem(
                    text = { ThemedMenuContent(colors, 1)() },
                    onClick = onClick,
                    leadingIcon = { ThemedMenuContent(colors, 2)() },
                )
            }
        } else {
            val repository = state as SessionRepository
            val item = target as CloudItem
            val onOpen = remember(repository, item) { { repository.openItem(item) } }
            // Keeps the item and its trash flag in dismissState, which asks for the confirmation.
            val onToggle = remember(item, expanded) { ToggleSetValueAction(item, expanded, dismissState) }
            SchoolDataParser.loadStudies(item, expanded, onOpen, onToggle)
        }
    }
}
