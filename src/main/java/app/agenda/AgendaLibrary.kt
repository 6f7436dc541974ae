// Library code copied into AgendaKt.kt (Compose Crossfade, saveable state, lazy grid, press
// interactions, Firebase Messaging delivery metrics, JSON helpers), moved here unchanged so that the
// app part compiles; it stays out of the build (the libraries are the copies built).
package app.agenda


import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.inputmethod.EditorInfo
import androidx.collection.ArrayMap
import androidx.collection.mutableScatterMapOf
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Cancel
import androidx.compose.material.icons.rounded.Coffee
import androidx.compose.material.icons.rounded.ErrorOutline
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.navigation.CachedValue
import app.data.LocalSessionRepository
import app.navigation.SessionRepository
import app.campus.Course
import app.subject.AppTextStyles
import app.theme.LocalAppColors
import app.subject.SubjectCatalog
import app.ui.AppLocale
import app.ui.CourseProgress
import app.ui.InfoChip
import app.ui.Pause
import app.ui.ScreenBottomPadding
import app.ui.ScreenHorizontalPadding
import app.ui.SubjectIcon
import app.ui.cardSurface
import app.ui.dayOfWeekName
import app.ui.formatDayTitle
import app.ui.formatTime
import app.ui.startOfWeek
import app.ui.subjectColor
import com.google.android.gms.common.internal.E_2
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.installations.FirebaseInstallationsApi
import com.google.firebase.messaging.FirebaseMessaging
import java.io.UnsupportedEncodingException
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Appends a vertical scroll bound to state after the modifiers already in modifier, so the scroll
 * position lives in the caller's ScrollState and survives as long as that state does.
 */
fun verticalScrollModifier(modifier: Modifier, state: ScrollState): Modifier =
    modifier.verticalScroll(state)

/**
 * Drives a Transition from value and passes it to TransitionCrossfade with a null content key, so
 * states are matched by equality and each distinct value gets its own faded layer while a change
 * animates.
 */
@Composable
fun <T> CrossfadeSection(
    value: T,
    modifier: Modifier = Modifier,
    animationSpec: FiniteAnimationSpec<Float> = tween(),
    label: String = "Crossfade",
    content: @Composable (T) -> Unit,
) {
    // The label argument is ignored: the transition is always labelled "Crossfade"
    val transition = updateTransition(value, "Crossfade")
    TransitionCrossfade(transition, modifier, animationSpec, null, content)
}

/**
 * Keeps an ordered list of the states whose content is drawn and a map from each to a lambda that
 * draws its layer with an animated alpha; the list grows while the transition runs and is trimmed
 * to the target once it settles.
 */
@Composable
fun <T> TransitionCrossfade(
    transition: Transition<T>,
    modifier: Modifier,
    animationSpec: FiniteAnimationSpec<Float>,
    contentKey: ((T) -> Any?)?,
    content: @Composable (T) -> Unit,
) {
    // Starts with only the transition's current state and is remembered for the composable's
    // lifetime, so entries survive recompositions until the settle check below removes them.
    val currentlyVisible = remember { mutableStateListOf<T>().apply { add(transition.currentState) } }
    // Each map value captures its state, so the map is rebuilt from currentlyVisible and never
    // patched one entry at a time.
    val contentMap = remember { mutableScatterMapOf<T, @Composable () -> Unit>() }

    // Once current and target agree, every other state is dropped and the map cleared, so the
    // block below rebuilds a single fully opaque layer for the target.
    if (transition.currentState == transition.targetState) {
        if (currentlyVisible.size != 1 || currentlyVisible[0] != transition.targetState) {
            currentlyVisible.removeAll { it != transition.targetState }
            contentMap.clear()
        }
    }

    if (!contentMap.contains(transition.targetState)) {
        // A target already listed is written back at its own index, keeping draw order; a new
        // target is appended last and so is drawn on top. Example: A showing and target B gives
        // [A, B]; switching back to A before it settles keeps [A, B] with A first.
        val index = currentlyVisible.indexOfFirst { it == transition.targetState }
        if (index == -1) {
            currentlyVisible.add(transition.targetState)
        } else {
            currentlyVisible[index] = transition.targetState
        }
        // The map is cleared and refilled with one lambda per listed state, keeping list and map
        // aligned.
        contentMap.clear()
        for (i in 0 until currentlyVisible.size) {
            val stateForContent = currentlyVisible[i]
            contentMap[stateForContent] = {
                val alpha by transition.animateFloat(transitionSpec = { animationSpec }) {
                    // The layer's alpha animates on the same transition toward 1 while the
                    // transition's state equals this layer's state and toward 0 otherwise, so the
                    // old layer fades out as the new one fades in.
                    if (it == stateForContent) 1f else 0f
                }
                Box(Modifier.graphicsLayer { this.alpha = alpha }) {
                    content(stateForContent)
                }
            }
        }
    }

    // All listed layers are stacked in one Box; key(stateForContent) keeps each layer's
    // composition and remembered state tied to its state when the list changes, and a state with
    // no map entry draws nothing.
    Box(modifier) {
        for (i in 0 until currentlyVisible.size) {
            val stateForContent = currentlyVisible[i]
            key(stateForContent) {
                contentMap[stateForContent]?.invoke()
            }
        }
    }
}

