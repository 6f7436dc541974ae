package app.campus

import android.text.Html
import app.agenda.AgendaTextUtils
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.serialization.json.JsonElement

// Readers of the ÉcoleDirecte answers used by SchoolService (dates are written by ApiMapper.formatDate).

/** Reads "yyyy-MM-dd", also at the start of a date-time; null when it is not a date. */
fun parseDate(text: String): LocalDate? = runCatching { LocalDate.parse(text.trim().take(10)) }.getOrNull()

/** Reads "yyyy-MM-dd HH:mm" or "yyyy-MM-dd HH:mm:ss"; null when it is not a date-time. */
fun parseDateTime(text: String): LocalDateTime? =
    runCatching { LocalDateTime.parse(text.trim().replace(' ', 'T')) }.getOrNull()

/** The text of an HTML fragment, without tags and with entities decoded. */
fun String.stripHtml(): String = Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT).toString().trim()

/** A file attached to homework or a mail; [defaultType] is used when the entry has no type. */
fun parseAttachment(entry: JsonElement?, defaultType: String): Attachment = Attachment(
    entry["libelle"].asString(),
    entry["id"].asInt(0),
    entry["type"].asString(defaultType),
    entry["taille"].asString().toLongOrNull() ?: 0L,
)

/**
 * One node of the cloud tree, with its children. A folder without a "children" list counts as
 * not loaded yet.
 */
fun parseFolder(node: JsonElement?): CloudItem = CloudItem(
    id = node["id"].asString(),
    name = node["libelle"].asString(),
    isFolder = node["type"].asString() == "folder",
    date = node["date"].asString(),
    size = node["taille"].asString().toLongOrNull() ?: 0L,
    children = node["children"].toList().mapTo(ArrayList()) { parseFolder(it) },
    isTrash = node["isTrash"].asBoolean(false),
    isLoaded = node["isLoaded"].asBoolean(node["children"] != null),
)

/**
 * A mail from the list or opened alone. Its content is Base64 HTML (only sent when the mail is
 * opened); to joins the recipients' names.
 */
fun parseMail(mail: JsonElement?): Mail {
    val from = mail["from"]
    return Mail(
        id = mail["id"].asInt(0),
        subject = mail["subject"].asString(),
        from = from["name"].asString(),
        date = parseDateTime(mail["date"].asString()),
        read = mail["read"].asBoolean(false),
        html = AgendaTextUtils.decodeHtml(mail["content"].asString()),
        files = mail["files"].toList().mapTo(ArrayList()) { parseAttachment(it, "PIECE_JOINTE") },
        fromId = from["id"].asInt(0),
        fromFirst = from["prenom"].asString(),
        fromLast = from["nom"].asString(),
        to = mail["to"].toList().map { it["name"].asString() }.filter { it.isNotBlank() }.joinToString(", "),
    )
}
