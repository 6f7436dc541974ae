/*
 * Describes one bottom-bar tab: its route key, label, icon and optional module gate.
 */
package app.navigation

import androidx.compose.ui.graphics.vector.ImageVector

data class TabItem(
    val route: String,
    val label: String,
    val icon: ImageVector,
    val module: String?,
)
