package app.message

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.Send
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.Mic
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.PushPin
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.agenda.sharedText
import app.chat2.AudioPlayerHolder
import app.chat2.ChatBackground
import app.chat2.ChatMessage
import app.chat2.ChatProfile
import app.chat2.ChatReply
import app.chat2.ChatRepository
import app.chat2.Conversation
import app.chat2.ConversationObserver
import app.chat2.ReportMessageAction
import app.chat2.ReportReason
import app.chat2.VoiceRecorder
import app.chat2.handleProfanityAndSend
import app.chat2.pollPlaybackProgress
import app.chat2.saveChatBackground
import app.chat2.sendVoiceMessage
import app.navigation.SessionRepository
import app.navigation.cache
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import app.ui.BackgroundPickerContent
import app.ui.PhotoBackgroundContent
import app.ui.GradeAdviceContent
import app.ui.UriBitmapLoader
import app.ui.ReportSendButton
import app.ui.ReportSubmittedScreen
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Une conversation (« chat/{id} ») : messages texte, photo et vocaux, réponse, modification,
 * suppression, réactions, épingle, copie ; signalement, blocage, infos du groupe et fond d'écran.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun messageScreen(id: String, onBack: () -> Unit) {
    val session = cache.current
    val chat = session.viewModel
    val colors = LocalAppColors.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val conversation = chat.conversations.value.firstOrNull { it.id == id }
    val draft = rememberSaveable(id) { mutableStateOf("") }
    val replyTo = remember { mutableStateOf<ChatReply?>(null) }
    val editing = remember { mutableStateOf<ChatMessage?>(null) }
    val sending = remember { mutableStateOf(false) }
    val refused = remember { mutableStateOf(false) }
    val selected = remember { mutableStateOf<ChatMessage?>(null) }
    val reportMessage = remember { mutableStateOf<ChatMessage?>(null) }
    val reportOpen = remember { mutableStateOf(false) }
    val menu = remember { mutableStateOf(false) }
    val info = remember { mutableStateOf(false) }
    val backgroundPicker = remember { mutableStateOf(false) }
    val backgroundVersion = remember { mutableIntStateOf(0) }
    val recordingSeconds = remember { mutableIntStateOf(0) }
    val listState = rememberLazyListState()
    val myId = chat.uid
    LaunchedEffect(Unit) { chat.load() }
    // La conversation s'ouvre dès qu'elle figure dans la liste : messages et réactions en direct.
    LaunchedEffect(id, conversation != null) {
        if (conversation != null) {
            chat.activeConversation.value = conversation
            ConversationObserver(conversation, chat).observe()
        }
    }
    // Conversation affichée : ses notifications push sont tues tant qu'elle est ouverte.
    DisposableEffect(id) {
        sharedText = id
        onDispose {
            sharedText = null
            chat.resetSubscriptions()
            chat.activeConversationId = null
            chat.activeConversation.value = null
            AudioPlayerHolder.releasePlayer()
            VoiceRecorder.discardRecording()
        }
    }
    LaunchedEffect(chat.messages.value.size) {
        if (chat.messages.value.isNotEmpty()) listState.scrollToItem(chat.messages.value.size - 1)
    }
    val micPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted && !VoiceRecorder.startRecording(context)) session.showToast("Le micro n'est pas disponible.")
    }
    val sendPhoto = GradeAdviceContent(conversation, scope, context, chat, session, sending)
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri -> sendPhoto(uri) }
    // Une photo de fond passe par le recadrage avant d'être enregistrée.
    val backgroundBitmap = remember { mutableStateOf<Bitmap?>(null) }
    val backgroundPhoto = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) UriBitmapLoader(context, backgroundBitmap, 0).invoke(uri)
    }
    val recording = VoiceRecorder.recordingState.value
    // Un vocal dure 120 s au plus : il part tout seul à la limite.
    LaunchedEffect(recording) {
        recordingSeconds.intValue = 0
        while (recording) {
            delay(1000)
            recordingSeconds.intValue++
            if (recordingSeconds.intValue >= 120 && conversation != null) stopVoiceAndSend(chat, conversation, replyTo, session)
        }
    }
    val background = remember(backgroundVersion.intValue, backgroundPicker.value, id) { chat.backgroundOf(id) }
    val backgroundImage = remember(background, backgroundVersion.intValue, id) {
        if (background != ChatBackground.PHOTO) null
        else File(context.filesDir, "chat-backgrounds/$id.jpg").takeIf { it.exists() }?.readBytes()
            ?.let { BitmapFactory.decodeByteArray(it, 0, it.size)?.asImageBitmap() }
    }

    Column(Modifier.fillMaxSize().background(colors.background).imePadding()) {
        Row(Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 4.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Retour") }
            Column(Modifier.weight(1f).clickable(enabled = conversation?.isGroup == true) { info.value = true }) {
                Text(conversation?.otherName ?: "", style = AppTextStyles.title, maxLines = 1, overflow = TextOverflow.Ellipsis)
                val seen = conversation?.let { chat.presence.value[it.otherUserId] }
                val subtitle = when {
                    conversation == null -> ""
                    conversation.isOtherTyping -> "écrit…"
                    conversation.isGroup -> "${conversation.memberCount} membres"
                    seen != null && System.currentTimeMillis() - seen < 120_000L -> "En ligne"
                    else -> conversation.className
                }
                Text(subtitle, style = AppTextStyles.subtitle, color = colors.secondaryText)
            }
            if (conversation != null) {
                Box {
                    IconButton(onClick = { menu.value = true }) { Icon(Icons.Rounded.MoreVert, "Options") }
                    DropdownMenu(expanded = menu.value, onDismissRequest = { menu.value = false }) {
                        if (conversation.isGroup) DropdownMenuItem(text = { Text("Infos du groupe") }, onClick = { menu.value = false; info.value = true })
                        DropdownMenuItem(text = { Text("Fond d'écran") }, onClick = { menu.value = false; backgroundPicker.value = true })
                        if (!conversation.isGroup) {
                            DropdownMenuItem(text = { Text("Signaler") }, onClick = { menu.value = false; reportOpen.value = true })
                            DropdownMenuItem(text = { Text("Bloquer", color = colors.danger) }, onClick = {
                                menu.value = false
                                scope.launch {
                                    if (chat.blockUser(conversation.otherUserId, conversation.otherName)) session.showToast("${conversation.otherName} est bloqué.")
                                    onBack()
                                }
                            })
                        }
                        if (conversation.isGroup && !conversation.isClassGroup) {
                            DropdownMenuItem(text = { Text("Quitter le groupe", color = colors.danger) }, onClick = {
                                menu.value = false
                                scope.launch { if (chat.leaveGroup(conversation)) onBack() }
                            })
                        }
                        DropdownMenuItem(text = { Text("Supprimer pour moi", color = colors.danger) }, onClick = {
                            menu.value = false
                            scope.launch { if (chat.hideConversation(conversation.id)) onBack() }
                        })
                    }
                }
            }
        }
        if (conversation == null) {
            Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            return@Column
        }
        conversation.pinned?.let { pin ->
            Row(Modifier.fillMaxWidth().background(colors.card).padding(start = 14.dp, top = 6.dp, bottom = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Rounded.PushPin, null, Modifier.size(16.dp), tint = colors.accent)
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    val author = if (pin.senderId == myId) "Moi" else conversation.participantNames[pin.senderId] ?: "Élève"
                    Text("Épinglé · $author", color = colors.accent, fontWeight = FontWeight.SemiBold, style = AppTextStyles.subtitle)
                    Text(pin.text, maxLines = 2, overflow = TextOverflow.Ellipsis, style = AppTextStyles.small)
                }
                IconButton(onClick = { chat.setPinnedMessage("", conversation.id) }) { Icon(Icons.Rounded.Close, "Désépingler") }
            }
        }
        Box(Modifier.weight(1f).fillMaxWidth()) {
            if (backgroundImage != null) Image(backgroundImage, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            else if (background.colors.isNotEmpty()) Box(Modifier.fillMaxSize().background(Brush.verticalGradient(background.colors.map { Color(it) })))
            LazyColumn(Modifier.fillMaxSize(), state = listState, contentPadding = PaddingValues(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                items(chat.messages.value, key = { it.id }) { message ->
                    val mine = message.senderId == myId
                    val sender = if (conversation.isGroup && !mine) conversation.participantNames[message.senderId] ?: "Élève" else null
                    Bubble(message, mine, sender, chat.userFlow[message.id].orEmpty(), conversation) { selected.value = message }
                }
            }
        }
        Column(Modifier.fillMaxWidth().background(colors.card)) {
            val reply = replyTo.value
            val banner = reply?.let { "Réponse à " + (if (it.senderId == myId) "toi" else conversation.participantNames[it.senderId] ?: "Élève") + " : " + it.text }
                ?: if (editing.value != null) "Modification du message" else null
            if (banner != null) {
                Row(Modifier.fillMaxWidth().padding(start = 14.dp, top = 6.dp, end = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(banner, Modifier.weight(1f), maxLines = 2, overflow = TextOverflow.Ellipsis, style = AppTextStyles.small, color = colors.secondaryText)
                    IconButton(onClick = {
                        replyTo.value = null
                        if (editing.value != null) {
                            editing.value = null
                            draft.value = ""
                        }
                    }) { Icon(Icons.Rounded.Close, "Annuler") }
                }
            }
            when {
                // Après plusieurs messages refusés, la messagerie est bloquée : plus de champ de saisie.
                chat.banned.value -> Text(
                    "Ta messagerie est bloquée après plusieurs messages inappropriés.",
                    Modifier.fillMaxWidth().padding(16.dp),
                    color = colors.danger,
                    textAlign = TextAlign.Center,
                    style = AppTextStyles.small,
                )
                recording -> Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = { VoiceRecorder.discardRecording() }) { Icon(Icons.Rounded.Close, "Annuler le vocal", tint = colors.danger) }
                    Text("Enregistrement… %d:%02d".format(recordingSeconds.intValue / 60, recordingSeconds.intValue % 60), Modifier.weight(1f), style = AppTextStyles.input)
                    IconButton(onClick = { scope.launch { stopVoiceAndSend(chat, conversation, replyTo, session) } }) {
                        Icon(Icons.AutoMirrored.Rounded.Send, "Envoyer le vocal", tint = colors.accent)
                    }
                }
                else -> Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.Bottom) {
                    IconButton(onClick = { photoPicker.launch("image/*") }) { Icon(Icons.Rounded.Image, "Envoyer une photo", tint = colors.accent) }
                    OutlinedTextField(
                        value = draft.value,
                        onValueChange = { draft.value = it.take(MAX_MESSAGE_LENGTH) },
                        modifier = Modifier.weight(1f),
                        placeholder = { Text("Message") },
                        maxLines = 6,
                        supportingText = if (draft.value.length > MAX_MESSAGE_LENGTH - 200) ({ Text("${draft.value.length} / $MAX_MESSAGE_LENGTH") }) else null,
                    )
                    // Champ vide : le bouton enregistre un vocal ; sinon il envoie (filtre des grossièretés d'abord).
                    val micMode = draft.value.isBlank() && editing.value == null
                    IconButton(
                        onClick = {
                            handleProfanityAndSend(micMode, context, session, micPermission, sending, scope, chat, conversation, replyTo, editing, draft, refused)
                        },
                        enabled = !sending.value,
                        modifier = Modifier.semantics { contentDescription = if (micMode) "Message vocal" else "Envoyer" },
                    ) {
                        when {
                            sending.value -> CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
                            micMode -> Icon(Icons.Rounded.Mic, null, tint = colors.accent)
                            else -> Icon(if (editing.value != null) Icons.Rounded.Check else Icons.AutoMirrored.Rounded.Send, null, tint = colors.accent)
                        }
                    }
                }
            }
        }
    }

    selected.value?.let { message ->
        if (conversation != null) {
            MessageActions(chat, conversation, message, message.senderId == myId, onDismiss = { selected.value = null }, onReply = {
                replyTo.value = ChatReply(message.id, message.senderId, message.body)
            }, onEdit = {
                editing.value = message
                draft.value = message.body
            }, onReport = { reportMessage.value = message; reportOpen.value = true })
        }
    }
    if (reportOpen.value && conversation != null) {
        ReportDialog(onDismiss = { reportOpen.value = false; reportMessage.value = null }) { reason, details ->
            reportOpen.value = false
            val reported = reportMessage.value?.senderId ?: conversation.otherUserId
            scope.launch {
                ReportMessageAction(chat, reported, reason, details, conversation, session, reportMessage).execute()
                reportMessage.value = null
            }
        }
    }
    if (refused.value) {
        AlertDialog(
            onDismissRequest = { refused.value = false },
            confirmButton = { TextButton(onClick = { refused.value = false }) { Text("OK") } },
            title = { Text("Message non envoyé") },
            text = { Text("Ce message contient des mots inappropriés. Après plusieurs avertissements, ta messagerie est bloquée.") },
        )
    }
    if (info.value && conversation != null) GroupInfoDialog(chat, conversation, onDismiss = { info.value = false }, onLeft = onBack)
    if (backgroundPicker.value) {
        AlertDialog(
            onDismissRequest = { backgroundPicker.value = false },
            confirmButton = { TextButton(onClick = { backgroundPicker.value = false }) { Text("Fermer") } },
            title = { Text("Fond d'écran") },
            text = { Box(Modifier.verticalScroll(rememberScrollState())) { BackgroundPickerContent(backgroundPhoto, chat, id, background, scope, backgroundPicker, colors) } },
        )
    }
    backgroundBitmap.value?.let { bitmap ->
        val scale = remember(bitmap) { mutableFloatStateOf(0f) }
        val minScale = remember(bitmap) { mutableFloatStateOf(0f) }
        val offset = remember(bitmap) { mutableStateOf(Offset.Zero) }
        Dialog(onDismissRequest = { backgroundBitmap.value = null }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            PhotoBackgroundContent(LocalDensity.current, bitmap, scale, minScale, offset, onCancel = { backgroundBitmap.value = null }) { cropped ->
                backgroundBitmap.value = null
                // saveChatBackground reprend le recadrage depuis un fichier : compression, fichier local, partage.
                val file = File(context.cacheDir, "chat-background-crop.jpg")
                file.outputStream().use { cropped.compress(Bitmap.CompressFormat.JPEG, 95, it) }
                scope.launch {
                    saveChatBackground(context, Uri.fromFile(file), id, chat)
                    backgroundVersion.intValue++
                }
            }
        }
    }
}

