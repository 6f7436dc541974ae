/*
 * Runs one of several small UI actions chosen by kind, with first and second fixed when the
 * handler is built and arg supplied on each call. The actions cover tab navigation, haptic
 * feedback on selection, progress updates, drawing progress rings and moving background circles,
 * building French instruction prompts from homework and mail, accessibility labels, chat sync and
 * Firestore profile data, a settings toggle and the microphone permission result. The handler
 * keeps no state of its own. Every change goes into the MutableState, view model or store objects
 * passed in as first or second.
 */
package app.screen

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.messaging.ChatViewModel as ChatStore
import app.chat2.VoiceRecorder
import app.campus.Homework as HomeworkEntry
import app.campus.HomeworkDetail as HomeworkTask
import app.model.HtmlText
import app.campus.Course as Lesson
import app.campus.Mail as Message
import app.campus.Period
import app.model.Profile
import app.subject.AppColors
import app.subject.SubjectCatalog as Subjects
import app.ui.ChatSyncTask
import app.ui.DateLabels
import app.ui.ItemListContent
import app.ui.ProgressItem
import app.ui.RingStyle
import app.ui.SettingsSection
import app.navigation.AppViewModel
import com.google.firebase.firestore.Blob
import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.LocalDateTime
import kotlin.math.cos
import kotlin.math.sin

