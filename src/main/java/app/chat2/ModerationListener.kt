package app.chat2

class ModerationListener(
    private val viewModel: ChatRepository,
    private val kind: Int,
) : M3.i_2<Any?> {

    override fun a(
        value: Any?,
        error: M3.s_2?,
    ) {
        // Kind decides how value is read: 0 and 1 as a single document, anything else as a query
        // result.
        when (kind) {
            0 -> {
                val snapshot = value as M3.h_2?
                val strikeCount = snapshot?.h(Number::class.java, "strikes") as Number?
                val strikes = (strikeCount?.toLong() ?: 0L).toInt()
                viewModel.eventChannel.i(strikes)

                // Only an exact true bans. A missing field unblocks.
                val banned = snapshot?.d("banned") == true
                viewModel.blocked.value = banned
            }
            1 -> {
                val snapshot = value as M3.h_2?
                val blockedIds = ((snapshot?.c("blocked") as? List<*>) ?: emptyList<Any?>()).filterIsInstance<String>()
                val names: Map<*, *> = snapshot?.c("names") as? Map<*, *> ?: emptyMap<String, String>()

                // Insertion order follows the blocked list. Ids without a stored name show
                // "Élève".
                val blockedNames = linkedMapOf<String, String>()
                for (blockedId in blockedIds) {
                    blockedNames.put(blockedId, (names.get(blockedId) as String?) ?: "Élève")
                }
                viewModel.blockNamesFlow.value = blockedNames
                viewModel.refreshFilteredLists()
            }
            else -> {
                val snapshot = value as M3.B_2?
                val reactions = viewModel.userFlow
                // Reactions are rebuilt from scratch on each snapshot. A later document from the
                // same user on the same message overwrites the earlier emoji.
                reactions.clear()
                val documents = snapshot?.a() ?: emptyList<M3.h_2>()
                for (document in documents) {
                    val messageId = document.f("messageId") ?: continue
                    val userId = document.f("userId") ?: continue
                    val emoji = document.f("emoji") ?: continue
                    val existing = reactions[messageId] ?: emptyMap()
                    reactions.put(messageId, existing + Pair(userId, emoji))
                }
            }
        }
    }
}
