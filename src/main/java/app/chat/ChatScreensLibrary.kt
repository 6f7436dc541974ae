// Library code copied into ChatScreens.kt (Kotlin duration conversion, emoji consistency lookup, coroutine
// start-undispatched, navigation's DialogHost, gesture centroid maths and a futures helper), moved here unchanged
// so that the app part stands alone; it stays out of the build (the libraries are the copies built).
package app.chat

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Reply
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.filled.School
import androidx.compose.material.icons.filled.Wallpaper
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.LocalOwnersProvider
import app.core.AppState
import app.core.LocalAppState
import app.core.rememberLoader
import app.messaging.AudioPlayer
import app.messaging.ChatBackground
import app.chat2.ChatMessage
import app.messaging.ChatViewModel
import app.chat2.Conversation
import app.messaging.ReplyPreview
import app.messaging.ReportReason
import app.chat2.VoiceRecorder
import app.subject.AppTextStyles
import app.theme.LocalAppColors
import app.ui.Avatar
import app.ui.LoaderList
import app.ui.ScreenPadding
import app.ui.formatMessageTime
import app.ui.schoolYearLabel
import app.ui.senderColor
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

/**
 * Delegates to java.util.concurrent.TimeUnit.convert, which truncates toward zero and clamps to
 * Long.MIN_VALUE or Long.MAX_VALUE on overflow: 1500 milliseconds to seconds gives 1, and -1500
 * gives -1.
 */
fun convertDuration(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
    targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())

/**
 * Computes exactly what the Long overload above computes. Going from a larger to a smaller unit
 * multiplies, so 2 days to nanoseconds is 172_800_000_000_000, while Long.MAX_VALUE days in
 * milliseconds clamps to Long.MAX_VALUE.
 */
fun convertDurationValue(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
    targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())

/**
 * Reads the platform's emoji consistency set through reflection, so the property can be read on
 * any API level. A missing class or method, a failing call, or a result that is not a Set all end
 * in the catch and give an empty set. Each read repeats the reflective lookup, because nothing is
 * cached.
 */
val emojiConsistencySet: Set<*>
    get() {
        return try {
            // invoke is given a null receiver, which works only for a static method; anything else
            // throws and lands in the catch.
            val o1 = Class.forName("android.text.EmojiConsistency")
                .getMethod("getEmojiConsistencySet")
                .invoke(null)
            // A null return is treated the same as an unavailable feature: the result is an empty
            // set.
            if (o1 == null) {
                emptySet<Any>()
            } else {
                val set = o1 as Set<*>
                // result stays null while every element checks out, so the loop either leaves the
                // returned set as it is or replaces it with an empty one. An empty set from the
                // platform passes through unchanged.
                var result: Set<*>? = null
                val iterator: Iterator<*> = set.iterator()
                // every entry has to be a code point array
                while (iterator.hasNext()) {
                    // One element that is not an IntArray discards the whole set. An IntArray
                    // followed by a String yields an empty set, not a set holding only the
                    // IntArray.
                    if (iterator.next() !is IntArray) {
                        result = emptySet<Any>()
                        break
                    }
                }
                result ?: set
            }
        } catch (e1: Throwable) {
            emptySet<Any>()
        }
    }

/**
 * Runs block at once on the calling thread, with coroutine acting as its Continuation, instead of
 * scheduling it. A throw from the block is not propagated directly: it is wrapped as m5.w_2(e,
 * false) and then follows the same path as a normal return value.
 */
@Suppress("UNCHECKED_CAST")
fun startUndispatched(coroutine: r5.q_2, receiver: r5.q_2, block: suspend r5.q_2.() -> Any?): Any? {
    // A suspend lambda with a receiver can be invoked as a two-argument function taking the
    // receiver and a Continuation; calling it this way starts the block without any dispatcher.
    val result = try {
        (block as (r5.q_2, Continuation<Any?>) -> Any?).invoke(receiver, coroutine)
    } catch (e: Throwable) {
        m5.w_2(e, false)
    }
    // When the block suspends, COROUTINE_SUSPENDED is handed straight back and coroutine.J is not
    // called.
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    // Only a completed value reaches coroutine.J, and the object it returns decides the outcome.
    // The marker m5.E_2.e_2 maps to COROUTINE_SUSPENDED, an m5.w_2 has its field a thrown, and
    // anything else is returned after passing through m5.E_2.F.
    val state = coroutine.J(result)
    if (state === m5.E_2.e_2) {
        return COROUTINE_SUSPENDED
    }
    if (state is m5.w_2) {
        throw state.a
    }
    return m5.E_2.F(state)
}

/**
 * Does nothing while condition holds. Otherwise it throws a B4.U_2 whose argument is built from
 * message and value, and that argument is only built on the failing path.
 */
fun ensure(value: Any?, message: String, condition: Boolean) {
    if (!condition) {
        throw B4.U_2(h.e.q(message, value))
    }
}

