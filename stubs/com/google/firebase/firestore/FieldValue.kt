// Stand-in for Firebase Firestore (not served by the registry): FieldValue, SetOptions, Blob and how written values are stored.
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import java.util.Date

/** Write sentinels, applied against the stored value when the write lands. */
abstract class FieldValue private constructor() {
    internal abstract fun applyTo(old: Any?): Any?

    companion object {
        internal val DELETE: FieldValue = object : FieldValue() {
            override fun applyTo(old: Any?): Any? = null
        }
        private val SERVER_TIMESTAMP: FieldValue = object : FieldValue() {
            override fun applyTo(old: Any?): Any? = Timestamp.now()
        }

        @JvmStatic fun delete(): FieldValue = DELETE
        @JvmStatic fun serverTimestamp(): FieldValue = SERVER_TIMESTAMP

        /** Adds to a stored number; a missing or non-numeric field becomes [l]. */
        @JvmStatic fun increment(l: Long): FieldValue = object : FieldValue() {
            override fun applyTo(old: Any?): Any? = when (old) {
                is Long -> old + l
                is Number -> old.toDouble() + l
                else -> l
            }
        }

        /** Appends each element not already in the stored list. */
        @JvmStatic fun arrayUnion(vararg elements: Any): FieldValue = object : FieldValue() {
            override fun applyTo(old: Any?): Any? = ArrayList((old as? List<*>).orEmpty()).apply {
                elements.map { resolve(it, null) }.forEach { if (it !in this) add(it) }
            }
        }

        /** Removes every occurrence of each element from the stored list. */
        @JvmStatic fun arrayRemove(vararg elements: Any): FieldValue = object : FieldValue() {
            override fun applyTo(old: Any?): Any? {
                val removed = elements.map { resolve(it, null) }
                return (old as? List<*>).orEmpty().filter { it !in removed }
            }
        }
    }
}

class SetOptions private constructor() {
    companion object {
        private val MERGE = SetOptions()

        @JvmStatic fun merge(): SetOptions = MERGE
    }
}

class Blob private constructor(private val bytes: ByteArray) {
    fun toBytes(): ByteArray = bytes.copyOf()

    override fun equals(other: Any?) = other is Blob && other.bytes.contentEquals(bytes)
    override fun hashCode() = bytes.contentHashCode()
    override fun toString() = "Blob { bytes=${bytes.size} }"

    companion object {
        @JvmStatic fun fromBytes(bytes: ByteArray): Blob = Blob(bytes.copyOf())
    }
}

/** Reads a dotted field path ("readAt.uid") out of a document's fields. */
internal fun lookup(data: Map<String, Any?>?, field: String): Any? =
    field.split('.').fold(data as Any?) { value, key -> (value as? Map<*, *>)?.get(key) }

/** The stored form of a written value: sentinels applied, whole numbers as Long, dates as Timestamp. */
internal fun resolve(value: Any?, old: Any?): Any? = when (value) {
    is FieldValue -> value.applyTo(old)
    is Map<*, *> -> LinkedHashMap<String, Any?>().also { mergeInto(it, value) }
    is List<*> -> value.map { resolve(it, null) }
    is Int, is Short, is Byte -> (value as Number).toLong()
    is Float -> value.toDouble()
    is Date -> Timestamp(value)
    else -> value
}

/** Writes [fields] into [target]; nested maps merge into the stored ones, copied, never changed in place. */
@Suppress("UNCHECKED_CAST")
internal fun mergeInto(target: MutableMap<String, Any?>, fields: Map<*, *>) {
    for ((key, value) in fields) {
        val name = key as String
        when (value) {
            FieldValue.DELETE -> target.remove(name)
            is Map<*, *> -> target[name] = LinkedHashMap((target[name] as? Map<String, Any?>).orEmpty()).also { mergeInto(it, value) }
            else -> target[name] = resolve(value, target[name])
        }
    }
}

/** Sets one dotted field path, making the maps on the way; the value itself replaces what was there. */
@Suppress("UNCHECKED_CAST")
internal fun updateInto(target: MutableMap<String, Any?>, field: String, value: Any?) {
    val name = field.substringBefore('.')
    when {
        name != field -> target[name] = LinkedHashMap((target[name] as? Map<String, Any?>).orEmpty())
            .also { updateInto(it, field.substringAfter('.'), value) }
        value === FieldValue.DELETE -> target.remove(name)
        else -> target[name] = resolve(value, target[name])
    }
}

internal fun sameValue(a: Any?, b: Any?): Boolean =
    if (a is Number && b is Number) a.toDouble() == b.toDouble() else a == b

/** Firestore's order across types: null, booleans, numbers, timestamps, strings, then the rest. */
internal fun compareFieldValues(a: Any?, b: Any?): Int {
    fun rank(v: Any?) = when (v) {
        null -> 0
        is Boolean -> 1
        is Number -> 2
        is Timestamp -> 3
        is String -> 4
        else -> 5
    }
    val byType = rank(a).compareTo(rank(b))
    return when {
        byType != 0 -> byType
        a is Boolean -> a.compareTo(b as Boolean)
        a is Number -> a.toDouble().compareTo((b as Number).toDouble())
        a is Timestamp -> a.compareTo(b as Timestamp)
        a is String -> a.compareTo(b as String)
        else -> 0
    }
}
