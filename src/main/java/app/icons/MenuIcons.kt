package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Inbox
import androidx.compose.ui.graphics.vector.ImageVector

// La coche d'un choix fait et l'icône du dossier « Réception ».
val CheckIcon: ImageVector get() = Icons.Rounded.Check
val InboxIcon: ImageVector get() = Icons.Rounded.Inbox
