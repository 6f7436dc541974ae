/*
 * Builds the chat screens and a few related forms in Jetpack Compose. Each screen reads shared
 * data and actions from the chat model in `LocalAppState` and keeps its own dialog and selection
 * flags in remembered state. In the conversation screen, `chat.messages` flows into one
 * `MessageBubble` per message. A long press stores the message in a selection state that opens
 * `MessageMenuContent`, and the composer sends new text through `chat.send`, or an edit through
 * `chat.edit`. Voice messages rely on state held on `VoiceRecorder` and `AudioPlayer`, which
 * `stopRecordingAndSend` reads and resets. The file also holds a contact search with group
 * creation, a documents list by school year, and a setup form that ends in `completeSetup`.
 */
package app.chat

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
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
import app.chat2.MessageMenuContent
import app.chat2.ReleaseAllHandler
import app.chat2.reportChatMessage
import app.chat2.pollPlaybackProgress
import app.campus.StudentDocument
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import app.ui.SchoolScreenContent
import app.ui.Avatar
import app.ui.BackgroundPickerContent
import app.ui.LoaderList
import app.ui.ReportSubmittedScreen
import app.ui.ScreenPadding
import app.ui.ScreenLambda2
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
 * Draws one message row. In a group it shows the sender's name above the bubble. The bubble holds
 * an optional reply quote, then either a deleted placeholder or the image, audio and text parts,
 * then a time footer, with a reaction summary below it. Own messages align to the end and everyone
 * else's to the start. The only callback is `onLongPress`; all playback goes through `AudioPlayer`
 * directly.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MessageBubble(
    message: ChatMessage,
    isMine: Boolean,
    senderName: String?,
    reactions: Map<String, String>,
    conversation: Conversation,
    palette: Color?,
    onLongPress: () -> Unit
) {
    val colors = LocalAppColors.current
    val context = LocalContext.current
    // Own bubbles take the conversation background's `palette` colour when one is given, and the
    // theme's `myBubble` colour when it is null. Other people's bubbles always use the surface
    // colour, whatever the palette.
    val bubbleColor = if (isMine) palette ?: colors.myBubble else colors.surface
    val textColor = if (isMine) colors.onMyBubble else MaterialTheme.colorScheme.onSurface
    val imageBytes = message.imageBytes
    // Keyed on the byte array, so the bitmap is decoded once per array, not on every
    // recomposition. If the bytes cannot be decoded, `decodeByteArray` returns null, `image` stays
    // null and the bubble shows no picture.
    val image = remember(imageBytes) {
        imageBytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }?.asImageBitmap()
    }
    Column(
        Modifier.fillMaxWidth(1f),
        horizontalAlignment = if (isMine) Alignment.End else Alignment.Start
    ) {
        // The caller passes null for its own messages and for direct chats, so this label only
        // appears on other members' messages in groups.
        if (senderName != null) {
            Text(
                senderName,
                Modifier.padding(start = 12.dp, top = 6.dp, bottom = 2.dp),
                color = senderColor(message.senderId),
                fontWeight = FontWeight.SemiBold,
                style = AppTextStyles.senderName
            )
        }
        // Pending messages are drawn at 0.72 alpha until the model clears the flag. The clip comes
        // before the background so the fill follows the rounded corners. Only incoming bubbles get
        // an outline. A photo with no text gets 4 dp of padding instead of 12 dp, so the picture
        // nearly fills the bubble.
        Column(
            Modifier
                .widthIn(max = 290.dp)
                .alpha(if (message.pending) 0.72f else 1f)
                .clip(RoundedCornerShape(20.dp))
                .background(bubbleColor, RectangleShape)
                .then(
                    if (!isMine) Modifier.border(0.7.dp, colors.outline.copy(alpha = 0.5f), RoundedCornerShape(20.dp))
                    else Modifier
                )
                .combinedClickable(onClick = {}, onLongClick = onLongPress)
                .padding(if (image != null && message.text.isEmpty()) 4.dp else 12.dp)
        ) {
            // The quoted author is looked up in `conversation.memberNames`. It falls back to the
            // generic student label when the id is not listed, and the quoted text is cut to two
            // lines with an ellipsis.
            message.reply?.let { reply ->
                Column(
                    Modifier
                        .clip(RoundedCornerShape(10.dp))
                        .background(textColor.copy(alpha = 0.12f), RectangleShape)
                        .padding(8.dp)
                ) {
                    Text(
                        conversation.memberNames[reply.senderId] ?: "\u00c9l\u00e8ve",
                        color = textColor.copy(alpha = 0.85f),
                        fontWeight = FontWeight.SemiBold,
                        style = AppTextStyles.caption
                    )
                    Text(
                        reply.text,
                        color = textColor.copy(alpha = 0.8f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = AppTextStyles.replyPreview
                    )
                }
                Spacer(Modifier.size(6.dp))
            }
            // A deleted message shows only the italic placeholder. Its image, audio and text are
            // skipped, but any reply quote above it and the time footer below it are still drawn.
            if (message.isDeleted) {
                Text(
                    "Message supprim\u00e9",
                    color = textColor.copy(alpha = 0.7f),
                    fontStyle = FontStyle.Italic,
                    style = AppTextStyles.body
                )
            } else {
                if (image != null) {
                    Image(
                        image,
                        "Photo",
                        Modifier.widthIn(max = 260.dp).clip(RoundedCornerShape(16.dp)),
                        contentScale = ContentScale.Fit
                    )
                }
                if (message.audio != null) {
                    // `playingId` holds a single id, so among bubbles with distinct ids at most
                    // one is in the playing state and shows the pause icon.
                    val isPlaying = AudioPlayer.playingId.value == message.id
                    // The effect restarts whenever `isPlaying` flips and hands the new value to
                    // `pollPlaybackProgress`, so the running call always matches the current
                    // playing state.
                    LaunchedEffect(isPlaying) { pollPlaybackProgress(isPlaying) }
                    Row(Modifier.widthIn(min = 200.dp), verticalAlignment = Alignment.CenterVertically) {
                        Box(
                            Modifier
                                .size(36.dp)
                                .clip(CircleShape)
                                .background(textColor.copy(alpha = 0.16f), RectangleShape)
                                .clickable(role = Role.Button) { AudioPlayer.toggle(context, message) }
                                .semantics { contentDescription = if (isPlaying) "Pause" else "Lecture" },
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                                contentDescription = null,
                                tint = textColor
                            )
                        }
                        Spacer(Modifier.width(10.dp))
                        Column(Modifier.weight(1f)) {
                            LinearProgressIndicator(
                                progress = { if (isPlaying) AudioPlayer.progress.value else 0f },
                                modifier = Modifier.fillMaxWidth(1f).height(4.dp).clip(CircleShape),
                                color = textColor,
                                trackColor = textColor.copy(alpha = 0.25f)
                            )
                            Spacer(Modifier.size(4.dp))
                            // `toInt` truncates the duration. For example, 75.9 seconds becomes 75
                            // and is shown as "1:15"; 9 seconds is shown as "0:09" thanks to the
                            // `%02d` field.
                            val seconds = message.durationSeconds.toInt()
                            Text(
                                String.format("%d:%02d", seconds / 60, seconds % 60),
                                color = textColor.copy(alpha = 0.75f),
                                style = AppTextStyles.caption
                            )
                        }
                    }
                }
                // Text under an image gets an extra 8 dp inset so it does not sit flush against
                // the picture's edge.
                if (message.text.isNotEmpty()) {
                    Text(
                        message.text,
                        if (image != null) Modifier.padding(8.dp) else Modifier,
                        color = textColor,
                        style = AppTextStyles.body
                    )
                }
            }
            // The stored timestamp is epoch milliseconds and is shown in the device's current time
            // zone.
            val time = LocalDateTime.ofInstant(Instant.ofEpochMilli(message.timestamp), ZoneId.systemDefault())
            // `listOfNotNull` drops the edited marker when `editedAt` is null. An edited message
            // reads "modifié · <time>", and an unedited one shows only the time.
            val timeText = listOfNotNull(
                if (message.editedAt != null) "modifi\u00e9" else null,
                formatMessageTime(time)
            ).joinToString(" \u00b7 ")
            Text(
                timeText,
                Modifier
                    .align(Alignment.End)
                    .padding(top = 2.dp, end = if (image != null && message.text.isEmpty()) 6.dp else 0.dp),
                color = textColor.copy(alpha = 0.6f),
                style = AppTextStyles.caption
            )
        }
        // Only the map's values, which are the emoji, are used here. The keys are ignored, and an
        // empty map draws no reaction pill at all.
        if (reactions.isNotEmpty()) {
            Row(
                Modifier
                    .padding(horizontal = 8.dp)
                    .clip(CircleShape)
                    .background(colors.surface, RectangleShape)
                    .border(0.7.dp, colors.outline, CircleShape)
                    .padding(horizontal = 8.dp, vertical = 2.dp)
            ) {
                // Identical emoji are counted and shown in order of their first appearance. For
                // example, two equal reactions and one different one render as the first emoji
                // followed by "2", then the second emoji with no count.
                reactions.values.groupingBy { it }.eachCount().forEach { (emoji, count) ->
                    Text(if (count > 1) emoji + count else emoji, fontSize = 13.sp)
                }
            }
        }
    }
}