// Un message s'écrit en 4000 caractères au plus.
const val MAX_MESSAGE_LENGTH = 4000

private val timeFormat = DateTimeFormatter.ofPattern("HH:mm")

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun Bubble(message: ChatMessage, mine: Boolean, sender: String?, reactions: Map<String, String>, conversation: Conversation, onLongPress: () -> Unit) {
    val colors = LocalAppColors.current
    val context = LocalContext.current
    val textColor = if (mine) colors.onMyBubble else colors.text
    val image = remember(message.image) { message.image?.let { BitmapFactory.decodeByteArray(it, 0, it.size)?.asImageBitmap() } }
    Column(Modifier.fillMaxWidth(), horizontalAlignment = if (mine) Alignment.End else Alignment.Start) {
        if (sender != null) Text(sender, Modifier.padding(start = 12.dp, top = 6.dp), fontWeight = FontWeight.SemiBold, style = AppTextStyles.senderName)
        Column(
            Modifier.widthIn(max = 290.dp).clip(RoundedCornerShape(20.dp)).background(if (mine) colors.myBubble else colors.card)
                .combinedClickable(onClick = {}, onLongClick = onLongPress).padding(12.dp),
        ) {
            message.replyTo?.let { reply ->
                Column(Modifier.clip(RoundedCornerShape(10.dp)).background(textColor.copy(alpha = 0.12f)).padding(8.dp)) {
                    Text(conversation.participantNames[reply.senderId] ?: "Élève", color = textColor, fontWeight = FontWeight.SemiBold, style = AppTextStyles.caption)
                    Text(reply.text, color = textColor, maxLines = 2, overflow = TextOverflow.Ellipsis, style = AppTextStyles.replyPreview)
                }
                Spacer(Modifier.size(6.dp))
            }
            if (message.isDeleted) {
                Text("Message supprimé", color = textColor.copy(alpha = 0.7f), fontStyle = FontStyle.Italic, style = AppTextStyles.body)
            } else {
                if (image != null) Image(image, "Photo", Modifier.widthIn(max = 260.dp).clip(RoundedCornerShape(16.dp)), contentScale = ContentScale.Fit)
                message.audio?.let { audio ->
                    val playing = AudioPlayerHolder.playbackState.value == message.id
                    LaunchedEffect(playing) { pollPlaybackProgress(playing) }
                    Row(Modifier.widthIn(min = 200.dp), verticalAlignment = Alignment.CenterVertically) {
                        IconButton(onClick = { togglePlayback(context.cacheDir, message.id, audio) }) {
                            Icon(if (playing) Icons.Rounded.Pause else Icons.Rounded.PlayArrow, if (playing) "Pause" else "Lecture", tint = textColor)
                        }
                        Column(Modifier.weight(1f)) {
                            LinearProgressIndicator(
                                progress = { if (playing) AudioPlayerHolder.volumeLevel.floatValue else 0f },
                                modifier = Modifier.fillMaxWidth().height(4.dp),
                                color = textColor,
                            )
                            val seconds = message.audioDuration.toInt()
                            Text("%d:%02d".format(seconds / 60, seconds % 60), color = textColor, style = AppTextStyles.caption)
                        }
                    }
                }
                if (message.body.isNotEmpty()) Text(message.body, color = textColor, style = AppTextStyles.body)
            }
            val time = Instant.ofEpochMilli(message.createdAt).atZone(ZoneId.systemDefault()).format(timeFormat)
            Text(
                listOfNotNull(if (message.editedAt != null) "modifié" else null, time).joinToString(" · "),
                Modifier.align(Alignment.End),
                color = textColor.copy(alpha = 0.6f),
                style = AppTextStyles.caption,
            )
        }
        if (reactions.isNotEmpty()) {
            Row(Modifier.padding(horizontal = 8.dp).clip(CircleShape).background(colors.card).padding(horizontal = 8.dp, vertical = 2.dp)) {
                reactions.values.groupingBy { it }.eachCount().forEach { (emoji, count) -> Text(if (count > 1) emoji + count else emoji) }
            }
        }
    }
}

