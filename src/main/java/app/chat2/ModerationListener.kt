/*
 * Serves three snapshot shapes chosen by kind. Kind 0 reads a document's strikes and banned flag.
 * Kind 1 builds the blocked-sender map and refreshes filtered lists. Any other kind rebuilds the
 * reactions map from a query of reaction documents. On error every kind returns without touching
 * state.
 */
package app.chat2

class ModerationListener(
    private val viewModel: ChatRepository,
    private val kind: Int,
) : com.google.firebase.firestore.EventListener<Any?> {

    override fun onEvent(
        value: Any?,
        error: com.google.firebase.firestore.FirebaseFirestoreException?,
    ) {
        // An error keeps whatever state the previous snapshot set.
        if (error != null) return
        when (kind) {
            0 -> {
                val snapshot = value as com.google.firebase.firestore.DocumentSnapshot?
                val strikeCount = snapshot?.get("strikes", Number::class.java) as Number?
                val strikes = (strikeCount?.toLong() ?: 0L).toInt()
                viewModel.strikes.intValue = strikes

                // Only a stored boolean true bans; absent or other values give false.
                val banned = snapshot?.get("banned") == true
                viewModel.banned.value = banned
            }
            1 -> {
                val snapshot = value as com.google.firebase.firestore.DocumentSnapshot?
                val blockedIds = ((snapshot?.get("blocked") as? List<*>) ?: emptyList<Any?>()).filterIsInstance<String>()
                val names: Map<*, *> = snapshot?.get("names") as? Map<*, *> ?: emptyMap<String, String>()

                val blockedNames = linkedMapOf<String, String>()
                for (blockedId in blockedIds) {
                    // An id without a stored name maps to "Élève"; the linked map keeps list order
                    // and collapses duplicate ids.
                    blockedNames.put(blockedId, (names.get(blockedId) as String?) ?: "Élève")
                }
                viewModel.blockedNames.value = blockedNames
                // Runs after blockedNames is replaced so the refresh sees the new set.
                viewModel.refreshFilteredLists()
            }
            else -> {
                val snapshot = value as com.google.firebase.firestore.QuerySnapshot?
                val reactions = viewModel.reactions
                // Reactions are rebuilt from scratch on every snapshot.
                reactions.clear()
                val documents = snapshot?.documents ?: emptyList<com.google.firebase.firestore.DocumentSnapshot>()
                for (document in documents) {
                    // Documents missing messageId, userId or emoji are skipped.
                    val messageId = document.getString("messageId") ?: continue
                    val userId = document.getString("userId") ?: continue
                    val emoji = document.getString("emoji") ?: continue
                    val existing = reactions[messageId] ?: emptyMap()
                    // A later document for the same message and user overwrites the earlier emoji.
                    reactions.put(messageId, existing + Pair(userId, emoji))
                }
            }
        }
    }
}
