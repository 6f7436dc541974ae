// Library code copied into Timesheet.kt (Compose AnimatedContent, images, lazy-list pinning,
// kotlinx.serialization and lifecycle helpers, stream reading, unsigned parsing), moved here unchanged
// so that the app part compiles; it stays out of the build (the libraries are the copies built).
package app.agenda


import androidx.collection.MutableScatterMap
import androidx.compose.animation.AnimatedContentMeasurePolicy
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentScopeImpl
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedContentTransitionScopeImpl
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeModifierElement
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.createDeferredAnimation
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItem
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.campus.Course
import app.navigation.CachedValue
import app.navigation.rememberCached
import app.state.StateViewModel
import app.subject.LocalAppColors
import app.ui.ScreenHorizontalPadding
import app.ui.fetchMonthEntries
import app.ui.rememberSubjectColor
import app.ui.startOfWeek
import app.ui.subjectHoursItems
import java.io.IOException
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.ArrayDeque
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.NullableSerializer

@Composable
fun <S> AnimatedStateContent(
    targetState: S,
    modifier: Modifier = Modifier,
    transitionSpec: AnimatedContentTransitionScope<S>.() -> ContentTransform = {
        contentTransformOf(fadeIn(), fadeOut())
    },
    contentAlignment: Alignment = Alignment.TopStart,
    label: String,
    contentKey: (targetState: S) -> Any? = { it },
    content: @Composable AnimatedContentScope.(targetState: S) -> Unit,
) {
    // The transition's currentState stays at the previous value until the animation to the new
    // targetState finishes, which is what lets old and new content be shown at the same time.
    val transition = updateTransition(targetState = targetState, label = label)
    transition.TransitionStateContent(modifier, transitionSpec, contentAlignment, contentKey, content)
}

@Composable
fun <S> Transition<S>.TransitionStateContent(
    modifier: Modifier = Modifier,
    transitionSpec: AnimatedContentTransitionScope<S>.() -> ContentTransform,
    contentAlignment: Alignment,
    contentKey: (targetState: S) -> Any?,
    content: @Composable AnimatedContentScope.(targetState: S) -> Unit,
) {
    val layoutDirection = LocalLayoutDirection.current
    // Scope, visible list and content map are remembered per Transition instance, so a different
    // Transition starts them over.
    val rootScope = remember(this) { AnimatedContentTransitionScopeImpl(this, contentAlignment) }
    // Holds the ordered states whose content is in composition; it starts with only the current
    // state and grows when a new target arrives during an animation.
    val currentlyVisible = remember(this) { mutableStateListOf(currentState) }
    val contentMap = remember(this) { MutableScatterMap<S, @Composable () -> Unit>() }

    // If the transition has settled on a state the list does not hold, for example after a snap,
    // the stale entries are dropped.
    if (!currentlyVisible.contains(currentState)) {
        currentlyVisible.clear()
        currentlyVisible.add(currentState)
    }
    // At rest only the current state stays in the list, so entries whose exit was never disposed
    // are discarded here, and a new contentAlignment takes effect only in this settled case.
    if (currentState == targetState) {
        if (currentlyVisible.size != 1 || currentlyVisible[0] != currentState) {
            currentlyVisible.clear()
            currentlyVisible.add(currentState)
        }
        if (contentMap.size != 1 || contentMap.containsKey(currentState)) {
            contentMap.clear()
        }
        rootScope.contentAlignment = contentAlignment
    }
    // A new target replaces a visible entry with the same content key, or is appended.
    if (currentState != targetState && !currentlyVisible.contains(targetState)) {
        // Example: going from A to B where contentKey(A) equals contentKey(B) puts B at A's index,
        // so key() below keeps the same composition slot and its remembered state instead of
        // animating two entries.
        val index = currentlyVisible.indexOfFirst { contentKey(it) == contentKey(targetState) }
        if (index == -1) {
            currentlyVisible.add(targetState)
        } else {
            currentlyVisible[index] = targetState
        }
    }
    // Map entries are lambdas that capture their state; the whole map is rebuilt from the list
    // whenever either end of the transition has no entry, which keeps list and map aligned.
    if (!contentMap.containsKey(targetState) || !contentMap.containsKey(currentState)) {
        contentMap.clear()
        for (i in 0 until currentlyVisible.size) {
            val stateForContent = currentlyVisible[i]
            // Each entry evaluates transitionSpec once when it enters composition and is visible
            // exactly while the transition's state equals its own state; AnimatedVisibility runs
            // the enter and exit from that.
            contentMap[stateForContent] = {
                val contentTransform = remember { rootScope.transitionSpec() }
                this@TransitionStateContent.AnimatedVisibility(
                    visible = { it == stateForContent },
                    enter = contentTransform.targetContentEnter,
                    exit = contentTransform.initialContentExit,
                ) {
                    // An entry leaves the visible list only when AnimatedVisibility disposes its
                    // content after the exit has finished, which ends the overlap of old and new
                    // content.
                    DisposableEffect(this) {
                        onDispose { currentlyVisible.remove(stateForContent) }
                    }
                    content(AnimatedContentScopeImpl(this), stateForContent)
                }
            }
        }
    }

    val segment = segment
    // Evaluated again for each new segment (an initial and target pair), so a spec that reads
    // initialState and targetState sees the pair that is being animated.
    val contentTransform = remember(rootScope, segment) { rootScope.transitionSpec() }
    val isAnimatingSize = remember(rootScope) { mutableStateOf(false) }
    val sizeTransform = rememberUpdatedState(contentTransform.sizeTransform)
    // Once a size animation has started it stays on until the transition settles, even if a later
    // spec returns no SizeTransform.
    if (rootScope.transition.currentState == rootScope.transition.targetState) {
        isAnimatingSize.value = false
    } else if (sizeTransform.value != null) {
        isAnimatingSize.value = true
    }
    var sizeModifier: Modifier = Modifier
    if (isAnimatingSize.value) {
        // A deferred animation leaves the target size to be set during layout, where it is first
        // known; content is clipped to the animated bounds unless the SizeTransform sets clip to
        // false.
        val sizeAnimation = rootScope.transition.createDeferredAnimation(IntSize.VectorConverter)
        sizeModifier = remember(sizeAnimation) {
            val base = if (sizeTransform.value?.clip != false) sizeModifier.clipToBounds() else sizeModifier
            base.then(SizeModifierElement(rootScope, sizeAnimation, sizeTransform))
        }
    }
    val measurePolicy = remember { AnimatedContentMeasurePolicy(rootScope) }
    Layout(
        modifier = modifier.then(sizeModifier),
        measurePolicy = measurePolicy,
        content = {
            for (i in 0 until currentlyVisible.size) {
                val stateForContent = currentlyVisible[i]
                // Keying by contentKey ties each entry's composition to its key as the list
                // changes; a state with no map entry emits nothing.
                key(contentKey(stateForContent)) {
                    contentMap[stateForContent]?.invoke()
                }
            }
        },
    )
}

