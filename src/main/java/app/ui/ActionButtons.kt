/*
 * Renders the inner content of two row buttons, chosen by an integer variant. Each public RowScope
 * extension builds an ActionButtons with variant 0 or 1 and invokes it at once, and the content
 * calls the connector's isSyncing() on each composition to decide what to show.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AddLink
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.campus.AiConnector

private class ActionButtons(
    private val variant: Int,
    private val uiState: AiConnector,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        when (variant) {
            0 -> {
                // While syncing, variant 0 shows only an 18 dp white spinner with a 2 dp stroke,
                // in place of both the icon and the label.
                if (uiState.isSyncing()) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        strokeWidth = 2.dp,
                        color = Color.White,
                    )
                } else {
                    Icon(Icons.Rounded.AddLink, contentDescription = null)
                    Spacer(Modifier.width(8.dp))
                    Text("Créer mon lien", fontWeight = FontWeight.Medium)
                }
            }
            else -> {
                Icon(Icons.Rounded.Refresh, contentDescription = null)
                Spacer(Modifier.width(6.dp))
                // The refresh icon stays visible in both states; only the label text changes while
                // a sync runs.
                Text(if (uiState.isSyncing()) "Mise à jour…" else "Mettre à jour maintenant")
            }
        }
    }
}

// Contenu du bouton « Créer mon lien » (un indicateur pendant la synchro).
@Composable
fun RowScope.CreateLinkLabel(connector: AiConnector) = ActionButtons(0, connector)(this)

// Contenu du bouton « Mettre à jour maintenant ».
@Composable
fun RowScope.RefreshButtonLabel(connector: AiConnector) = ActionButtons(1, connector)(this)
