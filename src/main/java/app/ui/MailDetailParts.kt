/*
 * Draws the parts of an opened mail as lazy-list items and runs the status changes behind its
 * footer. Each content class keeps its inputs and exposes a composable invoke(scope), so a list
 * can hold the instance and draw it later; an integer part or kind picks the variant. The footer
 * remembers its two actions, keyed on the mail. ArchiveMessagesAction and DetailAction are suspend
 * (CoroutineScope) -> Unit functions: each sends one id to SchoolDataParser.updateMessageStatus,
 * then either calls onDone or shows a toast.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AttachFile
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.campus.Attachment
import app.campus.Mail
import app.campus.ReadState
import app.navigation.SessionRepository
import app.navigation.cache
import app.school.api.SchoolDataParser
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import app.util.initials
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

/** Un mail ouvert : 0 son objet, 1 sa date complète. */
class MailItemContent(val mail: Mail, val part: Int) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Part 0 draws the subject, and any other value draws the date line.
        if (part == 0) {
            scope.MailSubjectItem(mail)
        } else {
            // A mail without a date draws nothing for this part.
            val date = mail.date ?: return
            // The French-locale pattern gives the full weekday and month names, then the 24-hour
            // time after "à".
            Text(
                date.format(DateTimeFormatter.ofPattern("EEEE d MMMM yyyy 'à' HH:mm", Locale.FRENCH)),
                color = LocalAppColors.current.secondaryText,
                style = AppTextStyles.caption,
            )
        }
    }
}

/** L'expéditeur d'un mail (ou ses destinataires, [subtitle]) avec ses initiales sur la couleur [color] (AvatarPalette). */
class MailSenderContent(val color: Long, val subtitle: String, val mail: Mail) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(46.dp).clip(CircleShape).background(Color(color.toULong())), contentAlignment = Alignment.Center) {
                // The sender's names are joined by a space and trimmed. When both are empty, the
                // trimmed string is empty and the initials come from subtitle.
                Text(initials((mail.fromFirst + " " + mail.fromLast).trim().ifEmpty { subtitle }), color = Color.White, style = AppTextStyles.itemTitle)
            }
            Spacer(Modifier.width(12.dp))
            // The weight gives the text whatever width is left after the 46 dp avatar and the 12
            // dp gap.
            Text(subtitle, style = AppTextStyles.itemTitle, modifier = Modifier.weight(1f))
        }
    }
}

/** 9 : le texte d'un mail ([item] un Mail) ; 10 : une pièce jointe ([item] une Attachment, [text] l'année du mail), à télécharger. */
class MailEntryContent(val kind: Int, val item: Any, val text: String) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Kind 9 draws the body and stops. Any other kind casts item to Attachment, which throws
        // if item is not one.
        if (kind == 9) {
            scope.MailBodyItem(item as Mail)
            return
        }
        val file = item as Attachment
        val session = cache.current
        val colors = LocalAppColors.current
        // The same key starts the download and is later compared with session.pendingKey. Because
        // of that, only this file's row shows the spinner.
        val key = "mail:${file.id}"
        // The mail's year travels with the request as the "anneeMessages" parameter.
        CampusCard(Modifier.fillMaxWidth(), onClick = { session.startFileDownload(key, file.id.toString(), file.type, file.name, mapOf("anneeMessages" to text)) }) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Rounded.AttachFile, contentDescription = null, tint = colors.accent)
                Spacer(Modifier.width(10.dp))
                Text(file.name, style = AppTextStyles.label, modifier = Modifier.weight(1f))
                if (session.pendingKey.value == key) CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
            }
        }
    }
}

/** Le titre « Pièces jointes » au-dessus des fichiers d'un mail. */
@Composable
fun AttachmentsDivider(scope: LazyItemScope) = DialogButtonContent.AttachmentsItem(scope)

/**
 * Le pied d'un mail reçu : « Marquer comme non lu » (LaunchDetailAction) et
 * « Archiver » ou « Désarchiver » ([archived], LaunchTaskAction) ; après l'action, [onDone].
 */
class MailFooterContent(val id: Int, val year: String, val onDone: () -> Unit, val session: SessionRepository, val archived: Boolean) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val colors = LocalAppColors.current
        Row {
            // The action is rebuilt only when id or year changes. A new onDone or session alone
            // keeps the remembered one.
            val markUnread = remember(id, year) { LaunchDetailAction(session, id, year, onDone) }
            TextButton(onClick = { markUnread() }) { Text("Marquer comme non lu", color = colors.accent) }
            // archived is also a key, so that after a toggle the button runs the opposite action.
            val archive = remember(id, year, archived) { LaunchTaskAction(id, year, onDone, session, archived) }
            TextButton(onClick = { archive() }) {
                Text(if (archived) "Désarchiver" else "Archiver", color = colors.accent)
            }
        }
    }
}

/** Archive le mail [id] de l'année [year] (ou le sort des archives, [archived]), puis [onDone] ; un échec s'affiche en toast. */
class ArchiveMessagesAction(val session: SessionRepository, val archived: Boolean, val id: Int, val year: String, val onDone: () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // An archived mail is moved out of the archives, and any other mail is archived.
        val state = if (archived) ReadState.UNARCHIVE else ReadState.ARCHIVE
        // A throw from the update becomes a toast with its message, or "Action impossible." when
        // the message is null. onDone runs only on success.
        runCatching { SchoolDataParser.updateMessageStatus(session.dataSource, state, listOf(id), year) }
            .onSuccess { onDone() }
            .onFailure { session.showToast(it.message ?: "Action impossible.") }
    }
}

/** Remet le mail ouvert [id] de l'année [year] parmi les non lus, puis [onDone] ; un échec s'affiche en toast. */
class DetailAction(val session: SessionRepository, val id: Int, val year: String, val onDone: () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This action always sets the state to UNREAD, whatever the mail's current state.
        runCatching { SchoolDataParser.updateMessageStatus(session.dataSource, ReadState.UNREAD, listOf(id), year) }
            .onSuccess { onDone() }
            .onFailure { session.showToast(it.message ?: "Action impossible.") }
    }
}
