/*
 * Renders a report form whose state lives in MutableState holders passed in by the caller. The
 * screen writes the chosen reason and the message text, and the send button only sets a submitted
 * flag. Nothing here reads submitted, and nothing here resets either flag.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.chat2.ReportReason
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.RadioButtonChecked
import androidx.compose.material.icons.rounded.RadioButtonUnchecked

/** Bouton d'envoi du signalement, désactivé pendant l'envoi. */
@Composable
internal fun ReportSendButton(sending: MutableState<Boolean>, submitted: MutableState<Boolean>) {
    // Clicking only sets submitted to true. The function reads sending but never writes it, so the
    // button stays disabled for as long as the owner of sending keeps it true.
    TextButton(onClick = { submitted.value = true }, enabled = !sending.value) {
        Text("Envoyer")
    }
}

/**
 * Formulaire de signalement : un seul motif sélectionnable à la fois, un message libre,
 * puis le rappel du délai de traitement.
 */
@Composable
internal fun ReportSubmittedScreen(selectedReason: MutableState<ReportReason>, message: MutableState<String>) {
    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
        // Draws one row per ReportReason entry, in declaration order. Because the choice is a
        // single state value, tapping a row replaces the previous selection, which gives
        // radio-button behaviour.
        for (reason in ReportReason.entries) {
            // clickable comes after clip so the ripple follows the rounded corners, and before
            // padding so the vertical padding is part of the tap area.
            Row(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .clickable { selectedReason.value = reason }
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only the entry equal to the current selection gets the checked icon. The icon
                // has no content description because the label text beside it names the reason.
                Icon(
                    if (reason == selectedReason.value) Icons.Rounded.RadioButtonChecked else Icons.Rounded.RadioButtonUnchecked,
                    null,
                    tint = LocalAppColors.current.accent
                )
                Spacer(Modifier.width(10.dp))
                Text(reason.label, style = AppTextStyles.body)
            }
        }
        // Reading message.value here makes this composable recompose whenever the text changes, so
        // the field always shows the latest input.
        val msg = message.value
        TextField(
            value = msg, onValueChange = { message.value = it },
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            label = { Text("Votre message (optionnel)") }
        )
        Text(
            "Le signalement est transmis à l'équipe Campus, qui le traite sous 24 h.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = AppTextStyles.caption
        )
    }
}
