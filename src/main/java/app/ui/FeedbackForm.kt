package app.ui

import android.graphics.Bitmap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Logout
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.assistant.Session
import app.assistant.UsageBarDrawer
import app.navigation.cache
import app.subject.AppColors
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

/**
 * Fin du formulaire « Envoyer un retour » (FeedbackScreen) : la capture d'écran facultative et
 * l'envoi du [type] et du [message] choisis ; [onSent] ferme l'écran une fois le retour envoyé.
 */
@Composable
fun LazyItemScope.FeedbackSend(type: String, message: String, onSent: () -> Unit) {
    val session = cache.current
    val colors = LocalAppColors.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val screenshot = remember { mutableStateOf<ByteArray?>(null) }
    val sending = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<Any?>(null) }
    // Le bouton d'envoi (submitButtonItem) lit le type et le message choisis au moment de l'appui.
    val query = remember { mutableStateOf(message) }.apply { value = message }
    val status = remember { mutableStateOf<Any?>(type) }.apply { value = type }
    val picked = remember { mutableStateOf<Bitmap?>(null) }
    val pickScreenshot = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) UriBitmapLoader(context, picked, 0).invoke(uri)
    }
    // La capture choisie est jointe en JPEG.
    LaunchedEffect(picked.value) {
        picked.value?.let { bitmap ->
            screenshot.value = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 70, it) }.toByteArray()
            picked.value = null
        }
    }
    ScreenshotCaptureLambda(pickScreenshot, colors, screenshot, 1)(null, null, null)
    Column(Modifier.fillMaxWidth().padding(horizontal = ScreenHorizontalPadding, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        error.value?.let { Text(it.toString(), color = colors.danger, style = AppTextStyles.subtitle) }
        submitButtonItem(scope, session, context, onSent, query, sending, status, screenshot as MutableState<Any?>, error)(this@FeedbackSend)
    }
}

// Types que FeedbackScreen reçoit sans les lire : leur nom suffit.
class Subject

class AppTheme

// Les séances de révision enregistrées, que FeedbackScreen résume en barres sur sept jours.
class TimerViewModel(val sessions: List<Session>)

val Session.durationMinutes: Int get() = minutes

// Noms des éléments communs sous lesquels FeedbackScreen les appelle.
@Composable
fun appColors(): AppColors = LocalAppColors.current

val BodyTextStyle get() = AppTextStyles.body

fun CheckIcon() = Icons.Rounded.Check

fun IconBadge() = Icons.AutoMirrored.Rounded.Logout

@Composable
fun SectionDivider() = SettingsComponents.settingsDivider()

@Composable
fun Group(content: @Composable ColumnScope.() -> Unit) = SettingsComponents.Group(content)

@Composable
fun Modifier.roundedSurface(radius: Dp): Modifier = cardBackground(RoundedCornerShape(radius))

@Composable
fun InfoCardSection(modifier: Modifier, content: @Composable ColumnScope.() -> Unit) = CampusCard(modifier, content = content)

/**
 * Minutes de révision des sept derniers jours ([chartData], une valeur par jour de [days]) : le
 * total des [sessions] de la semaine, une barre par jour et l'initiale du jour dessous.
 */
@Composable
fun WeeklyStatsCompose(chartData: List<Int>, days: List<LocalDate>, sessions: List<Session>, colors: AppColors) {
    val total = sessions.filter { LocalDate.parse(it.date) >= days.first() }.sumOf { it.durationMinutes }
    Text("${total / 60} h ${total % 60} min ces 7 derniers jours", modifier = Modifier.padding(bottom = 8.dp), style = AppTextStyles.cardTitle)
    val maxMinutes = (chartData.maxOrNull() ?: 0).coerceAtLeast(1)
    val onDraw = remember(chartData, maxMinutes, colors.accent) { UsageBarDrawer(ArrayList(chartData), maxMinutes, colors.accent.value.toLong()) }
    Canvas(Modifier.fillMaxWidth().height(120.dp), onDraw)
    Row(Modifier.fillMaxWidth()) {
        for (day in days) {
            Text(day.dayOfWeek.getDisplayName(TextStyle.NARROW, Locale.FRANCE), Modifier.weight(1f), textAlign = TextAlign.Center, style = AppTextStyles.tiny)
        }
    }
}

// L'envoi d'un formulaire (le retour : type, message, capture) : LoadScreenAction, sorte 0.
typealias SubmitAction = LoadScreenAction

// La ligne « Retirer la capture » (ScreenshotCaptureLambda) vide la capture par le mode 16.
typealias UpdateSnapshotAction = StateUpdateAction

@Composable
fun SubmitButtonLabel(busy: MutableState<Boolean>) = Text(if (busy.value) "Envoi…" else "Envoyer")
