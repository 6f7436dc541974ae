/*
 * Draws a row of equal-width segments for picking one option. This function holds no state: the
 * caller keeps the selected index and updates it from onSelect.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.subject.AppTextStyles
import app.subject.LocalAppColors

/** Choix exclusif en segments : [onSelect] reçoit l'indice touché. */
@Composable
fun ChoiceList(options: List<String>, selectedIndex: Int, onSelect: (Int) -> Unit) {
    val colors = LocalAppColors.current
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(colors.surfaceVariant).padding(3.dp),
        horizontalArrangement = Arrangement.spacedBy(3.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each segment gets weight 1f, so with three options each takes a third of the row. An
        // index outside the list highlights none of them.
        options.forEachIndexed { index, option ->
            val selected = index == selectedIndex
            // The selected segment sits on the surface color with accent text. Tapping any segment
            // calls onSelect, including the one already selected.
            Text(
                option,
                Modifier.weight(1f).clip(RoundedCornerShape(10.dp)).background(if (selected) colors.surface else colors.surfaceVariant)
                    .clickable { onSelect(index) }.padding(vertical = 8.dp),
                color = if (selected) colors.accent else colors.textMuted,
                textAlign = TextAlign.Center,
                style = AppTextStyles.label,
            )
        }
    }
}
