/*
 * Maps each screen role to one fixed Material rounded icon. Every accessor is a stateless function
 * that returns the same ImageVector on each call, so callers name a role instead of an icon.
 */
package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.Block
import androidx.compose.material.icons.rounded.Cloud
import androidx.compose.material.icons.rounded.Forum
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.Insights
import androidx.compose.material.icons.rounded.PhotoCamera
import androidx.compose.material.icons.rounded.Schedule
import androidx.compose.material.icons.rounded.School
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.TaskAlt
import androidx.compose.material.icons.rounded.WavingHand
import androidx.compose.ui.graphics.vector.ImageVector

// Icons of the tour pages, the profile setup and the blocked screen.
object Layouts {
    fun school(): ImageVector = Icons.Rounded.School

    fun home(): ImageVector = Icons.Rounded.Home

    /**
     * Grades are shown with the Insights chart icon.
     */
    fun grade(): ImageVector = Icons.Rounded.Insights

    /**
     * Homework is shown with the TaskAlt check icon.
     */
    fun homework(): ImageVector = Icons.Rounded.TaskAlt

    fun schedule(): ImageVector = Icons.Rounded.Schedule

    fun chat(): ImageVector = Icons.Rounded.Forum

    /**
     * Revision is shown with the AutoAwesome sparkle icon.
     */
    fun revision(): ImageVector = Icons.Rounded.AutoAwesome

    fun cloud(): ImageVector = Icons.Rounded.Cloud

    // The tour page points at the gear of the home screen.
    fun settings(): ImageVector = Icons.Rounded.Settings

    fun block(): ImageVector = Icons.Rounded.Block

    /**
     * Returns the waving-hand icon.
     */
    fun welcomeBack(): ImageVector = Icons.Rounded.WavingHand

    /**
     * Photo editing is shown with the camera icon.
     */
    fun editPhoto(): ImageVector = Icons.Rounded.PhotoCamera
}
