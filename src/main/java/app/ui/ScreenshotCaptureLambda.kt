/*
 * Builds the screenshot section of a settings form, where the outer kind wraps the kind-0 rows in
 * a section header. Kind 0 shows an add row whose label follows whether captureState holds bytes.
 * Only while it does, kind 0 also shows a divider and a remove row in the theme's danger color.
 * The nested instance gets the same launcher, theme and captureState, so both levels act on one
 * state.
 */
package app.ui

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import app.subject.AppColors

class ScreenshotCaptureLambda(
    val state: ActivityResultLauncher<PickVisualMediaRequest>,
    val theme: AppColors,
    val captureState: MutableState<ByteArray?>,
    val kind: Int
) : Composable3 {

    @Composable
    override fun invoke(o: Any?, o1: Any?, o2: Any?) {
        when (kind) {
            0 -> {
                val icon = Icons.Rounded.Image
                val color = Color(4278221567L)
                val themes = SettingsComponents.themes
                val label = if (captureState.value == null) "Ajouter une capture" else "Capture ajoutée"
                // Keyed on the launcher, so the pick action is rebuilt only when a different
                // launcher is passed in.
                val onClick = remember(state) {
                    PickContactAction(state, 1) as () -> Unit
                }
                SettingsComponents.actionRow(icon, color, label, null, false, onClick)
                if (captureState.value != null) {
                    SettingsComponents.settingsDivider()
                    val removeIcon = Icons.Rounded.Delete
                    // With no key, the remove action is created once and kept while this row stays
                    // in the composition.
                    val onRemove = remember {
                        UpdateSnapshotAction(16, captureState) as () -> Unit
                    }
                    SettingsComponents.actionRow(removeIcon, theme.danger, "Retirer la capture", null, false, onRemove)
                }
            }
            else -> {
                SettingsComponents.sectionHeader(
                    "Capture d'écran",
                    "Ton nom, ta classe, ton modèle de téléphone et la version de l'app sont joints pour aider à corriger. Seul le créateur de Campus lit les retours.",
                ) { ScreenshotCaptureLambda(state, theme, captureState, 0)(this, null, null) }
            }
        }
    }
}