/**
 * Gives content a v.T_2 built on the enclosing saveable registry and makes it the
 * LocalSaveableStateRegistry for everything composed inside.
 */
@Composable
fun ThemedRoot(
    content: @Composable (v.T_2) -> Unit,
) {
    val currentRegistry = LocalSaveableStateRegistry.current
    // Keyed on the enclosing registry; on save the map from performSave is stored, on restore that
    // map goes to a new v.T_2 with the current registry, and on first composition an empty map is
    // used.
    val holder = rememberSaveable(
        currentRegistry,
        saver = Saver<v.T_2, Map<String, List<Any?>>>(
            save = { it.performSave() },
            restore = { restored -> v.T_2(currentRegistry, restored) },
        ),
    ) {
        v.T_2(currentRegistry, emptyMap())
    }

    // Content composed here sees holder in place of the outer registry, so its rememberSaveable
    // values are saved through holder.
    CompositionLocalProvider(LocalSaveableStateRegistry provides holder) {
        content(holder)
    }
}

@Composable
fun ExpandableSection(
    columns: GridCells,
    modifier: Modifier,
    state: LazyGridState,
    contentPadding: PaddingValues,
    reverseLayout: Boolean,
    verticalArrangement: Arrangement.Vertical,
    horizontalArrangement: Arrangement.Horizontal,
    flingBehavior: FlingBehavior,
    userScrollEnabled: Boolean,
    content: LazyGridScope.() -> Unit,
) {
    // Padding, layout direction, fling behaviour and scrolling always use their defaults here
    LazyVerticalGrid(
        columns = columns,
        modifier = modifier,
        state = state,
        contentPadding = PaddingValues(0.dp),
        reverseLayout = false,
        verticalArrangement = verticalArrangement,
        horizontalArrangement = horizontalArrangement,
        flingBehavior = ScrollableDefaults.flingBehavior(),
        userScrollEnabled = true,
        content = content,
    )
}

fun resetToDefault(holder: o.m_2) {
    holder.a.value = o.j_2.a
}

/**
 * Returns a state that becomes true on a press and false on its release or cancel; other
 * interactions leave it unchanged, and the value starts false.
 */
@Composable
fun collectPressedState(interactionSource: InteractionSource): MutableState<Boolean> {
    val isPressed = remember { mutableStateOf(false) }
    // Keyed on interactionSource, so passing a different source cancels the collection of the old
    // one and starts collecting the new one.
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is PressInteraction.Press -> isPressed.value = true
                is PressInteraction.Release, is PressInteraction.Cancel -> isPressed.value = false
            }
        }
    }
    return isPressed
}

/**
 * Decides whether delivery metrics are exported: a value stored in the messaging shared
 * preferences wins, then the manifest meta-data flag, and false in every other case.
 */
