package app.ui

import android.graphics.Bitmap
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.navigation.cache
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import java.io.ByteArrayOutputStream

/**
 * Écran « Envoyer un retour » : le type, le message (2000 caractères au plus) et une capture
 * d'écran facultative ; [onSent] ferme l'écran une fois le retour envoyé.
 */
@Composable
fun FeedbackForm(onSent: () -> Unit) {
    val session = cache.current
    val colors = LocalAppColors.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val type = remember { mutableStateOf("bug") }
    val message = remember { mutableStateOf("") }
    val placeholder = remember { mutableStateOf("Ton message") }
    val screenshot = remember { mutableStateOf<ByteArray?>(null) }
    val sending = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val picked = remember { mutableStateOf<Bitmap?>(null) }
    val pickScreenshot = rememberPhotoPicker { uri -> UriBitmapLoader(context, picked, 0).invoke(uri) }
    // La capture choisie est jointe en JPEG.
    LaunchedEffect(picked.value) {
        picked.value?.let { bitmap ->
            screenshot.value = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 70, it) }.toByteArray()
            picked.value = null
        }
    }
    LazyColumn(contentPadding = PaddingValues(vertical = 8.dp)) {
        item {
            SettingsComponents.Section("Type") {
                listOf("bug" to "Bug", "idee" to "Idée", "autre" to "Autre").forEachIndexed { index, (key, label) ->
                    if (index > 0) SettingsComponents.settingsDivider()
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable(role = Role.RadioButton) { type.value = key }.padding(14.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(label, modifier = Modifier.weight(1f), style = AppTextStyles.body)
                        if (type.value == key) Icon(Icons.Rounded.Check, "Sélectionné", tint = colors.accent)
                    }
                }
            }
        }
        // Le champ du message et son compteur (n / 2000).
        item { SectionContent(message, placeholder, 1)() }
        item {
            SettingsComponents.Section(
                "Capture d'écran",
                "Ton nom, ta classe, ton modèle de téléphone et la version de l'app sont joints pour aider à corriger. Seul le créateur de Campus lit les retours.",
            ) {
                SettingsComponents.actionRow(
                    Icons.Rounded.Image,
                    Color(0xFF007AFF),
                    if (screenshot.value == null) "Ajouter une capture" else "Capture ajoutée",
                    null,
                    false,
                    pickScreenshot,
                )
                if (screenshot.value != null) {
                    SettingsComponents.settingsDivider()
                    SettingsComponents.actionRow(Icons.Rounded.Delete, colors.danger, "Retirer la capture", null, false) { screenshot.value = null }
                }
            }
        }
        item {
            Column(Modifier.fillMaxWidth().padding(horizontal = ScreenHorizontalPadding, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                error.value?.let { Text(it, color = colors.danger, style = AppTextStyles.subtitle) }
                val send = remember(session, context, onSent) { LoadScreenAction(scope, sending, session, context, onSent, type, message, screenshot, error) }
                Button(
                    onClick = { send() },
                    enabled = message.value.isNotBlank() && message.value.length <= 2000 && !sending.value,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = colors.accent, contentColor = colors.onAccent),
                ) {
                    Text(if (sending.value) "Envoi…" else "Envoyer")
                }
            }
        }
    }
}
