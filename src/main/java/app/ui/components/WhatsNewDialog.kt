package app.ui.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.subject.AppTextStyles

// Announces the Claude and ChatGPT connector; confirming opens the settings where it is set up.
@Composable
fun WhatsNewDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Nouveau : Claude et ChatGPT", style = AppTextStyles.titleLarge) },
        text = { Text("Tu peux maintenant relier Campus à Claude ou ChatGPT pour qu'ils t'aident avec tes notes, tes devoirs et ton emploi du temps. Active-le dans les réglages.") },
        confirmButton = { TextButton(onClick = onConfirm) { Text("Voir les réglages") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Plus tard") } },
    )
}
