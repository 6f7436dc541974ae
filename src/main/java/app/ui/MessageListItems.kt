package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AttachFile
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.campus.Mail
import app.chat2.ChatRepository
import app.chat2.Conversation
import app.chat2.ConversationRow
import app.mail.ui.MailScaffold
import app.navigation.CachedValue
import app.navigation.SessionRepository
import app.navigation.cache
import app.subject.AppColors
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import components.SearchField
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Les deux parties de l'onglet Messages : les mails ÉcoleDirecte et la messagerie entre élèves. */
enum class SchoolMode { SCHOOL, STUDENTS }

/** Une entrée de la liste des messages, rangée par sa date ([timestamp], en ms). */
sealed class ListEntry(val timestamp: Long)

/** Une conversation entre élèves. */
class PinnedEntry(val conversation: Conversation) : ListEntry(conversation.updatedAt)

/** Un mail ÉcoleDirecte ; sans date, il va dans « Plus ancien ». */
class MailEntry(val mail: Mail) : ListEntry(School(mail).getDurationMillis())

/** Le filtre des dossiers et de l'année, et le bouton « Écrire ». */
@Suppress("UNCHECKED_CAST")
fun ListHeaderContent(colors: AppColors, filterExpanded: MutableState<*>, onSelect: (String) -> Unit, folder: MutableState<*>, year: MutableIntState, writeExpanded: MutableState<*>, session: SessionRepository, draft: MutableState<*>): ItemBody =
    writeToolbarItem(colors, filterExpanded as MutableState<Boolean>, onSelect, folder as MutableState<String?>, year, writeExpanded as MutableState<Boolean>, session, draft as MutableState<String>)

/** 9 : la recherche des mails par nom ou objet. */
@Suppress("UNCHECKED_CAST")
fun StateItemContent(kind: Int, query: MutableState<*>): ItemBody = {
    val text = query as MutableState<String>
    SearchField(text.value, "Nom ou objet") { text.value = it }
}

/** La ligne de résumé : le dossier et l'année listés (texte supposé, sans corps d'origine). */
fun SummaryItemContent(sentView: Boolean, mails: CachedValue, inSchool: Boolean, chat: ChatRepository, colors: AppColors, year: String, folder: MutableState<*>): ItemBody = {
    val label = when (folder.value) { "sent" -> "Envoyés"; "archived" -> "Archives"; else -> "Réception" }
    Text("$label · $year", style = AppTextStyles.caption, color = colors.secondaryText)
}

/** Les segments « ÉcoleDirecte » (badge : mails non lus, sauf dans Envoyés) et « Élèves » (si la messagerie est ouverte). */
@Suppress("UNCHECKED_CAST")
fun ModeSelectorContent(colors: AppColors, mode: MutableState<SchoolMode>, sentView: Boolean, mails: CachedValue, inSchool: Boolean, chat: ChatRepository): ItemBody = {
    Row {
        val unread = if (sentView) 0 else (mails.data.value as List<Mail>?).orEmpty().count { !it.read }
        MailScaffold(level = unread, label = "ÉcoleDirecte", selected = mode.value == SchoolMode.SCHOOL) { mode.value = SchoolMode.SCHOOL }
        // La messagerie entre élèves (pas de compte de messagerie en démo).
        if (inSchool) {
            MailScaffold(level = chat.unreadTotal.intValue, label = "Élèves", selected = mode.value == SchoolMode.STUDENTS) { mode.value = SchoolMode.STUDENTS }
        }
    }
}

/** L'erreur à la place de la liste jamais chargée (2 : « Messages indisponibles »). */
fun StateMessageContent(state: CachedValue, kind: Int): ItemBody = ErrorStateContent(state, kind)

/** 11 : la messagerie connectée et « Nouveau message », au-dessus des conversations (ScreenId). */
fun BannerContent(kind: Int, chat: ChatRepository, colors: AppColors): ItemBody = { ScreenId(kind, chat.openRoute)(this) }