/**
 * Builds the whole screen for one conversation: header with menu, pinned banner, message list over
 * the chosen background, composer or recording bar, and the dialogs and bottom sheet driven by
 * local flags. Most actions go through the shared chat model. Several pieces of state are kept as
 * `MutableState` objects because helper functions receive and change them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConversationTopBar(
    conversationId: String,
    onBack: () -> Unit
) {
    val appState = LocalAppState.current
    val colors = LocalAppColors.current
    val chat = appState.chat
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The conversation may not yet be in `chat.conversations`. While it is null, the screen shows
    // a spinner instead of the list and composer, and the effects that need it do nothing.
    val conversation = chat.conversations.firstOrNull { it.id == conversationId }
    // Seeded from the saved draft on first composition. Because it is keyed on `conversationId`,
    // it survives configuration changes and starts again from `chat.draft` when the id changes.
    val draftState = rememberSaveable(conversationId) { mutableStateOf(chat.draft(conversationId)) }
    var draft by draftState
    // Reply, editing, selection and report target are passed as state holders to
    // `MessageMenuContent` and `reportChatMessage`, which can set or clear them outside this
    // function.
    val replyTo = remember { mutableStateOf<ReplyPreview?>(null) }
    val editingState = remember { mutableStateOf<ChatMessage?>(null) }
    var editing by editingState
    val selectedState = remember { mutableStateOf<ChatMessage?>(null) }
    var selected by selectedState
    val reportTargetState = remember { mutableStateOf<ChatMessage?>(null) }
    var reportTarget by reportTargetState
    val reportConversationState = remember { mutableStateOf(false) }
    var reportConversation by reportConversationState
    var showModerationWarning by remember { mutableStateOf(false) }
    var showMenu by remember { mutableStateOf(false) }
    var showInfo by remember { mutableStateOf(false) }
    var sending by remember { mutableStateOf(false) }
    val backgroundSheet = remember { mutableStateOf(false) }
    var showBackgroundPicker by backgroundSheet
    var recordingSeconds by remember { mutableStateOf(0) }
    val backgroundVersion = chat.backgroundVersion.value
    // The background is read again when chat.backgroundVersion changes, the conversation id
    // changes or the wallpaper sheet closes.
    val background = remember(backgroundVersion, conversationId, showBackgroundPicker) { chat.background(conversationId) }
    val listState = rememberLazyListState()
    val myId = chat.myId
    // The key includes `conversation != null`, so the conversation is opened once when it first
    // becomes available, not on every recomposition.
    LaunchedEffect(conversationId, conversation != null) {
        if (conversation != null) chat.openConversation(conversation)
    }
    // Tant que l'écran montre la conversation, ses notifications se taisent.
    DisposableEffect(conversationId) { ScreenLambda2(conversationId, null, null, 8)(this) as DisposableEffectResult }
    // `onDispose` reads the draft delegate when it runs, so the latest typed text is saved when
    // the screen leaves or switches to another conversation id.
    DisposableEffect(conversationId) {
        onDispose { chat.saveDraft(conversationId, draft) }
    }
    // Keyed on the list size, so a new or removed message scrolls to the last item, while an edit
    // or reaction that leaves the size unchanged does not.
    LaunchedEffect(chat.messages.size) {
        if (chat.messages.isNotEmpty()) listState.animateScrollToItem(chat.messages.size - 1)
    }
    // Each draft change reports typing to the model: true while any text is present, false once
    // the field is emptied or sent.
    LaunchedEffect(draft) {
        if (conversation != null) chat.setTyping(conversation, draft.isNotEmpty())
    }
    // `sending` disables the send button and shows its spinner until `sendPhoto` returns. A
    // cancelled pick (null uri) changes nothing.
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null && conversation != null) {
            sending = true
            scope.launch {
                chat.sendPhoto(context, conversation, uri)
                sending = false
            }
        }
    }
    // When the user grants permission from the prompt, recording starts at once. A refusal leaves
    // the composer as it was.
    val micPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) VoiceRecorder.start(context)
    }
    val isRecording = VoiceRecorder.isRecording.value
    // Changing `isRecording` cancels and restarts this effect, so the counter resets to 0 at each
    // start and stop. The loop ends when the stopped state recomposes.
    LaunchedEffect(isRecording) {
        recordingSeconds = 0
        while (isRecording) {
            delay(1000)
            recordingSeconds++
            if (recordingSeconds >= 120) {
                stopRecordingAndSend(conversation, scope, appState, replyTo, chat)
            }
        }
    }
    DisposableEffect(Unit) {
        // Any recording is discarded and any audio still playing is stopped when this screen
        // leaves composition.
        ReleaseAllHandler()
    }
    // The photo picked here is stored as the conversation background by `setBackgroundPhoto`. A
    // cancelled pick does nothing.
    val backgroundPicker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            scope.launch { chat.setBackgroundPhoto(context, conversationId, uri) }
        }
    }
    // Marks the conversation read when it first appears and again whenever its `lastMessageAt`
    // changes while the screen is open.
    LaunchedEffect(conversation?.lastMessageAt) {
        if (conversation != null) chat.markRead(conversation)
    }
    // `imePadding` shrinks the column while the keyboard is open, keeping the composer at the
    // bottom visible above it.
    Column(
        Modifier
            .fillMaxSize()
            .background(colors.screenBackground, RectangleShape)
            .imePadding()
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(horizontal = 4.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Retour")
            }
            if (conversation != null) {
                Row(
                    Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(12.dp))
                        .clickable(enabled = conversation.isGroup) { showInfo = true },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val otherUserId = conversation.otherUserId
                    // A group's avatar is keyed by the conversation id, and a direct chat's by the
                    // other user's id. The online dot appears only in direct chats and only when
                    // `chat.online` holds true for that user.
                    Avatar(
                        if (conversation.isGroup) conversation.id else otherUserId,
                        conversation.title,
                        38.dp,
                        conversation.isGroup,
                        chat.avatars[otherUserId],
                        !conversation.isGroup && chat.online[otherUserId] == true
                    )
                    Spacer(Modifier.width(10.dp))
                    Column {
                        Text(
                            conversation.title,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = AppTextStyles.title
                        )
                        // While someone is typing, that note replaces the member count (groups) or
                        // the status label (direct chats).
                        val subtitle = when {
                            conversation.typing -> "\u00e9crit\u2026"
                            conversation.isGroup -> "${conversation.memberCount} membres"
                            else -> conversation.statusLabel
                        }
                        Text(
                            subtitle,
                            color = if (conversation.typing) colors.accent else MaterialTheme.colorScheme.onSurfaceVariant,
                            style = AppTextStyles.subtitle
                        )
                    }
                }
                Box {
                    IconButton(onClick = { showMenu = true }) {
                        Icon(Icons.Filled.MoreVert, contentDescription = null)
                    }
                    DropdownMenu(expanded = showMenu, onDismissRequest = { showMenu = false }) {
                        DropdownMenuItem(
                            text = { Text("Informations") },
                            onClick = {
                                showMenu = false
                                showInfo = true
                            }
                        )
                        DropdownMenuItem(
                            text = { Text("Fond d'\u00e9cran") },
                            onClick = {
                                showMenu = false
                                showBackgroundPicker = true
                            }
                        )
                        DropdownMenuItem(
                            text = { Text("Signaler") },
                            onClick = {
                                showMenu = false
                                reportConversation = true
                            }
                        )
                        // `leave` and `onBack` run in the same coroutine, so navigation happens
                        // only after `leave` returns.
                        DropdownMenuItem(
                            text = { Text("Quitter la conversation", color = colors.error) },
                            onClick = {
                                showMenu = false
                                scope.launch {
                                    chat.leave(conversation)
                                    onBack()
                                }
                            }
                        )
                    }
                }
            } else {
                Spacer(Modifier.weight(1f))
            }
        }
        HorizontalDivider(thickness = 0.5.dp, color = colors.divider)
        if (conversation == null) {
            Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        } else {
            // Tapping the banner scrolls to the pinned message only if it is in the loaded
            // `chat.messages`. `indexOfFirst` returns -1 otherwise, and no scroll happens.
            val pinned = conversation.pinned
            if (pinned != null) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .background(colors.barBackground, RectangleShape)
                        .clickable {
                            scope.launch {
                                val index = chat.messages.indexOfFirst { it.id == pinned.messageId }
                                if (index >= 0) listState.animateScrollToItem(index)
                            }
                        }
                        .padding(start = 14.dp, top = 6.dp, bottom = 6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(Icons.Filled.PushPin, null, Modifier.size(16.dp), tint = colors.accent)
                    Spacer(Modifier.width(10.dp))
                    Column(Modifier.weight(1f)) {
                        // The pin's author is shown as "Moi" for the current user, otherwise by
                        // member name with the generic student fallback.
                        val author = if (pinned.authorId == myId) {
                            "Moi"
                        } else {
                            conversation.memberNames[pinned.authorId] ?: "\u00c9l\u00e8ve"
                        }
                        Text(
                            "\u00c9pingl\u00e9 \u00b7 " + author,
                            color = colors.accent,
                            fontWeight = FontWeight.SemiBold,
                            style = AppTextStyles.subtitle
                        )
                        Text(
                            pinned.text,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = AppTextStyles.small
                        )
                    }
                    IconButton(onClick = { scope.launch { chat.unpin(conversation) } }) {
                        Icon(Icons.Filled.Close, contentDescription = null)
                    }
                }
                HorizontalDivider(thickness = 0.5.dp, color = colors.divider)
            }
            // The photo background is read from `filesDir/chat-backgrounds/<conversationId>.jpg`
            // with the same keys as `background`, so a new photo shows once the sheet closes. A
            // missing or undecodable file yields null and the gradient branch is used instead.
            val backgroundImage = remember(backgroundVersion, conversationId, showBackgroundPicker) {
                if (background == ChatBackground.PHOTO) {
                    File(context.filesDir, "chat-backgrounds/" + conversationId + ".jpg")
                        .takeIf { it.exists() }
                        ?.let { file ->
                            val bytes = file.readBytes()
                            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
                        }
                } else {
                    null
                }
            }
            // Layers are drawn in this order: the photo if present, else the gradient if it has
            // colours, else nothing, which leaves the column's screen background. The message list
            // always sits on top.
            Box(Modifier.weight(1f).fillMaxWidth()) {
                if (backgroundImage != null) {
                    Image(backgroundImage, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                } else if (background.gradient.isNotEmpty()) {
                    Box(
                        Modifier
                            .fillMaxSize()
                            .background(Brush.verticalGradient(background.gradient.map { Color(it) }))
                    )
                }
                LazyColumn(
                    Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(12.dp),
                    verticalArrangement = Arrangement.spacedBy(3.dp)
                ) {
                    // Message ids act as item keys, so item state follows each message as the list
                    // changes. Ids must be unique within `chat.messages`, because LazyColumn
                    // rejects duplicate keys.
                    items(chat.messages, key = { it.id }) { message ->
                        val isMine = message.senderId == myId
                        MessageBubble(
                            message = message,
                            isMine = isMine,
                            senderName = if (conversation.isGroup && !isMine) {
                                conversation.memberNames[message.senderId] ?: "\u00c9l\u00e8ve"
                            } else {
                                null
                            },
                            reactions = message.reactions,
                            conversation = conversation,
                            palette = background.bubbleColor,
                            onLongPress = { selected = message }
                        )
                    }
                }
            }
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(colors.barBackground, RectangleShape)
                    .navigationBarsPadding()
            ) {
                HorizontalDivider(thickness = 0.5.dp, color = colors.divider)
                // A reply takes precedence over editing in the banner. For example, replying to
                // one's own message shows "Réponse à toi : <text>". With neither set, the text is
                // null and no banner is drawn.
                val reply = replyTo.value
                val bannerText = reply?.let {
                    val name = if (it.senderId == myId) {
                        "toi"
                    } else {
                        conversation.memberNames[it.senderId] ?: "\u00c9l\u00e8ve"
                    }
                    "R\u00e9ponse \u00e0 " + name + " : " + it.text
                } ?: if (editing != null) "Modification du message" else null
                if (bannerText != null) {
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(start = 14.dp, top = 6.dp, end = 4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            Modifier
                                .width(3.dp)
                                .heightIn(min = 28.dp)
                                .background(colors.accent, RectangleShape)
                        )
                        Spacer(Modifier.width(8.dp))
                        Text(
                            bannerText,
                            Modifier.weight(1f),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = AppTextStyles.small
                        )
                        // Closing the banner drops the reply. When editing, it also empties the
                        // draft, since the edited text left in the field would otherwise go out as
                        // a new message.
                        IconButton(onClick = {
                            replyTo.value = null
                            if (editing != null) {
                                editing = null
                                draft = ""
                            }
                        }) {
                            Icon(Icons.Filled.Close, contentDescription = null)
                        }
                    }
                }
                // A blocked account sees only the notice. Otherwise the recording bar replaces the
                // text composer for as long as `VoiceRecorder.isRecording` is true.
                if (chat.isBlocked) {
                    Text(
                        "Ta messagerie est bloqu\u00e9e apr\u00e8s plusieurs messages inappropri\u00e9s.",
                        Modifier.fillMaxWidth().padding(16.dp),
                        color = colors.error,
                        textAlign = TextAlign.Center,
                        style = AppTextStyles.small
                    )
                } else if (VoiceRecorder.isRecording.value) {
                    Row(
                        Modifier.fillMaxWidth().padding(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Cancel discards the recording through `VoiceRecorder` without sending
                        // anything.
                        IconButton(onClick = { VoiceRecorder.cancel() }) {
                            Icon(Icons.Filled.Close, contentDescription = null, tint = colors.error)
                        }
                        Box(
                            Modifier
                                .size(10.dp)
                                .clip(CircleShape)
                                .background(colors.error, RectangleShape)
                        )
                        Spacer(Modifier.width(10.dp))
                        Text(
                            String.format("Enregistrement\u2026 %d:%02d", recordingSeconds / 60, recordingSeconds % 60),
                            Modifier.weight(1f),
                            style = AppTextStyles.input
                        )
                        Box(
                            Modifier
                                .size(40.dp)
                                .clip(CircleShape)
                                .background(colors.accent, RectangleShape)
                                .clickable(role = Role.Button) {
                                    stopRecordingAndSend(conversation, scope, appState, replyTo, chat)
                                }
                                .semantics { contentDescription = "Envoyer" },
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(Icons.AutoMirrored.Filled.Send, null, Modifier.size(18.dp), tint = Color.White)
                        }
                    }
                } else {
                    Row(
                        Modifier.fillMaxWidth().padding(8.dp),
                        verticalAlignment = Alignment.Bottom
                    ) {
                        IconButton(onClick = { photoPicker.launch("image/*") }) {
                            Icon(Icons.Filled.Image, contentDescription = null, tint = colors.accent)
                        }
                        Box(
                            Modifier
                                .weight(1f)
                                .heightIn(min = 40.dp)
                                .clip(RoundedCornerShape(20.dp))
                                .background(colors.screenBackground, RectangleShape)
                                .border(0.7.dp, colors.divider, RoundedCornerShape(20.dp))
                                .padding(horizontal = 14.dp, vertical = 10.dp)
                        ) {
                            if (draft.isEmpty()) {
                                Text(
                                    "Message",
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = AppTextStyles.input
                                )
                            }
                            BasicTextField(
                                value = draft,
                                onValueChange = { draft = it },
                                modifier = Modifier.fillMaxWidth(),
                                textStyle = AppTextStyles.input.copy(color = MaterialTheme.colorScheme.onSurface),
                                maxLines = 6,
                                cursorBrush = SolidColor(colors.accent)
                            )
                        }
                        Spacer(Modifier.width(6.dp))
                        // an empty draft outside of editing turns the button into the voice recorder
                        val micMode = draft.isBlank() && editing == null
                        Box(
                            Modifier
                                .size(40.dp)
                                .clip(CircleShape)
                                .background(if (micMode) colors.micButton else colors.accent, RectangleShape)
                                .clickable(enabled = !sending, role = Role.Button) {
                                    // In mic mode the permission is checked first. If it is
                                    // already granted, recording starts directly; otherwise the
                                    // permission launcher asks, and its callback starts recording
                                    // on approval.
                                    if (micMode) {
                                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                                            == PackageManager.PERMISSION_GRANTED
                                        ) {
                                            VoiceRecorder.start(context)
                                        } else {
                                            micPermission.launch(Manifest.permission.RECORD_AUDIO)
                                        }
                                    } else {
                                        // The text, edit target and reply are captured before the
                                        // fields are cleared, so the composer empties immediately
                                        // while the request runs. The text is trimmed; only new
                                        // messages carry the reply.
                                        val text = draft.trim()
                                        val target = editing
                                        val replyPreview = replyTo.value
                                        draft = ""
                                        editing = null
                                        replyTo.value = null
                                        sending = true
                                        scope.launch {
                                            // With an edit target the message is edited; otherwise
                                            // a new one is sent. A false result opens the
                                            // moderation dialog, and the cleared draft is not
                                            // restored.
                                            val accepted = if (target != null) {
                                                chat.edit(conversation, target, text)
                                            } else {
                                                chat.send(conversation, text, replyPreview)
                                            }
                                            sending = false
                                            if (!accepted) showModerationWarning = true
                                        }
                                    }
                                }
                                .semantics { contentDescription = if (micMode) "Message vocal" else "Envoyer" },
                            contentAlignment = Alignment.Center
                        ) {
                            // The spinner replaces the icon for the whole time `sending` is true,
                            // from photo uploads as well as text sends.
                            if (sending) {
                                CircularProgressIndicator(Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
                            } else if (micMode) {
                                Icon(Icons.Filled.Mic, null, Modifier.size(20.dp), tint = colors.accent)
                            } else {
                                Icon(
                                    if (editing != null) Icons.Filled.Check else Icons.AutoMirrored.Filled.Send,
                                    null,
                                    Modifier.size(18.dp),
                                    tint = Color.White
                                )
                            }
                        }
                    }
                }
            }
        }
    }
    // A local copy lets the smart cast to non-null work inside the dialog lambdas.
    val selectedMessage = selected
    if (selectedMessage != null && conversation != null) {
        val clipboard = LocalClipboardManager.current
        AlertDialog(
            onDismissRequest = { selected = null },
            confirmButton = {},
            dismissButton = {
                TextButton(onClick = { selected = null }) { Text("Fermer") }
            },
            text = {
                MessageMenuContent(selectedMessage, conversation, scope, appState.viewModel, clipboard, myId.orEmpty(), draftState, colors, selectedState, replyTo, editingState, reportTargetState)()
            }
        )
    }
    // The reported user is the sender of the targeted message. When reporting the whole
    // conversation, it is the other user of the direct chat.
    if (reportTarget != null || reportConversation) {
        val reportedId = reportTarget?.senderId ?: conversation?.otherUserId ?: ""
        ReportDialog(
            onDismiss = {
                reportTarget = null
                reportConversation = false
            },
            submit = reportChatMessage(appState.viewModel, reportedId, appState, scope, conversation, reportTargetState, reportConversationState)
        )
    }
    // Shown when `send` or `edit` returned false. The explanation text comes from the model's
    // `moderationNotice`.
    if (showModerationWarning) {
        AlertDialog(
            onDismissRequest = { showModerationWarning = false },
            confirmButton = {
                TextButton(onClick = { showModerationWarning = false }) { Text("OK") }
            },
            title = { Text("Message refus\u00e9") },
            text = { Text(chat.moderationNotice) }
        )
    }
    // `BackgroundPickerContent` gets the sheet's state holder, so it can close the sheet itself.
    // Closing the sheet changes a key of `background` and `backgroundImage`, and both are read
    // again.
    if (showBackgroundPicker) {
        ModalBottomSheet(onDismissRequest = { showBackgroundPicker = false }, containerColor = colors.background) {
            Column(Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 20.dp).padding(bottom = 30.dp)) {
                BackgroundPickerContent(backgroundPicker, appState.viewModel, conversationId, background, scope, backgroundSheet, colors)
            }
        }
    }
    if (showInfo && conversation != null) {
        ConversationInfoDialog(conversation) { showInfo = false }
    }
}

// « Fond d'écran » d'une conversation : un fond proposé s'applique dans [scope], la photo se choisit avec [backgroundPicker].
@Composable
fun BackgroundPickerDialog(conversationId: String, background: ChatBackground, backgroundPicker: ManagedActivityResultLauncher<String, *>, scope: CoroutineScope, onDismiss: () -> Unit) {
    val colors = LocalAppColors.current
    val chat = LocalAppState.current.chat
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) { Text("Fermer") }
        },
        title = { Text("Fond d'\u00e9cran") },
        text = {
            Column {
                // Lists every `ChatBackground` entry and highlights the current one. The dialog is
                // dismissed before acting; `PHOTO` opens the image picker, and any other option is
                // applied with `setBackground`.
                ChatBackground.entries.forEach { option ->
                    StatusRow(Icons.Filled.Wallpaper, option.label, if (option == background) colors.accent else null) {
                        onDismiss()
                        if (option == ChatBackground.PHOTO) {
                            backgroundPicker.launch("image/*")
                        } else {
                            scope.launch { chat.setBackground(conversationId, option) }
                        }
                    }
                }
            }
        }
    )
}

// Les membres d'une conversation ; l'élève lui-même y est « Moi ».
@Composable
fun ConversationInfoDialog(conversation: Conversation, onDismiss: () -> Unit) {
    val myId = LocalAppState.current.chat.myId
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) { Text("Fermer") }
        },
        title = { Text(conversation.title) },
        text = {
            Column {
                // Lists each entry of `memberNames` in the map's iteration order. The current
                // user's own id is shown as "Moi" instead of a name.
                conversation.memberNames.forEach { (id, name) ->
                    Text(if (id == myId) "Moi" else name, style = AppTextStyles.body)
                }
            }
        }
    )
}

/**
 * Stops the active recording, checks it, and sends it as a voice message, taking any pending reply
 * along. With a null conversation it returns at once and does not touch the recorder.
 */
