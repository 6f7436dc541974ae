// Stand-in for Firebase Firestore (not served by the registry): collection/document references and queries over the in-memory store.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.SecureRandom

/** Documents of one collection, filtered, ordered and limited. Each call returns a new query. */
open class Query internal constructor(
    internal val collectionPath: String,
    val firestore: FirebaseFirestore,
    private val filters: List<(Map<String, Any?>) -> Boolean> = emptyList(),
    private val orders: List<Pair<String, Direction>> = emptyList(),
    private val limit: Long = Long.MAX_VALUE,
) {
    enum class Direction { ASCENDING, DESCENDING }

    fun whereEqualTo(field: String, value: Any?): Query {
        val wanted = resolve(value, null)
        return filtered { sameValue(lookup(it, field), wanted) }
    }

    fun whereArrayContains(field: String, value: Any): Query {
        val wanted = resolve(value, null)
        return filtered { data -> (lookup(data, field) as? List<*>)?.any { sameValue(it, wanted) } == true }
    }

    /** Like Firestore, documents without the field are left out of an ordered query. */
    @JvmOverloads
    fun orderBy(field: String, direction: Direction = Direction.ASCENDING): Query =
        Query(collectionPath, firestore, filters + { lookup(it, field) != null }, orders + (field to direction), limit)

    fun limit(limit: Long): Query = Query(collectionPath, firestore, filters, orders, limit)

    fun get(): Task<QuerySnapshot> = Tasks.forResult(snapshot())

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        MemoryStore.watch(Watch(::snapshot, listener))

    private fun filtered(test: (Map<String, Any?>) -> Boolean) = Query(collectionPath, firestore, filters + test, orders, limit)

    private fun snapshot(): QuerySnapshot {
        var order = Comparator<Pair<String, Map<String, Any?>>> { _, _ -> 0 }
        for ((field, direction) in orders) {
            val sign = if (direction == Direction.DESCENDING) -1 else 1
            order = order.then { a, b -> sign * compareFieldValues(lookup(a.second, field), lookup(b.second, field)) }
        }
        // Equal values keep the document id order.
        val documents = MemoryStore.children(collectionPath)
            .filter { (_, data) -> filters.all { it(data) } }
            .sortedWith(order.thenBy { it.first })
            .take(limit.coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
            .map { (path, data) -> DocumentSnapshot(DocumentReference(path, firestore), data) }
        return QuerySnapshot(documents)
    }
}

class CollectionReference internal constructor(path: String, firestore: FirebaseFirestore) : Query(path, firestore) {
    val id: String get() = collectionPath.substringAfterLast('/')
    val path: String get() = collectionPath

    /** A new document with a random 20-character id, as Firestore makes them. */
    fun document(): DocumentReference {
        val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        return document(String(CharArray(20) { chars[random.nextInt(chars.length)] }))
    }

    fun document(documentPath: String): DocumentReference =
        DocumentReference(checkPath("$collectionPath/$documentPath", collection = false), firestore)

    private companion object {
        val random = SecureRandom()
    }
}

/** Writes apply at once; their Task is already complete (failed when an update finds no document). */
class DocumentReference internal constructor(val path: String, val firestore: FirebaseFirestore) {
    val id: String get() = path.substringAfterLast('/')
    val parent: CollectionReference get() = CollectionReference(path.substringBeforeLast('/'), firestore)

    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(checkPath("$path/$collectionPath", collection = true), firestore)

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(snapshot())

    fun set(data: Any): Task<Void> = write { LinkedHashMap<String, Any?>().also { mergeInto(it, fields(data)) } }

    /** The only option is merge: fields absent from [data] stay, nested maps merge field by field. */
    fun set(data: Any, options: SetOptions): Task<Void> = write { old -> LinkedHashMap(old.orEmpty()).also { mergeInto(it, fields(data)) } }

    /** Keys are dotted field paths ("readAt.uid"); only the named fields change. */
    fun update(data: Map<String, Any?>): Task<Void> = write { old ->
        if (old == null) throw FirebaseFirestoreException("No document to update: $path", FirebaseFirestoreException.Code.NOT_FOUND)
        LinkedHashMap(old).also { next -> data.forEach { (field, value) -> updateInto(next, field, value) } }
    }

    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> =
        update(mapOf(field to value) + moreFieldsAndValues.toList().chunked(2) { it[0] as String to it[1] })

    fun delete(): Task<Void> = write { null }

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        MemoryStore.watch(Watch(::snapshot, listener))

    private fun snapshot() = DocumentSnapshot(this, MemoryStore.read(path))

    private fun fields(data: Any): Map<*, *> =
        data as? Map<*, *> ?: throw IllegalArgumentException("This stand-in stores maps only, not ${data.javaClass.name}")

    private fun write(change: (Map<String, Any?>?) -> Map<String, Any?>?): Task<Void> = try {
        MemoryStore.write(path, change)
        Tasks.forResult(null)
    } catch (e: FirebaseFirestoreException) {
        Tasks.forException(e)
    }
}
