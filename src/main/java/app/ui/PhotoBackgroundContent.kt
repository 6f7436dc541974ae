/*
 * Composables for three bottom-sheet bodies in the chat settings: an event form, a photo crop
 * screen and a background picker. None of them keeps its own editable state except the share flag;
 * each receives MutableState or MutableFloatState holders from the caller and writes user input
 * straight into them, so the caller owns that state. The crop screen passes the same scale,
 * minimum scale and offset holders both to CropViewport for display and to confirmCrop on
 * confirmation. The picker offers every ChatBackground except PHOTO as a preset row, and handles
 * photos through the launcher passed in.
 */
package app.ui

import android.graphics.Bitmap
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.chat2.ChatBackground
import app.chat2.ChatRepository
import app.subject.AppColors
import app.subject.AppTextStyles
import app.ui.SettingsComponents.actionRow as ActionRow
import app.ui.CampusCard as SettingsCard
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Event
import androidx.compose.material.icons.rounded.Image
import app.assistant.formatDay
import kotlinx.coroutines.CoroutineScope
import java.time.LocalDate

/**
 * Edits an event draft held in caller-owned state: tapping the date row only sets showDatePicker
 * to true, the title can be typed or taken from suggestions, and the note is free text.
 */
@Composable
fun EventDetailsContent(
    colors: AppColors,
    showDatePicker: MutableState<Boolean>,
    date: MutableState<LocalDate>,
    title: MutableState<String>,
    suggestions: List<String>,
    suggestionsExpanded: MutableState<Boolean>,
    note: MutableState<String>,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Clip comes before clickable so the ripple stays inside the rounded corners, and padding
        // comes after it so the inset area is also part of the tap target.
        Row(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(colors.container)
                .clickable { showDatePicker.value = true }
                .padding(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                Icons.Rounded.Event,
                null,
                tint = colors.accent
            )
            Spacer(Modifier
                .width(10.dp))
            // The formatted day is lowercased because it is placed mid-sentence after "Pour".
            val day = formatDay(date.value).lowercase()
            Text(
                text = "Pour $day",
                style = AppTextStyles.caption
            )
        }
        // The Box gives the DropdownMenu the title field as its parent, so the suggestion popup
        // opens at the field.
        Box {
            OutlinedTextField(
                value = title.value,
                onValueChange = { title.value = it },
                modifier = Modifier
                    .fillMaxWidth(),
                label = EventFieldLabels.title,
                trailingIcon = {
                    if (suggestions.isNotEmpty()) {
                        // The arrow toggles the menu; with an empty suggestions list no arrow is
                        // shown and the menu has no items.
                        IconButton(onClick = { suggestionsExpanded.value = !suggestionsExpanded.value }) {
                            Icon(Icons.Filled.ArrowDropDown, null)
                        }
                    }
                },
                singleLine = true,
            )
            DropdownMenu(
                expanded = suggestionsExpanded.value,
                onDismissRequest = { suggestionsExpanded.value = false }
            ) {
                // Choosing a suggestion replaces the whole typed title and closes the menu.
                suggestions.forEach { suggestion ->
                    DropdownMenuItem(
                        text = { Text(suggestion) },
                        onClick = {
                            title.value = suggestion
                            suggestionsExpanded.value = false
                        }
                    )
                }
            }
        }
        // minLines = 3 keeps the note field three lines tall even when it is empty. Because it is
        // not single-line, it grows as more lines are typed.
        OutlinedTextField(
            value = note.value,
            onValueChange = { note.value = it },
            modifier = Modifier
                .fillMaxWidth(),
            label = EventFieldLabels.note,
            minLines = 3,
        )
    }
}

/**
 * Full-screen crop step for a chosen bitmap. The user adjusts the photo in a square viewport
 * through the shared scale, minScale and offset holders. Confirm hands those same holders to
 * confirmCrop together with onCropped, and cancel only calls onCancel.
 */
