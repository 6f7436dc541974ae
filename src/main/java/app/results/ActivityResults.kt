package app.results

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.ui.graphics.vector.ImageVector

// Icône « Copier » du menu d'un message.
object ActivityResults {
    fun copyIcon(): ImageVector = Icons.Rounded.ContentCopy
}
