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
}
