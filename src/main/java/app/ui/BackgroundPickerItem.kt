/*
 * Two lazy-list item composables show one mail: its subject as a styled text line, and its HTML
 * body rendered by EmbeddedView inside a full-width card surface.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.campus.Mail
import app.mail.ui.EmbeddedView
import app.subject.AppTextStyles

@Composable
fun LazyItemScope.MailSubjectItem(mail: Mail) {
    val subject = mail.subject
    // A subject that is empty or only whitespace is shown as the fixed placeholder, so the row
    // never renders as blank.
    Text(
        text = if (subject.isBlank()) "Sans objet" else subject,
        style = AppTextStyles.subject
    )
}

@Composable
fun LazyItemScope.MailBodyItem(mail: Mail) {
    // Padding comes after surfaceCard, so the 18 dp inset lies within the card area.
    Box(
        Modifier
            .fillMaxWidth()
            .surfaceCard(24.dp)
            .padding(18.dp)
    ) {
        EmbeddedView(mail.html)
    }
}
