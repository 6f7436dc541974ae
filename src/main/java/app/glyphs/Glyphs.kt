package app.glyphs

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Send
import androidx.compose.material.icons.rounded.Archive
import androidx.compose.ui.graphics.vector.ImageVector

// Icônes des dossiers « Envoyés » et « Archives » de la messagerie.
val SendIcon: ImageVector get() = Icons.AutoMirrored.Rounded.Send
val ArchiveIcon: ImageVector get() = Icons.Rounded.Archive
