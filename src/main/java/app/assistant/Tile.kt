/*
 * Immutable description of one tile that leads to its destination through route.
 */
package app.assistant

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class Tile(
    val title: String,
    val subtitle: String?,
    val icon: ImageVector,
    val tint: Color,
    val route: String,
)
