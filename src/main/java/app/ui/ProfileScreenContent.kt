/*
 * Draws the profile area of a settings screen in one of three layouts chosen by variant. Variant 0
 * is a clickable header row with avatar, full name, class name and a demo-account caption. Variant
 * 1 puts that same row inside SettingsComponents.Group by invoking a variant 0 instance. Any other
 * value shows a grid of shortcut tiles built from a list that depends on the session's modules.
 * Every variant reads the session during composition and hands navigation to onNavigate, either
 * through a SettingsNavigationAction or through the tile grid.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.assistant.Tile
import app.assistant.TileComponents
import app.navigation.SessionRepository
import app.subject.AppColors
import app.subject.AppTextStyles
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.rounded.Apps
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.Cloud
import androidx.compose.material.icons.rounded.Description
import androidx.compose.material.icons.rounded.School
import androidx.compose.material.icons.rounded.Workspaces
import androidx.compose.ui.text.font.FontWeight

class ProfileScreenContent(
    val onNavigate: (String) -> Unit,
    val session: SessionRepository,
    val colors: AppColors,
    val variant: Int,
) {
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                // The handler is remembered per onNavigate, so the click target stays the same
                // object across recompositions.
                val onOpenProfile = remember(onNavigate) { SettingsNavigationAction(10, onNavigate) }
                Row(
                    modifier = Modifier.fillMaxWidth().clickable(onClick = onOpenProfile).padding(14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    SettingsComponents.profileAvatar(60)
                    Spacer(Modifier.width(14.dp))
                    // weight(1f) gives the text column the width left over after the avatar and
                    // arrow, which keeps the arrow at the end of the row.
                    Column(Modifier.weight(1f)) {
                        // trim drops the joining space when a part is empty: a first name X with
                        // an empty last name gives X, and two empty parts give an empty string,
                        // which shows the fallback.
                        val name = (session.getFirstName() + " " + session.getLastName()).trim()
                        Text(
                            text = if (name.isEmpty()) "Ton profil" else name,
                            style = AppTextStyles.title,
                        )
                        val account = session.authStore
                        val subtitle = account.className
                        Text(
                            text = if (subtitle.isEmpty()) "Photo et nom affichés" else subtitle,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = AppTextStyles.subtitle,
                        )
                        // The caption is added only for demo accounts, so the header text is two
                        // or three lines tall.
                        if (account.isDemo) {
                            Text(
                                text = "Compte de démonstration",
                                color = colors.accent,
                                fontWeight = FontWeight.SemiBold,
                                style = AppTextStyles.caption,
                            )
                        }
                    }
                    // The arrow is decorative, and its null content description keeps it out of
                    // accessibility text.
                    Icon(
                        Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                        null,
                        tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f),
                    )
                }
            }
            1 -> SettingsComponents.Group {
                ProfileScreenContent(onNavigate, session, colors, 0)()
            }
            else -> {
                // Each entry: (title, icon, color) paired with the route passed to onNavigate
                val entries = buildList {
                    add(Triple("Assistant IA", Icons.Rounded.AutoAwesome, Color(0xFF3878BF)) to "ai")
                    add(Triple("Révisions", Icons.Rounded.School, Color(0xFFFF9500)) to "revisions")
                    add(Triple("Espaces de travail", Icons.Rounded.Workspaces, Color(0xFF5856D6)) to "workspaces")
                    add(Triple("Services", Icons.Rounded.Apps, Color(0xFF34C759)) to "services")
                    if (session.hasModule("CLOUD")) {
                        add(Triple("Mon Cloud", Icons.Rounded.Cloud, colors.accent) to "cloud")
                    }
                    if (session.hasModule("DOCUMENTS_ELEVE")) {
                        add(Triple("Documents", Icons.Rounded.Description, Color(0xFF007AFF)) to "documents")
                    }
                }
                TileComponents.tileGrid(
                    entries.map { (info, route) -> Tile(info.first, null, info.second, info.third, route) },
                    onNavigate,
                )
            }
        }
    }
}