@Composable
fun PainterImage(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1.0f,
    colorFilter: ColorFilter? = null,
) {
    // Semantics are attached only when a description is given; with null the content is not
    // exposed with an image role.
    var semanticsModifier: Modifier = Modifier
    if (contentDescription != null) {
        // Remembered per description, so the semantics block is recreated only when the text
        // changes.
        val properties = remember(contentDescription) {
            { receiver: androidx.compose.ui.semantics.SemanticsPropertyReceiver ->
                receiver.contentDescription = contentDescription
                receiver.role = Role.Image
            }
        }
        semanticsModifier = semanticsModifier.semantics(mergeDescendants = false, properties = properties)
    }
    // The layout has no children and reports the smallest width and height its constraints allow;
    // the paint modifier draws the painter scaled and aligned inside those bounds, clipped to
    // them.
    Layout(
        modifier = modifier.then(semanticsModifier).clipToBounds()
            .paint(painter, alignment = alignment, contentScale = contentScale, alpha = alpha, colorFilter = colorFilter),
        measurePolicy = { _, constraints -> layout(constraints.minWidth, constraints.minHeight) {} },
    )
}

@Composable
fun BitmapImage(bitmap: ImageBitmap, contentDescription: String?, modifier: Modifier, contentScale: ContentScale) {
    // Creates one painter per bitmap instance, covering the whole bitmap from its top-left corner
    // and drawn with low filter quality.
    val painter = remember(bitmap) {
        BitmapPainter(
            bitmap,
            srcOffset = IntOffset.Zero,
            srcSize = IntSize(bitmap.width, bitmap.height),
            filterQuality = FilterQuality.Low,
        )
    }
    PainterImage(painter, contentDescription, modifier, Alignment.Center, contentScale, 1.0f, null)
}

/**
 * Places value in the upper 32 bits and zero in the lower 32; for example 1 gives 4294967296 and
 * -1 gives 0xFFFFFFFF00000000.
 */
fun packHighBits(value: Int): Long = (value.toLong() shl 32) or (0L and 0xffffffffL)

