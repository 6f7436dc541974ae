/*
 * Turns Firestore query snapshots of conversation documents into Conversation objects held by a
 * ChatRepository. onEvent casts owner to the repository and arg to the current user's id. On an
 * error it reports through setError. Otherwise it builds one Conversation per document that lists
 * the user, sorts the result into repo.conversations, then asks the repository to refresh its
 * filtered lists. Both paths end with setSending(true).
 */
package app.firestore

import app.chat2.ChatRepository
import app.chat2.Conversation
import app.chat2.ChatPin
import app.chat2.KeyComparator
import com.google.firebase.Timestamp
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot

// kind selects the body: 0 = single document, 1 = query, otherwise the conversation list of a chat repository
class SnapshotListener(
    val kind: Int,
    val owner: Any?,
    val arg: Any?
) : EventListener<Any?> {

    override fun onEvent(value: Any?, error: FirebaseFirestoreException?) {
        // The when has only an else branch, so every kind value runs the conversation-list body.
        when (kind) {
            else -> {
                val snapshot = value as QuerySnapshot?
                val repo = owner as ChatRepository
                val uid = arg as String
                // On error the method returns before touching repo.conversations, so the
                // previously published list stays in place.
                if (error != null) {
                    repo.setError(ChatRepository.errorMessage("chargement des conversations", error))
                    repo.setSending(true)
                    return
                }
                // A null snapshot without an error yields an empty list, which replaces any
                // conversations shown before.
                val items = snapshot?.documents ?: emptyList()
                val result = ArrayList<Conversation>()
                for (h in items) {
                    val participants = ((h.get("participants") as? List<Any>) ?: emptyList())
                        .mapNotNull { it as? String }
                    // Documents whose participants list lacks the current user are skipped, as are
                    // non-string entries dropped by mapNotNull.
                    if (!participants.contains(uid)) continue
                    val other = participants.filterNot { it == uid }
                    val isGroup = h.getBoolean("isGroup") == true
                    // A one-to-one conversation with no participant besides the user is skipped; a
                    // group with no other members is kept.
                    if (!isGroup && other.isEmpty()) continue
                    val names = (h.get("participantNames") as? Map<String, String>) ?: emptyMap()
                    val classes =
                        (h.get("participantClasses") as? Map<*, *>) ?: emptyMap<String, String>()
                    val unreadMap = (h.get("unreadBy") as? Map<*, *>) ?: emptyMap<String, Boolean>()
                    val typingMap = (h.get("typingBy") as? Map<*, *>) ?: emptyMap<String, Boolean>()
                    // A missing updatedAt becomes 0, so any clearedAt entry for this user hides
                    // the conversation.
                    val at = h.getTimestamp("updatedAt")?.toDate()?.time ?: 0L
                    val cleared =
                        ((h.get("clearedAt") as? Map<*, *>)?.get(uid) as? Timestamp)?.toDate()?.time
                    // conversations cleared after their last update are hidden
                    if (cleared != null && cleared >= at) continue
                    // Only the first other participant names a one-to-one conversation; it is
                    // empty when a group has no other members.
                    val otherId = other.firstOrNull().orEmpty()
                    val conv =
                        Conversation(id = h.id,
                            otherUserId = if (isGroup) "" else otherId,
                            otherName = if (isGroup) (h.getString("groupName") ?: "").ifEmpty { "Groupe" }
                            else (names[otherId] ?: "Élève"),
                            className = if (isGroup) "Groupe"
                            else ((classes[otherId] as String?) ?: ""),
                            lastMessage = h.getString("lastMessage") ?: "",
                            updatedAt = at,
                            isUnread = unreadMap[uid] == true,
                            isOtherTyping = other.any { typingMap[it] == true },
                            isReadByOther = !other.any { unreadMap[it] == true },
                            lastSenderId = h.getString("lastMessageSenderId") ?: "",
                            isGroup = isGroup,
                            participantNames = names,
                            memberCount = participants.size,
                            participantIds = participants,
                            typingIds = other.filter { typingMap[it] == true },
                            clearedAt = cleared,
                            createdBy = h.getString("createdBy") ?: "",
                            isClassGroup = !h.getString("classKey").isNullOrEmpty(),
                            pinned = (h.get("pinned") as? Map<*, *>)?.let {
                                // A pinned map without a string id yields no pin, while missing
                                // text or senderId default to empty strings.
                                val id = it["id"] as? String ?: return@let null
                                ChatPin(
                                    id,
                                    it["text"] as? String ?: "",
                                    it["senderId"] as? String ?: ""
                                )
                            },
                            sharedBackground =
                            (h.get("background") as? Map<*, *>)?.get("theme") as? String,
                            sharedBackgroundAt =
                            ((h.get("background") as? Map<*, *>)?.get("at") as? Timestamp)?.toDate()?.time)
                    result.add(conv)
                }
                // Conversations are assigned before refreshFilteredLists is called, so that call
                // runs after the new list is in place.
                repo.conversations.value = result.sortedWith(KeyComparator(0))
                repo.refreshFilteredLists()
                repo.setSending(true)
            }
        }
    }
}
