package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Apps
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import app.navigation.SessionRepository
import app.subject.AppColors
import app.ui.compose.ActionCallback

/**
 * Variant 0 draws the appearance, app icon and subjects rows separated by dividers; any other
 * value wraps them in the "Personnalisation" section.
 */
class AppearanceSectionContent(
    val colors: AppColors,
    val appearanceLabel: String,
    val onNavigate: ActionCallback,
    val session: SessionRepository,
    val variant: Int,
) {
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                val appearanceIcon = T1.f_2.r()
                // Each row gets its own action code, 14, 15 or 16, with the shared onNavigate;
                // remember keeps each instance until onNavigate changes.
                val onOpenAppearance = remember(onNavigate) { CallbackAction(14, onNavigate) }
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
                val selectedLabel = selectedIcon?.label
                val onOpenAppIcon = remember(onNavigate) { CallbackAction(15, onNavigate) }
                SettingsComponents.settingsRow(
                    appsIcon,
                    appIconColor,
                    "Icône de l'app",
                    selectedLabel,
                    onClick = onOpenAppIcon,
                )
                SettingsComponents.divider()
                val subjectsIcon = c5.a_2.F()
                val subjectsColor = Color(0xFF30B0C7)
                val onOpenSubjects = remember(onNavigate) { CallbackAction(16, onNavigate) }
                SettingsComponents.settingsRow(
                    subjectsIcon,
                    subjectsColor,
                    "Matières",
                    null,
                    onClick = onOpenSubjects,
                )
            }
            else -> SettingsComponents.Section("Personnalisation") {
                // Re-enters this class with variant 0, so the section holds exactly the three
                // rows.
                AppearanceSectionContent(colors, appearanceLabel, onNavigate, session, 0)()
            }
        }
    }
}