fun isBigQueryExportEnabled(): Boolean {
    // Without a default FirebaseApp, for example in direct boot, the answer is false before any
    // preference is read.
    try {
        FirebaseApp.getInstance()
    } catch (e: IllegalStateException) {
        Log.i(
            "FirebaseMessaging",
            "FirebaseApp has not being initialized. Device might be in direct boot mode. Skip exporting delivery metrics to Big Query"
        )
        return false
    }
    val context = FirebaseApp.getInstance().applicationContext
    // Mode 0 is Context.MODE_PRIVATE.
    val preferences = context.getSharedPreferences("com.google.firebase.messaging", 0)
    // contains is checked first so that a stored false is honoured and not treated as a missing
    // key.
    if (preferences.contains("export_to_big_query")) {
        return preferences.getBoolean("export_to_big_query", false)
    }
    try {
        val packageManager = context.packageManager
        if (packageManager != null) {
            // Flag 128 is PackageManager.GET_META_DATA, which the metaData read below needs.
            val applicationInfo = packageManager.getApplicationInfo(context.packageName, 128)
            if (applicationInfo != null) {
                val metaData = applicationInfo.metaData
                if (metaData != null && metaData.containsKey("delivery_metrics_exported_to_big_query_enabled")) {
                    return applicationInfo.metaData.getBoolean("delivery_metrics_exported_to_big_query_enabled", false)
                }
            }
        }
    } catch (e: PackageManager.NameNotFoundException) {
        // Missing package info falls back to the default below
    }
    return false
}

/**
 * Turns an id into readable text for messages. Example: 42 gives "42", while an id above the
 * threshold that resolves gives the package:type/entry name and one that does not resolve gives
 * its number.
 */
fun resourceDisplayName(context: Context, id: Int): String =
    // Values up to 0xFFFFFF are not resource ids
    if (id <= 0x00FFFFFF) {
        id.toString()
    } else {
        try {
            context.resources.getResourceName(id)
        } catch (e: Resources.NotFoundException) {
            id.toString()
        }
    }

fun destinationChain(destination: x1.w_2): h5.f_2 =
    h5.h_2.F(x1.b_2.n, destination)

/**
 * Records one delivered message: an analytics "_nr" event when the message enables analytics, then
 * a client event for export unless the intent is null, a direct-boot receive, or export is
 * disabled.
 */
