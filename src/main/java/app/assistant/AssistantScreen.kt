/*
 * Builds the assistant chat screen and the helpers it draws with. CampusAiContent reads cached
 * grades, homework, homework instructions and this week's timetable, and turns them into at most
 * four suggestion prompts. It owns the shared chat state (messages, input, loading, error, list
 * position) and passes it to the list builder and to both send paths. sendMessage turns the same
 * cached data into a facts block and a system prompt, appends a ChatState turn, and launches an
 * AiClient request in the screen's coroutine scope. The reply or error is written back into that
 * state, and the list then scrolls. AiOrb and buildWavePath draw the gradient blob, and
 * AiProviderPicker stores the chosen provider through AiSettings, whose revision value both
 * screens read so they recompose.
 */
@file:JvmName("AssistantScreen")

package app.assistant

import android.provider.Settings
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Send
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material.icons.rounded.Cloud
import androidx.compose.material.icons.rounded.ExpandMore
import androidx.compose.material.icons.rounded.Memory
import androidx.compose.material.icons.rounded.PhoneAndroid
import androidx.compose.material.icons.rounded.RadioButtonUnchecked
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.navigation.cache as LocalRepository
import app.navigation.rememberCached
import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavHostController
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.campus.Grade
import app.campus.Period
import app.navigation.CachedValue
import app.navigation.SessionRepository
import kotlinx.coroutines.CoroutineScope
import app.model.AiSettings
import app.campus.PremiumManager
import app.subject.AppTextStyles as AppText
import app.subject.LocalAppColors
import app.subject.SubjectCatalog as Subjects
import app.campus.Course
import app.campus.GradesData
import app.campus.Homework
import app.campus.HomeworkDetail
import app.ui.ScreenPadding
import app.ui.currentPeriodId
import app.ui.formatNumber as formatDecimal
import app.ui.gradesOf
import app.ui.periodById
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.launch

/**
 * Five gradient stops whose first and last entries are equal, so a sweep gradient around the orb
 * closes without a visible seam; index 0 is also reused for the orb glow and the online provider
 * card.
 */
val gradientColors = listOf(
    Color(0xFF7B61FF), Color(0xFF3EA8FF), Color(0xFF2EC4B6),
    Color(0xFFFF6FB5), Color(0xFF7B61FF)
)

// Label shown for the selected AI provider id
val providerLabel: (String) -> String = { provider ->
    if (provider == "gemini") "Gemini" else "IA téléchargée"
}

/**
 * Full-width pill entry point: a small orb, a title with an example prompt, and a chevron; the
 * whole row is clickable and only forwards to onClick.
 */
