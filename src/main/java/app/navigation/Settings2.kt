package app.navigation

import androidx.compose.runtime.Composable
import app.ui.GoalContent
import app.ui.SettingsComponents

/** Contenus des écrans de réglages ouverts depuis le menu. */
object Settings2 {
    // Écran « Objectif » (route goal).
    val goalContent: @Composable () -> Unit = { GoalContent() }

    // Écran « Apparence » (route appearance).
    val appearanceContent: @Composable () -> Unit = { SettingsComponents.themeModeRow() }
}
