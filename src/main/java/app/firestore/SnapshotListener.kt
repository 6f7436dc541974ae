package app.firestore

import l4.M_2
import app.chat2.ChatRepository
import app.chat2.Conversation
import app.chat2.ChatPin
import app.chat2.KeyComparator
import O3.D_2
import R3.k_2
import r3.p_2

// kind selects the body: 0 = single document, 1 = query, otherwise the conversation list of a chat repository
class SnapshotListener(
    val kind: Int,
    val owner: Any?,
    val arg: Any?
) : i_2<Any?> {

    override fun a(value: Any?, error: s_2?) {
        when (kind) {
            0 -> {
                // The value is nullable because error events carry no value.
                val viewSnapshot = value as D_2?
                val ref = owner as g_2
                val listener = arg as i_2<Any?>
                // An error is passed on with a null value and stops here, before the value checks
                // below.
                if (error != null) {
                    listener.a(null, error)
                    return
                }
                M_2.t(viewSnapshot != null, "Got event without value or error set")
                // A single-document listen must yield zero or one document.
                M_2.t(viewSnapshot!!.b.a.size() <= 1, "Too many documents returned on a document query")
                val doc = viewSnapshot.b.a.b(ref.a) as k_2?
                val documentSnapshot =
                    if (doc != null) {
                        h_2(
                            ref.b,
                            doc.a,
                            doc,
                            viewSnapshot.e,
                            viewSnapshot.f.a.a(doc.a)
                        )
                    } else {
                        // A document that was not found still produces a snapshot, built from the
                        // reference's own key with no document and a false flag.
                        h_2(
                            ref.b,
                            ref.a,
                            null,
                            viewSnapshot.e,
                            false
                        )
                    }
                listener.a(documentSnapshot, null)
            }
            1 -> {
                // The value is nullable because error events carry no value.
                val viewSnapshot = value as D_2?
                val state = owner as y_2
                val listener = arg as i_2<Any?>
                // An error is passed on with a null value and stops here, before the value checks
                // below.
                if (error != null) {
                    listener.a(null, error)
                    return
                }
                M_2.t(viewSnapshot != null, "Got event without value or error set")
                listener.a(
                    B_2(state, viewSnapshot!!, state.b),
                    null
                )
            }
            else -> {
                val snapshot = value as B_2?
                val repo = owner as ChatRepository
                val uid = arg as String
                // On error the current conversation list is kept, because the function returns
                // before reassigning it.
                if (error != null) {
                    repo.setError(ChatRepository.errorMessage("chargement des conversations", error))
                    repo.setSending(true)
                    return
                }
                // A null snapshot counts as empty, which clears the list.
                val items = snapshot?.a() ?: emptyList()
                val result = ArrayList<Conversation>()
                for (h in items) {
                    // Entries that are not strings are dropped from the participant list.
                    val participants = ((h.c("participants") as? List<Any>) ?: emptyList())
                        .mapNotNull { it as? String }
                    // Only conversations that list this user are shown.
                    if (!participants.contains(uid)) continue
                    val other = participants.filterNot { it == uid }
                    val isGroup = h.d("isGroup") == true
                    // One-to-one conversations with nobody but this user are skipped. Groups are
                    // kept even when empty.
                    if (!isGroup && other.isEmpty()) continue
                    val names = (h.c("participantNames") as? Map<String, String>) ?: emptyMap()
                    val classes =
                        (h.c("participantClasses") as? Map<*, *>) ?: emptyMap<String, String>()
                    val unreadMap = (h.c("unreadBy") as? Map<*, *>) ?: emptyMap<String, Boolean>()
                    val typingMap = (h.c("typingBy") as? Map<*, *>) ?: emptyMap<String, Boolean>()
                    // A missing updatedAt becomes 0, so any clearedAt value hides the
                    // conversation.
                    val at = h.g("updatedAt")?.a()?.time ?: 0L
                    val cleared =
                        ((h.c("clearedAt") as? Map<*, *>)?.get(uid) as? p_2)?.a()?.time
                    // conversations cleared after their last update are hidden
                    if (cleared != null && cleared >= at) continue
                    // This is the first other participant, or an empty string when there is none.
                    val otherId = other.firstOrNull().orEmpty()
                    val conv =
                        Conversation(id = h.e(),
                            otherParticipantId = if (isGroup) "" else otherId,
                            otherParticipantName = if (isGroup) (h.f("groupName") ?: "").ifEmpty { "Groupe" }
                            else (names[otherId] ?: "Élève"),
                            otherParticipantClass = if (isGroup) "Groupe"
                            else ((classes[otherId] as String?) ?: ""),
                            lastMessage = h.f("lastMessage") ?: "",
                            lastMessageTimeMs = at,
                            isRead = unreadMap[uid] == true,
                            otherParticipantIsTyping = other.any { typingMap[it] == true },
                            otherParticipantOnline = !other.any { unreadMap[it] == true },
                            lastMessageSenderId = h.f("lastMessageSenderId") ?: "",
                            isGroup = isGroup,
                            participantNames = names,
                            participantCount = participants.size,
                            participants = participants,
                            typingParticipants = other.filter { typingMap[it] == true },
                            myClearedAtMs = cleared,
                            createdBy = h.f("createdBy") ?: "",
                            hasClassGroup = !h.f("classKey").isNullOrEmpty(),
                            pinnedMessage = (h.c("pinned") as? Map<*, *>)?.let {
                                // A pin without a string id is treated as no pin.
                                val id = it["id"] as? String ?: return@let null
                                ChatPin(
                                    id,
                                    it["text"] as? String ?: "",
                                    it["senderId"] as? String ?: ""
                                )
                            },
                            backgroundTheme =
                            (h.c("background") as? Map<*, *>)?.get("theme") as? String,
                            backgroundAtMs =
                            ((h.c("background") as? Map<*, *>)?.get("at") as? p_2)?.a()?.time)
                    result.add(conv)
                }
                // The whole list is rebuilt from each snapshot, so conversations that have left
                // the query disappear.
                repo.conversations = result.sortedWith(KeyComparator(0))
                repo.refreshFilteredLists()
                repo.setSending(true)
            }
        }
    }
}