@Composable
fun AskButton(onClick: () -> Unit) {
    val t = LocalAppColors.current
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(30.dp))
            .background(t.surface)
            .border(1.dp, Brush.linearGradient(gradientColors.map { it.copy(alpha = 0.6f) }), RoundedCornerShape(30.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // At 30 dp and not animated, AiOrb takes its small branch with animation off, so this
        // draws one static wave path at phase 0.
        AiOrb(30.dp)
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column all remaining width, which keeps the chevron pinned to
        // the end of the row.
        Column(Modifier.weight(1f)) {
            Text("Demande à Campus AI", fontWeight = FontWeight.SemiBold, style = AppText.body)
            Text(
                "« J'ai eu 15 en maths, coef 2 »",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = AppText.caption
            )
        }
        Icon(Icons.Rounded.ChevronRight, null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/**
 * Chat screen body: derives suggestions from cached school data, shows a provider header, the chat
 * list and an input row, and opens the provider picker in a bottom sheet. All send paths receive
 * the same state objects created here, so a send from the keyboard, the button or a suggestion
 * updates one shared conversation.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CampusAiContent(navController: NavHostController, state: MutableState<*>) {
    // Premium et le planificateur s'ouvrent par-dessus ; l'onglet proposé par une réponse est
    // rangé dans state, puis on revient à l'écran principal qui l'ouvre.
    val onPlanner: (String) -> Unit = { navController.navigate(it) }
    // A reply whose target is non-null is passed to this handler (see the last lambda given to
    // chatListContent).
    val onTab: (String) -> Unit = app.screen.UiActionHandler(1, state, navController)::invoke
    val repo = LocalRepository.current
    val colors = LocalAppColors.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Each cache is keyed by a string and given whether the session has the matching module; the
    // lambda performs the fetch through the client.
    val grades = rememberCached("grades", repo.hasModule("NOTES")) { client -> client.getGrades() }
    val homework = rememberCached("homework", repo.hasModule("CAHIER_DE_TEXTES")) { client -> client.getHomeworkByDate() }
    // with(DayOfWeek.MONDAY) moves within the Monday–Sunday week, so a Sunday maps to the Monday
    // six days earlier; the timetable key then changes every week, and the fetch covers Monday
    // through Monday plus six days.
    val weekStart = LocalDate.now().with(DayOfWeek.MONDAY)
    val schedule = rememberCached("edt-$weekStart", repo.hasModule("EDT")) { client -> client.getTimetable(weekStart, weekStart.plusDays(6)) }
    // Due dates of the first 12 undone homework items, in list order, without duplicates.
    // sendMessage applies the same filter and take(12), so every item it lists has its date in
    // this set. The list is empty while homework is not loaded.
    val pendingDates = (homework.data.value as List<Homework>? ?: emptyList())
        .filter { !it.done }
        .take(12)
        .map { it.date }
        .distinct()
    // The key embeds the joined dates, so a change in pending dates gives a new cache entry; with
    // no pending dates the flag is false. sendMessage reads the result as a map from date to
    // HomeworkDetail list.
    val consignes = rememberCached("ai-consignes-" + pendingDates.joinToString(), pendingDates.isNotEmpty()) { client ->
        client.collectWeekSections(pendingDates)
    }
    // The conversation turns; each ChatState holds its question and a replyState filled in later
    // by sendMessage.
    val messages = remember { mutableStateListOf<ChatState>() }
    val input = remember { mutableStateOf("") }
    // While true, sendMessage returns at once and the send button is disabled, so only one request
    // runs at a time.
    val loading = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    var showPicker by remember { mutableStateOf(false) }
    // Shared with sendMessage, which scrolls to the last item once a request finishes.
    val listState = rememberLazyListState()
    // Read so the screen recomposes when the AI provider changes
    AiSettings.revision.value

    // When grades are not loaded, or no period matches the current id, periodGrades falls back to
    // an empty list and every period-based suggestion uses its fallback.
    val gradeData = grades.data.value as GradesData?
    val period = gradeData?.let { periodById(it, currentPeriodId(it)) }
    val periodGrades = if (gradeData != null && period != null) gradesOf(gradeData, period) else emptyList()
    // Distinct subjects in order of first appearance among the period's grades; the first one
    // names the grade-simulation suggestion.
    val gradedSubjects = periodGrades.map { it.subject }.distinct()
    // Earliest-dated test that is not done; null when there is none or homework is not loaded.
    val nextTest = (homework.data.value as List<Homework>?)
        ?.filter { it.isTest && !it.done }
        ?.minByOrNull { it.date }
    // Subject furthest below the student's goal (more than half a point)
    val weakSubject = period?.disciplines
        ?.mapNotNull { subject ->
            subject.average.replace(',', '.').toDoubleOrNull()?.let { subject.name to (repo.getSubjectGoal(subject.name) - it) }
        }
        ?.filter { it.second > 0.5 }
        ?.maxByOrNull { it.second }
        ?.first
    // Undone items due exactly tomorrow; 0 when homework is not loaded, which switches the second
    // suggestion to the week plan.
    val tomorrowCount = (homework.data.value as List<Homework>?)?.count { !it.done && it.date == LocalDate.now().plusDays(1) } ?: 0

    // Pairs of (short chip label, full prompt sent to the assistant). The result has three or four
    // entries: the quiz only when nextTest exists, then three entries that are always added, in
    // this order.
    val suggestions = buildList {
        if (nextTest != null) {
            // The quiz prompt names the test day through formatDay, e.g. "demain" for a test due
            // tomorrow.
            val subject = Subjects.displayName(nextTest.subject)
            add(
                "Interroge-moi en $subject" to
                    "Interroge-moi pour mon contrôle de ${formatDay(nextTest.date)} en $subject : une question à la fois, et corrige-moi."
            )
        }
        // With tomorrowCount at 0, the week-organising prompt replaces the homework-for-tomorrow
        // prompt.
        add(
            if (tomorrowCount > 0) {
                "Mes devoirs de demain" to
                    "Qu'est-ce que j'ai à faire pour demain ? Donne-moi les consignes et par quoi commencer."
            } else {
                "Organise ma semaine" to "Organise ma semaine avec mes devoirs, mes contrôles et mes cours."
            }
        )
        // weakSubject parses comma decimals and subtracts the average from the subject goal; e.g.
        // "12,5" against a goal of 14 gives 1.5, which passes the 0.5 filter. A gap of exactly
        // 0.5, or a non-numeric average, never qualifies.
        add(
            if (weakSubject != null) {
                val subject = Subjects.displayName(weakSubject)
                "Remonter en $subject" to
                    "Comment remonter en $subject pour atteindre mon objectif ? Dis-moi la note à viser et quoi travailler."
            } else {
                "Où progresser" to "Dans quelle matière je peux gagner le plus de points ?"
            }
        )
        // Falls back to "français" when the period has no graded subject; the prompt always uses
        // 15,5 with coefficient 2.
        val subject = gradedSubjects.firstOrNull()?.let { Subjects.displayName(it) } ?: "français"
        add("Simuler une note" to "J'ai eu 15,5 coef 2 en $subject, ça change quoi à ma moyenne ?")
    }.take(4)

    // Header, chat list and input row stacked; statusBarsPadding keeps the header clear of the
    // status bar.
    Column(Modifier.fillMaxSize().background(colors.background).statusBarsPadding()) {
        // Tapping anywhere in the header sets showPicker, which shows the bottom sheet at the end
        // of this function.
        Row(
            Modifier.fillMaxWidth().clickable { showPicker = true }.padding(vertical = 6.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Any provider id other than "gemini", including an unknown one, shows the phone icon,
            // matching providerLabel.
            Icon(
                if (AiSettings.provider(repo) == "gemini") Icons.Rounded.Cloud else Icons.Rounded.PhoneAndroid,
                null,
                Modifier.size(14.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Spacer(Modifier.width(6.dp))
            Text(
                providerLabel(AiSettings.provider(repo)),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.SemiBold,
                style = AppText.caption
            )
            Icon(
                Icons.Rounded.ExpandMore,
                "Changer d'IA",
                Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        // weight(1f) lets the list take all the height left between the header and the input row.
        // Its content comes from chatListContent, which is given every piece of shared state. The
        // reset lambda clears messages, input and error together.
        LazyColumn(
            Modifier.weight(1f).fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(ScreenPadding),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            content = chatListContent(
                messages, suggestions, repo, period, AiSettings, { messages.clear(); input.value = ""; error.value = null }, onPlanner,
                periodGrades, homework, consignes, schedule, scope, context, gradedSubjects, listState, loading, input, error, colors,
            ) { reply -> reply.target?.let(onTab) },
        )
        // imePadding lifts the input row above the on-screen keyboard.
        Row(
            Modifier.fillMaxWidth().imePadding()
                .padding(horizontal = 16.dp, vertical = 10.dp)
                .clip(RoundedCornerShape(26.dp))
                .background(colors.surface)
                .padding(start = 4.dp, end = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The keyboard Send action and the round button below get identical argument lists, so
            // both act on the same state.
            TextField(
                value = input.value,
                onValueChange = { input.value = it },
                modifier = Modifier.weight(1f).heightIn(min = 52.dp),
                placeholder = { Text("Écris ta question…") },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                keyboardActions = KeyboardActions(onSend = sendKeyboardAction(input, onPlanner, messages, scope, loading, error, repo, period, periodGrades, homework, consignes, schedule, listState, context, gradedSubjects)),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                )
            )
            // Blank input or a request in flight disables and dims the button; sendMessage checks
            // both conditions again on its own.
            val canSend = input.value.isNotBlank() && !loading.value
            // The accent and soft colours swap between background and icon tint, so the enabled
            // state stays readable.
            Box(
                Modifier.size(40.dp).clip(CircleShape)
                    .background(if (canSend) colors.accent else colors.accentSoft)
                    .clickable(enabled = canSend) { TitleInitAction(input, onPlanner, messages, scope, loading, error, repo, period, periodGrades, homework, consignes, schedule, listState, context, gradedSubjects).invoke() },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    Icons.AutoMirrored.Rounded.Send,
                    "Envoyer",
                    Modifier.size(18.dp),
                    tint = if (canSend) colors.onAccent else colors.accent
                )
            }
        }
    }
    // The sheet stays up until it is dismissed, which resets showPicker; picking a provider writes
    // AiSettings and is reflected by the revision read above.
    if (showPicker) {
        ModalBottomSheet(onDismissRequest = { showPicker = false }, containerColor = colors.background) {
            AiProviderPicker()
        }
    }
}

/**
 * Envoie [text] au coach (le bouton d'envoi, TitleInitAction ; le clavier, sendKeyboardAction ; une suggestion) : sans
 * Campus Premium, ouvre l'écran Premium ; sinon ajoute la question, bâtit les faits de l'élève (période, notes,
 * devoirs et leurs consignes, cours) et attend la réponse de l'IA.
 */
@Suppress("UNCHECKED_CAST")
fun sendMessage(
    onPlanner: (String) -> Unit, messages: SnapshotStateList<ChatState>, scope: CoroutineScope, loadingState: MutableState<Boolean>,
    inputText: MutableState<String>, errorState: MutableState<String?>, repo: SessionRepository, period: Period?, contextItems: List<*>,
    homework: CachedValue, consignes: CachedValue, schedule: CachedValue, listState: LazyListState, context: Context,
    recentItems: List<*>, text: String,
) {
    // Unchecked casts: generics are erased, so a list of another element type is not caught here
    // and only fails once elements are read as Grade or String.
    val periodGrades = contextItems as List<Grade>
    val gradedSubjects = recentItems as List<String>
    // Empty text, or a request still running, returns before any state changes, so repeated taps
    // send nothing twice.
    val question = text.trim()
    if (question.isEmpty() || loadingState.value) return
    // Without premium the question is not added and the input is kept; only the "premium" route is
    // opened.
    if (!PremiumManager.isPremium()) {
        onPlanner("premium")
        return
    }
    // Last exchanges as (fromStudent, text) pairs, followed by the new question
    val history = messages.takeLast(4).flatMap { turn ->
        listOfNotNull(true to turn.question, turn.replyState.value?.let { false to it.text })
    } + (true to question)
    // history was built before this add, so the new question appears once, as the last pair. With
    // six earlier turns only the last four count, giving up to eight pairs plus this one; a turn
    // without a reply adds only its question.
    val turn = ChatState(question)
    messages.add(turn)
    // The input and any old error are cleared, and loading is set, before the request is launched;
    // loading is what blocks a second send.
    inputText.value = ""
    errorState.value = null
    loadingState.value = true
    // Full French date with weekday, day, month name and year, for the prompt's "today" line.
    val todayLabel = LocalDate.now().format(DateTimeFormatter.ofPattern("EEEE d MMMM yyyy", Locale.FRENCH))
    // Plain-text lines about the student, embedded in the system prompt below.
    val facts = StringBuilder()
    // A blank first name or class name is left out entirely rather than written as an empty field.
    repo.getFirstName().takeUnless { it.isBlank() }?.let { facts.append("Prénom : $it.\n") }
    repo.authStore.className.takeUnless { it.isBlank() }?.let { facts.append("Classe : $it.\n") }
    // The overall goal line is always present, even when no period is known.
    facts.append("Objectif de moyenne générale de l'élève : " + formatDecimal(1, repo.goal.floatValue.toDouble()) + "/20.\n")
    // With no period, no averages and no grades are written.
    if (period != null) {
        // A blank official average is written as "non calculée"; the class average part is dropped
        // when blank.
        val average = period.getAverage().ifBlank { "non calculée" }
        val classAverage = if (period.classAverage.isNotBlank()) " (classe : ${period.classAverage})" else ""
        facts.append("Période : ${period.name}. Moyenne générale officielle : $average$classAverage.\n")
        // Subjects without an average are skipped; a blank subject class average becomes "?".
        val withAverage = period.disciplines.filter { it.average.isNotBlank() }
        if (withAverage.isNotEmpty()) {
            facts.append("Moyennes par matière (élève ; classe ; objectif de l'élève) :\n")
            for (subject in withAverage) {
                val subjectClassAverage = subject.classAverage.ifBlank { "?" }
                val goal = formatDecimal(1, repo.getSubjectGoal(subject.name).toDouble())
                facts.append("- ${subject.name} : ${subject.average} ; $subjectClassAverage ; $goal\n")
            }
        }
        // Grades are grouped by subject in order of first appearance, and each group keeps its six
        // latest by date; e.g. nine grades drop the three oldest. The header is written even when
        // periodGrades is empty.
        facts.append("Notes du trimestre (date, intitulé, note/barème, coefficient, moyenne de la classe) :\n")
        for ((subject, subjectGrades) in periodGrades.groupBy { it.subject }) {
            facts.append(
                "- $subject : " + subjectGrades.sortedBy { it.date }.takeLast(6).joinToString(" ; ") {
                    "${it.date}, ${it.title}, ${it.value}/${it.outOf}, ${it.coef}, ${it.classAverage}"
                } + "\n"
            )
        }
    }
    // Empty map while instructions are not loaded, so items are then listed without instructions.
    val details = consignes.data.value as Map<LocalDate, List<HomeworkDetail>>? ?: emptyMap()
    // Same filter and take(12) as pendingDates in CampusAiContent; null when nothing is pending,
    // which skips the whole section.
    val pending = (homework.data.value as List<Homework>?)?.filter { !it.done }?.take(12)?.takeIf { it.isNotEmpty() }
    if (pending != null) {
        facts.append("Devoirs à faire (date de rendu, matière, consigne) :\n")
        for (hw in pending) {
            // The instruction is matched by due date and id. Runs of whitespace collapse to one
            // space, and the text is cut to 180 characters; e.g. "Lire\n\n  p. 12" becomes "Lire
            // p. 12". A missing match leaves no suffix.
            val instructions = details[hw.date]?.firstOrNull { it.id == hw.id }?.text
                ?.let { Regex("\\s+").replace(it, " ").take(180) } ?: ""
            // Tests are tagged so the prompt's quiz and planning rules can find them.
            val testTag = if (hw.isTest) " (CONTRÔLE)" else ""
            val suffix = if (instructions.isNotBlank()) " : $instructions" else ""
            facts.append("- ${hw.date} ${hw.subject}$testTag$suffix\n")
        }
    }
    // Only lessons that are not cancelled and start today or tomorrow are kept, sorted by start
    // time. An empty result skips the section.
    val today = LocalDate.now()
    val lessons = (schedule.data.value as List<Course>?)
        ?.filter { !it.isCancelled && (it.start.toLocalDate() == today || it.start.toLocalDate() == today.plusDays(1)) }
        ?.sortedBy { it.start }
        ?.takeIf { it.isNotEmpty() }
    if (lessons != null) {
        facts.append("Cours d'aujourd'hui et de demain :\n")
        for (lesson in lessons) {
            // Any kept lesson not starting today must start tomorrow, given the filter above.
            val day = if (lesson.start.toLocalDate() == today) "aujourd'hui" else "demain"
            val room = if (lesson.room.isNotBlank()) ", salle ${lesson.room}" else ""
            facts.append("- $day ${lesson.start.toLocalTime()}-${lesson.end.toLocalTime()} ${lesson.subject}$room\n")
        }
    }
    // The facts are cut to 3500 characters for any provider other than "gemini" and sent whole to
    // "gemini". The prompt requires a JSON object with reply, action and suggestions.
    val factsText = facts.toString()
    val systemPrompt = """
        Tu es Campus AI, le coach scolaire de l'app Campus. Tu parles à un élève, en français, en le tutoyant, avec chaleur et sans jamais le juger.
        Nous sommes le $todayLabel.
        Ce que tu sais de l'élève (données de son établissement, à jour) :
        ${if (AiSettings.provider(repo) != "gemini") factsText.take(3500) else factsText}
        Réponds UNIQUEMENT avec un objet JSON : {"reply": "...", "action": ..., "suggestions": [...]}.
        "reply" : adapte la longueur. Question simple : 1 à 3 phrases. Explication, plan ou méthode : quelques lignes, avec des listes « - » et du **gras** pour l'essentiel (pas de titres, pas de tableaux).
        Appuie-toi sur ses vraies données : cite la matière, la date, la consigne, l'objectif. Parle des cours et des consignes des devoirs quand tu les as.
        Si l'élève demande de l'interroger : pose UNE seule question à la fois sur la matière, attends sa réponse, corrige-la en une ou deux phrases puis pose la suivante.
        Si l'élève demande d'organiser sa soirée ou sa semaine : un plan court, jour par jour ou étape par étape, en commençant par ce qui est pour le plus tôt et par les contrôles.
        Sujet hors école ou délicat (santé, harcèlement, détresse) : réponds avec bienveillance et invite-le à en parler à un adulte de confiance (CPE, infirmière scolaire, parents).
        "suggestions" : 2 ou 3 relances très courtes (5 mots max) que l'élève pourrait taper ensuite, à la première personne.
        "action" : null, ou UN de ces objets :
        - {"type":"simulate_grade","subject":"<matière exacte de la liste>","value":15.5,"outOf":20,"coefficient":2} quand l'élève parle d'une note qu'il a eue ou pense avoir. Ne donne aucun chiffre de moyenne dans "reply" : l'app fait le calcul exact.
        - {"type":"open","target":"grades|homework|schedule|messages"} quand il veut voir une de ces pages.
        Pour une simple question, réponds avec les données ci-dessus et "action": null. N'invente aucune note ni aucun devoir.
    """.trimIndent()
    // Runs in the screen's composition scope, so leaving the screen cancels the request.
    scope.launch {
        try {
            // On success the reply lands in this turn's own replyState, so the list shows it under
            // the matching question.
            turn.replyState.value = AiClient.ask(context, repo, systemPrompt, history, question, periodGrades, gradedSubjects, listState)
        } catch (e: Exception) {
            // If the exception has no message, a generic message is shown instead.
            errorState.value = e.message ?: "Une erreur est survenue."
        } finally {
            // Runs on success and on failure alike, so the button and further sends are always
            // re-enabled.
            loadingState.value = false
        }
        // Scrolls after loading clears. With no items, 0 - 1 = -1 is raised to 0, so the index is
        // never negative.
        listState.animateScrollToItem((listState.layoutInfo.totalItemsCount - 1).coerceAtLeast(0))
    }
    }

/**
 * Today and tomorrow get words; any other date gives only the French weekday name, so a date ten
 * days away reads like one in the same week.
 */
fun formatDay(date: LocalDate): String = when (date) {
    LocalDate.now() -> "aujourd'hui"
    LocalDate.now().plusDays(1) -> "demain"
    else -> date.format(DateTimeFormatter.ofPattern("EEEE", Locale.FRENCH))
}

/**
 * Gradient blob. Below 60 dp it is a single wave path; at 60 dp or more it has three layers: a
 * pulsing glow, a rotating wave and a highlight. All layers are driven by one phase value, in
 * seconds.
 */
@Composable
fun AiOrb(size: Dp, animated: Boolean = false) {
    val context = LocalContext.current
    // Respects the system "remove animations" setting
    val animationsDisabled = remember {
        // Read once per composition; a scale of 0 means the user turned animations off.
        Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1f) == 0f
    }
    // E.g. 30 dp with animated false stays still, while 80 dp animates even when animated is
    // false, unless animations are disabled.
    val running = !animationsDisabled && (animated || size >= 60.dp)
    val phase = remember { mutableFloatStateOf(0f) }
    // Keyed on running: when it turns false the old loop is cancelled and this run returns,
    // leaving phase at its last value.
    LaunchedEffect(running) {
        if (!running) return@LaunchedEffect
        // phase is seconds since the first frame; e.g. 1.5 s after start it is 1.5f, and each loop
        // pass suspends until the next frame.
        val start = withFrameNanos { it }
        while (true) {
            withFrameNanos { phase.floatValue = (it - start) / 1_000_000_000f }
        }
    }
    // The small branch fills the full half-size radius with a linear gradient and returns before
    // the layered version.
    if (size < 60.dp) {
        Canvas(Modifier.size(size).clearAndSetSemantics {}) {
            drawPath(
                buildWavePath(this.size.minDimension / 2, phase.floatValue, center),
                Brush.linearGradient(gradientColors)
            )
        }
        return
    }
    // The outer glow radius varies by ±5% with sin(1.9 × phase), since glow is 0.9 × phase.
    val glow = phase.floatValue * 0.9f
    Box(Modifier.size(size).clearAndSetSemantics {}) {
        // The glow is fully opaque only when animated is requested; a large static orb draws it at
        // 0.8 alpha.
        Canvas(Modifier.matchParentSize().graphicsLayer { alpha = if (animated) 1f else 0.8f }) {
            drawCircle(
                Brush.radialGradient(listOf(gradientColors[0].copy(alpha = 0.35f), Color.Transparent)),
                radius = this.size.minDimension / 2 * (1f + 0.05f * sin(glow + phase.floatValue))
            )
        }
        // Turns 30 degrees per second, so one full turn takes 12 seconds.
        Box(Modifier.matchParentSize().graphicsLayer { rotationZ = phase.floatValue * 30f }) {
            // The wave here uses 80% of the half-size, which keeps its rotating outline inside the
            // glow.
            Canvas(Modifier.matchParentSize().graphicsLayer { alpha = 0.95f }) {
                drawPath(
                    buildWavePath(this.size.minDimension / 2 * 0.8f, phase.floatValue, center),
                    Brush.sweepGradient(gradientColors, center)
                )
            }
        }
        // The highlight radius is 12% of the smaller side; it is shifted up and left by that
        // radius and pulses by ±10% with the glow.
        Canvas(Modifier.matchParentSize()) {
            val radius = this.size.minDimension * 0.12f
            drawCircle(
                Color.White.copy(alpha = 0.25f),
                radius = radius * (1f + 0.1f * sin(glow)),
                center = center + Offset(-radius, -radius)
            )
        }
    }
}

/**
 * Two provider cards, one online and one on-device, each under a section header. Each card's
 * lambda writes the provider through AiSettings.setProvider; the revision read makes the checked
 * state follow that write.
 */
@Composable
fun AiProviderPicker() {
    val repo = LocalRepository.current
    val context = LocalContext.current
    // Read so the picker recomposes when the AI provider changes
    AiSettings.revision.value
    val provider = AiSettings.provider(repo)
    // Null when no on-device model is selected; the card subtitle then asks the user to download
    // one first.
    val localModel = AiModelManager.findSelectedModel(context)
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        SectionHeader("EN LIGNE", Icons.Rounded.Cloud)
        // Chaque carte passe par ChatLauncher, qui la dessine avec le composer courant.
        ChatLauncher(
            "Gemini",
            "Le plus intelligent. A besoin d'internet et met quelques secondes à répondre. Sans connexion, Campus passe tout seul sur l'IA du téléphone (si elle est téléchargée).",
            Icons.Rounded.AutoAwesome,
            gradientColors[0].value.toLong(),
            provider == "gemini",
            { AiSettings.setProvider(repo, "gemini") },
            0,
        )(currentComposer, 0)
        SectionHeader("SUR TON TÉLÉPHONE", Icons.Rounded.PhoneAndroid)
        // With a model selected, its name leads the subtitle.
        val subtitle = localModel?.let { it.name + " · privée, marche sans internet. Plus lente et moins précise." }
            ?: "Privée et sans internet. Télécharge d'abord un modèle dans Réglages › Assistant IA."
        ChatLauncher(
            "IA téléchargée",
            subtitle,
            Icons.Rounded.Memory,
            Color(0xFF8E8E93).value.toLong(),
            provider == "local",
            { AiSettings.setProvider(repo, "local") },
            0,
        )(currentComposer, 0)
    }
}

/**
 * Small muted icon followed by a bold caption, used to label each group of provider cards.
 */
@Composable
fun SectionHeader(text: String, icon: ImageVector) {
    Row(Modifier.padding(top = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, null, Modifier.size(14.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)
        Spacer(Modifier.width(6.dp))
        Text(
            text,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontWeight = FontWeight.Bold,
            style = AppText.caption
        )
    }
}

// Nom JVM sans suffixe (Color est une classe inline), pour ChatLauncher écrit en Java.
@JvmName("ProviderCard")
@Composable
fun ProviderCard(title: String, subtitle: String, icon: ImageVector, color: Color, selected: Boolean, onClick: () -> Unit) {
    // A selected card gets a 2 dp accent border and a check icon; otherwise it gets a thin faded
    // border and an empty radio icon.
    val t = LocalAppColors.current
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(18.dp))
            .background(t.surface)
            .border(
                if (selected) 2.dp else 0.7.dp,
                if (selected) t.accent else t.border.copy(alpha = 0.4f),
                RoundedCornerShape(18.dp)
            )
            .clickable(onClick = onClick)
            .padding(14.dp),
        verticalAlignment = Alignment.Top
    ) {
        // 44 dp rounded tile in the colour given by the caller, with a white icon on top.
        Box(
            Modifier.size(44.dp).clip(RoundedCornerShape(13.dp)).background(color),
            contentAlignment = Alignment.Center
        ) {
            Icon(icon, null, tint = Color.White)
        }
        Spacer(Modifier.width(14.dp))
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(title, style = AppText.title)
            Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = AppText.body)
        }
        Icon(
            if (selected) Icons.Rounded.CheckCircle else Icons.Rounded.RadioButtonUnchecked,
            null,
            tint = if (selected) t.accent else MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f)
        )
    }
}

