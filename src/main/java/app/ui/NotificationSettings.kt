/*
 * Builds the notification settings screen and the daily homework reminder screen, and both share
 * one notification-permission launcher whose result goes to onNotificationPermissionResult.
 * NotificationSettings reads three booleans from the session preferences into Compose state. Each
 * toggle row then gets its own ToggleStateHandler, which receives the switched state, the other
 * two states, the launcher and the row index. The "check now" row uses a checking flag so that
 * only one LoadUserNameCoroutine runs at a time, and shows the summary text that coroutine fills
 * in. ReminderSettings keeps the reminder as minutes since midnight, starts the time picker from
 * it, and hands every state holder to GradeAdviceContent, which builds the list.
 */
package app.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import app.navigation.SessionRepository
import app.navigation.cache
import app.notify.CampusNotifier
import app.serial.DispatchLambda
import app.subject.AppColors
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import kotlinx.coroutines.launch

// Asks for the permission (each request comes from turning something on) and tells where to grant it when it is refused.
@Composable
private fun rememberNotificationPermission(session: SessionRepository): ActivityResultLauncher<String> {
    // The context is read during composition so that the result callback, which runs later outside
    // composition, can still pass it on.
    val context = LocalContext.current
    // rememberLauncherForActivityResult keeps one launcher across recompositions, and the lambda
    // receives only whether the permission was granted.
    return rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        onNotificationPermissionResult(granted, mutableStateOf(true), session, context, session.prefs, mutableStateOf(null))
    }
}

/**
 * Écran « Notifications » : les trois catégories que la vérification périodique surveille, la
 * vérification tout de suite, la notification de test et la messagerie entre élèves.
 */
@Composable
fun NotificationSettings() {
    // The session repository comes from `cache` in the composition, so this screen must be
    // composed where that value is provided.
    val session = cache.current
    val context = LocalContext.current
    val prefs = session.prefs.prefs
    // A missing key reads as false, so each category starts off until it is switched on; the
    // remembered value is read only once, when the screen enters composition.
    val grades = remember { mutableStateOf(prefs.getBoolean("notify.grades", false)) }
    val homework = remember { mutableStateOf(prefs.getBoolean("notify.homework", false)) }
    val messages = remember { mutableStateOf(prefs.getBoolean("notify.messages", false)) }
    // The launcher is created before the rows, so every row handler gets the same instance.
    val launcher = rememberNotificationPermission(session)
    // An empty summary hides the result line below the check row.
    val summary = remember { mutableStateOf("") }
    // True while a check runs; it blocks a second launch and changes the row label.
    val checking = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        SettingsComponents.Section("École", "Campus vérifie les nouveautés environ toutes les 15 minutes.") {
            // The mode tells ToggleStateHandler which of the three slots the switched state takes.
            listOf("Nouvelles notes" to grades, "Devoirs" to homework, "Messages" to messages).forEachIndexed { mode, (label, state) ->
                if (mode > 0) SettingsComponents.settingsDivider(0)
                // List minus removes the switched state and keeps the order, so for the homework
                // row (mode 1) `others` is [grades, messages].
                val others = listOf(grades, homework, messages) - state
                // The remember call is keyed on the session, context and launcher only; because
                // the list is fixed, each row keeps the handler that is bound to its own state and
                // mode.
                val handler = remember(session, context, launcher) {
                    ToggleStateHandler(state, session, context, launcher, others[0], others[1], mode)
                }
                // The switch shows the current state value, and the handler decides what is
                // written.
                SettingsComponents.toggleRow(label, state.value) { handler.invoke(it) }
            }
            // La vérification tout de suite (LoadUserNameCoroutine) et le résumé qu'elle rend.
            SettingsComponents.settingsDivider(0)
            SettingsComponents.actionRow(Icons.Rounded.Refresh, Color(0xFF34C759), if (checking.value) "Vérification…" else "Vérifier maintenant") {
                // The flag is set before the coroutine starts, so a second tap before it finishes
                // does nothing.
                if (!checking.value) {
                    checking.value = true
                    // The coroutine receives both the summary and checking states, and runs in the
                    // composition scope, so leaving the screen cancels a check that is still
                    // running.
                    scope.launch(block = LoadUserNameCoroutine(context, summary, checking))
                }
            }
            // The summary line appears only after something has written non-empty text into it.
            if (summary.value.isNotEmpty()) {
                Text(summary.value, Modifier.padding(start = 58.dp, end = 14.dp, bottom = 10.dp), LocalAppColors.current.secondaryText, style = AppTextStyles.subtitle)
            }
        }
        SettingsComponents.Section("Test") {
            // The test row's click goes through DispatchLambda with the context and the permission
            // launcher.
            SettingsComponents.actionRow(Icons.Rounded.Notifications, Color(0xFFFF3B30), "Tester les notifications", onClick = DispatchLambda(23, context, launcher)::invoke)
        }
        MessagingNotificationsSection()
    }
}