@Composable
fun PinnableItemContent(
    key: Any?,
    index: Int,
    pinnedItemList: LazyLayoutPinnedItemList,
    content: @Composable () -> Unit,
) {
    // Creates one pinnable item per key and list, so an item that moves to another index keeps its
    // pins; only its index is refreshed on each recomposition.
    val pinnableItem = remember(key, pinnedItemList) { LazyLayoutPinnableItem(key, pinnedItemList) }
    pinnableItem.index = index
    val parent = LocalPinnableContainer.current
    // Reading the item's fields without read observation keeps this composition from subscribing
    // to them, so these writes do not trigger a recomposition of it.
    Snapshot.withoutReadObservation {
        if (parent !== pinnableItem.parentPinnableContainer) {
            pinnableItem.parentPinnableContainer = parent
            // If the item is pinned and its parent container changed, the pin held on the old
            // parent is released and a new one is taken on the new parent, so the pin still
            // reaches the outer container.
            if (pinnableItem.pinsCount > 0) {
                pinnableItem.parentHandle?.release()
                pinnableItem.parentHandle = parent?.pin()
            }
        }
    }
    // onDisposed lets the item drop what it holds when it leaves composition.
    DisposableEffect(pinnableItem) { onDispose { pinnableItem.onDisposed() } }
    // Content sees this item as its pinnable container, so pins requested inside it go through the
    // item.
    CompositionLocalProvider(LocalPinnableContainer provides pinnableItem, content = content)
}

fun <T> listSerializerOf(elementSerializer: KSerializer<T>): ArrayListSerializer<T> =
    ArrayListSerializer(elementSerializer)

/**
 * A LinkedHashMap keeps entries in the order they were decoded.
 */
fun <K, V> mapSerializerOf(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): LinkedHashMapSerializer<K, V> =
    LinkedHashMapSerializer(keySerializer, valueSerializer)

// The flag selects from which edge the offset is measured; an empty range yields 0 or its (negative) size.
fun clampOffset(
    renderedIndex: Int,
    slotWidthPx: Int,
    containerWidthPx: Int,
    sheetHeight: Boolean,
): Int = when {
    // Example with slot 100 and container 300: with the flag set, index 50 gives 50 because 200 >
    // 50, and index 250 gives 150; with the flag clear, index 250 gives 150 and index 50 gives 50.
    slotWidthPx >= containerWidthPx -> if (sheetHeight) 0 else containerWidthPx - slotWidthPx
    sheetHeight && containerWidthPx - slotWidthPx > renderedIndex -> renderedIndex
    sheetHeight && slotWidthPx <= renderedIndex -> renderedIndex - slotWidthPx
    // With slot 100, container 150 and index 80, neither bound above holds, so the flag-set case
    // falls back to 50 here; the flag-clear case reaches the else branch and gives 0.
    sheetHeight -> containerWidthPx - slotWidthPx
    slotWidthPx <= renderedIndex -> renderedIndex - slotWidthPx
    containerWidthPx - slotWidthPx > renderedIndex -> renderedIndex
    else -> 0
}

// Joins the filled chunks into one array of the given total length.
fun combineChunks(chunks: ArrayDeque<ByteArray>, totalLength: Int): ByteArray {
    // Needs the chunks, taken in order, to hold at least totalLength bytes; remove() throws
    // NoSuchElementException if they run out.
    if (chunks.isEmpty()) {
        return ByteArray(0)
    }
    val first = chunks.remove()
    // A first chunk of exactly totalLength is returned as is, without copying.
    if (first.size == totalLength) {
        return first
    }
    var remaining = totalLength - first.size
    // copyOf truncates or zero-pads the first chunk to totalLength; a 128-byte first chunk with
    // only 50 bytes read gives a 50-byte result and remaining -78, so the loop is skipped.
    val result = Arrays.copyOf(first, totalLength)
    while (remaining > 0) {
        val next = chunks.remove()
        val count = Math.min(remaining, next.size)
        // Example: chunks of 128 and 512 bytes with totalLength 300 take all 128 bytes of the
        // first, then 172 bytes of the second written at offset 128.
        System.arraycopy(next, 0, result, totalLength - remaining, count)
        remaining -= count
    }
    return result
}

fun stateViewModel(store: ViewModelStore): StateViewModel {
    // get returns the instance the store already holds under the key, or creates one with the
    // factory, so repeated calls with the same store share one StateViewModel.
    val provider = ViewModelProvider.create(store, StateViewModel.FACTORY, CreationExtras.Empty)
    val modelClass = StateViewModel::class
    val canonicalName = modelClass.qualifiedName
        ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
    // The key follows ViewModelProvider's default-key format, followed by the class's qualified
    // name.
    return provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName", modelClass)
}