fun stopRecordingAndSend(
    conversation: Conversation?,
    scope: CoroutineScope,
    appState: AppState,
    replyTo: MutableState<ReplyPreview?>,
    chat: ChatViewModel
) {
    if (conversation == null) {
        return
    }
    val recorder = VoiceRecorder.recorder
    // The recording is a pair of bytes and the duration in seconds. It is null when no recorder
    // exists or when any check below fails.
    val recording: Pair<ByteArray, Double>? = if (recorder == null) {
        null
    } else {
        // The duration is measured on the wall clock from `VoiceRecorder.startedAt` to now.
        val seconds = (System.currentTimeMillis() - VoiceRecorder.startedAt) / 1000.0
        // An exception from `stop` is swallowed so that `release` and the state reset still run.
        runCatching { recorder.stop() }
        recorder.release()
        VoiceRecorder.recorder = null
        // Setting `isRecording` to false brings the text composer back and restarts the screen's
        // counter effect.
        VoiceRecorder.isRecording.value = false
        // recordings under 0.8 s are dropped
        val bytes = VoiceRecorder.file?.takeIf { seconds >= 0.8 }?.readBytes()
        // The temporary file is deleted whether or not it was kept; the bytes are already in
        // memory.
        VoiceRecorder.file?.delete()
        bytes
            ?.takeIf { it.isNotEmpty() && it.size <= 400000 }
            ?.let { it to seconds.coerceIn(1.0, 120.0) }
    }
    // Every rejected case shows the same "too short" message: no recorder, too short, missing
    // file, empty or oversized bytes.
    if (recording == null) {
        appState.showMessage("Le message vocal est trop court.")
        return
    }
    // The reply is taken and cleared before sending, so it attaches only to this voice message.
    val reply = replyTo.value
    replyTo.value = null
    scope.launch { chat.sendVoice(conversation, recording.first, recording.second, reply) }
}

