/*
 * Picks the empty-list sentence; archived takes precedence over sentView.
 */
package app.ui

fun emptyMessagesText(archived: Boolean, period: String, sentView: Boolean): String = when {
    archived -> "Aucun message archivé en $period."
    !sentView -> "Ta boîte de réception est à jour."
    else -> "Aucun message envoyé en $period."
}
