/*
 * Emits the list items for one mail into a LazyListScope: MailItemContent kinds 0 and 1 around the
 * sender row, a body entry, then attachment rows, and a footer only when showSubtitle is false.
 * The subtitle is computed once and shared by the sender and entry items.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.campus.Mail
import app.navigation.SessionRepository

class SchoolResultsContent(private val showSubtitle: Boolean, private val title: String, private val expanded: Boolean, private val dataSource: SessionRepository, private val index: Int, private val onClick: () -> Unit) : (LazyListScope, Mail) -> Unit {
    override operator fun invoke(scope: LazyListScope, mail: Mail) {
        val color = AvatarPalette.colorForModel(mail)
        val files = mail.files
        // For example, showSubtitle false with fromFirst "A" and fromLast "" gives "A". If both
        // names are blank it falls back to from, then to "Établissement".
        val subtitle: String = run {
            if (showSubtitle && mail.to.isNotBlank()) return@run "\u00C0 ${mail.to}"
            (mail.fromFirst + " " + mail.fromLast).trim().ifEmpty { mail.from.ifBlank { "\u00C9tablissement" } }
        }
        scope.item { MailItemContent(mail, 0)(this) }
        scope.item { MailSenderContent(color, subtitle, mail)(this) }
        scope.item { MailItemContent(mail, 1)(this) }
        scope.item { MailEntryContent(9, mail, subtitle)(this) }
        if (!files.isEmpty()) {
            scope.item { AttachmentsDivider(this) }
            for (attachment in files) {
                // Attachment rows are keyed by their id so the list keeps their state stable
                scope.item(key = "f" + attachment.id) { MailEntryContent(10, attachment, title)(this) }
            }
        }
        if (!showSubtitle) {
            scope.item { MailFooterContent(index, title, onClick, dataSource, expanded)(this) }
        }
    }
}