/**
 * Lists the student's documents for one school year. The year buttons are in the header, and the
 * loader is keyed by year, so each choice triggers its own load.
 */
@Composable
fun DocumentsScreen() {
    val appState = LocalAppState.current
    val colors = LocalAppColors.current
    var selectedYear by rememberSaveable { mutableStateOf("") }
    val years = remember(appState) {
        // `AnneeArchive` is read as a comma-separated list, trimmed, with blank entries dropped,
        // then sorted descending as strings. For example, "2021-2022, 2022-2023" gives
        // ["2022-2023", "2021-2022"].
        val archived = appState.settings.module("DOCUMENTS_ELEVE")["AnneeArchive"]
        val parsed = (archived ?: "")
            .split(',')
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .sortedDescending()
        // without archived years, fall back to the four previous school years
        if (parsed.isEmpty()) (1..4).map { schoolYearLabel(-it) } else parsed
    }
    // The loader key includes the year, so changing `selectedYear` starts a new load for that
    // year.
    val loader = rememberLoader("docs-" + selectedYear, load = { api -> api.getDocuments(selectedYear) })
    LoaderList<List<StudentDocument>>(
        loader,
        contentPadding = PaddingValues(ScreenPadding, 8.dp, ScreenPadding, 40.dp),
        header = {
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    years.forEach { year ->
                        TextButton(onClick = { selectedYear = year }) {
                            Text(year, color = if (year == selectedYear) colors.accent else MaterialTheme.colorScheme.onSurface)
                        }
                    }
                }
            }
        },
        content = { documents ->
            if (documents.isEmpty()) {
                // An empty list adds one extra item built by `SchoolScreenContent` with the
                // selected year as its state.
                item { SchoolScreenContent(2, remember(selectedYear) { mutableStateOf<Any?>(selectedYear) }).Content(this) }
            }
            items(documents) { document ->
                StatusRow(Icons.Filled.Description, document.title) { appState.openDocument(selectedYear, document) }
            }
        }
    )
}

