/*
 * Sets a content description and a selected flag. When kind is 0, the description comes from a
 * CourseItem's name after a "Palette" prefix; otherwise it comes from an AppIcon's title.
 */
package app.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import app.subject.CourseItem

class SemanticsLambda(
    private val kind: Int,
    private val source: Any,
    private val selected: Boolean,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // source is cast according to kind, so a kind that does not match the source type throws
        // ClassCastException.
        when (kind) {
            0 -> {
                receiver.contentDescription = "Palette ${(source as CourseItem).name}"
                receiver.selected = this.selected
            }

            else -> {
                receiver.contentDescription = (source as AppIcon).title
                receiver.selected = this.selected
            }
        }
    }
}
