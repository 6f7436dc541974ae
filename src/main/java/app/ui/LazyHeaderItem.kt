/*
 * Draws one header row of a lazy list in one of two forms chosen by kind. The first is a person
 * row built from a Mail, showing an initials avatar, the name and an optional sent date. The
 * second is a gradient card showing a workspace's initials, title, member count and description.
 * The private primary constructor is reached only through the two secondary constructors, and each
 * of them fixes kind and stores matching types in content and data. The casts in invoke rely on
 * that pairing.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.campus.Mail
import app.campus.Workspace
import app.subject.AppColors
import app.subject.AppTextStyles
import app.util.initials
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * Header item of a lazy list: a person row with an initials avatar (kind 0)
 * or a workspace card on a gradient (kind 1).
 */
class LazyHeaderItem private constructor(
    val kind: Int,
    val color: Color,
    val content: Any,
    val data: Any?
) : @Composable (LazyItemScope) -> Unit {

    /**
     * Kind 0: content holds the display name and data holds the non-null Mail.
     */
    constructor(color: Color, content: String, data: Mail) : this(0, color, content, data)

    /**
     * Kind 1: content holds the colour set and data holds the workspace, which may be null; color
     * is the gradient's end colour.
     */
    constructor(colors: AppColors, color: Color, workspace: Workspace?) : this(1, color, colors, workspace)

    @Composable
    override operator fun invoke(scope: LazyItemScope) {
        // Every kind other than 0 falls to the card branch.
        when (kind) {
            0 -> {
                val name = content as String
                val mail = data as Mail
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The avatar circle uses the accent colour at 14% opacity behind initials
                    // drawn in the full colour.
                    Box(
                        modifier = Modifier.size(46.dp).clip(CircleShape).background(color.copy(alpha = 0.14f)),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = initials(name),
                            color = color,
                            style = AppTextStyles.itemTitle
                        )
                    }
                    Spacer(modifier = Modifier.width(12.dp))
                    // Weight 1 gives the name column all the width left after the 46 dp avatar and
                    // the 12 dp gap.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = name,
                            style = AppTextStyles.itemTitle
                        )
                        val dateTime: LocalDateTime? = mail.date
                        // Without a date the row shows only the name. With one, the second line
                        // reads as the formatted date, the word à, then the formatted time.
                        if (dateTime != null) {
                            val calendarDate: LocalDate = dateTime.toLocalDate()
                            Text(
                                text = GradeComponents.formatDate(calendarDate) + " à " + GradeComponents.formatTime(dateTime),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = AppTextStyles.caption
                            )
                        }
                    }
                }
            }

            else -> {
                // The card's gradient runs from the colour set's primaryDark to the color passed
                // in.
                val colors = content as AppColors
                val workspace = data as Workspace?
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(26.dp))
                        .background(Brush.linearGradient(listOf(colors.primaryDark, color)))
                        .padding(22.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    Box(
                        modifier = Modifier
                            .size(52.dp)
                            .clip(RoundedCornerShape(16.dp))
                            .background(Color.White.copy(alpha = 0.16f)),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = initials(workspace?.title ?: ""),
                            color = Color.White,
                            style = AppTextStyles.avatar
                        )
                    }
                    // A null workspace falls back to a generic title, while its avatar gets the
                    // initials of an empty string.
                    Text(
                        text = if (workspace != null) workspace.title else "Espace de travail",
                        color = Color.White,
                        style = AppTextStyles.headline
                    )
                    // Member count is only shown when positive.
                    val memberCount = if (workspace != null && workspace.members > 0) workspace.members else null
                    // With 0 members nothing is shown; with 5 the line reads 5 membres.
                    if (memberCount != null) {
                        Text(
                            text = "$memberCount membres",
                            color = Color.White.copy(alpha = 0.72f),
                            style = AppTextStyles.label
                        )
                    }
                    // A description made only of spaces counts as missing, so no empty line is
                    // drawn.
                    val description = if (workspace == null || workspace.description.isBlank()) null else workspace.description
                    if (description != null) {
                        Text(
                            text = description,
                            color = Color.White.copy(alpha = 0.82f),
                            style = AppTextStyles.bodySmall
                        )
                    }
                }
            }
        }
    }
}