/** Single-argument callback that runs one of several small actions selected by [kind]. */
class UiActionHandler(val kind: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    /**
     * Each kind fixes the types of first, second and arg, and a mismatch throws
     * ClassCastException. Kinds 6 and 9 return a String and all others return Unit. Kind 0 and the
     * other kinds (kotlinx.coroutines' main-dispatcher and Mutex internals) are in UiActionHandlerLibrary.kt.
     */
    override operator fun invoke(arg: Any?): Any? {
        // The when has no else branch, so a kind not matched here reaches the final return Unit
        // without doing anything.
        when (kind) {
            1 -> {
                val tag = arg as String
                // A tag found in the map keeps its name and any other tag becomes "home"; for
                // example "grades" gives "grades" and "settings" gives "home". The route state is
                // written before popping back to "main" with inclusive false, so "main" stays on
                // the stack and reads the new route.
                val route = mapOf(
                    "grades" to "grades",
                    "homework" to "homework",
                    "schedule" to "schedule",
                    "messages" to "messages"
                )[tag] ?: "home"
                (first as MutableState<String>).value = route
                (second as NavController).popBackStack("main", false, false)
                return Unit
            }

            2 -> {
                val value = arg as Int?
                val state = second as MutableState<Int?>
                // Haptics fire only when the selection moves to a different non-null value: 3 to 4
                // vibrates, while 4 to 4 or 4 to null does not. The state is written in every
                // case, so clearing to null happens silently.
                if (value != state.value && value != null) {
                    (first as HapticFeedback).performHapticFeedback(HapticFeedbackType.TextHandleMove)
                }
                state.value = value
                return Unit
            }

            3 -> {
                val value = arg as Float
                val item = first as ProgressItem
                // A negative value acts as a signal that stores the item in second's state instead
                // of updating it. Zero and above go to the item's progress.
                if (value < 0.0f) {
                    (second as MutableState<ProgressItem?>).value = item
                } else {
                    item.progress.update(value)
                }
                return Unit
            }

            4 -> {
                val period = arg as Period
                val code = (second as Profile).code
                (first as (String, Int?) -> Unit).invoke(code, period.id)
                return Unit
            }

            5 -> {
                val scope = arg as DrawScope
                // The 6dp stroke is converted with the scope's density, and the arc box is inset
                // by half the stroke so the stroke stays inside the bounds. For a 100x100 px
                // canvas at density 3, the stroke is 18 px, topLeft is (9, 9) and the box is
                // 82x82.
                val strokeWidth = with(scope) { 6.dp.toPx() }
                val half = strokeWidth / 2
                val arcSize = Size(scope.size.width - strokeWidth, scope.size.height - strokeWidth)
                // A full faint circle is drawn first as the track, so the accent arc from the next
                // call is painted over it.
                scope.drawArc(
                    color = Color.Gray.copy(alpha = 0.2f),
                    startAngle = 0.0f,
                    sweepAngle = 360.0f,
                    useCenter = false,
                    topLeft = Offset(half, half),
                    size = arcSize,
                    style = Stroke(width = strokeWidth)
                )
                // Starts at -90 degrees, the top, and sweeps clockwise in proportion to the
                // state's fraction. A value of 0.25 gives a 90 degree arc ending at the right
                // side.
                scope.drawArc(
                    color = (first as AppColors).accent,
                    startAngle = -90.0f,
                    sweepAngle = 360.0f * (second as State<Float>).value,
                    useCenter = false,
                    topLeft = Offset(half, half),
                    size = arcSize,
                    style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
                )
                return Unit
            }

            6 -> {
                val maxLength = arg as Int
                // The task text is cut to maxLength characters before it goes into the template.
                // trimIndent then strips the shared indentation and the blank first and last lines
                // of the literal.
                val subject = Subjects.nameOf((first as HomeworkEntry).subjectCode)
                val task = (second as HomeworkTask).text
                return ("\n        Explique cette t\u00e2che \u00e0 l'\u00e9l\u00e8ve en fran\u00e7ais, avec des actions concr\u00e8tes et courtes. Ne fais pas l'exercice \u00e0 sa place et n'invente rien qui n'est pas dans la consigne.\n        Mati\u00e8re : "
                        + subject + "\n        Consigne exacte :\n        " + task.take(maxLength)
                        + "\n\n        Pr\u00e9sente :\n        # Ce qu'il faut faire\n        Reformule la consigne en \u00e9tapes simples et dans le bon ordre.\n        ## \u00c0 apprendre ou pr\u00e9parer\n        Rel\u00e8ve pr\u00e9cis\u00e9ment les \u00e9l\u00e9ments nomm\u00e9s ; si aucun n'est indiqu\u00e9, dis-le.\n        ## \u00c0 v\u00e9rifier avant de rendre\n        Seulement les crit\u00e8res r\u00e9ellement mentionn\u00e9s. Pas de pr\u00e9ambule.\n    ").trimIndent()
            }

            7 -> {
                val receiver = arg as SemanticsPropertyReceiver
                val date = first as LocalDate?
                val label = DateLabels.format(date!!)
                val homework = second as ArrayList<*>
                // Only a size above 1 adds the plural endings. 0 and 1 give "devoir restant", and
                // 3 gives "3 devoirs restants".
                receiver.contentDescription = label + ", " + homework.size + " devoir" +
                    (if (homework.size > 1) "s" else "") + " restant" +
                    (if (homework.size > 1) "s" else "")
                return Unit
            }

            8 -> {
                // A false argument does nothing; true launches one ChatSyncTask on the given
                // scope.
                if (arg as Boolean) {
                    (first as CoroutineScope).launch(block = ChatSyncTask(second as ChatStore))
                }
                return Unit
            }

            9 -> {
                val maxLength = arg as Int
                val message = first as Message
                val subject = message.subject
                // The body is converted from HTML before truncation, so maxLength counts
                // plain-text characters, not markup.
                val body = HtmlText.toPlain(message.body)
                val sender = second as String
                val excerpt = body.take(maxLength)
                return ("\n        R\u00e9sume fid\u00e8lement ce message scolaire en fran\u00e7ais pour l'\u00e9l\u00e8ve. Distingue les informations importantes, les dates ou actions attendues. Ne compl\u00e8te pas les \u00e9l\u00e9ments absents et indique si le message ne demande aucune action.\n        Objet : "
                        + subject + "\n        Exp\u00e9diteur : " + sender + "\n        Message :\n        " + excerpt
                        + "\n\n        R\u00e9ponds avec un titre court, puis au maximum trois sections : R\u00e9sum\u00e9, \u00c0 retenir, Action attendue (seulement si n\u00e9cessaire).\n    ").trimIndent()
            }

            10 -> {
                val scope = arg as DrawScope
                val style = first as RingStyle
                // Without a radius or center, the circle fills the shorter side, centered. The
                // ring uses a fixed 8 px inset and a 6 px stroke in raw pixels, so its thickness
                // does not scale with density. A 100 px canvas gives an 84x84 arc box at (8, 8).
                scope.drawCircle(color = style.color.copy(alpha = 0.1f))
                scope.drawArc(
                    color = style.color.copy(alpha = 0.5f),
                    startAngle = -90.0f,
                    sweepAngle = (second as State<Float>).value * 360.0f,
                    useCenter = false,
                    topLeft = Offset(8.0f, 8.0f),
                    size = Size(scope.size.width - 16.0f, scope.size.height - 16.0f),
                    style = Stroke(width = 6.0f, cap = StrokeCap.Round)
                )
                return Unit
            }

            11 -> {
                val enabled = arg as Boolean
                (second as MutableState<Boolean>).value = enabled
                (first as AppViewModel).settings.putBoolean("chat.sharePhoto", enabled)
                return Unit
            }

            12 -> {
                val scope = arg as DrawScope
                val width = scope.size.width
                val colors = first as List<Color>
                // The list needs at least three colors, because indexes 2 and 1 are read.
                val firstColor = colors[2].copy(alpha = 0.7f)
                val phase = second as State<Float>
                // The first circle swings around x = 0.25w by up to 0.18w, and around y = 0.12h by
                // up to 30 px at 1.3 times the phase rate, so its path is not a plain circle. At
                // phase 0 with w = 1000, x is 430 and y is 0.12h.
                val firstX = cos(phase.value) * width * 0.18f + 0.25f * width
                val firstY = scope.size.height * 0.12f
                scope.drawCircle(
                    color = firstColor,
                    radius = width * 0.55f,
                    center = Offset(firstX, sin(phase.value * 1.3f) * 30.0f + firstY)
                )
                val secondColor = colors[1].copy(alpha = 0.6f)
                // The second circle swings around x = 0.8w by up to 0.2w and y = 0.08h by up to 40
                // px. At phase 0 with w = 1000, x is 800 and y is 0.08h + 40.
                val secondX = sin(phase.value) * width * 0.2f + 0.8f * width
                val secondY = scope.size.height * 0.08f
                scope.drawCircle(
                    color = secondColor,
                    radius = width * 0.4f,
                    center = Offset(secondX, cos(phase.value) * 40.0f + secondY)
                )
                return Unit
            }

            13 -> {
                val layer = arg as GraphicsLayerScope
                // The lesson stays fully opaque while its end is not before the given time, which
                // includes ending exactly then. A lesson that has already ended fades to 0.55.
                layer.alpha = if (!(first as Lesson).end.isBefore(second as LocalDateTime)) 1.0f else 0.55f
                return Unit
            }

            14 -> {
                val scope = arg as LazyListScope
                val items = first as List<*>
                val state = second as MutableState<*>
                // Adds a single lazy item that shows the whole list and its state.
                scope.item { ItemListContent(items, state) }
                return Unit
            }

            15 -> {
                val bitmap = arg as Bitmap
                (second as MutableState<Any?>).value = null
                (first as (Bitmap) -> Unit).invoke(bitmap)
                return Unit
            }

            16 -> {
                val scope = arg as LazyListScope
                val colors = second as AppColors
                val viewModel = first as AppViewModel
                // Sections 1 and 2 are added as two separate lazy items, in that order.
                scope.item { SettingsSection(viewModel, colors, 1) }
                scope.item { SettingsSection(viewModel, colors, 2) }
                return Unit
            }

            17 -> {
                val snapshot = arg as DocumentSnapshot
                val photo = snapshot.get("photo", Blob::class.java)
                val store = first as ChatStore
                val userId = second as String
                // The photo is stored only when the field exists and yields bytes. A missing photo
                // leaves any earlier entry for that user in place.
                if (photo != null) {
                    val bytes = photo.toBytes()
                    if (bytes != null) {
                        store.photos[userId] = bytes
                    }
                }
                // The premium flag is only ever set to true here. A false or missing value leaves
                // the map as it was.
                if (snapshot.getBoolean("premium") == true) {
                    store.premiumUsers[userId] = true
                }
                return Unit
            }

            18 -> {
                val granted = arg as Boolean
                val viewModel = second as AppViewModel
                if (granted) {
                    // If the recorder fails to start after permission is granted, the user gets an
                    // "unavailable" message. A denied permission leads instead to the message
                    // pointing to Android settings.
                    if (!VoiceRecorder.start(first as Context)) {
                        viewModel.showMessage("Le micro n'est pas disponible.")
                    }
                } else {
                    viewModel.showMessage("Autorise le micro dans les r\u00e9glages d'Android pour envoyer un vocal.")
                }
                return Unit
            }
        }
        return Unit
    }
}
