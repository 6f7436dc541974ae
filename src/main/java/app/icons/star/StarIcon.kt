package app.icons.star

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.ui.graphics.vector.ImageVector

// Icône « Modifier » du menu d'un message.
object StarIcon {
    fun editIcon(): ImageVector = Icons.Rounded.Edit
}
