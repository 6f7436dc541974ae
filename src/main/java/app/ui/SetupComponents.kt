package app.ui

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.cache
import app.subject.LocalAppColors
import kotlin.math.roundToInt

// Rounded card background in the theme's surface colour.
@Composable
fun Modifier.surfaceCard(radius: Dp): Modifier =
    clip(RoundedCornerShape(radius)).background(LocalAppColors.current.surface)

// Goal slider; the value is rounded to the nearest half point (14.3 gives 14.5).
@Composable
fun GoalSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    valueRange: ClosedFloatingPointRange<Float>,
    label: String,
) {
    val colors = LocalAppColors.current
    Slider(
        value = value,
        onValueChange = { onValueChange((it * 2).roundToInt() / 2f) },
        modifier = Modifier.fillMaxWidth().semantics { contentDescription = label },
        valueRange = valueRange,
        colors = SliderDefaults.colors(
            thumbColor = colors.accent,
            activeTrackColor = colors.accent,
            inactiveTrackColor = colors.track,
        ),
    )
}

// Row of exclusive choices; selectedIndex is the highlighted option.
@Composable
fun SegmentedPicker(options: List<String>, selectedIndex: Int, onSelected: (Int) -> Unit) {
    SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth()) {
        options.forEachIndexed { index, label ->
            SegmentedButton(
                selected = index == selectedIndex,
                onClick = { onSelected(index) },
                shape = SegmentedButtonDefaults.itemShape(index = index, count = options.size),
                // Sans coche et avec une marge étroite, le libellé garde toute la largeur du segment ; trop long, il rapetisse
                // au lieu d'être coupé (« Alphabétique » parmi quatre segments).
                icon = {},
                contentPadding = PaddingValues(horizontal = 4.dp),
                label = { Text(label, maxLines = 1, autoSize = TextAutoSize.StepBased(minFontSize = 9.sp, maxFontSize = LocalTextStyle.current.fontSize)) },
            )
        }
    }
}

// Switch in the accent colour.
@Composable
fun ToggleSwitch(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    val colors = LocalAppColors.current
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        colors = SwitchDefaults.colors(checkedTrackColor = colors.accent),
    )
}

/**
 * Round profile photo of [size] dp, read from the session's photo file. A new photo bumps
 * photoVersion, which reloads it; without a photo a person icon is shown.
 */
@Composable
fun ProfilePhoto(size: Int) {
    val app = cache.current
    val colors = LocalAppColors.current
    val version = app.photoVersion.intValue
    val photo = remember(version) {
        app.readProfilePhoto()?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }?.asImageBitmap()
    }
    Box(
        Modifier.size(size.dp).clip(CircleShape).background(colors.accent.copy(alpha = 0.14f)),
        contentAlignment = Alignment.Center,
    ) {
        if (photo != null) {
            Image(photo, "Photo de profil", Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        } else {
            Icon(Icons.Rounded.Person, null, Modifier.size((size / 2).dp), colors.accent)
        }
    }
}

/**
 * Opens the system photo picker (images only). [onPicked] gets the chosen image; cancelling calls
 * nothing.
 */
@Composable
fun rememberPhotoPicker(onPicked: (Uri) -> Unit): () -> Unit {
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) onPicked(uri)
    }
    return remember(launcher) {
        { launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) }
    }
}