/**
 * `tint`, when given, colours both the icon and the label, which is how callers mark a selected
 * row. Null falls back to the theme's `onSurface` colour.
 */
@Composable
fun StatusRow(icon: ImageVector, label: String, tint: Color? = null, onClick: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth(1f)
            .clip(RoundedCornerShape(10.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 6.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, null, Modifier.size(20.dp), tint = tint ?: MaterialTheme.colorScheme.onSurface)
        Spacer(Modifier.width(14.dp))
        Text(label, color = tint ?: MaterialTheme.colorScheme.onSurface, style = AppTextStyles.body)
    }
}

/**
 * Searches contacts and either opens a direct conversation with one contact or collects several
 * into a new group. `onOpened` receives the resulting conversation id.
 */
@Composable
fun ChatOpenedScreen(onOpened: (String) -> Unit) {
    val appState = LocalAppState.current
    val colors = LocalAppColors.current
    val chat = appState.chat
    val scope = rememberCoroutineScope()
    var query by rememberSaveable { mutableStateOf("") }
    var groupMode by rememberSaveable { mutableStateOf(false) }
    val selectedMembers = remember { mutableStateListOf<String>() }
    var groupName by remember { mutableStateOf("") }
    var showGroupDialog by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    // Contacts are loaded once on entry. The search below reruns on every query change and fills
    // `chat.searchResults`.
    LaunchedEffect(Unit) {
        chat.loadContacts()
    }
    LaunchedEffect(query) {
        chat.search(query)
    }
    LazyColumn(
        Modifier.fillMaxSize().background(colors.background, RectangleShape),
        contentPadding = PaddingValues(ScreenPadding),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        item {
            OutlinedTextField(query, { query = it }, Modifier.fillMaxWidth(), singleLine = true)
        }
        error?.let { message ->
            item { Text(message, color = MaterialTheme.colorScheme.error) }
        }
        item {
            StatusRow(Icons.Filled.Person, "Nouveau groupe", if (groupMode) colors.accent else null) {
                groupMode = !groupMode
            }
        }
        // In group mode, a tap adds or removes the contact in `selectedMembers`. Otherwise it
        // opens a direct chat; a null id shows `chat.lastError` instead of navigating.
        items(chat.searchResults) { contact ->
            val checked = contact.id in selectedMembers
            StatusRow(Icons.Filled.Person, contact.name, if (checked) colors.accent else null) {
                if (groupMode) {
                    if (checked) selectedMembers.remove(contact.id) else selectedMembers.add(contact.id)
                } else {
                    scope.launch {
                        error = null
                        val id = chat.openDirect(contact.id)
                        if (id != null) onOpened(id) else error = chat.lastError
                    }
                }
            }
        }
        if (groupMode) {
            item {
                // Group creation needs at least one selected member; the name can still be empty
                // here.
                Button(onClick = { showGroupDialog = true }, enabled = selectedMembers.isNotEmpty()) {
                    Text("Cr\u00e9er le groupe")
                }
            }
        }
    }
    if (showGroupDialog) {
        AlertDialog(
            onDismissRequest = { showGroupDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    showGroupDialog = false
                    scope.launch {
                        // The name is trimmed and the members are copied into a plain list.
                        // Navigation happens only if `createGroup` returns an id.
                        chat.createGroup(groupName.trim(), selectedMembers.toList())?.let(onOpened)
                    }
                }) { Text("Cr\u00e9er") }
            },
            dismissButton = {
                TextButton(onClick = { showGroupDialog = false }) { Text("Annuler") }
            },
            title = { Text("Nouveau groupe") },
            text = {
                OutlinedTextField(groupName, { groupName = it }, singleLine = true)
            }
        )
    }
}

