/*
 * Draws a homework's reminder button and connects its menu to the stored reminders, the
 * notification permission request and the scheduling call. Whether a reminder exists is read from
 * the "reminders" string set in session prefs, matched against the homework id as text.
 * refreshCount is the counter handed to the scheduling and removal actions, and a change to it
 * makes that read run again. A choice made while the permission is being asked waits in
 * pendingChoice, and the launcher's callback picks it up and then clears it.
 */
package app.campus.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.NotificationsActive
import androidx.compose.material.icons.rounded.NotificationsNone
import androidx.compose.material.icons.rounded.NotificationsOff
import androidx.compose.material.icons.rounded.WbSunny
import androidx.compose.material.icons.rounded.Bedtime
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.campus.Homework
import app.navigation.AccessibilityConfigurer
import app.navigation.cache
import app.subject.LocalAppColors
import app.ui.HomeworkAction
import app.ui.ReminderOptionClick

/**
 * Bouton de rappel d'un devoir : un menu propose la veille à 18 h ou le jour même à 8 h, et le
 * retrait d'un rappel déjà posé. Un devoir fait et sans rappel ne montre qu'un espace de 8.
 */
@Composable
fun ReminderSection(homework: Homework) {
    val session = cache.current
    val colors = LocalAppColors.current
    val context = LocalContext.current
    val menuExpanded = remember { mutableStateOf(false) }
    // Any increment makes the stored-reminder check below run again.
    val refreshCount = remember { mutableIntStateOf(0) }
    // Re-read the stored reminders whenever the counter changes
    val hasReminder = remember(refreshCount.intValue, homework.id) {
        // The result is cached until refreshCount or the id changes. A reminder stored by other
        // code shows only after one of these keys moves.
        session.prefs.getStringSet("reminders").contains(homework.id.toString())
    }
    // The choice waiting for the permission answer, null when nothing is asked.
    val pendingChoice = remember { mutableStateOf<Boolean?>(null) }
    // The callback acts only when pendingChoice holds a choice. A result that arrives while it is
    // null does nothing beyond the reset below.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        val sameDay = pendingChoice.value
        if (sameDay != null) {
            // On a grant, the waiting choice is scheduled. For example, true gives the same-day
            // reminder. On a refusal, only the toast is shown and nothing is scheduled.
            if (granted) CampusScreens.scheduleReminder(context, homework, session, refreshCount, sameDay)
            else session.showToast("Autorise les notifications de Campus dans les réglages du téléphone.")
        }
        // The choice is cleared on every answer, granted or not, so a later result cannot reuse an
        // old choice.
        pendingChoice.value = null
    }
    // This return comes after every remember and the launcher registration, so those calls run in
    // the same order whichever branch is taken.
    if (homework.done && !hasReminder) {
        Spacer(Modifier.width(8.dp))
        return
    }
    Box {
        Box(
            modifier = Modifier
                .size(40.dp, 48.dp)
                .clickable { menuExpanded.value = true }
                .semantics(properties = AccessibilityConfigurer(3, hasReminder)),
            contentAlignment = Alignment.Center,
        ) {
            // The description is null because the Box above carries the semantics built by
            // AccessibilityConfigurer from hasReminder.
            Icon(
                if (hasReminder) Icons.Rounded.NotificationsActive else Icons.Rounded.NotificationsNone,
                contentDescription = null,
                modifier = Modifier.size(21.dp),
                tint = if (hasReminder) colors.accent else MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        // Done homework with a reminder shows only the removal item. Homework that is not done and
        // has no reminder shows only the two choices.
        DropdownMenu(expanded = menuExpanded.value, onDismissRequest = { menuExpanded.value = false }) {
            // Reminder choices appear only for homework that is not done.
            if (!homework.done) {
                // false: the evening before at 18 h; true: the same day at 8 h.
                listOf(false to "La veille à 18 h", true to "Le jour même à 8 h").forEach { (sameDay, label) ->
                    DropdownMenuItem(
                        text = { Text(label) },
                        onClick = ReminderOptionClick(context, sameDay, permissionLauncher, menuExpanded, homework, session, refreshCount, pendingChoice),
                        leadingIcon = { Icon(if (sameDay) Icons.Rounded.WbSunny else Icons.Rounded.Bedtime, contentDescription = null) },
                    )
                }
            }
            // The removal item gets menuExpanded and refreshCount, the same states the choice
            // items receive.
            if (hasReminder) {
                HorizontalDivider()
                DropdownMenuItem(
                    text = { Text("Retirer le rappel") },
                    onClick = HomeworkAction(context, homework, menuExpanded, refreshCount, 2),
                    leadingIcon = { Icon(Icons.Rounded.NotificationsOff, contentDescription = null, tint = colors.accent) },
                )
            }
        }
    }
}
