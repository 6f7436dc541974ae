/*
 * Returns composable lambdas used as lazy list item content: one shows a workspace post as a card,
 * the other shows workspace activities as a timeline. Both pass each raw date string through
 * parseDate and show a formatted date only when that gives a non-null value, so an unparseable
 * date removes just that line. Colors for the avatar and the dots come from the caller, and only
 * the secondary text takes its color from the theme.
 */
package app.assistant

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.History
import app.campus.WorkspaceActivity
import app.campus.WorkspacePost
import app.campus.parseDate
import app.campus.stripHtml
import app.subject.AppTextStyles
import app.ui.CampusCard
import app.ui.EmptyState
import app.ui.cardStyle
import app.ui.GradeComponents.formatDate
import app.util.initials

// List item: a card with the author's initials in a round avatar, the author and the date, then the text.
internal fun campusCardItem(card: WorkspacePost, avatarColor: Color): @Composable LazyItemScope.() -> Unit = {
    CampusCard(modifier = Modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // clip comes before background so the fill is drawn inside the circle; with the two
            // swapped, the avatar would be painted as a square.
            Box(
                modifier = Modifier.size(34.dp).clip(CircleShape).background(avatarColor),
                contentAlignment = Alignment.Center
            ) {
                // The initials are always white whatever avatarColor is, so the caller's color
                // needs enough contrast with white.
                Text(text = initials(card.author), color = Color.White, fontWeight = FontWeight.SemiBold, style = AppTextStyles.caption)
            }
            Spacer(modifier = Modifier.width(10.dp))
            Column {
                Text(text = card.author, fontWeight = FontWeight.Medium, style = AppTextStyles.title)
                val date = parseDate(card.date)
                if (date != null) {
                    Text(text = formatDate(date), color = MaterialTheme.colorScheme.onSurfaceVariant, style = AppTextStyles.caption)
                }
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        // The post body is shown from card.html after stripHtml, not as raw markup.
        Text(text = card.html.stripHtml(), style = AppTextStyles.body)
    }
}

// List item: recent activities as a timeline, or an empty state when there are none.
internal fun recentActivityItem(activities: List<WorkspaceActivity>, dotColor: Color): @Composable LazyItemScope.() -> Unit = {
    if (activities.isEmpty()) {
        // With no activities, only the empty state is emitted and no card frame is drawn.
        EmptyState(Icons.Rounded.History, "Aucune activité récente", "")
    } else {
        // One card frame holds all activities, and padding comes after cardStyle so the 16 dp
        // lands inside the styled area.
        Column(modifier = Modifier.fillMaxWidth().cardStyle().padding(16.dp)) {
            for (activity in activities) {
                // Each row, the last one included, gets 14 dp of bottom padding, which spaces the
                // entries apart.
                Row(modifier = Modifier.padding(bottom = 14.dp)) {
                    // Timeline dot
                    Box(modifier = Modifier.padding(top = 5.dp).size(10.dp).clip(CircleShape).background(dotColor))
                    Spacer(modifier = Modifier.width(14.dp))
                    Column {
                        // As on the post card, an activity whose date parses to null shows only
                        // its text.
                        val date = parseDate(activity.date)
                        if (date != null) {
                            Text(
                                text = formatDate(date),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                fontWeight = FontWeight.Medium,
                                style = AppTextStyles.caption
                            )
                        }
                        Text(text = activity.text, style = AppTextStyles.title)
                    }
                }
            }
        }
    }
}
