/*
 * Turns the JSON returned by an EcoleDirecteApi client into model objects for cloud folders,
 * homework, messages, post-its, timetable, documents and grades. Each read method builds a request
 * path around the session's userId, walks the response with the get/asString/toList helpers, and
 * supplies a default for every field it reads. The two write methods, setVisibility and
 * setHomeworkDone, go through requestWithReauth with an explicit HTTP verb. The class keeps no
 * state of its own beyond the client, and getCloudItem relies on findNode to locate a folder in
 * the tree it parses.
 */
package app.campus

import app.agenda.AgendaTextUtils
import app.campus.ApiMapper.formatDate
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.net.URLEncoder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class SchoolService(val client: EcoleDirecteApi) {

    /**
     * This is a getter, so it reads the session on every access and later request paths pick up a
     * changed userId.
     */
    val userId: String get() = client.session.userId

    suspend fun getCloudUsage(): CloudData {
        val response = client.request("cloud/E/$userId.awp")
        val entries = response.data.toList()
        // The root is the first entry whose trimmed libelle is "/", or else the first entry. It is
        // null only when the response holds no entries.
        val root = entries.firstOrNull { it.get("libelle").asString("").trim() == "/" }
            ?: entries.firstOrNull()
        // The quota entry is the first one with a quota above zero. quota and taille are then
        // reparsed from strings as Long, and either becomes 0 when it is absent or not numeric.
        val quotaEntry = entries.firstOrNull { it.get("quota").asInt(0) > 0 }
        return CloudData(
            root = root?.let { parseFolder(it) },
            quota = quotaEntry?.get("quota")?.asString("")?.toLongOrNull() ?: 0L,
            used = quotaEntry?.get("taille")?.asString("")?.toLongOrNull() ?: 0L,
        )
    }

    suspend fun getCloudItem(folderPath: String, prefix: String): List<CloudItem> {
        // Long paths are sent without their first four segments
        val trimmed = folderPath.split("\\").let { parts ->
            if (parts.size > 4) "\\" + parts.drop(4).joinToString("\\") else folderPath
        }
        // URLEncoder turns spaces into "+", so they are rewritten as "%20". A literal plus is
        // already encoded as "%2B" and is not touched by the replace. For example, a path of six
        // segments "\a\b\c\d\e" splits into six parts, including the empty first part, and is sent
        // as "\d\e".
        val encoded = URLEncoder.encode(trimmed, "UTF-8").replace("+", "%20")
        val response = client.request("cloud/$prefix.awp?idFolder=$encoded")
        val rootFolders = response.data.toList().map { parseFolder(it) }
        // The lookup uses the untrimmed folderPath as the node id and falls back to the first
        // parsed root. An empty response yields an empty list.
        val root = findNode(folderPath, rootFolders) ?: rootFolders.firstOrNull()
        return root?.children ?: emptyList()
    }

    suspend fun getCloudEntries(): List<JsonElement> {
        // Calls the same endpoint as getCloudUsage but returns the entries unparsed.
        return client.request("cloud/E/$userId.awp").data.toList()
    }

    suspend fun getHomework(date: LocalDate): List<HomeworkDetail> {
        val response = client.request("Eleves/$userId/cahierdetexte/${formatDate(date)}.awp?mode=destination")
        return response.data.get("matieres").toList().mapNotNull { entry ->
            val assignment = entry.get("aFaire")
            // Subjects without an aFaire object have nothing to do that day and are skipped.
            if (assignment.asObjectOrNull() == null) return@mapNotNull null
            // The html field keeps the decoded markup, while text is the same content with the
            // tags stripped.
            val content = AgendaTextUtils.decodeHtml(assignment.get("contenu").asString(""))
            HomeworkDetail(
                id = entry.get("id").asInt(0),
                subject = entry.get("matiere").asString(""),
                teacher = entry.get("nomProf").asString(""),
                isTest = entry.get("interrogation").asBoolean(false),
                html = content,
                text = content.stripHtml(),
                done = assignment.get("effectue").asBoolean(false),
                documents = assignment.get("documents").toList().mapTo(ArrayList()) { parseAttachment(it, "FICHIER_CDT") },
                sessionText = AgendaTextUtils.decodeHtml(entry.get("contenuDeSeance").get("contenu").asString(""))
                    .stripHtml(),
            )
        }
    }

    suspend fun getMessage(id: Int, schoolYear: String, received: Boolean): Mail {
        // received=true sends mode "expediteur", and false sends "destinataire".
        val mode = if (received) "expediteur" else "destinataire"
        val response = client.request(
            "eleves/$userId/messages/$id.awp?mode=$mode",
            buildJsonObject { put("anneeMessages", schoolYear) }
        )
        return parseMail(response.data)
    }

    suspend fun getMessages(typeRecuperation: String, schoolYear: String): List<Mail> {
        // The query is fixed to the first page of at most 100 items, ordered by date descending.
        val response = client.request(
            "eleves/$userId/messages.awp?force=false&typeRecuperation=$typeRecuperation" +
                "&idClasseur=0&orderBy=date&order=desc&query=&onlyRead=&page=0&itemsPerPage=100&getAll=0",
            buildJsonObject { put("anneeMessages", schoolYear) }
        )
        // typeRecuperation is used twice: it selects the list in the request, and it is the key
        // under data.messages where that list is read back.
        return response.data.get("messages").get(typeRecuperation).toList().map { parseMail(it) }
    }

    suspend fun getPostIts(): List<PostIt> {
        val response = client.request("E/$userId/timelineAccueilCommun.awp")
        return response.data.get("postits").toList().mapNotNull { post ->
            val content = AgendaTextUtils.decodeHtml(post.get("contenu").asString("")).stripHtml().trim()
            // Post-its whose text is empty after decoding, stripping and trimming are dropped.
            if (content.isEmpty()) return@mapNotNull null
            val author = post.get("auteur")
            // Blank name parts are removed before the parts are joined with single spaces, so no
            // double spaces appear when, say, particule is empty.
            val authorName = listOf(
                author.get("civilite").asString(""),
                author.get("prenom").asString(""),
                author.get("particule").asString(""),
                author.get("nom").asString(""),
            ).filter { it.isNotBlank() }.joinToString(" ")
            PostIt(
                id = post.get("id").asString(""),
                text = content,
                author = authorName,
                created = runCatching {
                    // The dd/MM/yyyy pattern is tried first. If it throws, parseDate gets the same
                    // string, and created may still end up null.
                    LocalDate.parse(post.get("dateCreation").asString(""), DateTimeFormatter.ofPattern("dd/MM/yyyy"))
                }.getOrNull()
                    ?: parseDate(post.get("dateCreation").asString("")),
            )
        }
    }

    suspend fun getTimetable(start: LocalDate, end: LocalDate): List<Course> {
        val params = buildJsonObject {
            put("dateDebut", formatDate(start))
            put("dateFin", formatDate(end))
            put("avecTrous", false)
        }
        val response = client.request("E/$userId/emploidutemps.awp?mode=destination", params)
        // Entries without a parseable start or end time are dropped.
        return response.data.toList().mapNotNull { entry ->
            val startTime = parseDateTime(entry.get("start_date").asString("")) ?: return@mapNotNull null
            val endTime = parseDateTime(entry.get("end_date").asString("")) ?: return@mapNotNull null
            // When matiere is blank the free text stands in as the title. The entry is dropped
            // only if both are blank.
            val title = entry.get("matiere").asString("").ifBlank {
                entry.get("text").asString("")
            }
            if (title.isBlank()) return@mapNotNull null
            Course(
                id = entry.get("id").asInt(0),
                subject = title,
                subjectCode = entry.get("codeMatiere").asString(""),
                start = startTime,
                end = endTime,
                teacher = entry.get("prof").asString(""),
                room = entry.get("salle").asString(""),
                color = entry.get("color").asString(""),
                isCancelled = entry.get("isAnnule").asBoolean(false),
                isModified = entry.get("isModifie").asBoolean(false),
            )
        }.sortedBy { it.start }
    }

    suspend fun setVisibility(visible: Boolean, node: JsonElement) {
        // A node that is not a JSON object is ignored without any request.
        val nodeObject = node.asObjectOrNull() ?: return
        // The node is sent without its children
        val updated = nodeObject.toMutableMap()
        // Only the children key is replaced. Every other field of the node is sent as received.
        updated["children"] = JsonArray(emptyList())
        // visible=true uses "post" and false uses "delete", each with the single node wrapped in
        // tabNodes.
        client.requestWithReauth(
            "cloud/E/$userId/visibility.awp",
            if (visible) "post" else "delete",
            JsonObject(mapOf("tabNodes" to JsonArray(listOf(JsonObject(updated)))))
        )
    }

    suspend fun setHomeworkDone(id: Int, done: Boolean) {
        client.requestWithReauth(
            "Eleves/$userId/cahierdetexte.awp",
            "put",
            buildJsonObject {
                // The id goes into exactly one of the two arrays. For example, id 7 with
                // done=false sends idDevoirsEffectues [] and idDevoirsNonEffectues [7].
                put("idDevoirsEffectues", JsonArray(if (done) listOf(JsonPrimitive(id)) else emptyList()))
                put("idDevoirsNonEffectues", JsonArray(if (!done) listOf(JsonPrimitive(id)) else emptyList()))
            }
        )
    }

    suspend fun getHomeworkByDate(): List<Homework> {
        // The response is an object keyed by date strings. Keys that parseDate rejects are
        // skipped, and a non-object response gives an empty list.
        return client.request("Eleves/$userId/cahierdetexte.awp?mode=destination").data.let { data ->
            data.asObjectOrNull()?.entries?.flatMap { (dateStr, hwListVal) ->
                val date = parseDate(dateStr) ?: return@flatMap emptyList()
                hwListVal.toList()
                    .filter { it.get("aFaire").asBoolean(true) }
                    .map { hw ->
                        Homework(
                            id = hw.get("idDevoir").asInt(0),
                            date = date,
                            subject = hw.get("matiere").asString(""),
                            subjectCode = hw.get("codeMatiere").asString(""),
                            done = hw.get("effectue").asBoolean(false),
                            isTest = hw.get("interrogation").asBoolean(false),
                            givenOn = hw.get("donneLe").asString(""),
                            hasDocuments = hw.get("documentsAFaire").asBoolean(false),
                        )
                    }
            }.orEmpty().sortedBy { it.date }
        }
    }

    suspend fun getDocuments(archive: String): List<StudentDocument> {
        val response = client.request("elevesDocuments.awp?archive=$archive")
        val data = response.data
        // Each response key maps to a fixed category label. The result follows this key order and
        // is not sorted by date.
        return listOf(
            "administratifs" to "Administratif",
            "notes" to "Bulletins",
            "factures" to "Factures",
            "entreprises" to "Entreprises",
        ).flatMap { (key, type) ->
            data.get(key).toList().map { item ->
                StudentDocument(
                    id = item.get("id").asInt(0),
                    title = item.get("libelle").asString("Document"),
                    date = parseDate(item.get("date").asString("").take(10)),
                    type = item.get("type").asString(""),
                    category = type,
                )
            }
        }
    }

    suspend fun getGrades(): GradesData {
        val response = client.request(
            "eleves/$userId/notes.awp",
            buildJsonObject { put("anneeScolaire", "") }
        )
        val data = response.data

        // Averages stay as the raw strings from the response, and no numeric conversion happens
        // here.
        val periods = data.get("periodes").toList().map { period ->
            val ensemble = period.get("ensembleMatieres")
            Period(
                period.get("codePeriode").asString(""),
                period.get("periode").asString(""),
                period.get("annuel").asBoolean(false),
                ensemble.get("moyenneGenerale").asString(""),
                ensemble.get("moyenneClasse").asString(""),
                ensemble.get("moyenneMin").asString(""),
                ensemble.get("moyenneMax").asString(""),
                ensemble.get("disciplines").toList()
                    .filter { !it.get("groupeMatiere").asBoolean(false) }
                    .mapTo(ArrayList()) { subject ->
                        Discipline(
                            subject.get("codeMatiere").asString(""),
                            subject.get("discipline").asString(""),
                            subject.get("moyenne").asString(""),
                            subject.get("moyenneClasse").asString(""),
                            subject.get("moyenneMin").asString(""),
                            subject.get("moyenneMax").asString(""),
                            subject.get("professeurs").toList()
                                .map { it.get("nom").asString("") }
                                .filter { it.isNotBlank() },
                        )
                    },
            )
        }

        val grades = data.get("notes").toList()
            .filter { !it.get("nonSignificatif").asBoolean(false) }
            .map { grade ->
                Grade(
                    grade.get("id").asInt(0),
                    grade.get("devoir").asString(""),
                    grade.get("typeDevoir").asString(""),
                    grade.get("codePeriode").asString(""),
                    grade.get("codeMatiere").asString(""),
                    grade.get("libelleMatiere").asString(""),
                    grade.get("valeur").asString("").trim(),
                    grade.get("noteSur").asString(""),
                    grade.get("coef").asString("").ifEmpty { "1" },
                    parseDate(grade.get("date").asString("")),
                    parseDate(grade.get("dateSaisie").asString("")),
                    grade.get("moyenneClasse").asString(""),
                    grade.get("minClasse").asString(""),
                    grade.get("maxClasse").asString(""),
                    grade.get("commentaire").asString(""),
                    grade.get("uncSujet").asString(""),
                    grade.get("uncCorrige").asString(""),
                )
            }

        return GradesData(ArrayList(periods), ArrayList(grades))
    }

    companion object {
        // Depth-first search through the folder tree
        @JvmStatic
        fun findNode(id: String, nodes: List<CloudItem>): CloudItem? {
            // The search is depth-first in pre-order: a node is compared before its children, and
            // the first match in list order is returned. Ids are compared against the full path
            // string, and the recursion depth equals the depth of the tree.
            for (node in nodes) {
                val found = if (node.id == id) node else findNode(id, node.children)
                if (found != null) return found
            }
            return null
        }
    }

}
