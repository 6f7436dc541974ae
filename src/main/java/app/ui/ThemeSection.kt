/*
 * Settings section for choosing the appearance mode and a colour palette. The segmented picker
 * turns its index back into the appearance name from items. Each palette tile calls setPalette
 * with its own id. Both selections are read from state each time the section composes.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.SessionRepository
import app.subject.palettes

@Composable
fun ThemeSettingsSection(items: List<Pair<String, String>>, state: SessionRepository) {
    SettingsComponents.Section(
        "Thème",
        "La palette s'applique immédiatement aux commandes, aux graphiques et aux repères visuels.",
    ) {
        Column(
            Modifier.padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Items are (name, label) pairs. If the current appearance matches no name,
            // indexOfFirst gives -1, and the coercion selects the first option.
            val selectedIndex = items.indexOfFirst { (name) -> name == state.getAppearance() }.coerceAtLeast(0)
            SegmentedPicker(
                options = items.map { (_, label) -> label },
                selectedIndex = selectedIndex,
                onSelected = remember(state) {
                    { index: Int -> state.setAppearance(items[index].first) }
                },
            )
            // Lay out the palettes in rows of three.
            palettes.chunked(3).forEach { rowThemes ->
                Row(Modifier.fillMaxWidth()) {
                    for (theme in rowThemes) {
                        // A tile is marked selected when its id equals the current palette value.
                        val selected = theme.id == state.palette.value
                        SettingsComponents.ThemeOption(
                            theme = theme,
                            selected = selected,
                            modifier = Modifier.weight(1f, fill = true),
                            onClick = remember(state, theme) { { state.setPalette(theme.id) } },
                        )
                    }
                    // Seven palettes, for example, give rows of 3, 3 and 1, so the last row gets
                    // two spacers.
                    repeat(3 - rowThemes.size) {
                        // Preserve fixed column widths for rows that contain fewer than three themes.
                        Spacer(Modifier.weight(1f, fill = true))
                    }
                }
            }
        }
    }
}