fun logMessageDelivered(intent: Intent?) {
    if (isAnalyticsEnabled(intent)) {
        logMessagingEvent(intent?.extras, "_nr")
    }
    if (intent == null ||
        "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT" == intent.action ||
        !isBigQueryExportEnabled()
    ) {
        return
    }

    // When this yields null, nothing is exported and an error is logged.
    val transportFactory = FirebaseMessaging.l.get() as f2.f_2?
    if (transportFactory == null) {
        Log.e("FirebaseMessaging", "TransportFactory is null. Skip exporting message delivery metrics to Big Query")
        return
    }

    // Missing extras are read as an empty bundle, so every lookup below falls back to its default.
    val extras = intent.extras ?: Bundle.EMPTY

    // TTL may arrive as an Int or a String. Example: "3600" gives 3600, "1h" gives 0 with a
    // warning, and an absent value or any other type gives 0.
    val ttlValue = extras.get("google.ttl")
    val ttl = when (ttlValue) {
        is Int -> ttlValue
        is String -> try {
            ttlValue.toInt()
        } catch (e: NumberFormatException) {
            Log.w("FirebaseMessaging", "Invalid TTL: $ttlValue")
            0
        }
        else -> 0
    }

    // The google.to value is used when present; otherwise the call blocks on the installation id
    // task, and a failure or interrupt is rethrown as RuntimeException before the try at the end,
    // so it reaches the caller.
    var instanceId = extras.getString("google.to")
    if (TextUtils.isEmpty(instanceId)) {
        try {
            instanceId = Tasks.await(FirebaseApp.getInstance().get(FirebaseInstallationsApi::class.java).id)
        } catch (e: ExecutionException) {
            throw RuntimeException(e)
        } catch (e: InterruptedException) {
            throw RuntimeException(e)
        }
    }

    val packageName = FirebaseApp.getInstance().applicationContext.packageName
    // A true result from D2.i_2.t on the extras selects DISPLAY_NOTIFICATION, false selects
    // DATA_MESSAGE.
    val messageType = if (D2.i_2.t(extras)) h4.b_2.DISPLAY_NOTIFICATION else h4.b_2.DATA_MESSAGE

    // 1 = high, 2 = normal (or reduced), 0 = unknown
    var deliveredPriority = extras.getString("google.delivered_priority")
    // A reduced-priority flag counts only when no delivered priority is given. Example: delivered
    // absent and reduced "1" gives level 2; delivered absent and requested "high" gives level 1;
    // an unknown string gives 0.
    val priorityLevel = if (deliveredPriority == null && "1" == extras.getString("google.priority_reduced")) {
        2
    } else {
        if (deliveredPriority == null) {
            deliveredPriority = extras.getString("google.priority")
        }
        when (deliveredPriority) {
            "high" -> 1
            "normal" -> 2
            else -> 0
        }
    }
    // The level is mapped to the exported value: normal gives 5, high gives 10, unknown gives 0.
    val priority = when (priorityLevel) {
        2 -> 5
        1 -> 10
        else -> 0
    }

    // Absent strings become empty text so the event is built with non-null fields; a sender that
    // is not a /topics/ path gives an empty topic.
    val messageId = extras.getString("google.message_id") ?: extras.getString("message_id") ?: ""
    val topic = extras.getString("from")?.takeIf { it.startsWith("/topics/") } ?: ""
    val collapseKey = extras.getString("collapse_key") ?: ""
    val analyticsLabel = extras.getString("google.c.a.m_l") ?: ""
    val composerLabel = extras.getString("google.c.a.c_l") ?: ""

    // The first value that parses wins: the message's sender id, then the configured GCM sender
    // id, then the app id. Example: no sender extras, a null gcmSenderId and app id
    // "1:123:android:x" give 123.
    val parsedNumber: Long = run {
        if (extras.containsKey("google.c.sender.id")) {
            try {
                return@run java.lang.Long.parseLong(extras.getString("google.c.sender.id"))
            } catch (e: NumberFormatException) {
                Log.w("FirebaseMessaging", "error parsing project number", e)
            }
        }
        val options = FirebaseApp.getInstance().options
        val senderId = options.gcmSenderId
        if (senderId != null) {
            try {
                return@run senderId.toLong()
            } catch (e: NumberFormatException) {
                Log.w("FirebaseMessaging", "error parsing sender ID", e)
            }
        }
        val appId = options.applicationId
        // An app id without the "1:" prefix is parsed whole; with the prefix, its second
        // colon-separated part is used, and an empty or unparsable part gives 0.
        if (!appId.startsWith("1:")) {
            try {
                appId.toLong()
            } catch (e: NumberFormatException) {
                Log.w("FirebaseMessaging", "error parsing app ID", e)
                0L
            }
        } else {
            val parts = appId.split(":")
            if (parts.size >= 2) {
                val number = parts[1]
                if (number.isNotEmpty()) {
                    try {
                        number.toLong()
                    } catch (e: NumberFormatException) {
                        Log.w("FirebaseMessaging", "error parsing app ID", e)
                        0L
                    }
                } else {
                    0L
                }
            } else {
                0L
            }
        }
    }
    // Zero and negative results are exported as 0.
    val projectNumber = if (parsedNumber > 0L) parsedNumber else 0L

    val event = h4.d_2(
        projectNumber, messageId, instanceId, messageType, packageName,
        collapseKey, priority, ttl, topic, analyticsLabel, composerLabel,
    )

    // Only RuntimeExceptions while building and sending the event are caught and logged, so a send
    // failure does not reach the caller.
    try {
        // The product id extra falls back to a fixed default when the intent lacks it.
        val productId = intent.getIntExtra("google.product_id", 111881503)
        val productData = f2.b_2(productId)
        val encoding = f2.c_2("proto")
        val transport = (transportFactory as i2.n_2).a("FCM_CLIENT_EVENT_LOGGING", encoding, C3.r_2(26))
        transport.q(f2.a_2(h4.e(event), productData))
    } catch (e: RuntimeException) {
        Log.w("FirebaseMessaging", "Failed to send big query analytics payload.", e)
    }
}

