/*
 * Shows the countdown dial: a ring drawn from progressState inside a 260dp box, with the phase
 * label, the mm:ss time left and a subtitle on top of it. isFocusing chooses both the label and
 * the subtitle.
 */
package app.assistant

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.subject.AppTextStyles
import app.subject.SubjectCatalog
import app.ui.RingProgressDrawer

@Composable
internal fun TimerItem(accentColor: Color, progressState: State<Float>, remainingMillis: Long, isFocusing: MutableState<Boolean>, subjectState: MutableState<String>) {
    Box(
        contentAlignment = Alignment.Center, modifier = Modifier.size(260.dp)
    ) {
        // The drawer is only rebuilt when the colour or the state object changes. Progress updates
        // are read through the state while drawing.
        val onDraw = remember(accentColor, progressState) { RingProgressDrawer(accentColor, progressState) }
        Canvas(Modifier.fillMaxSize(), onDraw)
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                if (isFocusing.value) "Concentration" else "Pause", color = accentColor,
                fontWeight = FontWeight.SemiBold, style = AppTextStyles.title
            )

            // Adding 999 before dividing rounds up to whole seconds. For example, 61500 ms gives
            // 62 s, shown as 01:02, and 1 ms still shows 00:01. The display reaches 00:00 only at
            // zero.
            val totalSeconds = (remainingMillis + 999) / 1000
            // Minutes are not wrapped at 60, so 3600000 ms shows as 60:00.
            Text(
                String.format("%02d:%02d", totalSeconds / 60, totalSeconds % 60), style = AppTextStyles.display(56)
            )
            Text(
                text = if (isFocusing.value) SubjectCatalog.displayName(subjectState.value)
                else "Lève-toi, bois un verre d'eau",
                color = MaterialTheme.colorScheme.onSurfaceVariant, style = AppTextStyles.body
            )
        }
    }
}
