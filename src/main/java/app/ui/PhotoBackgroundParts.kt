package app.ui

import android.graphics.Bitmap
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Density
import app.chat2.ChatBackground
import app.chat2.ChatRepository
import app.chat2.OpenConversationCoroutine
import app.serial.DispatchLambda
import java.io.File
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Buttons of the crop screen (PhotoBackgroundContent). */
object CropButtonLabels {
    val cancel: @Composable RowScope.() -> Unit = { Text("Annuler") }
    val confirm: @Composable RowScope.() -> Unit = { Text("Choisir") }
}

/**
 * The photo in the square frame: at [minScale] its shorter side fills the frame, pinching zooms up
 * to five times that, dragging moves it by [offset] (frame pixels).
 */
@Composable
fun BoxWithConstraintsScope.CropViewport(
    density: Density,
    bitmap: Bitmap,
    scale: MutableFloatState,
    minScale: MutableFloatState,
    offset: MutableState<Offset>,
) {
    val fit = with(density) { maxWidth.toPx() } / min(bitmap.width, bitmap.height)
    SideEffect {
        minScale.floatValue = fit
        if (scale.floatValue < fit) scale.floatValue = fit
    }
    val image = remember(bitmap) { bitmap.asImageBitmap() }
    Image(
        image,
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(bitmap) {
                detectTransformGestures { _, pan, zoom, _ ->
                    scale.floatValue = (scale.floatValue * zoom).coerceIn(minScale.floatValue, minScale.floatValue * 5)
                    offset.value += pan
                }
            }
            .graphicsLayer {
                val zoom = (scale.floatValue / fit).coerceAtLeast(1f)
                scaleX = zoom
                scaleY = zoom
                translationX = offset.value.x
                translationY = offset.value.y
            },
        contentScale = ContentScale.Crop,
    )
}

/** Hands over the square of the photo that the frame shows (see SettingsComponents.cropSquare). */
fun confirmCrop(bitmap: Bitmap, onCropped: (Bitmap) -> Unit, scale: MutableFloatState, minScale: MutableFloatState, offset: MutableState<Offset>) {
    val fit = minScale.floatValue
    if (fit <= 0f) return
    onCropped(SettingsComponents.cropSquare(bitmap, fit * min(bitmap.width, bitmap.height), scale.floatValue / fit, offset.value))
}

/**
 * Shares the conversation's background with the members, or keeps it on this phone. Shared again,
 * the members get the current one, a photo with its image.
 */
@Composable
fun ShareBackgroundSwitch(repository: ChatRepository, conversationId: String, current: ChatBackground, scope: CoroutineScope, shared: MutableState<Boolean>) {
    val context = LocalContext.current
    SettingsComponents.toggleRow("Partager avec les membres", shared.value) { enabled ->
        shared.value = enabled
        repository.setPersonalTheme(conversationId, !enabled)
        if (enabled) scope.launch {
            val image = if (current != ChatBackground.PHOTO) null
            else File(context.filesDir, "chat-backgrounds/$conversationId.jpg").takeIf { it.exists() }?.readBytes()
            repository.updateBackground(current, image, conversationId)
        }
    }
}

/** A preset: kept on this phone, shared with the members unless personal; the sheet closes. */
fun selectBackground(background: ChatBackground, repository: ChatRepository, conversationId: String, scope: CoroutineScope, sheetVisible: MutableState<Boolean>) {
    repository.setTheme(conversationId, background)
    sheetVisible.value = false
    if (!repository.isPersonalTheme(conversationId)) scope.launch { OpenConversationCoroutine(repository, background, conversationId)() }
}

/** Closes the sheet and opens the system photo picker. */
fun pickPhoto(photoPicker: ActivityResultLauncher<PickVisualMediaRequest>, sheetVisible: MutableState<Boolean>) { DispatchLambda(27, photoPicker, sheetVisible).invoke() }
