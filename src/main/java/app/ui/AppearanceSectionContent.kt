/*
 * Renders the personalization part of a settings screen as three tappable rows for appearance, app
 * icon and subjects, with dividers between them. The variant value picks the layout. Variant 0
 * emits the bare rows. Any other value wraps them in a section titled "Personnalisation" by
 * building a second instance with variant 0 and invoking it. Each row's click handler is a
 * SettingsNavigationAction built from its own number and the shared onNavigate callback.
 */
package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Apps
import androidx.compose.material.icons.rounded.AutoStories
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import app.navigation.SessionRepository
import app.subject.AppColors

class AppearanceSectionContent(
    val colors: AppColors,
    val appearanceLabel: String,
    val onNavigate: (String) -> Unit,
    val session: SessionRepository,
    val variant: Int,
) {
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                val appearanceIcon = Icons.Rounded.Palette
                // remember is keyed on onNavigate, so the same action object is kept across
                // recompositions and is rebuilt only when a different callback is passed in.
                val onOpenAppearance = remember(onNavigate) { SettingsNavigationAction(14, onNavigate) }
                SettingsComponents.settingsRow(
                    appearanceIcon,
                    colors.accent,
                    "Apparence",
                    appearanceLabel,
                    onClick = onOpenAppearance,
                )
                SettingsComponents.divider()
                val appsIcon = Icons.Rounded.Apps
                val appIconColor = Color(0xFFFF9500)
                // Label of the currently selected app icon, if it is a known option
                val selectedIcon = SettingsComponents.appIcons.firstOrNull {
                    it.id == SettingsComponents.currentAppIcon(session)
                }
                // When the current icon id matches none of appIcons, the label is null and the row
                // is drawn with a null subtitle, as the subjects row always is.
                val selectedLabel = selectedIcon?.title
                val onOpenAppIcon = remember(onNavigate) { SettingsNavigationAction(15, onNavigate) }
                SettingsComponents.settingsRow(
                    appsIcon,
                    appIconColor,
                    "Icône de l'app",
                    selectedLabel,
                    onClick = onOpenAppIcon,
                )
                SettingsComponents.divider()
                val subjectsIcon = Icons.Rounded.AutoStories
                val subjectsColor = Color(0xFF30B0C7)
                val onOpenSubjects = remember(onNavigate) { SettingsNavigationAction(16, onNavigate) }
                SettingsComponents.settingsRow(
                    subjectsIcon,
                    subjectsColor,
                    "Matières",
                    null,
                    onClick = onOpenSubjects,
                )
            }
            else -> SettingsComponents.Section("Personnalisation") {
                // Every variant other than 0 lands in this branch, so the inner instance must use
                // 0 or it would keep wrapping itself in another section.
                AppearanceSectionContent(colors, appearanceLabel, onNavigate, session, 0)()
            }
        }
    }
}