@Composable
fun PhotoBackgroundContent(
    density: Density,
    bitmap: Bitmap,
    scale: MutableFloatState,
    minScale: MutableFloatState,
    offset: MutableState<Offset>,
    onCancel: () -> Unit,
    onCropped: (Bitmap) -> Unit,
) {
    Column(
        Modifier
            .fillMaxSize()
            .background(Color.Black)
            .padding(20.dp),
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = "Déplace et zoome ta photo",
            modifier = Modifier
                .fillMaxWidth(),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = AppTextStyles.label,
        )
        Spacer(Modifier
            .height(20.dp))
        // aspectRatio(1f) after fillMaxWidth makes the viewport square, with each side equal to
        // the column width inside its 20 dp padding. For example, a 360 dp wide screen gives a 320
        // dp square.
        BoxWithConstraints(
            Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(4.dp))
        ) {
            CropViewport(density, bitmap, scale, minScale, offset)
        }
        Spacer(Modifier
            .height(24.dp))
        // Both buttons have weight 1f, so they share the row width equally.
        Row {
            Button(
                onClick = onCancel,
                modifier = Modifier
                    .weight(1f),
                content = CropButtonLabels.cancel
            )
            Button(
                onClick = { confirmCrop(bitmap, onCropped, scale, minScale, offset) },
                modifier = Modifier
                    .weight(1f),
                content = CropButtonLabels.confirm
            )
        }
    }
}

/**
 * Lets the user choose the conversation's background. A card holds the share switch, a hint below
 * follows its state, each preset background gets a tappable swatch row, and a final action row
 * starts photo selection.
 */
@Composable
fun BackgroundPickerContent(
    photoPicker: ActivityResultLauncher<PickVisualMediaRequest>,
    repository: ChatRepository,
    conversationId: String,
    current: ChatBackground,
    scope: CoroutineScope,
    sheetVisible: MutableState<Boolean>,
    colors: AppColors,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // A background is shared unless the repository keeps it on this device only.
        val shared = remember { mutableStateOf(!repository.isPersonalTheme(conversationId)) }
        // The share flag comes from the repository only on first composition. After that it lives
        // in this remembered state, which ShareBackgroundSwitch receives along with the current
        // background.
        SettingsCard(
            Modifier
                .fillMaxWidth()
        ) {
            ShareBackgroundSwitch(repository, conversationId, current, scope, shared)
        }
        // The hint reads shared.value, so its text switches as soon as the state changes.
        Text(
            text = if (shared.value) {
                "Les membres de la conversation verront aussi ce fond."
            } else {
                "Visible seulement sur ton téléphone."
            },
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = AppTextStyles.hint
        )
        // PHOTO is left out of the preset rows because photos are chosen through the action row at
        // the end. Tapping a row hands the chosen background, the scope and the sheet flag to
        // selectBackground.
        ChatBackground.entries
            .filter { it != ChatBackground.PHOTO }
            .forEach { background ->
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .clickable { selectBackground(background, repository, conversationId, scope, sheetVisible) }
                        .padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Backgrounds without their own colours are previewed with the theme gradient.
                    val brush = if (background.colors.isEmpty()) {
                        Brush.linearGradient(listOf(colors.container, colors.containerAlt))
                    } else {
                        // Each stored colour value is wrapped with Color(it), and its list order
                        // sets the gradient's start-to-end order.
                        Brush.linearGradient(background.colors.map { Color(it) })
                    }
                    // Clip comes before background, so the 36 dp swatch fills as a circle, and the
                    // thin border traces the same circle.
                    Box(
                        Modifier
                            .size(36.dp)
                            .clip(CircleShape)
                            .background(brush)
                            .border(0.7.dp, colors.outline, CircleShape)
                    )
                    Spacer(Modifier
                        .width(12.dp))
                    // weight(1f) lets the label take the remaining width, which pushes the check
                    // icon to the row's end.
                    Text(
                        text = background.label,
                        modifier = Modifier
                            .weight(1f),
                        style = AppTextStyles.caption
                    )
                    // The check follows the current parameter, so it moves only when the caller
                    // recomposes this sheet with a new value.
                    if (background == current) {
                        Icon(
                            Icons.Rounded.Check,
                            null,
                            tint = colors.accent
                        )
                    }
                }
            }
        // The photo entry passes the launcher and the sheet visibility flag to pickPhoto, so photo
        // selection runs outside the preset rows.
        ActionRow(
            Icons.Rounded.Image, colors.accent,
            "Choisir une photo…",
            onClick = { pickPhoto(photoPicker, sheetVisible) }
        )
    }
}
