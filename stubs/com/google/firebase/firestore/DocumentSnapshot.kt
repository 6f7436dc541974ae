// Stand-in for Firebase Firestore (not served by the registry): snapshots, listeners and errors of the in-memory store.
package com.google.firebase.firestore

import com.google.firebase.FirebaseException
import com.google.firebase.Timestamp

/** One document as it was when read; [data] is null when the document does not exist. */
class DocumentSnapshot internal constructor(val reference: DocumentReference, val data: Map<String, Any?>?) {
    val id: String get() = reference.id
    val metadata: SnapshotMetadata get() = SnapshotMetadata.FROM_SERVER

    fun exists(): Boolean = data != null

    /** [field] may be a dotted path into nested maps. */
    fun get(field: String): Any? = lookup(data, field)

    fun <T : Any> get(field: String, valueType: Class<T>): T? {
        val value = get(field) ?: return null
        val type = valueType.kotlin.javaObjectType
        if (!type.isInstance(value)) throw RuntimeException("Field '$field' is not a ${type.name}")
        return type.cast(value)
    }

    fun getString(field: String): String? = get(field, String::class.java)
    fun getLong(field: String): Long? = get(field, Number::class.java)?.toLong()
    fun getBoolean(field: String): Boolean? = get(field, Boolean::class.javaObjectType)
    fun getTimestamp(field: String): Timestamp? = get(field, Timestamp::class.java)

    override fun equals(other: Any?) = other is DocumentSnapshot && other.reference.path == reference.path && other.data == data
    override fun hashCode() = 31 * reference.path.hashCode() + data.hashCode()
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) : Iterable<DocumentSnapshot> {
    val isEmpty: Boolean get() = documents.isEmpty()
    fun size(): Int = documents.size
    override fun iterator(): Iterator<DocumentSnapshot> = documents.iterator()

    override fun equals(other: Any?) = other is QuerySnapshot && other.documents == documents
    override fun hashCode() = documents.hashCode()
}

/** Writes apply to the store at once, so no snapshot ever has pending writes. */
class SnapshotMetadata private constructor() {
    fun hasPendingWrites(): Boolean = false

    internal companion object {
        val FROM_SERVER = SnapshotMetadata()
    }
}

fun interface EventListener<in T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class FirebaseFirestoreException(detailMessage: String, val code: Code) : FirebaseException(detailMessage) {
    enum class Code { NOT_FOUND }
}
