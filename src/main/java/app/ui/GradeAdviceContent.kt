/*
 * Holds the callbacks of four assistant screens in one function object, whose behaviour is chosen
 * by an integer tag fixed in each public constructor. The constructors scatter their arguments
 * over six untyped slots, each in a different order, and invoke casts the argument and slots back
 * according to the tag. Tags 0 and 2 take a lazy list scope, add rows and return Unit. Tag 1 takes
 * an Int and returns a prompt string. Tag 3 takes a possibly null Uri and may start a coroutine.
 */
package app.ui

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.campus.CampusModel
import app.chat2.ChatRepository
import app.chat2.Conversation
import app.chat2.uploadPhoto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.campus.AiConnector
import app.campus.Grade
import app.navigation.SessionRepository
import app.subject.AppColors
import app.subject.SubjectCatalog

/**
 * Callbacks of the assistant screens: connector list (0), study prompt for a
 * maximum notes length (1), settings list (2) and picked photo (3).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("UNCHECKED_CAST")
class GradeAdviceContent private constructor(
    private val kind: Int,
    private val target: Any?,
    private val items: Any?,
    private val state: Any?,
    private val helper: Any?,
    private val source: Any?,
    private val extra: Any?,
) : (Any?) -> Any? {

    /**
     * Slot layout: average in target, grades in items, selected subject in state, goal in helper,
     * planning in source and weight in extra; the tag 1 branch of invoke reads them back in
     * exactly this layout.
     */
    constructor(
        planning: Pair<Double, Double>,
        selectedSubject: MutableState<String>,
        goal: MutableFloatState,
        weight: MutableFloatState,
        average: Double,
        grades: List<Grade>,
    ) : this(1, average, grades, selectedSubject, goal, planning, weight)

    constructor(
        repository: SessionRepository,
        context: Context,
        launcher: ActivityResultLauncher<String>,
        snackbar: TimePickerState,
        counter: MutableIntState,
        colors: AppColors,
    ) : this(2, repository, colors, snackbar, launcher, context, counter)

    /**
     * The connector and states are captured as objects, so each call of invoke reads their current
     * values.
     */
    constructor(
        connector: AiConnector,
        colors: AppColors,
        campus: CampusModel,
        context: Context,
        linkState: MutableState<*>,
        actionState: MutableState<*>,
    ) : this(0, connector, colors, linkState, campus, context, actionState)

    constructor(
        conversation: Conversation?,
        scope: CoroutineScope,
        context: Context,
        chatRepository: ChatRepository,
        repository: SessionRepository,
        photoState: MutableState<*>,
    ) : this(3, conversation, scope, photoState, chatRepository, context, repository)

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = arg as LazyListScope
                val colors = items as AppColors
                scope.item { ConnectorIntro(colors) }
                val campus = helper as CampusModel
                val connector = target as AiConnector
                scope.item { ConnectorStatus(campus, connector) }
                // A link exists only when the connector has an id; without one, the setup row
                // replaces the link, divider and actions rows.
                val url = connector.tokenState.value?.let { "https://connector.example/mcp/$it" }
                if (url == null) {
                    scope.item { ConnectorSetup(campus, connector) }
                } else {
                    val context = source as Context
                    val linkState = state as MutableState<*>
                    scope.item { ConnectorLink(url, context, linkState) }
                    scope.item { ConnectorDivider() }
                    val actionState = extra as MutableState<*>
                    scope.item { ConnectorActions(campus, connector, actionState) }
                }
                // The status message row follows either branch and is added only when a message is
                // present.
                val message = connector.errorState.value
                if (message != null) {
                    scope.item { ConnectorMessage(message) }
                }
                Unit
            }
            1 -> {
                val maxLength = arg as Int
                val selectedSubject = state as MutableState<String>
                // The display name is shown in the prompt, while the raw stored key is what the
                // grade filter compares.
                val subject = SubjectCatalog.displayName(selectedSubject.value)
                val average = target as Double
                val goalState = helper as MutableFloatState
                val goal = goalState.floatValue
                // A null result selects the fallback sentence below, which says the goal is
                // already met or the data is insufficient.
                val required = requiredAverage(source as Pair<Double, Double>, goalState, extra as MutableFloatState, 1)
                // Only grades of the selected subject are summarised, joined by semicolons; when
                // none match, the notes are an empty string.
                val notes = (items as List<Grade>)
                    .filter { it.subject == selectedSubject.value }
                    .joinToString("; ") { gradeSummary(it) }
                // format uses the default locale. With average 12.3 and goal 14 the texts are
                // 12.30 and 14.0, and a French locale writes a comma instead of the point.
                val averageText = "%.2f".format(average)
                val goalText = "%.1f".format(goal)
                val requirement = if (required != null) {
                    "Moyenne requise sur les prochaines évaluations : ${"%.1f".format(required.toDouble())}/20."
                } else {
                    "La moyenne actuelle atteint déjà l'objectif, ou les données sont insuffisantes."
                }
                // The prompt shows the result of this call on the maximum length argument and the
                // joined notes.
                val shownNotes = notes.take(maxLength)
                """
        Tu es l'assistant de progression scolaire d'un élève. Réponds en français avec empathie, sans culpabiliser, sans promettre un résultat et sans inventer de coefficients.
        Matière : $subject
        Moyenne actuelle calculée par l'application : $averageText/20.
        Objectif choisi : $goalText/20.
        $requirement
        Notes prises en compte : $shownNotes

        Donne un constat bref, puis deux conseils concrets de travail. Précise que le calcul est une estimation.
    """.trimIndent()
            }
            2 -> {
                val scope = arg as LazyListScope
                val colors = items as AppColors
                val repository = target as SessionRepository
                val context = source as Context
                val launcher = helper as ActivityResultLauncher<String>
                val snackbar = state as TimePickerState
                val counter = extra as MutableIntState
                scope.item { SettingsBlock(repository, context, launcher, snackbar, counter, colors) }
                Unit
            }
            else -> {
                // Nothing is uploaded when either the conversation or the Uri is null; the
                // callback returns Unit either way.
                val uri = arg as Uri?
                val conversation = target as Conversation?
                if (conversation != null && uri != null) {
                    val chatRepository = helper as ChatRepository
                    val repository = extra as SessionRepository
                    val photoState = state as MutableState<*>
                    val context = source as Context
                    (items as CoroutineScope).launch {
                        uploadPhoto(context, uri, chatRepository, conversation, repository, photoState)
                    }
                }
                Unit
            }
        }
    }
}
