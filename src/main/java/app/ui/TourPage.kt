/*
 * Holds one tour page's title, text, icon, tint and chip strings, with data-class equality and
 * copy.
 */
package app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class TourPage(
    val title: String,
    val text: String,
    val icon: ImageVector,
    val tint: Color,
    val chips: List<String>,
)
