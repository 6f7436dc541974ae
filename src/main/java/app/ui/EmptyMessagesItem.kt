/*
 * Shows an info card for an empty message list. With no search active it uses an inbox icon and
 * text that depends on archive, period and sent view; otherwise it shows a search-off icon with a
 * hint to try another query.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Inbox
import androidx.compose.material.icons.rounded.SearchOff

/**
 * Empty state of the messages list, or of a search without results.
 */
@Composable
fun LazyItemScope.EmptyMessagesItem(
    searchQuery: String,
    archived: Boolean,
    period: String,
    sentView: Boolean,
) {
    // Any non-empty query, even one of only spaces, counts as a search.
    val empty = searchQuery.isEmpty()
    val icon = if (empty) Icons.Rounded.Inbox else Icons.Rounded.SearchOff
    val title = if (empty) "Aucun message" else "Aucun résultat"
    val message = if (empty) emptyMessagesText(archived, period, sentView)
    else "Essaie un autre nom ou objet."
    GradeComponents.infoCard(icon, title, message)
}
