/*
 * Builds the AI assistant settings screen as a lazy list of ItemBody lambdas plus a bottom sheet
 * for choosing the AI. AiSettingsScreen creates one MutableState<Boolean> and passes it to
 * ScreenContentBuilder, so a list row (such as the one from ComposeScreenLambda) can set it to
 * true and the screen then opens the picker sheet. Each model card reads AiModelManager.state for
 * download progress and modelRevision for installed files, so it recomposes as a download advances
 * or a file appears or disappears. The card's buttons pass the work on to ModelActions and
 * initModelCoroutine.
 */
package app.assistant

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.DateRange
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.model.AiSettings
import android.content.Context
import app.navigation.SessionRepository
import app.navigation.cache
import app.subject.AppColors
import app.ui.ItemBody
import kotlinx.coroutines.CoroutineScope
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import app.ui.GradeComponents
import app.ui.ScreenPadding
import kotlinx.coroutines.launch

/** Ligne du modèle utilisé (kind 1) : l'IA en ligne ou le modèle choisi ; un appui ouvre le choix de l'IA. */
fun ComposeScreenLambda(repo: SessionRepository, picker: MutableState<Boolean>, kind: Int): ItemBody = {
    val context = LocalContext.current
    AiSettings.revision.intValue
    val selected = AiModelManager.findSelectedModel(context)
    val online = AiSettings.provider(repo) == "gemini"
    ModelStatusItem(online, selected, online || selected != null, LocalAppColors.current) { picker.value = true }
}

/** Les lignes fixes de la liste des modèles. */
object ListItems {
    /**
     * These are plain lambda values built once with the object, and the same instances are reused
     * wherever the list inserts them.
     */
    val topSpacer: ItemBody = { Spacer(Modifier.height(4.dp)) }
    val modelsHeader: ItemBody = { GradeComponents.settingRow("Modèles d'intelligence artificielle") }
    val bottomSpacer: ItemBody = { Spacer(Modifier.height(24.dp)) }
    val emptyState: ItemBody = {
        GradeComponents.infoCard(Icons.Rounded.DateRange, "Aucun contenu de séance", "Aucun contenu n'a été publié pendant cette période.")
    }
    val groupsHeader: ItemBody = { GradeComponents.settingRow("Choisis une matière") }
}

/** Un modèle à télécharger, choisir ou supprimer. */
fun AiModelItem(context: Context, model: AiModel, colors: AppColors, repo: SessionRepository, scope: CoroutineScope): ItemBody = {
    val selected = AiModelManager.findSelectedModel(context)
    val progress = AiModelManager.state.value
    // Relu à chaque téléchargement ou suppression (modelRevision), pas seulement au choix d'un autre modèle.
    val installed = remember(AiModelManager.modelRevision.intValue) { AiModelManager.modelFile(context, model).isFile }
    Column(
        GradeComponents.defaultSurface(Modifier.fillMaxWidth()).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(model.name, style = AppTextStyles.title)
                Text("${model.size} · ${model.note}", color = MaterialTheme.colorScheme.onSurfaceVariant, style = AppTextStyles.caption)
            }
            // findSelectedModel falls back to the first installed model, so a tick can show even
            // when no choice was ever saved under "ai.model".
            if (model == selected) Icon(Icons.Rounded.CheckCircle, null, tint = colors.accent)
        }
        // An entry in the progress map takes priority over the installed check, so the card shows
        // a bar until the id is removed from the map. For example, with {"gemma3-1b" to 0.4f} that
        // card shows a bar at 40% even if the file already exists.
        val done = progress[model.id]
        when {
            done != null -> LinearProgressIndicator(progress = { done }, Modifier.fillMaxWidth().clip(RoundedCornerShape(4.dp)))
            installed -> Row(verticalAlignment = Alignment.CenterVertically) {
                // The "Utiliser" button is hidden for the model that is already selected, and
                // delete stays available for every installed model. Kind 0 is given repo and kind
                // 1 is given context.
                if (model != selected) TextButton(onClick = { ModelActions(0, repo, model).invoke() }) { Text("Utiliser") }
                IconButton(onClick = { ModelActions(1, context, model).invoke() }) { Icon(Icons.Rounded.Delete, "Supprimer") }
            }
            // Le téléchargement tourne sur Dispatchers.IO (initModelCoroutine).
            else -> TextButton(onClick = { scope.launch { initModelCoroutine(context, model) } }) { Text("Télécharger") }
        }
    }
}

/** Réglages › Assistant IA : l'IA utilisée, puis les modèles à télécharger, choisir ou supprimer. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AiSettingsScreen() {
    // The session repository comes from the cache composition local and feeds both the provider
    // row and the model cards.
    val repo = cache.current
    val context = LocalContext.current
    val colors = LocalAppColors.current
    val scope = rememberCoroutineScope()
    // The same state object is delegated by showPicker and passed to ScreenContentBuilder, so a
    // tap in the list and a dismissal of the sheet both toggle one flag.
    val picker = remember { mutableStateOf(false) }
    var showPicker by picker
    LazyColumn(
        contentPadding = PaddingValues(ScreenPadding),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        content = ScreenContentBuilder(repo, picker, 0, context, colors, scope),
    )
    if (showPicker) {
        // Dismissing the sheet resets the shared flag, which removes the sheet on the next
        // recomposition.
        ModalBottomSheet(onDismissRequest = { showPicker = false }, containerColor = colors.background) {
            Column(Modifier.padding(horizontal = 20.dp).padding(bottom = 30.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("Choisir l'IA", style = AppTextStyles.title)
                AiProviderPicker()
            }
        }
    }
}