@Composable
fun InfoText(text: String) {
    val t = LocalAppColors.current
    Text(
        text,
        Modifier.clip(CircleShape).background(t.surface)
            .border(0.7.dp, t.border.copy(alpha = 0.5f), CircleShape)
            .padding(horizontal = 12.dp, vertical = 7.dp),
        fontWeight = FontWeight.SemiBold,
        style = AppText.label
    )
}

// Closed wobbly circle around center, sampled at 97 points
fun buildWavePath(radius: Float, phase: Float, center: Offset): Path {
    val p = Path()
    // Shrinking to 95% keeps the wobble inside radius: the factor on baseRadius stays between 0.95
    // and 1.05, so r stays between about 0.90 and 0.998 of radius.
    val baseRadius = (1f - 0.05f) * radius
    // Indices 0 through 96 give 97 points; i = 96 lands on angle 2π, the same point as i = 0, and
    // close() seals the shape.
    for (i in 0..96) {
        val a = i / 96f * 2 * PI.toFloat()
        // Three lobes moving with phase, added to five lobes moving the other way at 1.3 times the
        // speed, give a shape that never repeats exactly.
        val wave = sin(3 * a + phase) * 0.6f
        val r = ((sin(5 * a - 1.3f * phase) * 0.4f + wave) * 0.05f + 1f) * baseRadius
        val x = cos(a) * r + center.x
        val y = sin(a) * r + center.y
        if (i == 0) p.moveTo(x, y) else p.lineTo(x, y)
    }
    p.close()
    return p
}

/**
 * Case-sensitive substring test; true as soon as one key matches, and false when no keys are
 * given.
 */
fun containsAny(text: String, vararg keys: String) = keys.any { text.contains(it) }