// Un appui long : réactions, puis Répondre, Copier, Épingler, Modifier / Supprimer (ses messages) ou Signaler.
@Composable
private fun MessageActions(
    chat: ChatRepository,
    conversation: Conversation,
    message: ChatMessage,
    mine: Boolean,
    onDismiss: () -> Unit,
    onReply: () -> Unit,
    onEdit: () -> Unit,
    onReport: () -> Unit,
) {
    val colors = LocalAppColors.current
    val clipboard = LocalClipboardManager.current
    val scope = rememberCoroutineScope()
    fun act(action: () -> Unit) = { onDismiss(); action() }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss) { Text("Fermer") } },
        text = {
            Column {
                if (!message.isDeleted) {
                    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                        ChatRepository.reactionEmojis.forEach { emoji ->
                            TextButton(onClick = act { scope.launch { chat.toggleReaction(message.id, emoji, conversation.id) } }) { Text(emoji) }
                        }
                    }
                    ActionRow("Répondre", colors.text, act(onReply))
                    if (message.body.isNotEmpty()) ActionRow("Copier", colors.text, act { clipboard.setText(AnnotatedString(message.body)) })
                    ActionRow(if (conversation.pinned?.messageId == message.id) "Désépingler" else "Épingler", colors.text, act {
                        chat.setPinnedMessage(if (conversation.pinned?.messageId == message.id) "" else message.id, conversation.id)
                    })
                }
                if (mine && !message.isDeleted) {
                    if (message.isEditable && message.body.isNotEmpty()) ActionRow("Modifier", colors.text, act(onEdit))
                    ActionRow("Supprimer pour tous", colors.danger, act { scope.launch { chat.deleteMessage(message, conversation) } })
                } else if (!mine) {
                    ActionRow("Signaler", colors.danger, act(onReport))
                }
            }
        },
    )
}

