/*
 * Supplies the rounded Material icons for the four tabs through functions and a Circle placeholder
 * through a getter; each call reads the icon from the Material icons library.
 */
package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.MenuBook
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material.icons.rounded.Circle
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.School
import androidx.compose.ui.graphics.vector.ImageVector

/** The bar's tab icons, and a plain one where no picture is chosen yet. */
object AppIcons {
    fun home(): ImageVector = Icons.Rounded.Home
    fun grades(): ImageVector = Icons.Rounded.School
    /**
     * The auto-mirrored variant flips in right-to-left layouts.
     */
    fun homework(): ImageVector = Icons.AutoMirrored.Rounded.MenuBook
    fun schedule(): ImageVector = Icons.Rounded.CalendarMonth
    val placeholder: ImageVector get() = Icons.Rounded.Circle
}
