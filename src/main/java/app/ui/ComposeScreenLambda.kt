/*
 * Draws one of eight Compose contents from a single class: a range track with a marker and thumb,
 * a list of metric rows, three dropdown menus, an image crop area, a two-segment visibility choice
 * and a model list entry with download state. The six constructor values are stored untyped in
 * five slots plus an integer selector. invoke branches on that selector and casts each slot back
 * to the type its branch expects. Callers must build an instance whose slot order and types match
 * the branch chosen, or invoke fails with a ClassCastException at the first wrong cast.
 */
package app.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.data.Metric
import app.data.Record
import app.glyphs.ArchiveIcon
import app.glyphs.SendIcon
import app.icons.CheckIcon
import app.icons.InboxIcon
import app.main.DeferredAction
import app.main.FolderCheckMark
import app.main.IconContent
import app.main.LabelText
import app.main.MainViewModel
import app.model.ModelAction
import app.model.ModelButtons
import app.model.ModelInfo
import app.model.ModelManager
import app.nav.IntChoiceAction
import app.nav.SelectAction
import app.notes.Note
import app.notes.NoteParts
import app.notes.NoteTarget
import app.notes.NotesViewModel
import app.session.Session
import app.subject.AppColors
import app.theme.CaptionStyle
import app.theme.DetailStyle
import app.theme.TitleStyle
import app.util.BoundCallback
import app.work.DownloadRunner
import kotlin.math.min

