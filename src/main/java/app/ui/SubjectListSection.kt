/*
 * Lists the subjects in a settings section, each as a clickable row with its icon, display name
 * and colour dot, and a divider between rows. An instance of any kind other than 0 wraps the list
 * in a titled section. Inside that section it builds and invokes a kind-0 instance with the same
 * subjects and selection state, and the kind-0 instance ignores the scope it is given. A click
 * hands the subject name and the shared selection state to an edit action.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.subject.AppTextStyles
import app.subject.SubjectCatalog

/** Settings section listing the subjects (kind 0: section content, otherwise: the lazy list item). */
class SubjectListSection(
    val subjects: List<String>,
    val selectedSubject: MutableState<String?>,
    val kind: Int
) : @Composable (Any) -> Unit {

    @Composable
    override operator fun invoke(scope: Any) {
        when (kind) {
            0 -> {
                // An empty list shows a hint instead, and the loop below then draws nothing.
                if (subjects.isEmpty()) {
                    Text(
                        text = "Ouvre l'onglet Notes une fois pour charger tes matières.",
                        modifier = Modifier.padding(14.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = AppTextStyles.bodySmall
                    )
                }
                // Each row's click action is remembered per subject name, so the same action
                // object is reused across recompositions while the name stays the same.
                subjects.forEachIndexed { index, name ->
                    val onClick = remember(name) { SubjectEditAction(name, selectedSubject, 1) }
                    // The clickable sits before the padding, so the whole padded row responds to
                    // taps.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = onClick)
                            .padding(horizontal = 14.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        GradeComponents.SubjectIcon(name, 36.dp)
                        Spacer(modifier = Modifier.width(12.dp))
                        Text(
                            text = SubjectCatalog.displayName(name),
                            modifier = Modifier.weight(1f),
                            style = AppTextStyles.body
                        )
                        // The small dot shows the colour assigned to the subject.
                        Box(
                            modifier = Modifier
                                .size(13.dp)
                                .clip(CircleShape)
                                .background(GradeComponents.subjectColor(name))
                        )
                        Icon(
                            Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f)
                        )
                    }
                    // Dividers go only between rows: 3 subjects give 2 dividers, and a single
                    // subject gives none.
                    if (index < subjects.lastIndex) {
                        SettingsComponents.ItemDivider()
                    }
                }
            }

            else -> {
                SettingsComponents.Section(
                    "Matières",
                    "Personnalise le nom, le symbole et la couleur utilisés dans l'application. Les matières de tes notes sont ajoutées toutes seules."
                ) {
                    // The section's content receiver is passed on as the scope argument.
                    SubjectListSection(subjects, selectedSubject, 0)(this)
                }
            }
        }
    }
}