/**
 * Shows each visible dialog back stack entry in its own Dialog window, and completes the pop
 * transitions of entries whose dialog has left the composition. visibleBackStack holds what is
 * drawn, PopulateVisibleList keeps it in step with lifecycle events, and dialogsToDispose records
 * which dialogs are still composed.
 */
@Composable
fun DialogHost(dialogNavigator: DialogNavigator) {
    val saveableStateHolder = rememberSaveableStateHolder()
    val dialogBackStack = dialogNavigator.state.backStack.collectAsState()
    val entries = dialogBackStack.value
    val inspectionMode = LocalInspectionMode.current
    // Rebuilt whenever the back stack list changes. It is seeded with the entries already at least
    // STARTED, or with all of them in inspection mode.
    val visibleBackStack = remember(entries) {
        mutableStateListOf<NavBackStackEntry>().also { list ->
            list.addAll(entries.filter { inspectionMode || it.lifecycle.currentState >= Lifecycle.State.STARTED })
        }
    }
    // Runs after the seed, so that later ON_START and ON_STOP events add entries to and remove
    // them from this same list without needing a new back stack value.
    PopulateVisibleList(visibleBackStack, dialogBackStack.value)
    val transitionsInProgress = dialogNavigator.state.transitionsInProgress.collectAsState()
    val dialogsToDispose = remember { mutableStateListOf<NavBackStackEntry>() }
    for (backStackEntry in visibleBackStack) {
        val destination = backStackEntry.destination as DialogNavigator.Destination
        // A dismiss request from the window, such as a back press or an outside tap where
        // destination.dialogProperties allow it, goes through dialogNavigator.dismiss for this
        // entry rather than changing visibleBackStack directly.
        Dialog(
            onDismissRequest = { dialogNavigator.dismiss(backStackEntry) },
            properties = destination.dialogProperties
        ) {
            // The entry stays in dialogsToDispose from the moment its dialog content enters
            // composition until that content is disposed, which is the condition the
            // LaunchedEffect below waits for.
            DisposableEffect(backStackEntry) {
                dialogsToDispose.add(backStackEntry)
                onDispose { dialogsToDispose.remove(backStackEntry) }
            }
            // LocalOwnersProvider gives the destination content this entry's lifecycle, ViewModel
            // store and saved state, with rememberSaveable state kept in saveableStateHolder under
            // the entry.
            backStackEntry.LocalOwnersProvider(saveableStateHolder) {
                destination.content(backStackEntry)
            }
        }
    }
    // An in-progress entry is marked complete only once it is both gone from the back stack and
    // absent from dialogsToDispose. An entry still on the back stack, or whose dialog is still
    // composed, stays pending.
    LaunchedEffect(transitionsInProgress.value, dialogsToDispose) {
        for (entry in transitionsInProgress.value) {
            if (!dialogNavigator.state.backStack.value.contains(entry) && !dialogsToDispose.contains(entry)) {
                dialogNavigator.state.markTransitionComplete(entry)
            }
        }
    }
}

/**
 * Registers one lifecycle observer per entry and removes it when that effect is disposed. Adding
 * an observer to an androidx Lifecycle replays the events up to the current state, so an entry
 * that has already started gets ON_START at once and is added. The contains checks keep that
 * replay from adding a duplicate.
 */
@Composable
fun PopulateVisibleList(visibleEntries: SnapshotStateList<NavBackStackEntry>, entries: List<NavBackStackEntry>) {
    val inspectionMode = LocalInspectionMode.current
    for (entry in entries) {
        DisposableEffect(entry.lifecycle) {
            val observer = LifecycleEventObserver { _, event ->
                if (inspectionMode && !visibleEntries.contains(entry)) {
                    // In inspection mode, any event is enough to make the entry visible.
                    visibleEntries.add(entry)
                }
                if (event == Lifecycle.Event.ON_START && !visibleEntries.contains(entry)) {
                    visibleEntries.add(entry)
                }
                // ON_STOP removes the entry, so DialogHost stops drawing a dialog whose entry has
                // stopped.
                if (event == Lifecycle.Event.ON_STOP) {
                    visibleEntries.remove(entry)
                }
            }
            entry.lifecycle.addObserver(observer)
            onDispose { entry.lifecycle.removeObserver(observer) }
        }
    }
}

/**
 * Returns the direction of offset in degrees as -atan2(x, y), so the angle is measured from the
 * positive y axis. (0, 1) gives 0, (1, 0) gives -90 and (-1, 0) gives 90. The zero offset returns
 * 0 without calling atan2.
 */
fun angleOf(offset: Offset): Float =
    if (offset.x != 0f || offset.y != 0f) -atan2(offset.x, offset.y) * 180f / PI.toFloat() else 0f

/**
 * Turns a Play services Task into a suspending call. A Task that is already complete is answered
 * without suspending; otherwise a completion listener resumes the coroutine.
 */