@Composable
private fun ActionRow(label: String, color: Color, onClick: () -> Unit) {
    Text(label, Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).clickable(onClick = onClick).padding(horizontal = 6.dp, vertical = 12.dp), color = color, style = AppTextStyles.body)
}

// « Signaler » : un motif, des précisions facultatives ; l'envoi ferme la fenêtre.
@Composable
private fun ReportDialog(onDismiss: () -> Unit, submit: (ReportReason, String) -> Unit) {
    val reason = remember { mutableStateOf(ReportReason.HARASSMENT) }
    val details = remember { mutableStateOf("") }
    val sending = remember { mutableStateOf(false) }
    val submitted = remember { mutableStateOf(false) }
    LaunchedEffect(submitted.value) {
        if (submitted.value) {
            sending.value = true
            submit(reason.value, details.value.trim())
        }
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { ReportSendButton(sending, submitted) },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Annuler") } },
        title = { Text("Signaler") },
        text = { ReportSubmittedScreen(reason, details) },
    )
}

// « Infos du groupe » : les membres, et « Quitter le groupe » hors groupe de classe.
@Composable
private fun GroupInfoDialog(chat: ChatRepository, conversation: Conversation, onDismiss: () -> Unit, onLeft: () -> Unit) {
    val colors = LocalAppColors.current
    val scope = rememberCoroutineScope()
    val members = remember { mutableStateOf<List<ChatProfile>?>(null) }
    LaunchedEffect(conversation.id) { members.value = chat.loadGroupMembers(conversation.id) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("Fermer") } },
        title = { Text("Infos du groupe") },
        text = {
            Column {
                Text(conversation.otherName, style = AppTextStyles.title)
                Text("${conversation.memberCount} membres", style = AppTextStyles.subtitle, color = colors.secondaryText)
                Spacer(Modifier.size(8.dp))
                val list = members.value
                if (list == null) CircularProgressIndicator(Modifier.size(20.dp))
                else list.forEach { member ->
                    Text(
                        (if (member.id == chat.uid) "Moi" else member.fullName.trim()) + if (member.className.isNotEmpty()) " · " + member.className else "",
                        style = AppTextStyles.body,
                        modifier = Modifier.padding(vertical = 4.dp),
                    )
                }
                if (!conversation.isClassGroup) {
                    ActionRow("Quitter le groupe", colors.danger) {
                        scope.launch {
                            if (chat.leaveGroup(conversation)) {
                                onDismiss()
                                onLeft()
                            }
                        }
                    }
                }
            }
        },
    )
}

