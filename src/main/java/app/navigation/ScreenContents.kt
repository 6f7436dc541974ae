/*
 * Each settings screen gets a fixed composable lambda that only delegates to one component, so a
 * caller chooses a screen's body by reading the matching property and invoking it inside a
 * composition.
 */
package app.navigation

import androidx.compose.runtime.Composable
import app.ui.SettingsComponents

/** Contenus des écrans de la zone Réglages, affichés sous la barre de titre (showToolbarTitle). */
object ScreenContents {
    val profile: @Composable () -> Unit = { SettingsComponents.shareSettingsRow() }
    val appIcon: @Composable () -> Unit = { SettingsComponents.accentColorRow() }
    val subjects: @Composable () -> Unit = { SettingsComponents.subjectsSection() }
    val notifications: @Composable () -> Unit = { SettingsComponents.notificationsRow() }
    val homeworkReminder: @Composable () -> Unit = { SettingsComponents.reminderTimeRow() }
    /**
     * The last four entries call whole content functions directly, unlike the rows above, which go
     * through SettingsComponents.
     */
    val cloud: @Composable () -> Unit = { app.ui.CloudContent() }
    val documents: @Composable () -> Unit = { app.chat.DocumentsScreen() }
    val canteenBadge: @Composable () -> Unit = { app.ui.CanteenBadgeContent() }
    val account: @Composable () -> Unit = { app.ui.AccountContent() }
    val school: @Composable () -> Unit = { app.ui.SchoolContent() }
}
