package app.school.api

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.campus.HomeworkDetail
import android.util.Base64
import app.campus.EcoleDirecteApi
import app.campus.ReadState
import app.campus.SchoolService
import app.campus.TeacherContact
import app.campus.CloudItem
import app.campus.ModuleItem
import app.campus.Workspace
import app.campus.WorkspaceActivity
import app.campus.WorkspaceMember
import app.campus.WorkspacePost
import app.campus.asBoolean
import app.campus.parseFolder
import app.campus.stripHtml
import app.agenda.AgendaTextUtils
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


    // Espaces de travail, cloud d'un espace, compte ÉcoleDirecte et services de l'établissement.

    /** The student's workspaces (E/<id>/espacestravail.awp). */
    @JvmStatic
    suspend fun fetchWorkspaces(service: SchoolService): List<Workspace> =
        service.client.request("E/${service.userId}/espacestravail.awp").data.toList().map { w ->
            Workspace(
                id = w["id"].asInt(0),
                title = w["titre"].asString(),
                description = w["description"].asString().ifBlank { w["resume"].asString() },
                creator = w["creePar"].asString(),
                members = w["nbMembres"].asInt(0),
                cloud = w["cloud"].asBoolean(false),
                discussion = w["discussion"].asBoolean(false),
                agenda = w["agenda"].asBoolean(false),
                isMember = w["estMembre"].asBoolean(false),
                isAdmin = w["estAdmin"].asBoolean(false),
            )
        }

    /** The posts of workspace [id], newest first as sent; the content is Base64 HTML. */
    @JvmStatic
    suspend fun fetchTopics(service: SchoolService, id: Int): List<WorkspacePost> =
        service.client.request("E/${service.userId}/espacestravail/$id/topics.awp").data["topics"].toList().map { t ->
            WorkspacePost(t["id"].asInt(0), personName(t["auteur"]), t["dateCreation"].asString(), AgendaTextUtils.decodeHtml(t["contenu"].asString()))
        }

    /** The activity feed of workspace [id]: "<member> <what they did>". */
    @JvmStatic
    suspend fun fetchActivities(service: SchoolService, id: Int): List<WorkspaceActivity> =
        service.client.request("E/${service.userId}/espacestravail/$id/activites.awp").data.toList().map { a ->
            val text = listOf(personName(a["membre"]), a["descriptif"].asString()).filter { it.isNotBlank() }.joinToString(" ")
            WorkspaceActivity(a["id"].asInt(0), a["date"].asString(), text)
        }

    /** The members of workspace [id]; profile "P" is a teacher. */
    @JvmStatic
    suspend fun fetchMembers(service: SchoolService, id: Int): List<WorkspaceMember> =
        service.client.request("E/${service.userId}/espacestravail/$id/membres.awp").data["membres"].toList().map { m ->
            WorkspaceMember(
                id = m["idMembre"].asInt(0),
                firstName = m["prenom"].asString(),
                lastName = m["nom"].asString(),
                role = m["profil"].asString(),
                isAdmin = m["isAdministrateur"].asBoolean(false),
                isTeacher = m["profil"].asString() == "P",
            )
        }

    /** The top level of workspace [id]'s cloud (cloud/W/<id>.awp). */
    @JvmStatic
    suspend fun fetchCloudFiles(service: SchoolService, id: Int): List<CloudItem> =
        service.client.request("cloud/W/$id.awp").data.toList().firstOrNull()?.let { parseFolder(it).children }.orEmpty()

    /** Moves the file [id] of the student's cloud to its trash, or with [restore] back where it was. */
    @JvmStatic
    suspend fun moveToTrash(service: SchoolService, id: String, restore: Boolean) {
        val nodes = JsonArray(listOf(buildJsonObject { put("id", id) }))
        service.client.requestWithReauth("cloud/E/${service.userId}.awp", if (restore) "put" else "delete", buildJsonObject { put("tabNodes", nodes) })
    }

    /** The login details (identifiant, email, portable, questionSecrete, reponse) of the signed-in account. */
    @JvmStatic
    suspend fun fetchAccountData(service: SchoolService): JsonObject {
        val loginId = service.client.session.prefs.getString("loginId", "").orEmpty()
        return service.client.request("logins/$loginId.awp").data.asObject ?: JsonObject(emptyMap())
    }

    /** One service request: [path] with the verb [verbe] and [body]; returns the answer's data. */
    @JvmStatic
    suspend fun sendRequest(service: SchoolService, path: Any?, verbe: String, body: Any?): JsonElement? =
        service.client.requestWithReauth(path.toString(), verbe, body as? JsonObject ?: JsonObject(emptyMap())).data

    /**
     * The records of a service answer, by section: each of [sections] is a Pair (key in [data], title). Without
     * sections, [data] is one untitled list.
     */
    @JvmStatic
    internal fun parseResponse(data: JsonElement?, sections: List<Any?>): List<Pair<String, List<ModuleItem>>> {
        if (sections.isEmpty()) return listOf("" to data.toList().map { moduleItem(it) })
        return sections.map { section ->
            val (key, title) = section as Pair<*, *>
            title.toString() to data[key.toString()].toList().map { moduleItem(it) }
        }
    }

    // Les services n'ont pas tous les mêmes champs : on prend le premier présent.
    private fun moduleItem(e: JsonElement): ModuleItem {
        fun first(vararg keys: String) = keys.map { e[it].asString().trim() }.firstOrNull { it.isNotEmpty() }.orEmpty()
        val status = when {
            e["justifie"] != null -> if (e["justifie"].asBoolean(false)) "Justifié" else "Non justifié"
            e["fini"].asBoolean(false) -> "Terminé"
            e["debute"].asBoolean(false) -> "En cours"
            e["isSignatureDemandee"].asBoolean(false) -> "Signature demandée"
            else -> null
        }
        return ModuleItem(
            title = first("titre", "libelle", "typeElement"),
            subtitle = first("matiere", "typeElement", "auteur"),
            date = first("displayDate", "date"),
            // Seul « contenu » arrive encodé en Base64 ; description et motif sont en clair.
            detail = first("description", "motif").ifEmpty { AgendaTextUtils.decodeHtml(first("contenu")) }.stripHtml(),
            status = status,
            statusGood = status == "Justifié" || status == "Terminé",
            files = e["documents"].toList().size + e["files"].toList().size,
        )
    }

    private fun personName(p: JsonElement?): String =
        listOf("civilite", "prenom", "particule", "nom").map { p[it].asString().trim() }.filter { it.isNotEmpty() }.joinToString(" ")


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

    /** The finished study sessions kept on the phone (`json.study`); none when nothing readable is stored. */
    @JvmStatic
    fun loadStudies(store: app.navigation.SessionRepository): List<app.assistant.Session> =
        runCatching { app.campus.JsonHelpers.json.decodeFromString(kotlinx.serialization.builtins.ListSerializer(app.assistant.Session.serializer()), store.prefs.getJson("study")) }
            .getOrDefault(emptyList())
}
