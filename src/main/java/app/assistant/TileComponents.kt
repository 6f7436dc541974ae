/*
 * Draws a grid of shortcut tiles, three per row. tileGrid splits the tiles into rows and gives
 * each tile an equal weight and a click callback that passes its route to onNavigate. TileItem
 * draws one tile as a card with a tinted icon square, a title and an optional subtitle.
 */
package app.assistant

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import app.ui.cardStyle

object TileComponents {
    /**
     * Grille de raccourcis, trois par ligne ; toucher une tuile passe sa route à [onNavigate].
     * Une dernière ligne incomplète garde la largeur des autres tuiles.
     */
    @Composable
    fun tileGrid(tiles: List<Tile>, onNavigate: (String) -> Unit) {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // chunked(3) groups the tiles in order; for example, seven tiles give rows of 3, 3 and
            // 1. An empty list gives no rows.
            tiles.chunked(3).forEach { row ->
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    row.forEach { tile ->
                        TileItem(tile, Modifier.weight(1f)) { onNavigate(tile.route) }
                    }
                    // In that last row of 1, repeat(2) adds two weighted spacers, so the single
                    // tile keeps a third of the width. Full rows add none.
                    repeat(3 - row.size) { Spacer(Modifier.weight(1f)) }
                }
            }
        }
    }

    @Composable
    private fun TileItem(tile: Tile, modifier: Modifier, onClick: () -> Unit) {
        val colors = LocalAppColors.current
        // clickable comes after cardStyle and before padding, so the whole card, padding included,
        // reacts to a tap.
        Column(
            modifier = modifier.cardStyle().clickable(onClick = onClick).padding(vertical = 14.dp, horizontal = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon sits on a 40dp square with 12dp corners, filled with the tint at 15% alpha,
            // while the icon itself keeps the full tint.
            Box(
                modifier = Modifier.size(40.dp).clip(RoundedCornerShape(12.dp)).background(tile.tint.copy(alpha = 0.15f)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(tile.icon, contentDescription = null, tint = tile.tint, modifier = Modifier.size(22.dp))
            }
            Spacer(Modifier.height(8.dp))
            // Long titles wrap to two lines at most, then end with an ellipsis.
            Text(tile.title, maxLines = 2, overflow = TextOverflow.Ellipsis, textAlign = TextAlign.Center, style = AppTextStyles.label)
            // Tiles without a subtitle show the title only. A subtitle is kept to one line and
            // uses the default overflow, so longer text is clipped.
            if (tile.subtitle != null) {
                Text(tile.subtitle, color = colors.secondaryText, maxLines = 1, style = AppTextStyles.caption)
            }
        }
    }
}
