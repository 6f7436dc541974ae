package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Archive
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Email
import androidx.compose.material.icons.rounded.Inbox
import androidx.compose.material.icons.rounded.Send
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import app.mail.ui.canWriteToTeacher
import app.navigation.SessionRepository
import app.subject.AppColors
import app.subject.AppTextStyles
import app.subject.LocalAppColors

// Dossiers de la messagerie : la clé qu'ÉcoleDirecte connaît, le libellé et l'icône.
val mailFolders = listOf(
    Triple("received", "Réception", Icons.Rounded.Inbox),
    Triple("sent", "Envoyés", Icons.Rounded.Send),
    Triple("archived", "Archives", Icons.Rounded.Archive),
)

/** Le menu du filtre de la messagerie : le dossier ([filter]), puis l'année ([filterIndex] : 0 cette année, -1 la précédente). */
@Composable
fun FilterMenuContent(onSelect: (String) -> Unit, filter: MutableState<String?>, expanded: MutableState<Boolean>, colors: AppColors, filterIndex: MutableIntState) {
    for ((key, name, icon) in mailFolders) {
        DropdownMenuItem(
            text = { Text(name) },
            onClick = { filter.value = key; expanded.value = false },
            leadingIcon = { Icon(icon, contentDescription = null) },
            trailingIcon = { if (filter.value == key) Icon(Icons.Rounded.Check, contentDescription = null, tint = colors.accent) },
        )
    }
    HorizontalDivider()
    for (value in listOf(0, -1)) {
        DropdownMenuItem(
            text = { Text(schoolYearLabel(value)) },
            onClick = { filterIndex.intValue = value; expanded.value = false },
            trailingIcon = { if (filterIndex.intValue == value) Icon(Icons.Rounded.Check, contentDescription = null, tint = colors.accent) },
        )
    }
}

/**
 * Le menu « Écrire » : un mail à un professeur ([onSelect] ouvre « teachermail ») quand l'établissement le permet ;
 * sinon [draft] reçoit la raison, que la messagerie affiche en dialogue.
 */
@Composable
fun WriteMenuContent(onSelect: (String) -> Unit, session: SessionRepository, expanded: MutableState<Boolean>, draft: MutableState<String>) {
    val allowed = canWriteToTeacher(session)
    val colors = LocalAppColors.current
    DropdownMenuItem(
        text = {
            Column {
                Text("Mail à un professeur", color = if (allowed) Color.Unspecified else colors.secondaryText)
                if (!allowed) Text("Fermé par ton établissement", style = AppTextStyles.caption, color = colors.secondaryText)
            }
        },
        leadingIcon = { Icon(Icons.Rounded.Email, contentDescription = null) },
        onClick = {
            expanded.value = false
            if (allowed) onSelect("teachermail") else draft.value = "Fermé par ton établissement"
        },
    )
}
