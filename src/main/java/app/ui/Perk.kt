/*
 * Immutable value holding a perk's title, detail text, icon and tint.
 */
package app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class Perk(
    val title: String,
    val detail: String,
    val icon: ImageVector,
    val tint: Color
)