// Arrête l'enregistrement et envoie le vocal (durée d'après l'horloge, 120 s au plus) ;
// un vocal de moins de 0,8 s, vide ou de plus de 400 Ko n'est pas envoyé.
private suspend fun stopVoiceAndSend(chat: ChatRepository, conversation: Conversation, replyTo: MutableState<ChatReply?>, session: SessionRepository) {
    val recorder = VoiceRecorder.recorder ?: return
    val seconds = (System.currentTimeMillis() - VoiceRecorder.startTimeMillis) / 1000.0
    runCatching { recorder.stop() }
    recorder.release()
    VoiceRecorder.recorder = null
    VoiceRecorder.recordingState.value = false
    val bytes = VoiceRecorder.file?.takeIf { seconds >= 0.8 && it.exists() }?.readBytes()
    VoiceRecorder.file?.delete()
    if (bytes == null || bytes.isEmpty() || bytes.size > 400_000) {
        session.showToast("Le message vocal est trop court.")
        return
    }
    val reply = replyTo.value
    replyTo.value = null
    sendVoiceMessage(chat, bytes to seconds.coerceIn(1.0, 120.0), reply, conversation)
}

// Lecture d'un vocal : un seul à la fois ; un second appui l'arrête.
private fun togglePlayback(cacheDir: File, messageId: String, audio: ByteArray) {
    val wasPlaying = AudioPlayerHolder.playbackState.value == messageId
    AudioPlayerHolder.releasePlayer()
    if (wasPlaying) return
    val file = File(cacheDir, "campus-play.m4a").apply { writeBytes(audio) }
    runCatching {
        AudioPlayerHolder.player = MediaPlayer().apply {
            setDataSource(file.absolutePath)
            setOnCompletionListener { AudioPlayerHolder.releasePlayer() }
            prepare()
            start()
        }
        AudioPlayerHolder.playbackState.value = messageId
    }.onFailure { AudioPlayerHolder.releasePlayer() }
}
