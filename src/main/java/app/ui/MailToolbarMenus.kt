package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Email
import androidx.compose.material3.DropdownMenuItem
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

/** Le menu du filtre de la messagerie (dossier, année, réglages) : ComposeScreenLambda, genre 4. */
@Composable
fun FilterMenuContent(onSelect: (String) -> Unit, filter: MutableState<String?>, expanded: MutableState<Boolean>, colors: AppColors, filterIndex: MutableIntState) =
    ComposeScreenLambda(onSelect, filter, expanded, colors, filterIndex).invoke(null)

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
