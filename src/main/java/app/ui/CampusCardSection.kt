/*
 * Renders the personal-link section: a header, then a card showing the link text in monospace on
 * at most two lines with copy and share buttons, then a caption under the card. The copied flag
 * comes in star-projected and is cast to a Boolean state. That one state object goes to both
 * copyLink and CopyLinkLabel, so the label reads the same state the copy action is given.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.subject.AppTextStyles

/**
 * « Ton lien personnel » (GradeAdviceContent, branche 0) : le lien affiché dans une carte,
 * deux boutons d'action, puis un rappel de confidentialité.
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun ConnectorLink(
    label: String,
    context: Context,
    copied: MutableState<*>,
) {
    // Unchecked cast: the caller must pass a state holding a Boolean, because a value of another
    // type is not caught here and only fails where it is read as Boolean.
    val state = copied as MutableState<Boolean>
    Column {
        SectionHeader("Ton lien personnel")
        CampusCard(Modifier.fillMaxWidth()) {
            Text(
                label,
                fontFamily = FontFamily.Monospace,
                maxLines = 2,
                style = AppTextStyles.title,
            )
            VerticalSpace(10)
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The exact label string that is displayed is the one copied and, on the next
                // button, shared.
                TextButton(onClick = { copyLink(context, label, state) }) {
                    CopyLinkLabel(state)
                }
                TextButton(onClick = { shareLink(context, label) }) {
                    ShareLinkLabel()
                }
            }
        }
        Text(
            "Garde-le pour toi : toute personne qui l'a peut lire les rubriques choisies.",
            modifier = Modifier.padding(start = 4.dp, top = 8.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = AppTextStyles.caption,
        )
    }
}
