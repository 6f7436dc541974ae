/*
 * Shows a scrolling hub with two entries and keeps no state of its own. Tapping the first entry
 * passes the fixed string "campusai" to onOpen. Tapping the second, a card, calls onSheets.
 * Navigation is left entirely to these two callbacks.
 */
package app.assistant

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Notes
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.subject.AppTextStyles
import app.ui.GradeComponents
import app.ui.ScreenPadding

/** Campus AI (raccourci « Assistant IA ») : demander au coach, ou ouvrir les fiches de révision. */
@Composable
fun AiHubScreen(onOpen: (String) -> Unit, onSheets: () -> Unit) {
    // The 12 dp gap separates the two items, and ScreenPadding is applied around the whole list
    // rather than to each item.
    LazyColumn(contentPadding = PaddingValues(ScreenPadding), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { AskButton { onOpen("campusai") } }
        item {
            // clickable is applied before padding, so the 14 dp padding lies inside the tap area
            // and tapping anywhere on the card calls onSheets.
            Row(
                GradeComponents.screenInset(Modifier.fillMaxWidth(), 20).clickable(onClick = onSheets).padding(14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Pastille en dégradé (1re et 3e couleurs du coach).
                Box(
                    Modifier.size(44.dp).clip(RoundedCornerShape(13.dp)).background(Brush.linearGradient(listOf(gradientColors[0], gradientColors[2]))),
                    contentAlignment = Alignment.Center,
                ) {
                    // A null description gives the icon no accessibility label of its own; the two
                    // texts beside it describe the entry.
                    Icon(Icons.AutoMirrored.Rounded.Notes, null, tint = Color.White)
                }
                Spacer(Modifier.width(12.dp))
                // weight(1f) gives the text column all the width left after the 44 dp badge and 12
                // dp spacer, which pushes the chevron to the row's end.
                Column(Modifier.weight(1f)) {
                    Text("Fiches de révision", style = AppTextStyles.title)
                    Text("Tes séances de cours, en fiches claires", color = MaterialTheme.colorScheme.onSurfaceVariant, style = AppTextStyles.subtitle)
                }
                Icon(Icons.Rounded.ChevronRight, null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }
}
