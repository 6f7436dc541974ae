package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat2.ChatMessage
import app.chat2.ChatRepository
import app.chat2.Conversation
import app.navigation.SessionRepository
import app.subject.AppColors
import app.subject.AppTextStyles
import java.time.LocalDate

// Les lignes des listes que bâtit ScreenLambda2 (kinds 1, 2, 4, 5, 9 et 10), chacune avec ce que son kind lui passe.

@Composable
fun RowEntry(entry: Any?, onSelect: (Any?, Any?) -> Unit, selection: Any?) =
    Text(entry.toString(), Modifier.fillMaxWidth().clickable { onSelect(entry, selection) }.padding(16.dp), style = AppTextStyles.body)

@Composable
fun OptionChip(option: Any?, onSelect: (Any?) -> Unit, colors: AppColors) =
    FilterChip(false, { onSelect(option) }, { Text(option.toString(), color = colors.text) })

// Une colonne du jour : un appui la choisit (son jour du mois).
@Composable
fun DayAgendaColumn(date: LocalDate, colors: AppColors, selection: MutableIntState) =
    Text(GradeComponents.formatDayOfWeek(date) + " " + date.dayOfMonth, Modifier.clickable { selection.intValue = date.dayOfMonth }.padding(8.dp), color = colors.text, style = AppTextStyles.body)

// L'échec de connexion, tant qu'il y en a un.
@Composable
fun SettingsContent(handler: SessionRepository, loginFailed: MutableState<String?>, palette: AppColors) {
    loginFailed.value?.let { Text(it, Modifier.padding(16.dp), color = palette.textMuted, style = AppTextStyles.body) }
}

@Composable
fun ParticipantLine(conversation: Conversation, participantId: String, repository: ChatRepository, picturePath: String) =
    Text(conversation.memberNames[participantId] ?: "\u00c9l\u00e8ve", Modifier.padding(vertical = 6.dp), style = AppTextStyles.body)

// Un appui propose la suppression du message.
@Composable
fun MessageBubble(message: ChatMessage, pendingDelete: MutableState<ChatMessage?>, lightboxUrl: MutableState<String?>) =
    Text(message.body, Modifier.clickable { pendingDelete.value = message }.padding(8.dp), style = AppTextStyles.body)