// « Messagerie entre élèves » : l'état des notifications de l'appareil, et l'accès à leurs réglages Android.
@Composable
fun MessagingNotificationsSection() {
    val context = LocalContext.current
    val colors = LocalAppColors.current
    SettingsComponents.Section(
        "Messagerie entre élèves",
        "Les alertes de nouveaux messages suivent les réglages de notifications Android.",
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().clickable { openNotificationSettings(context) }.padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Icons.Rounded.Notifications, contentDescription = null, modifier = Modifier.padding(end = 12.dp), tint = colors.primary)
            Column(modifier = Modifier.weight(1f)) {
                Text("Gérer les notifications", style = AppTextStyles.title)
                // Read at each composition; nothing here observes a change of the setting.
                val allowed = NotificationManagerCompat.from(context).areNotificationsEnabled()
                Text(
                    if (allowed) "Autorisées sur cet appareil" else "Désactivées sur cet appareil",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = AppTextStyles.subtitle,
                )
            }
            Icon(Icons.AutoMirrored.Rounded.KeyboardArrowRight, contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

// Opens Android's notification settings of the app.
private fun openNotificationSettings(context: Context) {
    // ACTION_APP_NOTIFICATION_SETTINGS with EXTRA_APP_PACKAGE opens this app's own page, and
    // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start it.
    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // runCatching swallows a failed start, such as when no activity handles the intent, so the tap
    // then does nothing.
    runCatching { context.startActivity(intent) }
}

/** Écran « Rappel des devoirs » : l'heure du rappel quotidien des devoirs du lendemain. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReminderSettings() {
    val session = cache.current
    val context = LocalContext.current
    val colors = LocalAppColors.current
    // Minutes since midnight, -1 when the reminder is off.
    val reminder = remember { mutableIntStateOf(session.prefs.prefs.getInt("reminder.daily", -1)) }
    // For example, a saved value of 1110 starts the picker at 18:30 (1110 / 60 = 18, 1110 % 60 =
    // 30); the picker keeps its first values even if the reminder changes later.
    val saved = reminder.intValue
    // An unset reminder starts the picker at 18:00.
    val time = rememberTimePickerState(
        initialHour = if (saved >= 0) saved / 60 else 18,
        initialMinute = if (saved >= 0) saved % 60 else 0,
        is24Hour = true,
    )
    val launcher = rememberNotificationPermission(session)
    // The content lambda is built again on each composition from the current states, and is then
    // run as the LazyColumn's list scope.
    val content = GradeAdviceContent(session, context, launcher, time, reminder, colors)
    LazyColumn(modifier = Modifier.fillMaxSize()) { content(this) }
}

// Le rappel quotidien dans la liste de GradeAdviceContent (branche 2) : titre, heure choisie et enregistrement.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsBlock(repository: SessionRepository, context: Context, launcher: ActivityResultLauncher<String>, time: TimePickerState, reminder: MutableIntState, colors: AppColors) {
    // ReminderSectionLambda, with its last argument set to 1, is run inside this Column's scope.
    Column { ReminderSectionLambda(repository, context, launcher, time, reminder, colors, 1)(this) }
}