/** La liste vide, ou une recherche sans résultat. */
fun FooterContent(query: String, archived: Boolean, period: String, sentView: Boolean): ItemBody = { EmptyMessagesItem(query, archived, period, sentView) }

/**
 * Une section ([title]) et ses entrées : un mail avec son menu « Actions » (un seul menu ouvert à la fois, [menu] garde
 * l'id de son mail), ou une conversation entre élèves.
 */
@Suppress("UNCHECKED_CAST")
fun SectionContent(
    title: String,
    entries: List<ListEntry>,
    openConversation: (Any?) -> Unit,
    archived: Boolean,
    year: String,
    mails: CachedValue,
    sentView: Boolean,
    openScreen: (Any?) -> Unit,
    openMail: (Any?, Any?, Any?) -> Unit,
    colors: AppColors,
    menu: MutableState<*>,
): ItemBody = {
    val session = cache.current
    val openMenu = menu as MutableState<Any?>
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(title, style = AppTextStyles.sectionTitle, color = colors.secondaryText, modifier = Modifier.padding(vertical = 4.dp))
        for (entry in entries) {
            when (entry) {
                is PinnedEntry -> ConversationRow(session.viewModel, entry.conversation, rememberCoroutineScope()) { openConversation(entry.conversation.id) }
                is MailEntry -> {
                    val mail = entry.mail
                    MailRow(mail, if (sentView) mail.to else mail.from, onOpen = { SentMailAction(sentView, openScreen, mail, year, openMail, archived).invoke() }) {
                        Box {
                            IconButton(onClick = { openMenu.value = mail.id }) {
                                Icon(Icons.Rounded.MoreVert, contentDescription = "Actions", tint = colors.secondaryText)
                            }
                            DropdownMenu(expanded = openMenu.value == mail.id, onDismissRequest = { openMenu.value = null }) {
                                // Variants of MarkStatusAction: 0 unread, 1 read, 2 out of the archives, 3 archive.
                                if (!sentView) {
                                    DropdownMenuItem(
                                        text = { Text(if (mail.read) "Marquer comme non lu" else "Marquer comme lu") },
                                        onClick = { MarkStatusAction(session, openMenu, mails, mail, year, if (mail.read) 0 else 1).invoke() },
                                    )
                                }
                                DropdownMenuItem(
                                    text = { Text(if (archived) "Désarchiver" else "Archiver") },
                                    onClick = { MarkStatusAction(session, openMenu, mails, mail, year, if (archived) 2 else 3).invoke() },
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

// One mail in a folder: unread dot, name and date, subject, attachment clip, then [actions].
@Composable
private fun MailRow(mail: Mail, name: String, onOpen: () -> Unit, actions: @Composable () -> Unit) {
    val colors = LocalAppColors.current
    Row(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(colors.card).clickable(onClick = onOpen)
            .padding(start = 14.dp, top = 10.dp, bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(8.dp).clip(CircleShape).background(if (mail.read) Color.Transparent else colors.accent))
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    name.ifBlank { "—" },
                    style = AppTextStyles.label,
                    fontWeight = if (mail.read) FontWeight.Normal else FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f),
                )
                Text(shortDate(mail.date), style = AppTextStyles.caption, color = colors.secondaryText)
            }
            Text(
                mail.subject.ifBlank { "Sans objet" },
                style = AppTextStyles.subtitle,
                color = if (mail.read) colors.secondaryText else colors.text,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        if (mail.files.isNotEmpty()) {
            Icon(Icons.Rounded.AttachFile, contentDescription = "Pièces jointes", tint = colors.secondaryText, modifier = Modifier.size(16.dp))
        }
        actions()
    }
}

// Today's mails show their time, older ones their day ("12 sept.").
private fun shortDate(date: LocalDateTime?): String = when {
    date == null -> ""
    date.toLocalDate() == LocalDate.now() -> date.format(DateTimeFormatter.ofPattern("HH:mm"))
    else -> date.format(DateTimeFormatter.ofPattern("d MMM", Locale.FRENCH))
}
