package app.common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Flag
import androidx.compose.ui.graphics.vector.ImageVector

// Icônes « Supprimer » et « Signaler » du menu d'un message.
object MenuIcons {
    fun deleteIcon(): ImageVector = Icons.Rounded.Delete
    fun reportIcon(): ImageVector = Icons.Rounded.Flag
}
