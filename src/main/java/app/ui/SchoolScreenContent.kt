/*
 * Renders one of several small Compose fragments for the school screens, picked by the integer
 * kind each time Content runs. Every fragment reads, and most also write, the one shared
 * MutableState. Its value type depends on the kind: a Boolean for toggles and loading flags, a
 * String for search text and messages, or a list, HomeworkFilter or HomeworkWeekStatus. Content
 * branches on kind, and kinds 11–15 hand off to private composables. Kind 6 builds a segmented row
 * and renders kind 5 inside it, passing the row's scope as the scope argument. The caller must
 * store the type that the chosen kind casts to, or the cast throws.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Celebration
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.CloudOff
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.ContentPaste
import androidx.compose.material.icons.rounded.EventAvailable
import androidx.compose.material.icons.rounded.FolderOff
import androidx.compose.material.icons.rounded.Verified
import androidx.compose.material.icons.rounded.Workspaces
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import components.SearchField
import app.subject.AppTextStyles
import widgets.ButtonContents

// Content blocks of the school screens; [kind] selects the block, [state] is the state it shows and edits.
class SchoolScreenContent(
    val kind: Int,
    val state: MutableState<Any?>,
) {

    @Composable
    private fun MessageTypeTabs() {
        // Tab index 1 maps to true, so the Boolean state records whether "Groupe" is selected, and
        // choosing index 0 writes false.
        TabSwitcher(
            listOf("Message", "Groupe"),
            if (state.value as Boolean) 1 else 0,
            { state.value = it == 1 }
        )
    }

    @Composable
    private fun StudentSearchField() {
        SearchField(state.value as String, "Nom, prénom ou classe", { state.value = it })
    }

    @Composable
    private fun SheetCountHeader() {
        // Only the list's size is displayed; for example, a three-item list shows "3".
        SectionHeader("Mes fiches", count = (state.value as List<*>).size.toString())
    }

    @Composable
    private fun AddButton() {
        // remember keeps the same lambda across recompositions. A click only ever sets the state
        // to true, and nothing in this class sets it back to false.
        val onClick = remember { { state.value = true } }
        Button(onClick, content = ButtonContents.newItemContent)
    }

    @Composable
    private fun SpaceSearchField() {
        SearchField(state.value as String, "Rechercher un espace", { state.value = it })
    }

    @Composable
    fun Content(scope: Any) {
        when (kind) {
            0 -> {
                // A true value means the link has been copied, so the check icon and "Lien copié"
                // appear; false shows the copy icon and "Copier".
                Icon(if (state.value as Boolean) Icons.Rounded.Check else Icons.Rounded.ContentCopy, contentDescription = null)
                Spacer(Modifier.width(6.dp))
                Text(if (state.value as Boolean) "Lien copié" else "Copier")
            }
            1 -> {
                // A null value means still loading and shows a centred spinner; any non-null
                // string becomes the detail text under the "Dossier indisponible" heading.
                val value = state.value as String?
                if (value == null) {
                    Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                } else {
                    EmptyState(Icons.Rounded.CloudOff, "Dossier indisponible", value)
                }
            }
            2 -> {
                // An empty string falls back to "cette année"; any other string is inserted as is,
                // so "Terminale" gives "Rien n'a été déposé pour Terminale.".
                EmptyState(
                    Icons.Rounded.FolderOff,
                    "Aucun document",
                    "Rien n'a été déposé pour ${if ((state.value as String).length == 0) "cette année" else state.value as String}."
                )
            }
            3 -> {
                FilterSelector(state.value as HomeworkFilter, { state.value = it })
            }
            4 -> {
                Row(
                    Modifier.cardBackground(CircleShape).padding(end = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(Icons.Rounded.ContentPaste, contentDescription = null, modifier = Modifier.size(16.dp))
                    Spacer(Modifier.width(8.dp))
                    // A null page leaves the number out, so the text reads "Page  copiée…" with
                    // two spaces.
                    val value = state.value as String?
                    Text(
                        "Page ${value ?: ""} copiée : colle-la dans le manuel",
                        fontWeight = FontWeight.SemiBold,
                        style = AppTextStyles.caption
                    )
                }
            }
            5 -> {
                // scope must be a SingleChoiceSegmentedButtonRowScope because SegmentedButton can
                // only be called with that receiver; kind 6 supplies one.
                with(scope as SingleChoiceSegmentedButtonRowScope) {
                    listOf("Devoirs", "Séances").forEachIndexed { index, label ->
                        SegmentedButton(
                            selected = (state.value as Boolean) == (index == 1),
                            onClick = { state.value = index == 1 },
                            shape = SegmentedButtonDefaults.itemShape(index = index, count = 2),
                            icon = {},
                            label = { Text(label) }
                        )
                    }
                }
            }
            6 -> {
                SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth()) {
                    // The new instance shares this same state object, so a selection made in the
                    // nested kind 5 writes straight into the caller's state.
                    SchoolScreenContent(5, state).Content(this)
                }
            }
            7 -> {
                // Branches on the constant's declaration position: positions 0, 1 and 2 show the
                // free week, all done and no test messages.
                when ((state.value as HomeworkWeekStatus).ordinal) {
                    0 -> EmptyState(Icons.Rounded.EventAvailable, "Semaine libre", "Aucun devoir n'est prévu cette semaine.")
                    1 -> EmptyState(
                        Icons.Rounded.Celebration,
                        "Tout est fait",
                        "Plus rien à faire cette semaine. Bien joué !"
                    )
                    2 -> EmptyState(Icons.Rounded.Verified, "Aucun contrôle", "Pas de contrôle prévu cette semaine.")
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            8 -> {
                // true shows a small spinner in the onPrimary colour, sized to sit inside a
                // button; false shows the sign-in label.
                if (state.value as Boolean) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(22.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        strokeWidth = 2.dp
                    )
                } else {
                    Text("Se connecter", fontWeight = FontWeight.SemiBold)
                }
            }
            9 -> {
                SearchField(state.value as String, "Message, élève ou classe", { state.value = it })
            }
            10 -> {
                Text(if (state.value as Boolean) "Envoi…" else "Envoyer")
            }
            11 -> MessageTypeTabs()
            12 -> StudentSearchField()
            13 -> SheetCountHeader()
            14 -> AddButton()
            15 -> SpaceSearchField()
            else -> {
                // Covers every kind not matched above, including negative ones. isBlank treats
                // whitespace-only text as blank, so an empty or blank search shows the
                // no-workspace heading and any other text shows "Aucun résultat".
                EmptyState(
                    Icons.Rounded.Workspaces,
                    if ((state.value as String).isBlank()) "Aucun espace de travail" else "Aucun résultat",
                    "Les espaces partagés avec ta classe apparaîtront ici."
                )
            }
        }
    }
}
