/*
 * Draws a row of three timer controls inside a lazy list item: a restart icon button, a wide
 * pill-shaped play/pause button and a skip button. ToggleAction and TimerAction build the click
 * handlers from the shared mutable timer state passed in. Each handler is remembered, so the same
 * instance is reused until its keys change. The middle button's icon and label follow the running
 * flag and the elapsed value, and its tint follows the work phase.
 */
package app.assistant

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Replay
import androidx.compose.material.icons.rounded.SkipNext
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.subject.AppColors
import app.subject.AppTextStyles

@Composable
fun LazyItemScope.PlaybackControls(
    remaining: MutableLongState,
    elapsed: MutableLongState,
    workPhase: MutableState<Boolean>,
    buttonColor: Color,
    running: Boolean,
    totalMillis: Long,
    startedAt: MutableLongState,
    colors: AppColors
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Restart and skip both use ToggleAction and differ only in the last argument: 0 here and
        // 1 for skip.
        TimerIconButton(
            Icons.Rounded.Replay,
            "Recommencer",
            remember(remaining, elapsed, workPhase) { ToggleAction(remaining, elapsed, workPhase, 0) }
        )
        Row(
            modifier = Modifier
                .weight(1f)
                .height(56.dp)
                .clip(CircleShape)
                .background(buttonColor)
                .clickable(
                    onClick = remember(running, elapsed, totalMillis, remaining) {
                        // This handler is rebuilt when running, elapsed, totalMillis or remaining
                        // changes, so a play/pause toggle gets a handler built with the new
                        // running flag.
                        TimerAction(running, totalMillis, elapsed, remaining, startedAt)
                    }
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val tint = if (workPhase.value) colors.onAccent else Color.White
            Icon(
                if (running) Icons.Rounded.Pause else Icons.Rounded.PlayArrow,
                contentDescription = null,
                tint = tint
            )
            Spacer(Modifier.width(6.dp))
            // A negative elapsed value shows the start label, and zero or more shows the resume
            // label; for example, elapsed -1 gives "Démarrer" and 0 gives "Reprendre".
            Text(
                if (running) "Pause" else if (elapsed.longValue >= 0L) "Reprendre" else "D\u00e9marrer",
                color = tint,
                style = AppTextStyles.label
            )
        }
        // The accessibility description changes with the phase: it says skip to the break during
        // work, and skip the break otherwise.
        TimerIconButton(
            Icons.Rounded.SkipNext,
            if (workPhase.value) "Passer \u00e0 la pause" else "Passer la pause",
            remember(remaining, elapsed, workPhase) { ToggleAction(remaining, elapsed, workPhase, 1) }
        )
    }
}