/**
 * Collects a reason, defaulting to harassment, and free-text details. `ReportSubmittedScreen`
 * receives both as state holders. The confirm button reads them at tap time and passes trimmed
 * details to `submit`.
 */
@Composable
fun ReportDialog(onDismiss: () -> Unit, submit: (ReportReason, String) -> Unit) {
    val reason = remember { mutableStateOf(ReportReason.HARASSMENT) }
    val details = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { submit(reason.value, details.value.trim()) }) { Text("Signaler") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Annuler") }
        },
        title = { Text("Signaler") },
        text = { ReportSubmittedScreen(reason, details) }
    )
}

/**
 * Setup form: first and last name, one option chosen from a searchable list, then a confirmation
 * dialog that calls `completeSetup` and `onDone` on success. Names survive recreation through
 * `rememberSaveable`, but the selection and loaded options do not.
 */
@Composable
fun ConfirmDoneDialog(onDone: () -> Unit) {
    val appState = LocalAppState.current
    val colors = LocalAppColors.current
    val scope = rememberCoroutineScope()
    var options by remember { mutableStateOf<List<String>?>(null) }
    var selection by remember { mutableStateOf<String?>(null) }
    var showPicker by remember { mutableStateOf(false) }
    var pickerQuery by remember { mutableStateOf("") }
    var firstName by rememberSaveable { mutableStateOf("") }
    var lastName by rememberSaveable { mutableStateOf("") }
    var loadError by remember { mutableStateOf<String?>(null) }
    var saving by remember { mutableStateOf(false) }
    var showConfirm by remember { mutableStateOf(false) }
    // Options are loaded once. A failure puts the exception message, or a generic one, in
    // `loadError`, and `options` stays null, so the picker lists nothing.
    LaunchedEffect(Unit) {
        try {
            options = appState.loadSetupOptions()
        } catch (e: Exception) {
            loadError = e.message ?: "Une erreur est survenue."
        }
    }
    LazyColumn(
        Modifier.fillMaxSize().background(colors.background, RectangleShape),
        contentPadding = PaddingValues(ScreenPadding),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        item {
            OutlinedTextField(firstName, { firstName = it }, Modifier.fillMaxWidth(), singleLine = true)
        }
        item {
            OutlinedTextField(lastName, { lastName = it }, Modifier.fillMaxWidth(), singleLine = true)
        }
        item {
            StatusRow(Icons.Filled.School, selection ?: "\u2026") { showPicker = true }
        }
        loadError?.let { message ->
            item { Text(message, color = MaterialTheme.colorScheme.error) }
        }
        // Enabled only when an option is selected and no save is running. The names are not
        // checked and may be empty after trimming.
        item {
            Button(
                onClick = { showConfirm = true },
                modifier = Modifier.fillMaxWidth(),
                enabled = !saving && selection != null
            ) { Text("Continuer") }
        }
    }
    if (showPicker) {
        AlertDialog(
            onDismissRequest = { showPicker = false },
            confirmButton = {
                TextButton(onClick = { showPicker = false }) { Text("Fermer") }
            },
            title = { Text("Choisir") },
            text = {
                Column {
                    OutlinedTextField(pickerQuery, { pickerQuery = it }, singleLine = true)
                    // Filters by case-insensitive substring; an empty query shows every option.
                    // Picking one stores it and closes the picker.
                    options.orEmpty()
                        .filter { it.contains(pickerQuery, ignoreCase = true) }
                        .forEach { option ->
                            StatusRow(Icons.Filled.Check, option, if (option == selection) colors.accent else null) {
                                selection = option
                                showPicker = false
                            }
                        }
                }
            }
        )
    }
    if (showConfirm) {
        AlertDialog(
            onDismissRequest = { showConfirm = false },
            confirmButton = {
                TextButton(onClick = {
                    showConfirm = false
                    saving = true
                    scope.launch {
                        try {
                            // `onDone` runs only after `completeSetup` succeeds. A failure shows
                            // its message on the same error line as a load error, and `finally`
                            // always re-enables the button.
                            appState.completeSetup(firstName.trim(), lastName.trim(), selection)
                            onDone()
                        } catch (e: Exception) {
                            loadError = e.message ?: "Une erreur est survenue."
                        } finally {
                            saving = false
                        }
                    }
                }) { Text("Confirmer") }
            },
            dismissButton = {
                TextButton(onClick = { showConfirm = false }) { Text("Annuler") }
            },
            title = { Text(selection ?: "") },
            text = { Text("Confirmer ces informations ?") }
        )
    }
}