/**
 * Copies campaign fields of a message bundle into an analytics payload under short keys and logs
 * it as event with origin "fcm"; a null bundle is read as empty.
 */
fun logMessagingEvent(bundle: Bundle?, event: String) {
    try {
        FirebaseApp.getInstance()
    } catch (e: IllegalStateException) {
        Log.e("FirebaseMessaging", "Default FirebaseApp has not been initialized. Skip logging event to GA.")
        return
    }
    val data = bundle ?: Bundle()
    val payload = Bundle()

    val campaignId = data.getString("google.c.a.c_id")
    // Campaign id and composer label are copied whenever present, even if empty, while label and
    // channel below need non-empty text.
    if (campaignId != null) {
        payload.putString("_nmid", campaignId)
    }
    val composerLabel = data.getString("google.c.a.c_l")
    if (composerLabel != null) {
        payload.putString("_nmn", composerLabel)
    }
    val messageLabel = data.getString("google.c.a.m_l")
    if (!TextUtils.isEmpty(messageLabel)) {
        payload.putString("label", messageLabel)
    }
    val messageChannel = data.getString("google.c.a.m_c")
    if (!TextUtils.isEmpty(messageChannel)) {
        payload.putString("message_channel", messageChannel)
    }
    val topic = data.getString("from")?.takeIf { it.startsWith("/topics/") }
    if (topic != null) {
        payload.putString("_nt", topic)
    }
    // Timestamps are stored as ints; text that does not parse is logged and left out, and the
    // remaining fields are still sent.
    val timestamp = data.getString("google.c.a.ts")
    if (timestamp != null) {
        try {
            payload.putInt("_nmt", timestamp.toInt())
        } catch (e: NumberFormatException) {
            Log.w("FirebaseMessaging", "Error while parsing timestamp in GCM event", e)
        }
    }
    val deviceTime = if (data.containsKey("google.c.a.udt")) data.getString("google.c.a.udt") else null
    if (deviceTime != null) {
        try {
            payload.putInt("_ndt", deviceTime.toInt())
        } catch (e: NumberFormatException) {
            Log.w("FirebaseMessaging", "Error while parsing use_device_time in GCM event", e)
        }
    }
    val messageType = if (D2.i_2.t(data)) "display" else "data"
    // The message-type key is added only for "_nr" and "_nf" events.
    if ("_nr" == event || "_nf" == event) {
        payload.putString("_nmc", messageType)
    }
    // Level 3 is Log.DEBUG, so the payload is written to the log only when debug logging is
    // enabled for the tag.
    if (Log.isLoggable("FirebaseMessaging", 3)) {
        Log.d("FirebaseMessaging", "Logging to scion event=$event scionPayload=$payload")
    }
    val analytics = FirebaseApp.getInstance().get(AnalyticsConnector::class.java)
    // Without an analytics connector the event is dropped with a warning.
    if (analytics != null) {
        analytics.logEvent("fcm", event, payload)
        return
    }
    Log.w("FirebaseMessaging", "Unable to log event: analytics library is missing")
}

/**
 * Returns the claims of a dot-separated token as a map by Base64-decoding its second section and
 * parsing it as a JSON object; too few sections, empty decoded text or unparsable JSON each give
 * an empty map.
 */