suspend fun <T> awaitResult(task: Task<T>): T {
    // The order of checks matters: a stored exception wins over cancellation, and task.result is
    // read only when neither applies.
    if (task.isComplete) {
        val exception = task.exception
        if (exception != null) {
            throw exception
        }
        if (task.isCanceled) {
            throw CancellationException("Task $task was cancelled normally.")
        }
        return task.result
    }
    // Nothing here cancels the Task when the waiting coroutine is cancelled. The listener may
    // still fire later, and resuming a continuation that is already cancelled has no effect.
    return suspendCancellableCoroutine { continuation ->
        task.addOnCompleteListener(w5.a_2.a) { completed ->
            val error = completed.exception
            if (error == null) {
                // A cancelled Task cancels the continuation, so the caller sees a
                // CancellationException, just as in the already-complete branch.
                if (completed.isCanceled) continuation.cancel() else continuation.resume(completed.result)
            } else {
                continuation.resumeWithException(error)
            }
        }
    }
}

/**
 * Averages the positions of pointers that are down in both this event and the previous one, so a
 * pointer that has just gone down or just lifted is left out; useCurrent picks position or
 * previousPosition. Two pointers at (0, 0) and (10, 20) give (5, 10). With no qualifying pointer
 * the result is Offset.Unspecified.
 */
fun centroid(event: PointerEvent, useCurrent: Boolean): Offset {
    val changes = event.changes
    var sum = Offset.Zero
    var count = 0
    for (index in 0 until changes.size) {
        val change = changes[index]
        if (change.pressed && change.previousPressed) {
            sum += if (useCurrent) change.position else change.previousPosition
            count++
        }
    }
    return if (count == 0) Offset.Unspecified else sum / count.toFloat()
}

/**
 * Returns the mean distance of the same pointers from their centroid, using the same useCurrent
 * choice. Pointers at (0, 0) and (10, 0) have centroid (5, 0) and size 5. A single pointer gives
 * 0.
 */
fun centroidSize(event: PointerEvent, useCurrent: Boolean): Float {
    val center = centroid(event, useCurrent)
    var distanceSum = 0f
    // An unspecified centroid means no pointer passed the filter, so returning here also keeps the
    // division below from using a zero count.
    if (center == Offset.Unspecified) {
        return 0f
    }
    val changes = event.changes
    var count = 0
    for (index in 0 until changes.size) {
        val change = changes[index]
        if (change.pressed && change.previousPressed) {
            distanceSum += ((if (useCurrent) change.position else change.previousPosition) - center).getDistance()
            count++
        }
    }
    return distanceSum / count
}

/**
 * Converts without truncation by scaling value with the ratio between the two units.
 */
fun convertDuration(value: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
    val targetTimeUnit = targetUnit.toTimeUnit()
    val sourceTimeUnit = sourceUnit.toTimeUnit()
    // TimeUnit.convert truncates, so this ratio is positive only when the source unit is at least
    // as large as the target. Seconds to milliseconds gives 1000, so 1.5 seconds becomes 1500.0.
    val sourceInTargets = targetTimeUnit.convert(1L, sourceTimeUnit)
    if (sourceInTargets > 0L) {
        return value * sourceInTargets
    }
    // Here the source unit is smaller than the target, so the inverse ratio is used: 1500.0
    // milliseconds to seconds is 1500.0 / 1000 = 1.5.
    return value / sourceTimeUnit.convert(1L, targetTimeUnit)
}

/**
 * Combines abstract hooks over m3.l_2 and m3.k_2 objects with index lookups over whatever
 * subclasses return from intervals().
 */
abstract class AtomicIntervalSupport {
    abstract fun takeListeners(future: m3.l_2): m3.c_2

    abstract fun takeWaiters(future: m3.l_2): m3.k_2

    /**
     * The index is shifted by interval.a before interval.c.type is called. With interval.a = 10,
     * index 13 reaches type as 3.
     */
    open fun contentTypeAt(index: Int): Any? {
        val interval = intervals().g(index)
        val localIndex = index - interval.a
        return interval.c.type.invoke(localIndex)
    }

    abstract fun intervals(): A1.s_2

    /**
     * Uses the interval's key function when it exists and returns non-null. Otherwise it falls
     * back to v.e(index), using the unshifted index.
     */
    open fun keyAt(index: Int): Any {
        val interval = intervals().g(index)
        val localIndex = index - interval.a
        val key = interval.c.key
        if (key != null) {
            val result = key.invoke(localIndex)
            if (result != null) {
                return result
            }
        }
        return v.e(index)
    }

    abstract fun putNext(waiter: m3.k_2, next: m3.k_2?)

    abstract fun putThread(waiter: m3.k_2, thread: Thread?)

    abstract fun casValue(future: m3.l_2, expect: Any?, update: Any?): Boolean

    abstract fun casWaiters(future: m3.l_2, expect: m3.k_2?, update: m3.k_2?): Boolean
}
