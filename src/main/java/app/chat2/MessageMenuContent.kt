/*
 * Renders the action column for one chat message and picks its rows from four facts: whether the
 * message is deleted, whether it has text, whether it is editable and whether the current user
 * sent it. Each row hands its click to a separate handler object built from the shared
 * MutableState holders, and every handler is also given menuState, so the menu keeps no state of
 * its own. The reaction row reads the repository's reactions map to highlight the emoji the
 * current user already chose.
 */
package app.chat2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Reply
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.MenuIcons
import app.icons.PinIcons
import app.icons.star.StarIcon
import app.chat.StatusRow
import app.navigation.ActionRunner
import app.results.ActivityResults
import app.subject.AppColors
import app.ui.ChatActionHandler
import app.ui.ChatNavRailExpanded
import app.ui.TaskActionLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Action menu for a chat message: reactions, reply, pin, copy, edit,
 * delete for everyone and report.
 */
class MessageMenuContent(
    private val message: ChatMessage, private val conversation: Conversation,
    private val scope: CoroutineScope, private val viewModel: ChatRepository,
    private val clipboard: ClipboardManager, private val currentUserId: String,
    private val editState: MutableState<String>, private val bubbleColors: AppColors,
    private val menuState: MutableState<ChatMessage?>,
    private val replyState: MutableState<ChatReply?>, private val editTarget: MutableState<ChatMessage?>,
    private val signalState: MutableState<ChatMessage?>
) {
    @Composable operator fun invoke() {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // Only messages that are not deleted get the reaction row, with one tappable emoji for
            // each entry of ChatRepository.reactionEmojis.
            if (!message.isDeleted) Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                // Selected is true only when the reactions map has an entry for this message and
                // the current user's value there equals this emoji. A missing message or user
                // entry yields null, so no emoji is highlighted.
                ChatRepository.reactionEmojis.forEach { emoji ->
                    val selected = viewModel.reactions[message.messageId]?.get(currentUserId) == emoji
                    // Clip comes before background, so the highlight is drawn as a circle. Padding
                    // comes after clickable, so the 6dp margin is inside the tappable area.
                    Text(emoji, modifier = Modifier.clip(CircleShape).background(if (selected) bubbleColors.highlight else Color.Transparent).clickable(onClick = ChatNavRailExpanded(scope, viewModel, emoji, message, conversation, menuState)).padding(6.dp), fontSize = 26.sp)
                }
            }
            // The same handler class also serves the report row below, with signalState and 1 in
            // place of replyState and 0.
            if (!message.isDeleted) StatusRow(Icons.AutoMirrored.Rounded.Reply, "Répondre", null, ChatNavRailLabeled(message, replyState, menuState, 0))
            if (!message.isDeleted) {
                // Pinned sets both the label and the flag passed to the handler, so this one row
                // toggles between pinning and unpinning.
                val pinned = conversation.pinned?.messageId == message.messageId
                StatusRow(PinIcons.pin(), if (pinned) "Désépingler" else "Épingler", null, ChatActionHandler(scope, viewModel, pinned, message, conversation, menuState))
            }
            // Copy depends only on non-blank text, not on the deleted flag. The handler is passed
            // as a reference to ActionRunner's invoke.
            if (message.body.isNotBlank()) StatusRow(ActivityResults.copyIcon(), "Copier", null, ActionRunner(clipboard, message, menuState as Any?, 18)::invoke)
            // Edit requires the sender's own editable message with non-blank text.
            if (message.senderId == currentUserId && message.isEditable && message.body.isNotBlank()) StatusRow(StarIcon.editIcon(), "Modifier", null, TaskActionLambda(message, editTarget, editState, replyState, menuState, 8))
            // Delete drops the text condition, so an editable message of the user's own that has
            // no text can still be removed for everyone.
            if (message.senderId == currentUserId && message.isEditable) StatusRow(MenuIcons.deleteIcon(), "Supprimer pour tous", bubbleColors.danger, TaskActionLambda(scope, viewModel, message, conversation, menuState, 9))
            // Report is offered only on other people's messages that are not deleted, and it uses
            // the danger colour like delete.
            if (message.senderId != currentUserId && !message.isDeleted) StatusRow(MenuIcons.reportIcon(), "Signaler", bubbleColors.danger, ChatNavRailLabeled(message, signalState, menuState, 1))
        }
    }
}
