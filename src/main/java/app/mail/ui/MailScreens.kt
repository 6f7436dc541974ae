package app.mail.ui

import components.SearchField
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AttachFile
import androidx.compose.material.icons.rounded.Inbox
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.SearchOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.campus.Mail
import app.campus.TeacherContact
import app.chat2.SubjectFilterScreen
import app.data.MailSummaryCard
import app.chat2.ChatListContent
import app.chat2.NavDeepNullable
import app.chat2.studentConversations
import app.navigation.cache
import app.navigation.menuItems
import app.navigation.rememberCached
import app.navigation.showToolbarTitle
import app.school.api.SchoolDataParser
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import app.ui.SearchLayoutContent
import app.ui.EmptyState
import app.ui.ErrorStateLambda
import app.ui.MarkStatusAction
import app.ui.SchoolResultsContent
import app.ui.writeToolbarItem
import app.ui.emptyMessagesText
import app.ui.schoolYearLabel
import app.ui.LoadScreenAction
import app.ui.saveExport
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * The messages tab. The ÉcoleDirecte mails are its first segment; the student chat joins as a
 * second segment in the switch below the title, and its entry goes first in the "+" menu.
 */
@Composable
fun MessagesPage(
    listState: LazyListState,
    openScreen: (String, Boolean) -> Unit,
    onOpenMail: (String, String, String) -> Unit,
) {
    val session = cache.current
    val colors = LocalAppColors.current
    val section = rememberSaveable { mutableStateOf("mail") }
    val folder = rememberSaveable(init = C5.p_2(23) as () -> MutableState<String?>)
    val folderKey = folder.value ?: "received"
    val filterExpanded = remember { mutableStateOf(false) }
    val writeExpanded = remember { mutableStateOf(false) }
    // The reason the "Écrire" menu can't be used, shown in a dialog ("" when none).
    val closedReason = remember { mutableStateOf("") }
    // 0 is this school year, -1 the year before.
    val yearOffset = rememberSaveable { mutableIntStateOf(0) }
    val query = rememberSaveable { mutableStateOf("") }
    val chatQuery = rememberSaveable { mutableStateOf("") }
    val chatSearchFocused = remember { mutableStateOf(false) }
    val chatScope = rememberCoroutineScope()
    val chat = session.viewModel
    // Une ligne ou « Nouveau message » demande un écran de la messagerie : il s'ouvre ici.
    LaunchedEffect(chat.openRoute.value) { chat.openRoute.value.route?.let { chat.openRoute.value = NavDeepNullable(); openScreen(it, false) } }
    val year = schoolYearLabel(yearOffset.intValue)
    val mails = rememberCached("mail:$folderKey:$year") { it.getMessages(folderKey, year) }
    @Suppress("UNCHECKED_CAST")
    val loaded = mails.data.value as List<Mail>?
    val sentView = folderKey == "sent"
    val archived = folderKey == "archived"
    // Search by name (sender, or recipients of a sent mail) or by subject, ignoring case.
    val shown = loaded.orEmpty().filter {
        query.value.isBlank() || (if (sentView) it.to else it.from).contains(query.value.trim(), ignoreCase = true) ||
            it.subject.contains(query.value.trim(), ignoreCase = true)
    }

    LazyColumn(
        state = listState,
        modifier = Modifier.fillMaxSize().statusBarsPadding(),
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 110.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item {
            Text("Messages", style = AppTextStyles.headline)
        }
        item {
            Row {
                MailScaffold(
                    level = if (folderKey == "received") loaded.orEmpty().count { !it.read } else 0,
                    label = "ÉcoleDirecte",
                    selected = section.value == "mail",
                ) { section.value = "mail" }
                // La messagerie entre élèves (pas de compte de messagerie en démo).
                if (!session.viewModel.isDisabled()) {
                    MailScaffold(level = session.viewModel.unreadTotal.intValue, label = "Élèves", selected = section.value == "chat") { section.value = "chat" }
                }
            }
        }
        if (section.value == "chat") {
            ChatListContent(studentConversations(chat, chatQuery.value.trim()), chat, chatSearchFocused, chatQuery, colors, chat.openRoute, chatScope, {}, chat.openRoute)(this)
        }
        if (section.value == "mail") {
            item { SearchField(query.value, "Nom ou objet") { query.value = it } }
            item(content = writeToolbarItem(colors, filterExpanded, { openScreen(it, true) }, folder, yearOffset, writeExpanded, session, closedReason))
            when {
                loaded == null && mails.errorMessage != null -> item { ErrorStateLambda(mails, 2)(this, null, null) }
                loaded == null -> item {
                    Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                }
                shown.isEmpty() -> item {
                    // An empty query means the folder itself is empty; otherwise the search found nothing.
                    if (query.value.isEmpty()) {
                        EmptyState(Icons.Rounded.Inbox, "Aucun message", emptyMessagesText(archived, year, sentView))
                    } else {
                        EmptyState(Icons.Rounded.SearchOff, "Aucun résultat", "Essaie un autre nom ou objet.")
                    }
                }
                else -> items(shown, key = { it.id }) { mail ->
                    val menuState = remember { mutableStateOf(false) }
                    MailRow(mail, if (sentView) mail.to else mail.from, onOpen = {
                        if (sentView) openScreen("sentmail/${mail.id}/$year", false)
                        else onOpenMail(mail.id.toString(), year, archived.toString())
                    }) {
                        Box {
                            IconButton(onClick = { menuState.value = true }) {
                                Icon(Icons.Rounded.MoreVert, contentDescription = "Actions", tint = colors.secondaryText)
                            }
                            DropdownMenu(expanded = menuState.value, onDismissRequest = { menuState.value = false }) {
                                // Variants of MarkStatusAction: 0 unread, 1 read, 2 out of the archives, 3 archive.
                                if (!sentView) {
                                    val variant = if (mail.read) 0 else 1
                                    DropdownMenuItem(
                                        text = { Text(if (mail.read) "Marquer comme non lu" else "Marquer comme lu") },
                                        onClick = { MarkStatusAction(session, menuState, mails, mail, year, variant).invoke() },
                                    )
                                }
                                DropdownMenuItem(
                                    text = { Text(if (archived) "Désarchiver" else "Archiver") },
                                    onClick = { MarkStatusAction(session, menuState, mails, mail, year, if (archived) 2 else 3).invoke() },
                                )
                            }
                        }
                    }
                }
            }
        }
    }
    if (closedReason.value.isNotEmpty()) {
        AlertDialog(
            onDismissRequest = { closedReason.value = "" },
            confirmButton = { TextButton(onClick = { closedReason.value = "" }) { Text("OK") } },
            title = { Text("Mail à un professeur") },
            text = { Text(closedReason.value) },
        )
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

/** The "mail/…" and "sentmail/…" destinations: one mail under the "Message" bar. */
@Composable
fun MailRoute(entry: NavBackStackEntry, navController: NavController, sent: Boolean) {
    val args = entry.arguments
    showToolbarTitle(menuItems.getValue("mail"), { navController.popBackStack() }) {
        MailScreen(args?.getInt("id") ?: 0, args?.getString("year").orEmpty(), sent, args?.getBoolean("archived") == true) { navController.popBackStack() }
    }
}

/**
 * One mail (SchoolResultsContent): subject, sender (or recipients when [sent]), date, body, its attachments and, for a
 * received mail, its read and archive actions ([archived]: opened from the archives; [onDone] after an action).
 */
@Composable
fun MailScreen(id: Int, year: String, sent: Boolean, archived: Boolean, onDone: () -> Unit) {
    val session = cache.current
    // getMessage's flag is true for a mail the student sent (mode "expediteur").
    val mail = rememberCached("mail:$id:$year:$sent", fetch = saveExport(id, year, sent))
    val loaded = mail.data.value as Mail?
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        when {
            loaded == null && mail.errorMessage != null -> item { ErrorStateLambda(mail, 2)(this, null, null) }
            loaded == null -> item {
                Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            }
            else -> {
                SchoolResultsContent(sent, year, archived, session, id, onDone)(this, loaded)
                // A received mail can be summarised by Campus AI.
                if (!sent) item { MailSummaryCard(loaded) }
            }
        }
    }
}

/**
 * Writing to a teacher: the teacher (picked in a searchable list), the subject and the text. Sending
 * asks first, as a sent mail cannot be taken back; on success the screen closes ([onDone]).
 */
@Composable
fun TeacherMailScreen(onDone: () -> Unit) {
    val session = cache.current
    val colors = LocalAppColors.current
    val scope = rememberCoroutineScope()
    val teachers = remember { mutableStateOf<List<TeacherContact>?>(null) }
    val teacher = remember { mutableStateOf<TeacherContact?>(null) }
    val searchText = remember { mutableStateOf("") }
    val pickerVisible = remember { mutableStateOf(false) }
    val subjectText = rememberSaveable { mutableStateOf("") }
    val messageText = rememberSaveable { mutableStateOf("") }
    val dialogError = remember { mutableStateOf<String?>(null) }
    val confirmVisible = remember { mutableStateOf(false) }
    val sending = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        runCatching { SchoolDataParser.fetchTeacherContacts(session.apiService) }
            .onSuccess { teachers.value = it }
            .onFailure { teachers.value = emptyList(); dialogError.value = it.message ?: "Impossible de joindre ÉcoleDirecte." }
    }
    // Destinataire et objet, texte, erreur puis « Envoyer », qui demande la confirmation.
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
        SearchLayoutContent(
            0, theme = colors, queryState = pickerVisible, resultState = teacher, selectedState = subjectText, errorState = messageText,
            queryText = dialogError, pendingState = sending, statusState = confirmVisible,
        )(this)
    }
    if (pickerVisible.value) {
        AlertDialog(
            onDismissRequest = { pickerVisible.value = false },
            confirmButton = {},
            dismissButton = { TextButton(onClick = { pickerVisible.value = false }) { Text("Annuler") } },
            title = { Text("Professeurs") },
            text = { SubjectFilterScreen(searchText, teachers, teacher, pickerVisible) },
        )
    }
    if (confirmVisible.value) {
        // « Envoyer » ferme la confirmation et lance l'envoi (LoadScreenAction, sorte 1).
        val send = remember(session, teacher, subjectText, messageText, onDone) {
            LoadScreenAction(confirmVisible, teacher, sending, dialogError, subjectText, messageText, onDone, session, scope)
        }
        AlertDialog(
            onDismissRequest = { confirmVisible.value = false },
            confirmButton = { TextButton(onClick = { send() }) { Text("Envoyer") } },
            dismissButton = { TextButton(onClick = { confirmVisible.value = false }) { Text("Annuler") } },
            text = { Text("Un mail envoyé ne peut pas être annulé.") },
        )
    }
}
