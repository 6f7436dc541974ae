/*
 * Renders one of eighteen fixed pieces of dialog, button or list-row content, picked by the
 * integer kind given at construction. Callers take a shared instance from the companion and invoke
 * it inside a composable, passing the receiver scope of the slot it fills. That scope is cast to
 * RowScope or LazyItemScope depending on the kind.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.EventAvailable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.subject.AppTextStyles

/**
 * Holds no state beyond kind, so the companion instances can be shared by every caller.
 */
class DialogButtonContent(private val kind: Int) {

    /**
     * Precondition: state must be a RowScope for kinds 0, 4, 5, 6, 9, 10, 12, 13, 14, 16 and any
     * unlisted kind, and a LazyItemScope for 1, 2, 3, 7, 8, 11 and 15; a wrong receiver throws
     * ClassCastException before anything is drawn.
     */
    @Composable
    operator fun invoke(state: Any) {
        when (kind) {
            0 -> { val scope = state as RowScope

                Text("Annuler"); }
            1 -> { val scope = state as LazyItemScope

                Text(text = "Pi\u00E8ces jointes", style = AppTextStyles.caption, fontWeight = FontWeight.Medium, color = MaterialTheme.colorScheme.onSurfaceVariant, modifier = Modifier.padding(start = 4.dp)); }
            2 -> { val scope = state as LazyItemScope

                GradeComponents.caption("Messages"); }
            3 -> { val scope = state as LazyItemScope

                // Five placeholders of 72 by 18 dp spaced 8 dp apart, so the row needs about 5 *
                // 72 + 4 * 8 = 392 dp of width.
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    var k = 0
                    while (k < 5) {
                        GradeComponents.shimmerPlaceholder(widthDp = 72, heightDp = 18); k++
                    }
                }; }
            4 -> { val scope = state as RowScope

                Text("OK"); }
            5 -> { val scope = state as RowScope

                Text("Passer", color = MaterialTheme.colorScheme.onSurfaceVariant, style = AppTextStyles.label, fontWeight = FontWeight.Medium); }
            6 -> { val scope = state as RowScope

                Text("V\u00E9rifier \u00E0 nouveau"); }
            7 -> { val scope = state as LazyItemScope

                GradeComponents.shimmerPlaceholder(widthDp = 150, heightDp = 28); }
            8 -> { val scope = state as LazyItemScope

                GradeComponents.shimmerPlaceholder(widthDp = 320, heightDp = 22); }
            9 -> { val scope = state as RowScope

                Text("Termin\u00E9"); }
            10 -> { val scope = state as RowScope

                Text("Annuler"); }
            11 -> { val scope = state as LazyItemScope

                GradeComponents.infoCard(Icons.Rounded.EventAvailable, "Aucun cours", "Cette journ\u00E9e est libre."); }
            12 -> { val scope = state as RowScope

                // White text, unlike the same label in kinds 0, 10 and 16, which set no explicit
                // colour.
                Text("Annuler", color = Color.White); }
            13 -> { val scope = state as RowScope

                Text("R\u00E9tablir"); }
            14 -> { val scope = state as RowScope

                Text("Choisir", fontWeight = FontWeight.Medium, color = Color.White); }
            15 -> { val scope = state as LazyItemScope

                Text(text = "Campus 2.1 \u00B7 Application non officielle", style = AppTextStyles.caption, color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth()); }
            16 -> { val scope = state as RowScope

                Text("Annuler"); }
            else -> { val scope = state as RowScope

                Text("Enregistrer"); }
        }
    }

    /**
     * Each instance is built once with a fixed kind. Kinds 0, 10 and 16 draw the same label, and
     * SpacerSmall and SpacerLarge draw shimmer placeholders of 150 by 28 and 320 by 22 dp.
     */
    companion object {
        val CancelButton = DialogButtonContent(0)
        val AttachmentsItem = DialogButtonContent(1)
        val MessagesItem = DialogButtonContent(2)
        val CoursesItem = DialogButtonContent(3)
        val OkButton = DialogButtonContent(4)
        val SkipButton = DialogButtonContent(5)
        val RetryButton = DialogButtonContent(6)
        val SpacerSmall = DialogButtonContent(7)
        val SpacerLarge = DialogButtonContent(8)
        val DoneButton = DialogButtonContent(9)
        val CancelButtonSecond = DialogButtonContent(10)
        val NoCoursesItem = DialogButtonContent(11)
        val CancelButtonThird = DialogButtonContent(12)
        val RestoreButton = DialogButtonContent(13)
        val ChooseButton = DialogButtonContent(14)
        val CampusTitle = DialogButtonContent(15)
        val CancelButtonFourth = DialogButtonContent(16)
        val SaveButton = DialogButtonContent(17)
    }
}
