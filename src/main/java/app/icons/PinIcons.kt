package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.PushPin
import androidx.compose.ui.graphics.vector.ImageVector

// Icône d'épinglage du menu d'un message.
object PinIcons {
    fun pin(): ImageVector = Icons.Rounded.PushPin
}
