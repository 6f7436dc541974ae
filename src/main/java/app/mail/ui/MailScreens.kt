package app.mail.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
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
import app.ui.CourseListContent
import app.ui.ErrorStateLambda
import app.ui.MailEntry
import app.ui.ModeSelectorContent
import app.ui.SchoolMode
import app.ui.SchoolResultsContent
import app.ui.schoolYearLabel
import app.ui.LoadScreenAction
import app.ui.saveExport
import kotlinx.coroutines.launch

/**
 * The messages tab. The ÉcoleDirecte mails are its first segment (CourseListContent: toolbar, search, summary, the
 * segment switch, then the mails by age); the student chat is the second segment, under the same switch.
 */
@Composable
fun MessagesPage(
    listState: LazyListState,
    openScreen: (String, Boolean) -> Unit,
    onOpenMail: (String, String, String) -> Unit,
    onOpenMessage: (String) -> Unit,
) {
    val session = cache.current
    val colors = LocalAppColors.current
    val mode = rememberSaveable { mutableStateOf(SchoolMode.SCHOOL) }
    val folder = rememberSaveable(init = C5.p_2(23) as () -> MutableState<String?>)
    val folderKey = folder.value ?: "received"
    val filterExpanded = remember { mutableStateOf(false) }
    val writeExpanded = remember { mutableStateOf(false) }
    // The reason the "Écrire" menu can't be used, shown in a dialog ("" when none).
    val closedReason = remember { mutableStateOf("") }
    // 0 is this school year, -1 the year before.
    val yearOffset = rememberSaveable { mutableIntStateOf(0) }
    val query = rememberSaveable { mutableStateOf("") }
    // The mail whose « Actions » menu is open.
    val openMenu = remember { mutableStateOf<Any?>(null) }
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
        if (mode.value == SchoolMode.SCHOOL) {
            CourseListContent(
                filterExpanded, folder, writeExpanded, closedReason, query, mode, openMenu, yearOffset,
                { openScreen(it as String, true) }, { onOpenMessage(it as String) },
                { id, y, a -> onOpenMail(id.toString(), y as String, a.toString()) },
                year, query.value, ArrayList(shown.map(::MailEntry)), session, mails, chat, colors, !chat.isDisabled(), sentView, archived,
            )(this)
        } else {
            item(content = ModeSelectorContent(colors, mode, sentView, mails, !chat.isDisabled(), chat))
            ChatListContent(studentConversations(chat, chatQuery.value.trim()), chat, chatSearchFocused, chatQuery, colors, chat.openRoute, chatScope, {}, chat.openRoute)(this)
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