/** Composable content shared by several screens; [kind] selects which content is drawn. */
@Suppress("UNCHECKED_CAST")
class ComposeScreenLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int,
) : @Composable (Any?) -> Unit {

    /**
     * Builds the folder-and-order menu (kind 4). The arguments are reordered so that colors lands
     * in the first slot, which is where that branch reads AppColors.
     */
    constructor(
        onAction: (String) -> Unit,
        folder: MutableState<String?>,
        expanded: MutableState<Boolean>,
        colors: AppColors,
        order: MutableIntState,
    ) : this(colors, onAction, folder, expanded, order, 4)

    /**
     * Builds the model list entry. Kind 7 has no case of its own and falls to the else branch,
     * which expects exactly this slot order: colors, context, model, view model, runner.
     */
    constructor(
        context: Context,
        model: ModelInfo,
        colors: AppColors,
        viewModel: MainViewModel,
        runner: DownloadRunner,
    ) : this(colors, context, model, viewModel, runner, 7)

    /**
     * Moves colors into the first slot and passes the rest through unchanged. It fits only kinds
     * that read AppColors first and a state last, such as 2 and 3. Kinds 5 and 6 read a Density or
     * a NotesViewModel first, so they need the primary constructor.
     */
    constructor(
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: MutableState<*>,
        colors: AppColors,
        kind: Int,
    ) : this(colors, second, third, fourth, fifth, kind)

    /**
     * scope is the receiver of the calling layout. Kinds 0 and 5 cast it to
     * BoxWithConstraintsScope and kind 6 to SingleChoiceSegmentedButtonRowScope; every other kind
     * ignores it.
     */
    @Composable
    override fun invoke(scope: Any?) {
        // Any kind outside 0–6 draws the model entry, so an unexpected number never draws nothing.
        when (kind) {
            // Four boxes stack at the left edge in drawing order: the full track, the highlighted
            // range, a thin marker and the round thumb. Each is placed by valuePosition on the
            // 0–20 scale.
            0 -> with(scope as BoxWithConstraintsScope) { // range track with marker and thumb
                val colors = first as AppColors
                val width = maxWidth
                Box(
                    Modifier
                        .align(Alignment.CenterStart)
                        .fillMaxWidth()
                        .height(8.dp)
                        .clip(CircleShape)
                        .background(colors.outline.copy(alpha = 0.5f)),
                )
                // second and third are the range ends, fourth is the marker value and fifth is the
                // thumb value, all Doubles on the 0–20 scale.
                val rangeStart = second as Double
                // With a 200dp track and a range from 5 to 15, this is 150dp − 50dp = 100dp. If
                // the end is below the start, the result is negative.
                val rangeWidth = valuePosition(width, third as Double) - valuePosition(width, rangeStart)
                // The 8dp minimum width keeps an empty or reversed range visible as a dot, instead
                // of a zero or negative width.
                Box(
                    Modifier
                        .align(Alignment.CenterStart)
                        .offset(x = valuePosition(width, rangeStart))
                        .width(maxOf(rangeWidth, 8.dp))
                        .height(8.dp)
                        .clip(CircleShape)
                        .background(colors.primary.copy(alpha = 0.3f)),
                )
                // The offset subtracts half the 3dp width so the marker is centred on its value. A
                // value of 10 on a 200dp track puts the marker at 98.5–101.5dp.
                Box(
                    Modifier
                        .align(Alignment.CenterStart)
                        .offset(x = valuePosition(width, fourth as Double) - 1.5.dp)
                        .width(3.dp)
                        .height(18.dp)
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.onSurfaceVariant),
                )
                // Shifted left by half of its 22dp size so the thumb is centred on its value. The
                // padding between the two clipped backgrounds leaves a 3dp surface-coloured ring
                // around the primary fill.
                Box(
                    Modifier
                        .align(Alignment.CenterStart)
                        .offset(x = valuePosition(width, fifth as Double) - 11.dp)
                        .size(22.dp)
                        .clip(CircleShape)
                        .background(colors.surface)
                        .padding(3.dp)
                        .clip(CircleShape)
                        .background(colors.primary),
                )
            }
            // The negative vertical offset pulls the column 12dp up, into the space of whatever
            // sits above it.
            1 -> { // list of metrics with their values
                val metrics = first as List<Pair<Metric, List<Any?>>>
                val selectedId = second as MutableState<String>
                val onSave = third as Function2<Any?, Any?, Unit>
                val record = fourth as Record
                val viewModel = fifth as MainViewModel
                Column(
                    modifier = Modifier
                        .padding(horizontal = ScreenHorizontalPadding)
                        .offset(y = (-12).dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // For each metric, the view model turns the raw values into a display value,
                    // and the row counts as selected when its id equals the shared selection
                    // state. Selecting one row therefore deselects the others.
                    for ((metric, values) in metrics) {
                        val value = metricValue(viewModel, metric, values)
                        val selected = selectedId.value == metric.id
                        // Both callbacks are remembered with their inputs as keys, so
                        // recomposition reuses the same objects until the metric, selection state,
                        // save function or record changes.
                        val onSelect = remember(selectedId, metric) { SelectAction(9, metric, selectedId) }
                        val onValueChange = remember(onSave, record) { BoundCallback(4, onSave, record) }
                        MetricRow(metric, values, value, selected, onSelect, onValueChange, null)
                    }
                }
            }
            // The first item's text and icon come from shared constants; the second is tinted from
            // colors. Both click handlers receive the expanded state along with their action.
            2 -> { // two-item dropdown menu
                val colors = first as AppColors
                val onAction = second as () -> Unit
                val viewModel = third as MainViewModel
                val selection = fourth as Selection
                val expanded = fifth as MutableState<Boolean>
                DropdownMenuItem(
                    text = OverflowMenuParts.text,
                    onClick = remember(onAction) { MenuItemClick(onAction, expanded, 2) },
                    leadingIcon = OverflowMenuParts.icon,
                )
                DropdownMenuItem(
                    text = ColoredMenuContent(colors, 5),
                    onClick = remember(viewModel, selection) { DeferredAction(viewModel, selection, expanded, 9) },
                    leadingIcon = ColoredMenuContent(colors, 6),
                )
            }
            // Items appear in a fixed order: a primary action, an action shown only to managers, a
            // secondary action and a final item that calls onMore. Each handler is keyed on the
            // inputs it uses.
            3 -> { // note actions menu
                val colors = first as AppColors
                val notes = second as NotesViewModel
                val note = third as Note
                val onMore = fourth as () -> Unit
                val expanded = fifth as MutableState<Boolean>
                DropdownMenuItem(
                    text = NoteMenuText(notes, note, 0),
                    onClick = remember(notes, note) { NoteMenuAction(notes, note, expanded, 0) },
                    leadingIcon = MenuParts.primaryActionIcon,
                )
                // This item appears only when note.canManage is true; for other notes the menu has
                // three items.
                if (note.canManage) {
                    DropdownMenuItem(
                        text = MenuParts.ownerActionText,
                        onClick = remember(notes, note) { NoteMenuAction(notes, note, expanded, 1) },
                        leadingIcon = MenuParts.ownerActionIcon,
                    )
                }
                DropdownMenuItem(
                    text = NoteMenuText(notes, note, 1),
                    onClick = remember(notes, note) { NoteMenuAction(notes, note, expanded, 2) },
                    leadingIcon = MenuParts.secondaryActionIcon,
                )
                DropdownMenuItem(
                    text = ColoredMenuContent(colors, 9),
                    onClick = remember(onMore) { MenuItemClick(onMore, expanded, 3) },
                    leadingIcon = ColoredMenuContent(colors, 10),
                )
            }
            // The menu has three groups separated by dividers: folder choices, two order values
            // and one mail action. The folder state is read by each folder row's check mark, so
            // the current folder shows its mark.
            4 -> { // mailbox folder and order menu
                val colors = first as AppColors
                val onAction = second as Function1<Any?, Unit>
                val folder = third as MutableState<String?>
                val expanded = fourth as MutableState<Boolean>
                val order = fifth as MutableIntState
                // Each entry pairs the stored folder key with its displayed label and icon.
                // Handlers are keyed on the folder state and the key, so each row keeps its own
                // handler.
                for ((key, label, icon) in listOf(
                    Triple("received", "Réception", InboxIcon),
                    Triple("sent", "Envoyés", SendIcon),
                    Triple("archived", "Archives", ArchiveIcon),
                )) {
                    DropdownMenuItem(
                        text = LabelText(label, 8),
                        onClick = remember(folder, key) { FolderSelectAction(key, folder, expanded, 1) },
                        leadingIcon = IconContent(icon, 4),
                        trailingIcon = FolderCheckMark(key, colors, folder),
                    )
                }
                HorizontalDivider()
                // Only the values 0 and -1 are offered. Each row's text and check mark are derived
                // from its value, and the check mark compares it with the order state.
                for (value in listOf(0, -1)) {
                    DropdownMenuItem(
                        text = IntOptionText(value, 1),
                        onClick = remember(order, value) { IntChoiceAction(order, value, 1, expanded) },
                        trailingIcon = IntOptionCheck(value, colors, order),
                    )
                }
                HorizontalDivider()
                // The action callback receives the expanded state along with the function, like
                // the other menu handlers.
                DropdownMenuItem(
                    text = MenuParts.mailActionText,
                    onClick = remember(onAction) { MenuCallbackClick(onAction, expanded, 0) },
                    leadingIcon = MenuParts.mailActionIcon,
                )
            }
            // first is the Density used for the pixel conversion. The three states (viewport size,
            // zoom and pan) are shared with the gesture handler and the layer transform, so
            // gestures and drawing read the same values.
            5 -> with(scope as BoxWithConstraintsScope) { // image crop area
                val density = first as Density
                val bitmap = second as Bitmap
                val viewportSize = third as MutableFloatState
                val zoom = fourth as MutableFloatState
                val pan = fifth as MutableState<*>
                // The viewport is square in effect: only the available width is converted to
                // pixels and used as its size.
                val viewportPx = with(density) { maxWidth.toPx() }
                // The state is written during every composition so the gesture handler sees the
                // current width after a layout change.
                viewportSize.floatValue = viewportPx
                // Dividing by the shorter bitmap side makes that side exactly cover the viewport.
                // A 1080px viewport over a 4000×3000 bitmap gives 1080 / 3000 = 0.36.
                val scale = viewportSize.floatValue / min(bitmap.width, bitmap.height)
                // The gesture handler is remembered per bitmap and scale, and the layer transform
                // per scale. Both combine the base scale with the zoom and pan states.
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .pointerInput(Unit, remember(bitmap, scale) { CropGestureHandler(bitmap, scale, zoom, viewportSize, pan) })
                        .graphicsLayer(remember(scale) { CropTransform(scale, zoom, pan) }),
                    contentScale = ContentScale.Crop,
                )
                // Declared after the Image in the same box, so this canvas and its layer draw on
                // top of the picture.
                Canvas(
                    Modifier.fillMaxSize().graphicsLayer(remember { LayerBlocks(21) } as GraphicsLayerScope.() -> Unit),
                    remember { LayerBlocks(22) } as DrawScope.() -> Unit,
                )
            }
            // Two segments map true and false onto the shared state, and a segment shows as
            // selected when its value equals shared.value. itemShape with index and count 2 gives
            // the outer corners to the first and last segments.
            6 -> with(scope as SingleChoiceSegmentedButtonRowScope) { // note visibility choice
                val notes = first as NotesViewModel
                val text = second as String
                val target = third as NoteTarget
                val session = fourth as Session
                val shared = fifth as MutableState<Boolean>
                // index feeds the segment shape, and the destructured pair supplies the state
                // value and the label.
                listOf(true to "Pour tous", false to "Juste pour moi").forEachIndexed { index, (value, label) ->
                    SegmentedButton(
                        selected = shared.value == value,
                        onClick = remember(value, notes, text, target, session) {
                            VisibilityChoiceAction(value, notes, text, target, session, shared)
                        },
                        shape = SegmentedButtonDefaults.itemShape(index = index, count = 2),
                        icon = NoteParts.segmentIcon,
                        label = LabelText(label, 10),
                    )
                }
            }
            else -> { // model list entry
                // Install and active-model status are queried again on every recomposition rather
                // than cached, so the entry follows changes made through ModelManager.
                val colors = first as AppColors
                val context = second as Context
                val model = third as ModelInfo
                val viewModel = fourth as MainViewModel
                val runner = fifth as DownloadRunner
                val installed = ModelManager.isInstalled(context, model)
                // inUse holds when the active model's id equals this model's id; a null active
                // model makes it false.
                val inUse = ModelManager.activeModel(context)?.id == model.id
                Column(
                    modifier = Modifier.fillMaxWidth().cardBackground().padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Column(Modifier.weight(1f)) {
                            Text(model.name, style = TitleStyle)
                            Text(
                                (if (installed) "Installé" else "Non installé") + " · " + model.size + " · " + model.details,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = DetailStyle,
                            )
                        }
                        // The trailing control is chosen in priority order: a spinner while this
                        // model downloads, a check when installed and active, a use button when
                        // installed but inactive, and otherwise a download button.
                        if (ModelManager.downloadingId.value == model.id) {
                            CircularProgressIndicator(Modifier.size(22.dp), strokeWidth = 2.dp)
                        } else if (installed && inUse) {
                            Icon(CheckIcon, "Modèle utilisé", tint = colors.success)
                        } else if (installed) {
                            TextButton(
                                onClick = remember(viewModel, model) { ModelAction(0, viewModel, model) },
                                content = ModelButtons.useContent,
                            )
                        } else {
                            // only one download at a time
                            val idle = ModelManager.downloadingId.value == null
                            // The download button is disabled whenever any model is downloading,
                            // because downloadingId is non-null then, even if that download is a
                            // different model.
                            TextButton(
                                onClick = remember(runner, context, model) { DeferredAction(runner, context, model, 20) },
                                enabled = idle,
                                content = ModelButtons.downloadContent,
                            )
                        }
                    }
                    // The progress bar and percentage text appear only for the model whose id
                    // matches downloadingId.
                    if (ModelManager.downloadingId.value == model.id) {
                        LinearProgressIndicator(
                            progress = remember { ProgressSupplier(11) },
                            modifier = Modifier.fillMaxWidth(),
                            color = colors.primary,
                            trackColor = colors.primaryContainer,
                        )
                        // The progress fraction is multiplied by 100 and truncated, so 0.427 shows
                        // as "42 %".
                        Text(
                            "${(ModelManager.downloadProgress.floatValue * 100).toInt()} % · garde l'app ouverte pendant le téléchargement",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = CaptionStyle,
                        )
                    }
                    // This second action is shown only for installed models and is keyed on
                    // context and model.
                    if (installed) {
                        TextButton(
                            onClick = remember(context, model) { ModelAction(1, context, model) },
                            content = ColoredContent(colors, 7),
                        )
                    }
                }
            }
        }
    }

    /**
     * valuePosition scales value/20, clamped to 0–1, by the width. On a 200dp track a value of 5
     * gives 50dp, and values below 0 or above 20 stick to the ends at 0dp and 200dp.
     */
    companion object {
        /** Maps a value on a 0–20 scale to a horizontal position within [width]. */
        @JvmStatic
        fun valuePosition(width: Dp, value: Double): Dp =
            width * (value / 20).coerceIn(0.0, 1.0).toFloat()
    }
}
