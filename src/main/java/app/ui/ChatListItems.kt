/*
 * Supplies the items of the conversation list as LazyItemContent objects. ScreenId draws the top
 * of the list, LessonItemRenderer draws the conversation rows, and ScreenLambda draws the search
 * results. None of them navigates. Each tap only writes a NavDeepNullable route, "newchat" or
 * "chat/" followed by an id, into a state that is observed elsewhere.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat2.ChatConnect
import app.chat2.ChatRepository
import app.chat2.Conversation
import app.chat2.ConversationRow
import app.chat2.NavDeepNullable
import app.navigation.cache
import app.subject.AppColors
import app.ui.compose.LazyItemContent
import app.subject.AppTextStyles
import components.SearchField
import kotlinx.coroutines.CoroutineScope

/** Haut de la liste des conversations : 11 connecte la messagerie et propose « Nouveau message », 12 la recherche. */
class ScreenId(private val kind: Int, private val state: MutableState<*>) : LazyItemContent {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Any kind other than 11 gets the search field. Only that branch uses state, which must
        // then hold a String.
        if (kind == 11) {
            val chat = cache.current.viewModel
            ChatConnect(chat)
            // Writing openRoute only requests the new-chat screen; the navigation happens wherever
            // openRoute is observed.
            Button(onClick = { chat.openRoute.value = NavDeepNullable("newchat") }, modifier = Modifier.fillMaxWidth()) { Text("Nouveau message") }
        } else {
            @Suppress("UNCHECKED_CAST")
            val query = state as MutableState<String>
            SearchField(query.value, "Rechercher une conversation") { query.value = it }
        }
    }
}

/** Les lignes des conversations ; une ligne touchée demande l'ouverture de la sienne. */
class LessonItemRenderer(
    private val chat: ChatRepository,
    private val conversations: List<Conversation>,
    searchFocused: MutableState<Boolean>,
    private val scope: CoroutineScope,
    onDeleteRequested: (Conversation) -> Unit,
    colors: AppColors,
    private val onOpen: MutableState<NavDeepNullable<String>>,
) : LazyItemContent {
    @Composable
    override fun invoke(item: LazyItemScope) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // key(conversation.id) ties each row's composition state to its conversation.
            // Reordering or removing entries therefore never hands one row's state to another.
            conversations.forEach { conversation ->
                key(conversation.id) { ConversationRow(chat, conversation, scope) { onOpen.value = NavDeepNullable("chat/" + conversation.id) } }
            }
        }
    }
}

/** Résultats de la recherche pendant la saisie : un nom touché ouvre sa conversation. */
fun ScreenLambda(conversations: List<Conversation>, colors: AppColors, selected: MutableState<NavDeepNullable<String>>): LazyItemContent = LazyItemContent {
    // For example, tapping a result with id 7 writes "chat/7" into selected.
    Column {
        conversations.forEach { conversation ->
            Text(
                conversation.otherName,
                style = AppTextStyles.body,
                color = colors.textPrimary,
                modifier = Modifier.fillMaxWidth().clickable { selected.value = NavDeepNullable("chat/" + conversation.id) }.padding(12.dp),
            )
        }
    }
}