/**
 * Only a non-nullable serializer is wrapped, which avoids nesting NullableSerializer; one that is
 * already nullable is just cast.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> KSerializer<T>.orNullable(): KSerializer<T?> =
    if (!descriptor.isNullable) NullableSerializer(this) else this as KSerializer<T?>

// Reads the stream in growing chunks up to the maximum array size.
@Throws(IOException::class)
fun readAllBytes(stream: SourceStream): ByteArray {
    val chunks = ArrayDeque<ByteArray>(20)
    // Integer.highestOneBit(0) is 0, so the first buffer is max(128, 0) = 128 bytes, within the
    // 8192 cap.
    var bufferSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2))
    var totalLength = 0
    // The total is capped 8 below Int.MAX_VALUE, and the last chunk is shortened so it ends
    // exactly at that cap.
    while (totalLength < Int.MAX_VALUE - 8) {
        val chunkSize = Math.min(bufferSize, Int.MAX_VALUE - 8 - totalLength)
        val buffer = ByteArray(chunkSize)
        chunks.add(buffer)
        var offset = 0
        // Each chunk is filled completely before the next is allocated, so only the last chunk can
        // be partial, which combineChunks relies on; a read of 0 bytes just repeats the loop.
        while (offset < chunkSize) {
            val read = stream.read(buffer, offset, chunkSize - offset)
            if (read == -1) {
                // At end of stream the chunks gathered so far hold exactly totalLength bytes.
                return combineChunks(chunks, totalLength)
            }
            offset += read
            totalLength += read
        }
        // Chunk sizes grow 128, 512, 2048, 8192, then double to 16384 and beyond; the size is kept
        // within Int range, and each chunk is also bounded by the room left below the cap.
        val grown = bufferSize.toLong() * (if (bufferSize < 4096) 4 else 2)
        bufferSize = when {
            grown > Int.MAX_VALUE.toLong() -> Int.MAX_VALUE
            grown < Int.MIN_VALUE.toLong() -> Int.MIN_VALUE
            else -> grown.toInt()
        }
    }
    // After the cap is reached, one more byte is probed; any data there means the input does not
    // fit in one array.
    if (stream.read() != -1) {
        throw OutOfMemoryError("input is too large to fit in a byte array")
    }
    return combineChunks(chunks, Int.MAX_VALUE - 8)
}

/**
 * Accepts an optional leading '+' followed by decimal digits, for example "+42" gives 42. An empty
 * string, a lone '+', or a leading '-' or other character below '0' gives null. Character.digit
 * also accepts non-ASCII decimal digits.
 */
fun String.parseUIntOrNull(): UInt? {
    val length = this.length
    if (length == 0) {
        return null
    }
    var start = 0
    val firstChar = this[0]
    if (firstChar < '0') {
        start = 1
        if (length == 1 || firstChar != '+') {
            return null
        }
    }
    // Before each multiply, result is compared with a first limit. The first time it is exceeded,
    // the limit is raised to UInt.MAX_VALUE / 10 and checked again; exceeding the raised limit
    // returns null, so result * 10 cannot wrap.
    var limitBeforeMultiply = 119304647u
    var result = 0u
    for (i in start until length) {
        val digit = Character.digit(this[i].code, 10)
        if (digit < 0) {
            return null
        }
        if (result > limitBeforeMultiply) {
            if (limitBeforeMultiply != 119304647u) {
                return null
            }
            limitBeforeMultiply = UInt.MAX_VALUE / 10u
            if (result > limitBeforeMultiply) {
                return null
            }
        }
        val scaled = result * 10u
        result = digit.toUInt() + scaled
        // Adding the digit can still wrap, and a sum smaller than scaled means it did. For
        // "4294967296" the result 429496729 scales to 4294967290, adding 6 wraps to 0, and null is
        // returned.
        if (result < scaled) {
            return null
        }
    }
    return result
}

/**
 * Follows the same rules as parseUIntOrNull with 64-bit limits: an optional '+' then decimal
 * digits, with null on empty input, a bare sign, any other leading symbol, a non-digit, or
 * overflow.
 */
fun String.parseULongOrNull(): ULong? {
    val length = this.length
    if (length == 0) {
        return null
    }
    var start = 0
    val firstChar = this[0]
    if (firstChar < '0') {
        start = 1
        if (length == 1 || firstChar != '+') {
            return null
        }
    }
    val radix = 10uL
    var result = 0uL
    var limitBeforeMultiply = 512409557603043100uL
    for (i in start until length) {
        val digit = Character.digit(this[i].code, 10)
        if (digit < 0) {
            return null
        }
        if (result > limitBeforeMultiply) {
            if (limitBeforeMultiply != 512409557603043100uL) {
                return null
            }
            limitBeforeMultiply = ULong.MAX_VALUE / radix
            if (result > limitBeforeMultiply) {
                return null
            }
        }
        val scaled = result * radix
        // The digit is widened to ULong before the add, and a wrapped sum is caught by comparing
        // it with scaled.
        result = digit.toUInt().toULong() + scaled
        if (result < scaled) {
            return null
        }
    }
    return result
}

/**
 * Builds a transform with a target z-index of zero and a SizeTransform that clips content to the
 * animating bounds.
 */
fun contentTransformOf(enter: EnterTransition, exit: ExitTransition): ContentTransform =
    ContentTransform(enter, exit, 0.0f, SizeTransform(clip = true))
