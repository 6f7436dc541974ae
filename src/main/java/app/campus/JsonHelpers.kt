/*
 * Null-tolerant readers over kotlinx.serialization JSON trees: one lenient parser that ignores
 * unknown keys, and extensions that coerce an element to an object, list, number, boolean or
 * string with a fallback. The object at the end forwards to the same extensions for qualified
 * calls.
 */
package app.campus

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull

val json = Json { ignoreUnknownKeys = true; isLenient = true }

/**
 * Malformed input yields null instead of throwing.
 */
fun parseJson(raw: String) = runCatching { json.parseToJsonElement(raw) }.getOrNull()

fun JsonElement?.asObject(): JsonObject? = this as? JsonObject
val JsonElement?.asObject: JsonObject? get() = asObject()
fun JsonElement?.asObjectOrNull(): JsonObject? = asObject()
// Seen as an Iterable so the standard library's toList is called, not this one.
fun JsonElement?.toList(): List<JsonElement> = (this as? JsonArray)?.let { (it as Iterable<JsonElement>).toList() } ?: emptyList()
val JsonElement?.asArray: List<JsonElement> get() = toList()
/**
 * Tries an integer primitive first, then a decimal truncated toward zero, so "3.7" gives 3.
 * Objects, arrays and non-numeric text give the default.
 */
fun JsonElement?.asInt(default: Int): Int =
    (this as? JsonPrimitive)?.let { it.intOrNull ?: it.contentOrNull?.toIntOrNull() ?: it.content.toDoubleOrNull()?.toInt() } ?: default

/**
 * Accepts a JSON boolean or the strings 1, true, 0 and false. Anything else, such as "yes" or "2",
 * gives the default.
 */
fun JsonElement?.asBoolean(default: Boolean): Boolean =
    when (val primitive = this as? JsonPrimitive) {
        null -> default
        else -> primitive.booleanOrNull ?: when (primitive.content) {
            "1", "true" -> true
            "0", "false" -> false
            else -> default
        }
    }

/**
 * A JSON null returns the default rather than the text "null".
 */
fun JsonElement?.asString(default: String = ""): String =
    (this as? JsonPrimitive)?.takeIf { it !is JsonNull }?.contentOrNull ?: default

fun JsonElement?.member(key: String): JsonElement? = this.asObject()?.get(key)
/** element["key"], also on a missing element or a non-object, which give null. */
operator fun JsonElement?.get(key: String): JsonElement? = member(key)
/**
 * Accepts a decimal comma, so " 12,5 " gives 12.5. "1,234.5" becomes "1.234.5" and gives null.
 */
fun String.cleanNumber(): Double? = trim().replace(",", ".").toDoubleOrNull()

/** The same helpers for callers that name them through the object: JsonHelpers.asString(x, ""). */
object JsonHelpers {
    val json: Json get() = app.campus.json
    fun getMember(element: JsonElement?, key: String): JsonElement? = element.member(key)
    fun member(element: JsonElement?, key: String): JsonElement? = element.member(key)
    fun asString(element: JsonElement?, default: String): String = element.asString(default)
    fun list(element: JsonElement?): List<JsonElement> = element.toList()
    fun parseDouble(value: String): Double? = value.cleanNumber()
}
