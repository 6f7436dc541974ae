package app.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.MoreHoriz
import androidx.compose.material.icons.rounded.PushPin
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp
import app.data.Metric
import app.main.MainViewModel
import app.assistant.AiModel
import app.assistant.AiModelManager
import app.model.ModelManager
import app.notes.Note
import app.notes.NoteTarget
import app.notes.NotesViewModel
import app.session.Session
import app.subject.AppColors
import app.subject.AppTextStyles
import app.subject.LocalAppColors

/** L'entrée personnelle que le menu d'une carte modifie ou supprime. */
typealias Selection = DateRecord

/** La valeur affichée d'une mesure : sa dernière valeur saisie. */
fun metricValue(viewModel: MainViewModel, metric: Metric, values: List<Any?>): String =
    values.lastOrNull()?.toString() ?: "—"

/** Une ligne de mesure : son libellé et sa valeur, bordée quand elle est choisie. */
@Composable
fun MetricRow(
    metric: Metric,
    values: List<Any?>,
    value: String,
    selected: Boolean,
    onSelect: () -> Unit,
    onValueChange: (Any?) -> Unit,
    trailing: (@Composable () -> Unit)?,
) {
    val colors = LocalAppColors.current
    Row(
        Modifier.fillMaxWidth().cardBackground()
            .then(if (selected) Modifier.border(2.dp, colors.accent, RoundedCornerShape(20.dp)) else Modifier)
            .clickable(onClick = onSelect).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(metric.label, Modifier.weight(1f), style = AppTextStyles.itemTitle)
        Text(value, style = AppTextStyles.value, color = colors.accent)
        trailing?.invoke()
    }
}

/** L'entrée « Modifier » du menu d'une carte. */
object OverflowMenuParts {
    val text: @Composable () -> Unit = { Text("Modifier") }
    val icon: @Composable () -> Unit = { Icon(Icons.Rounded.Edit, contentDescription = null) }
}

/** Les entrées fixes des menus des notes et de la messagerie. */
object MenuParts {
    val primaryActionIcon: @Composable () -> Unit = { Icon(Icons.Rounded.PushPin, contentDescription = null) }
    val ownerActionText: @Composable () -> Unit = { Text("Supprimer") }
    val ownerActionIcon: @Composable () -> Unit = { Icon(Icons.Rounded.Delete, contentDescription = null) }
    val secondaryActionIcon: @Composable () -> Unit = { Icon(Icons.Rounded.VisibilityOff, contentDescription = null) }
    val mailActionText: @Composable () -> Unit = { Text("Réglages de la messagerie") }
    val mailActionIcon: @Composable () -> Unit = { Icon(Icons.Rounded.Settings, contentDescription = null) }
}

/** Texte ou icône d'une entrée de menu, dans une couleur du thème : 5/6 « Supprimer », 9/10 « Plus ». */
fun ColoredMenuContent(colors: AppColors, kind: Int): @Composable () -> Unit = {
    when (kind) {
        5 -> Text("Supprimer", color = colors.danger)
        6 -> Icon(Icons.Rounded.Delete, contentDescription = null, tint = colors.danger)
        9 -> Text("Plus", color = colors.accent)
        else -> Icon(Icons.Rounded.MoreHoriz, contentDescription = null, tint = colors.accent)
    }
}

/** Le libellé « Supprimer » d'un bouton, dans la couleur d'alerte. */
fun ColoredContent(colors: AppColors, kind: Int): @Composable RowScope.() -> Unit = {
    Text("Supprimer", color = colors.danger)
}

/** Ferme le menu ([expanded]) puis lance [onAction]. */
class MenuItemClick(val onAction: () -> Unit, val expanded: MutableState<Boolean>, val kind: Int) : () -> Unit {
    override fun invoke() {
        expanded.value = false
        onAction()
    }
}

/** Ferme le menu puis ouvre les réglages (dont ceux de la messagerie) par [onAction]. */
class MenuCallbackClick(val onAction: (Any?) -> Unit, val expanded: MutableState<Boolean>, val kind: Int) : () -> Unit {
    override fun invoke() {
        expanded.value = false
        onAction("settings")
    }
}