fun decodeTokenClaims(token: String): Map<String, Any?> {
    E_2.d(token)
    val sections = token.split(".")
    // Example: "a.b.c" decodes "b"; a token with no dot is logged and gives an empty map.
    if (sections.size < 2) {
        Log.e("FirebaseAppCheck", "Invalid token (too few subsections):\n$token", null)
        return emptyMap()
    }
    val encodedClaims = sections[1]
    return try {
        // URL-safe, no padding, no wrap
        val decoded = String(Base64.decode(encodedClaims, 11), Charsets.UTF_8)
        if (TextUtils.isEmpty(decoded)) {
            emptyMap()
        } else {
            try {
                val json = JSONObject(decoded)
                // Nested objects and arrays inside the claims become maps and lists through
                // jsonObjectToMap.
                if (json !== JSONObject.NULL) jsonObjectToMap(json) else emptyMap()
            } catch (e: Exception) {
                val message = "Failed to parse JSONObject into Map:\n$e"
                if (Log.isLoggable("FirebaseAppCheck", 3)) {
                    Log.d("FirebaseAppCheck", message, null)
                }
                emptyMap()
            }
        }
    } catch (e: UnsupportedEncodingException) {
        Log.e("FirebaseAppCheck", "Unable to decode token (charset unknown):\n$e", null)
        emptyMap()
    }
}

/**
 * Records the stylus handwriting flag on info: SDK 35 and later, and SDK 34 pre-release builds
 * whose codename sorts at or after the named one, also pass it to j1.a_2.a; every SDK gets it in
 * the extras under the compat key.
 */
fun applyStylusHandwriting(info: EditorInfo, enabled: Boolean) {
    val sdk = Build.VERSION.SDK_INT
    if (sdk < 35) {
        if (sdk >= 34) {
            // Pre-release builds report SDK 34 with a later codename
            val codename = Build.VERSION.CODENAME
            if ("REL" != codename &&
                codename.uppercase(Locale.ROOT) >= "VanillaIceCream".uppercase(Locale.ROOT)
            ) {
                j1.a_2.a(info, enabled)
            }
        }
    } else {
        j1.a_2.a(info, enabled)
    }
    // Extras can be null on an EditorInfo, so a bundle is created before the compat key is
    // written.
    if (info.extras == null) {
        info.extras = Bundle()
    }
    info.extras.putBoolean("androidx.core.view.inputmethod.EditorInfoCompat.STYLUS_HANDWRITING_ENABLED", enabled)
}

/**
 * True only when the extras carry "1" under google.c.a.e; a null intent, a direct-boot receive or
 * missing extras give false.
 */
fun isAnalyticsEnabled(intent: Intent?): Boolean {
    if (intent == null || "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT" == intent.action) {
        return false
    }
    val extras = intent.extras ?: return false
    return "1" == extras.getString("google.c.a.e")
}

/**
 * Converts a JSONArray to a list in index order, turning nested arrays and objects into lists and
 * maps through mutual recursion with jsonObjectToMap; JSONObject.NULL elements are added
 * unchanged.
 */
@Throws(JSONException::class)
fun jsonArrayToList(array: JSONArray): ArrayList<Any?> {
    val list = ArrayList<Any?>()
    for (index in 0 until array.length()) {
        var value: Any? = array.get(index)
        if (value is JSONArray) {
            value = jsonArrayToList(value)
        } else if (value is JSONObject) {
            value = jsonObjectToMap(value)
        }
        list.add(value)
    }
    return list
}

@Throws(JSONException::class)
fun jsonObjectToMap(json: JSONObject): ArrayMap<String, Any?> {
    // Starts with capacity 0 and adds entries in the order the keys iterator returns them;
    // JSONObject.NULL values become null, and nested values recurse as in jsonArrayToList.
    val map = ArrayMap<String, Any?>(0)
    val keys = json.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        var value: Any? = json.get(key)
        if (value is JSONArray) {
            value = jsonArrayToList(value)
        } else if (value is JSONObject) {
            value = jsonObjectToMap(value)
        } else if (value == JSONObject.NULL) {
            value = null
        }
        map[key] = value
    }
    return map
}

/**
 * Uses the runtime class of value, not its declared type, so instances of one class give the same
 * name.
 */
fun simpleNameKey(value: Any): A1.k_2 =
    A1.k_2(value.javaClass.simpleName)
