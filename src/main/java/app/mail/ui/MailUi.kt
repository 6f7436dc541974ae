package app.mail.ui

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.campus.Mail
import app.campus.ReadState
import app.navigation.CachedValue
import app.navigation.SessionRepository
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import app.ui.HtmlTextSetter
import app.ui.loadItemCoroutine
import kotlinx.coroutines.launch

/**
 * Writing to a teacher needs the MESSAGERIE module (the demo has every module), teachers among
 * the recipients the school allows ("destProf" not "0") and a student who is not blacklisted.
 */
fun canWriteToTeacher(session: SessionRepository): Boolean {
    val settings = session.authStore.moduleParams("MESSAGERIE")
    return session.hasModule("MESSAGERIE") && settings["destProf"] != "0" && settings["estEnBlackList"] != "1"
}

/**
 * Closes the mail's menu ([state]), then applies [readState] to [mail] of the school year [year]
 * and reloads the folder ([cache]); a failure shows a toast.
 */
fun setFlag(session: SessionRepository, state: MutableState<Boolean>, cache: CachedValue, mail: Mail, year: String, readState: ReadState) {
    state.value = false
    session.scope.launch { loadItemCoroutine(cache, session, readState, mail, year) }
}

/** One segment of the messages tab: [label], with a badge of [level] unread items (none at 0). */
@Composable
fun MailScaffold(level: Int, label: String, selected: Boolean, enabled: Boolean = true, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(if (selected) colors.accentSoft else Color.Transparent)
            .clickable(enabled = enabled, role = Role.Tab, onClick = onClick)
            .semantics { this.selected = selected }
            .padding(horizontal = 14.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, style = AppTextStyles.label, color = if (selected) colors.accent else colors.text)
        if (level > 0) {
            Spacer(Modifier.width(6.dp))
            Box(Modifier.clip(CircleShape).background(colors.accent).padding(horizontal = 6.dp)) {
                Text(level.toString(), style = AppTextStyles.tiny, color = colors.onAccent)
            }
        }
    }
}

/** The body of a mail, from its HTML, in a TextView that HtmlTextSetter fills; links open in the browser. */
@Composable
fun EmbeddedView(html: String) {
    val colors = LocalAppColors.current
    AndroidView(
        factory = { TextView(it).apply { textSize = AppTextStyles.body.fontSize.value; movementMethod = LinkMovementMethod.getInstance() } },
        update = HtmlTextSetter(colors.text.toArgb(), colors.accent.toArgb(), html),
    )
}