/** Affiche le dossier [key] de la messagerie et ferme le menu. */
class FolderSelectAction(val key: String, val folder: MutableState<String?>, val expanded: MutableState<Boolean>, val kind: Int) : () -> Unit {
    override fun invoke() {
        folder.value = key
        expanded.value = false
    }
}

/** L'année scolaire choisie par [value] (0 cette année, -1 la précédente). */
fun IntOptionText(value: Int, kind: Int): @Composable () -> Unit = { Text(schoolYearLabel(value)) }

/** La coche de l'année [value] quand c'est celle choisie ([order]). */
fun IntOptionCheck(value: Int, colors: AppColors, order: MutableIntState): @Composable () -> Unit = {
    if (order.intValue == value) Icon(Icons.Rounded.Check, contentDescription = null, tint = colors.accent)
}

/** Texte d'une entrée du menu d'une note : 0 épingler, 1 masquer, selon son état. */
fun NoteMenuText(notes: NotesViewModel, note: Note, kind: Int): @Composable () -> Unit = {
    Text(
        if (kind == 0) (if (note.pinned) "Désépingler" else "Épingler")
        else (if (note.id in notes.hidden) "Afficher" else "Masquer"),
    )
}

/** Action du menu d'une note (0 épingler, 1 supprimer, 2 masquer), qui ferme le menu. */
class NoteMenuAction(val notes: NotesViewModel, val note: Note, val expanded: MutableState<Boolean>, val kind: Int) : () -> Unit {
    override fun invoke() {
        expanded.value = false
        when (kind) {
            0 -> notes.togglePin(note)
            1 -> notes.delete(note)
            else -> notes.toggleHidden(note)
        }
    }
}

/** Rend la note de [target] visible de tous ([value] vrai) ou de l'élève seul. */
class VisibilityChoiceAction(
    val value: Boolean,
    val notes: NotesViewModel,
    val text: String,
    val target: NoteTarget,
    val session: Session,
    val shared: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        shared.value = value
        notes.sharedByTarget[target.key] = value
    }
}

/** Pincer agrandit la photo (une à cinq fois), glisser la déplace ([pan]). */
class CropGestureHandler(
    val bitmap: Bitmap,
    val scale: Float,
    val zoom: MutableFloatState,
    val viewportSize: MutableFloatState,
    val pan: MutableState<*>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTransformGestures { _, move, factor, _ ->
            zoom.floatValue = (zoom.floatValue * factor).coerceIn(1f, 5f)
            @Suppress("UNCHECKED_CAST")
            (pan as MutableState<Offset>).value += move
        }
    }
}

/** Applique le zoom et le déplacement à la photo. */
class CropTransform(val scale: Float, val zoom: MutableFloatState, val pan: MutableState<*>) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        val offset = pan.value as Offset
        layer.scaleX = zoom.floatValue
        layer.scaleY = zoom.floatValue
        layer.translationX = offset.x
        layer.translationY = offset.y
    }
}

// Ce que l'entrée d'un modèle (ComposeScreenLambda) lit d'AiModelManager.

/** La description du modèle (sa note du catalogue). */
val AiModel.details: String get() = note

fun AiModelManager.isInstalled(context: Context, model: AiModel): Boolean = modelFile(context, model).isFile

fun AiModelManager.activeModel(context: Context): AiModel? = findSelectedModel(context)

/** L'id du modèle en cours de téléchargement, null s'il n'y en a pas. */
val AiModelManager.downloadingId: State<String?> get() = derivedStateOf { state.value.keys.firstOrNull() }

/** L'avancement (0 à 1) de ce téléchargement. */
val AiModelManager.downloadProgress: FloatState
    get() = object : FloatState {
        override val floatValue: Float get() = state.value.values.firstOrNull() ?: 0f
    }

/** L'avancement du téléchargement du modèle, pour sa barre. */
class ProgressSupplier(val kind: Int) : () -> Float {
    override fun invoke(): Float = ModelManager.downloadProgress.floatValue
}
