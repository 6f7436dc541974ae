package app.school.api

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.campus.HomeworkDetail
import android.util.Base64
import app.campus.EcoleDirecteApi
import app.campus.ReadState
import app.campus.SchoolService
import app.campus.TeacherContact
import app.campus.asInt
import app.campus.asObject
import app.campus.asString
import app.campus.get
import app.campus.toList
import app.ui.schoolYearLabel
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object SchoolDataParser {
    /** The homework and session contents of one day, subject by subject. */
    @JvmStatic
    suspend fun fetchHomework(service: SchoolService, date: LocalDate): List<HomeworkDetail> = service.getHomework(date)

    /** Applies [state] to the mails [ids] of the school year [year] ("2025-2026"). */
    @JvmStatic
    suspend fun updateMessageStatus(service: SchoolService, state: ReadState, ids: List<Int>, year: String) {
        service.client.requestWithReauth(
            "eleves/${service.userId}/messages.awp",
            "put",
            buildJsonObject {
                put("action", state.action)
                put("ids", JsonArray(ids.map { JsonPrimitive(it) }))
                put("anneeMessages", year)
            },
        )
    }

    /** The teachers the student may write to, as ÉcoleDirecte sends them. */
    @JvmStatic
    suspend fun fetchContacts(api: EcoleDirecteApi): List<JsonElement> =
        api.request("messagerie/contacts/professeurs.awp").data["contacts"].toList()

    /**
     * The same teachers with their display name ("M. Julien GARNIER") and the subjects they teach,
     * sorted by name.
     */
    @JvmStatic
    suspend fun fetchTeacherContacts(api: EcoleDirecteApi): List<TeacherContact> =
        fetchContacts(api).mapNotNull { contact ->
            val raw = contact.asObject ?: return@mapNotNull null
            TeacherContact(
                id = contact["id"].asInt(0),
                name = listOf("civilite", "prenom", "particule", "nom").map { contact[it].asString().trim() }
                    .filter { it.isNotEmpty() }.joinToString(" "),
                subjects = contact["classes"].toList().map { it["matiere"].asString().trim() }
                    .filter { it.isNotEmpty() }.distinct(),
                raw = raw,
            )
        }.sortedBy { it.name }

    /**
     * Sends a mail to one teacher. The text goes as Base64 HTML, its line breaks kept; a failure
     * throws with ÉcoleDirecte's message.
     */
    @JvmStatic
    suspend fun sendMessage(api: EcoleDirecteApi, recipient: TeacherContact, subject: String, text: String) {
        val html = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>")
        val to = JsonObject(recipient.raw + mapOf("to_cc_cci" to JsonPrimitive("to"), "isSelected" to JsonPrimitive(true)))
        api.requestWithReauth(
            "eleves/${api.session.userId}/messages.awp",
            "post",
            buildJsonObject {
                put("message", buildJsonObject {
                    put("groupesDestinataires", JsonArray(listOf(buildJsonObject {
                        put("destinataires", JsonArray(listOf(to)))
                        put("selection", buildJsonObject { put("type", "P") })
                    })))
                    put("subject", subject)
                    put("content", Base64.encodeToString(html.toByteArray(Charsets.UTF_8), Base64.NO_WRAP))
                    put("files", JsonArray(emptyList()))
                })
                put("anneeMessages", schoolYearLabel())
            },
        )
    }


    /**
     * Re-encodes a picture as JPEG with its longer side at most [maxSide] px, lowering the quality
     * until it fits in [maxBytes]. Null when the bytes are not a picture or no quality is small
     * enough.
     */
    @JvmStatic
    fun compressImage(bytes: ByteArray, maxSide: Int, maxBytes: Int): ByteArray? {
        val source = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
        val scale = minOf(1f, maxSide.toFloat() / maxOf(source.width, source.height))
        val bitmap = if (scale < 1f) {
            Bitmap.createScaledBitmap(source, (source.width * scale).toInt().coerceAtLeast(1), (source.height * scale).toInt().coerceAtLeast(1), true)
        } else {
            source
        }
        for (quality in 90 downTo 30 step 10) {
            val out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
            if (out.size() <= maxBytes) return out.toByteArray()
        }
        return null
    }
}
