// Stand-in for Firebase Firestore (not served by the registry): one in-memory database for the whole process, listeners told on the main looper.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.firebase.FirebaseApp
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

/** One instance per FirebaseApp; all of them read and write the same in-memory store. */
class FirebaseFirestore private constructor(val app: FirebaseApp) {
    fun collection(collectionPath: String): CollectionReference = CollectionReference(checkPath(collectionPath, collection = true), this)

    fun document(documentPath: String): DocumentReference = DocumentReference(checkPath(documentPath, collection = false), this)

    companion object {
        private val instances = HashMap<String, FirebaseFirestore>()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = getInstance(FirebaseApp.getInstance())

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseFirestore = synchronized(instances) { instances.getOrPut(app.name) { FirebaseFirestore(app) } }
    }
}

/** A collection path has an odd number of segments, a document path an even one. */
internal fun checkPath(path: String, collection: Boolean): String {
    val segments = path.trim('/').split('/')
    require(segments.none { it.isEmpty() } && segments.size % 2 == (if (collection) 1 else 0)) {
        "Invalid ${if (collection) "collection" else "document"} reference: $path"
    }
    return segments.joinToString("/")
}

/** Documents by full path ("conversations/abc/messages/xyz"), and the live snapshot listeners. */
internal object MemoryStore {
    private val documents = HashMap<String, Map<String, Any?>>()
    private val watches = CopyOnWriteArrayList<Watch<*>>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    // Documents to start with, from the JSON file the system property "firestore" names (the runner's
    // -Dfirestore=FILE): { "campusConfig/android": { "blockAll": true, "message": "…" }, … }.
    init {
        System.getProperty("firestore")?.takeIf { it.isNotBlank() }?.let { name ->
            val file = JSONObject(File(name).readText())
            @Suppress("UNCHECKED_CAST")
            file.keys().forEach { path -> documents[checkPath(path, collection = false)] = plain(file.getJSONObject(path)) as Map<String, Any?> }
        }
    }

    /** JSON as Firestore hands it back: maps, lists, Long or Double numbers, null. */
    private fun plain(value: Any?): Any? = when (value) {
        is JSONObject -> value.keys().asSequence().associateWith { plain(value.get(it)) }
        is JSONArray -> (0 until value.length()).map { plain(value.get(it)) }
        JSONObject.NULL -> null
        is Int -> value.toLong()
        else -> value
    }

    @Synchronized
    fun read(path: String): Map<String, Any?>? = documents[path]

    /** Forgets every document (the tests start each case from an empty database). */
    @Synchronized
    fun clear() = documents.clear()

    /** The documents directly inside one collection. */
    @Synchronized
    fun children(collectionPath: String): List<Pair<String, Map<String, Any?>>> =
        documents.filterKeys { it.substringBeforeLast('/') == collectionPath }.toList()

    /** Replaces one document by what [change] makes of it (null deletes it), then wakes every listener. */
    fun write(path: String, change: (Map<String, Any?>?) -> Map<String, Any?>?) {
        synchronized(this) {
            val next = change(documents[path])
            if (next == null) documents.remove(path) else documents[path] = next
        }
        watches.forEach(::post)
    }

    fun watch(watch: Watch<*>): ListenerRegistration {
        watches.add(watch)
        post(watch)
        return ListenerRegistration {
            watch.removed = true
            watches.remove(watch)
        }
    }

    private fun post(watch: Watch<*>) {
        mainHandler.post { if (!watch.removed) watch.deliver() }
    }
}

/** One snapshot listener: it hears the current value once at the start, then each time that value changes. */
internal class Watch<T : Any>(private val read: () -> T, private val listener: EventListener<T>) {
    @Volatile var removed = false
    private var last: T? = null

    fun deliver() {
        val value = read()
        if (value == last) return
        last = value
        listener.onEvent(value, null)
    }
}
