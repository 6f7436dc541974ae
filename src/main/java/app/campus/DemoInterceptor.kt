/*
 * Serves a fake school API for demo mode as an OkHttp interceptor: when the switch is on and the
 * request targets the configured API host, it builds a 200 response locally instead of calling
 * chain.proceed. The lowercased path picks one branch of a single when, tried top to bottom, so an
 * earlier pattern wins over a later one that would also match. Most branches turn the
 * SchoolDemoData fixtures into a JsonElement, which envelope wraps with code, token, host and
 * message and sends as JSON. The two login branches and the download branch build and return their
 * own responses, the download as a generated PDF and the login GET as an empty body with a cookie.
 * Timetable weeks, the school-year label and the post-it date are derived from LocalDate.now() on
 * every call.
 */
package app.campus

import app.campus.SchoolDemoData.buildAbsenceRecord
import app.campus.SchoolDemoData.buildActivityFeed
import app.campus.SchoolDemoData.buildAssociationNotices
import app.campus.SchoolDemoData.buildCanteenMenu
import app.campus.SchoolDemoData.buildContactList
import app.campus.SchoolDemoData.buildCorrespondenceSample
import app.campus.SchoolDemoData.buildMemberList
import app.campus.SchoolDemoData.buildMessage
import app.campus.SchoolDemoData.buildQuizList
import app.campus.SchoolDemoData.buildReport
import app.campus.SchoolDemoData.buildSchoolInfo
import app.campus.SchoolDemoData.buildTestAccount
import app.campus.SchoolDemoData.buildWorkspaceTopics
import app.campus.SchoolDemoData.buildVoteList
import app.campus.SchoolDemoData.buildWorkspaceList
import app.campus.SchoolDemoData.buildFileEntry
import app.campus.SchoolDemoData.computeAverage
import app.campus.SchoolDemoData.encodeBase64
import app.campus.SchoolDemoData.formatDateTime
import app.campus.SchoolDemoData.formatGrade
import app.campus.SchoolDemoData.formatHalfPoint
import app.campus.SchoolDemoData.dayFromToday
import app.campus.SchoolDemoData.grades
import app.campus.SchoolDemoData.buildHomeworkList
import app.campus.SchoolDemoData.messages
import app.campus.SchoolDemoData.weekTimetable
import app.campus.SchoolDemoData.findSubject
import app.campus.SchoolDemoData.subjects
import app.campus.SchoolDemoData.pairsToObject
import app.serial.DemoModeSwitch
import java.time.LocalDate
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Answers every ÉcoleDirecte API call (login included) with canned demo data while demo mode
 * is on; any other request goes to the network unchanged.
 */
class DemoInterceptor(private val demoMode: DemoModeSwitch) : Interceptor {
    /**
     * Decides per request whether to pass through or answer locally; no state is kept between
     * calls, so the same request always gets the same shape of answer on the same day.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val req = chain.request()
        // demoMode() is read on every request, so switching it takes effect on the next call.
        // Hosts other than the API (campus.api.url, api.ecoledirecte.com by default) are never intercepted.
        if (!demoMode() || req.url.host != EcoleDirecteApi.apiBaseUrl().toHttpUrl().host) {
            // Passing through here is the only path that touches the network; every request that
            // gets past this check is answered without calling chain.proceed.
            return chain.proceed(req)
        }
        // Lowercasing makes the branch patterns below case-insensitive, but segments on the next
        // lines keep the original case, so dates and ids are read exactly as sent.
        val path = req.url.encodedPath.lowercase()
        // The ÉcoleDirecte API passes the action as a "verbe" query parameter (e.g. ?verbe=put).
        val verbe = req.url.queryParameter("verbe").orEmpty()
        val segments = req.url.pathSegments
        // One builder serves every branch, so each response, including the empty array for unknown
        // paths, comes back as HTTP/1.1 200 OK tied to the original request.
        val builder = Response.Builder()
            .request(req)
            .protocol(Protocol.HTTP_1_1)
            .code(200)
            .message("OK")
        // The branches that return early never assign data; the others all fall through to the
        // shared envelope at the end.
        val data: JsonElement = when {
            // Must stay above the next branch, which matches the same path for any method; a GET
            // only receives the GTK cookie and an empty body with no media type and no envelope.
            path.endsWith("/login.awp") && req.method == "GET" -> {
                builder.header("Set-Cookie", "GTK=demo-gtk; Path=/; Secure")
                builder.body("".toResponseBody(null))
                return builder.build()
            }
            path.endsWith("/login.awp") -> {
                // The X-Token header carries the same value that envelope puts in its token field.
                builder.header("X-Token", "demo-token")
                // A single account is returned, so there is exactly one entry in the accounts
                // array.
                val accounts = listOf(
                    pairsToObject(
                        "idLogin" to 900001,
                        "id" to 4242,
                        "uid" to "demo-campus",
                        "identifiant" to "test123",
                        "typeCompte" to "E",
                        "codeOgec" to "DEMO",
                        "main" to true,
                        "civilite" to "",
                        "prenom" to "Léa",
                        "particule" to "",
                        "nom" to "MARTIN",
                        "email" to "lea.martin@exemple.fr",
                        "nomEtablissement" to "Collège Victor-Hugo",
                        "modules" to listOf(
                            "NOTES",
                            "EDT",
                            "CAHIER_DE_TEXTES",
                            "CLOUD",
                            "DOCUMENTS_ELEVE",
                            "VIE_SCOLAIRE",
                            "MESSAGERIE",
                            "CARNET_CORRESPONDANCE",
                            "QCM",
                            "EDFORMS",
                            "RESERVATIONS",
                            "CANTINE_BARCODE"
                        ).mapIndexed { i, code ->
                            val params = if (code == "CANTINE_BARCODE") pairsToObject("numeroBadge" to "0412873") else pairsToObject()
                            // ordre follows list position, so NOTES gets 0 and CANTINE_BARCODE
                            // gets 11; only CANTINE_BARCODE carries a numeroBadge param, all
                            // others get an empty params object.
                            pairsToObject("code" to code, "enable" to true, "ordre" to i, "badge" to 0, "params" to params)
                        },
                        "profile" to pairsToObject(
                            "nomEtablissement" to "Collège Victor-Hugo",
                            "idEtablissement" to "0750000",
                            "classe" to pairsToObject("id" to 77, "code" to "3B", "libelle" to "3e B")
                        )
                    )
                )
                // The login body goes through envelope like the other data replies, with
                // changementMDP false next to the accounts array.
                val body = envelope(JsonObject(mapOf("changementMDP" to JsonPrimitive(false), "accounts" to JsonArray(accounts))))
                builder.header("Content-Type", "application/json")
                builder.body(body.toResponseBody("application/json".toMediaType()))
                return builder.build()
            }
            // This branch returns raw PDF bytes instead of JSON, whatever file the request asks
            // for.
            path.endsWith("/telechargement.awp") -> {
                builder.header("Content-Type", "application/pdf")
                val objects = listOf(
                    "<< /Type /Catalog /Pages 2 0 R >>",
                    "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                    "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                    "<< /Length 65 >>\nstream\nBT /F1 18 Tf 72 720 Td (Campus - document de demonstration) Tj ET\nendstream",
                    "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
                )
                // Minimal one-page PDF: numbered objects, then a cross-reference table of their byte offsets.
                val out = StringBuilder("%PDF-1.4\n")
                // Each offset is the builder length just before that object is written; because
                // every character here is ASCII, the character count equals the UTF-8 byte offset
                // the xref table needs.
                val offsets = mutableListOf<Int>()
                objects.forEachIndexed { i, obj ->
                    offsets += out.length
                    // Objects are numbered from 1 in list order, which is what the "2 0 R", "3 0
                    // R" and similar references inside the dictionaries rely on; reordering the
                    // list breaks them.
                    out.append("${i + 1} 0 obj\n$obj\nendobj\n")
                }
                // Captured before the xref section is written, since startxref must point at the
                // first byte of the word xref.
                val xrefAt = out.length
                // The count is objects.size + 1 because entry 0 is the free-list head; with five
                // objects the header reads "0 6".
                out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
                // Each entry is a ten-digit zero-padded offset; the first object sits right after
                // the 9-character header "%PDF-1.4\n", so its line begins 0000000009.
                offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
                out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xrefAt\n%%EOF")
                return builder.body(
                    out.toString().toByteArray(Charsets.UTF_8)
                        .toResponseBody("application/pdf".toMediaType())
                ).build()
            }
            // Builds both the individual grade list and three report periods from the same grades
            // fixture.
            path.endsWith("/notes.awp") -> {
                // Each grade row is read by position: 0 the subject code, 1 the assignment, 2 the
                // mark, 3 the scale, 4 the coefficient, 5 the day offset and 6 the class average.
                val gradeList = grades.mapIndexed { i, grade ->
                    val subject = findSubject(grade[0] as String)
                    // A class average of 12.5 out of 20 yields a minimum of 6.5 and a maximum of
                    // 17.5; the clamps keep them within 0 and the grade's own scale.
                    val classAvg = grade[6] as Double
                    val outOf = grade[3] as Double
                    val day = grade[5] as Int
                    // Ids start at 50000 and follow the fixture order; only the first grade gets a
                    // non-empty uncCorrige.
                    pairsToObject(
                        "id" to 50000 + i,
                        "devoir" to grade[1],
                        "codePeriode" to "A001",
                        "codeMatiere" to subject.code,
                        "libelleMatiere" to subject.name,
                        "typeDevoir" to "CONTRÔLE",
                        "commentaire" to "",
                        "uncSujet" to "",
                        "uncCorrige" to if (i == 0) "demo-corrige" else "",
                        "date" to dayFromToday(day),
                        "dateSaisie" to dayFromToday(day + 1),
                        "coef" to formatHalfPoint(grade[4] as Double),
                        "noteSur" to formatHalfPoint(outOf),
                        "valeur" to formatHalfPoint(grade[2] as Double),
                        "nonSignificatif" to false,
                        "moyenneClasse" to formatGrade(classAvg),
                        "minClasse" to formatGrade(maxOf(0.0, classAvg - 6.0)),
                        "maxClasse" to formatGrade(minOf(outOf, classAvg + 5.0))
                    )
                }
                // Subjects without any grade still appear, but with empty strings for all four
                // averages instead of numbers.
                val grouped = subjects.mapIndexed { i, s ->
                    val gs = grades.filter { (m, _, _, _, _) -> m == s.code }
                    // The false and true flags select the student's own average and the class
                    // average from the same filtered rows.
                    val value = computeAverage(gs, false)
                    val classAverage = computeAverage(gs, true)
                    pairsToObject(
                        "id" to 700 + i,
                        "codeMatiere" to s.code,
                        "discipline" to s.name,
                        "moyenne" to if (gs.isEmpty()) "" else formatGrade(value),
                        "moyenneClasse" to if (gs.isEmpty()) "" else formatGrade(classAverage),
                        "moyenneMin" to if (gs.isEmpty()) "" else formatGrade(maxOf(0.0, classAverage - 5.0)),
                        "moyenneMax" to if (gs.isEmpty()) "" else formatGrade(minOf(20.0, classAverage + 5.0)),
                        "groupeMatiere" to false,
                        "professeurs" to listOf(pairsToObject("nom" to s.teacher))
                    )
                }
                // Only subjects that have grades take part in the general average, so a subject
                // with no grades does not pull it toward zero.
                val matieresWithGrades = subjects.mapNotNull { s ->
                    val gs = grades.filter { (m, _, _, _, _) -> m == s.code }
                    if (gs.isEmpty()) null else computeAverage(gs, false)
                }
                // This is a plain mean of subject averages with no weighting between subjects; if
                // no subject has grades the empty list averages to NaN.
                val generalAvg = matieresWithGrades.average()
                // The school year counts as starting in September, so from September on the label
                // begins with the current year and before that with the previous one.
                val currentYear = if (LocalDate.now().monthValue >= 9) LocalDate.now().year else LocalDate.now().year - 1
                // All three periods receive the same general average and subject list; only the
                // first is passed true.
                val periodes = listOf(
                    buildReport(generalAvg, grouped, "A001", "1er Trimestre", true),
                    buildReport(generalAvg, grouped, "A002", "2ème Trimestre", false),
                    buildReport(generalAvg, grouped, "A003", "3ème Trimestre", false)
                )
                pairsToObject(
                    "periodes" to periodes,
                    "notes" to gradeList,
                    "annee" to "$currentYear-${currentYear + 1}"
                )
            }
            path.endsWith("/emploidutemps.awp") -> {
                // Distance back to this week's Monday: 0 on Monday, -2 on Wednesday, -6 on Sunday,
                // since DayOfWeek numbers Monday as 1.
                val mondayOffset = -(LocalDate.now().dayOfWeek.value - 1)
                val entries = mutableListOf<JsonObject>()
                // Three weeks are emitted, the previous, current and next, so the timetable can be
                // paged one week either way.
                for (w in -1..1) {
                    // di is the index of the day within weekTimetable, so index 0 lands on Monday.
                    weekTimetable.forEachIndexed { di, lessons ->
                        val dayOffset = w * 7 + mondayOffset + di
                        // Each lesson is read as subject code, start hour, end hour and room.
                        lessons.forEachIndexed { li, (matiere, startH, endH, salle) ->
                            val subject = findSubject(matiere as String)
                            // Ids stay distinct while a day has fewer than 20 lessons and the week
                            // fewer than 50 days; the previous week's Monday first lesson is
                            // 80000, the current week's day 4 lesson 3 is 81083.
                            entries += pairsToObject(
                                "id" to 80000 + (w + 1) * 1000 + di * 20 + li,
                                "text" to subject.name,
                                "matiere" to subject.name,
                                "codeMatiere" to subject.code,
                                "typeCours" to "COURS",
                                "start_date" to formatDateTime(dayOffset, startH as Int),
                                "end_date" to formatDateTime(dayOffset, endH as Int),
                                "color" to subject.color,
                                "prof" to subject.teacher,
                                "salle" to salle,
                                "isModifie" to false,
                                "isAnnule" to (w == 0 && di == 4 && li == 3)
                            )
                        }
                    }
                }
                JsonArray(entries)
            }
            "/cahierdetexte/" in path -> {
                // The last path segment, minus .awp, must equal a dayFromToday string exactly for
                // any homework to match; otherwise matieres is an empty list.
                val date = segments.last().removeSuffix(".awp")
                // Index i is the position in the full homework list, not among the matching
                // entries, so ids and the attachment line up with the list endpoint below.
                val blocks = buildHomeworkList()
                    .mapIndexedNotNull { i, (matiere, h, html, publicCdt, done) ->
                        if (dayFromToday(h as Int) != date) {
                            null
                        } else {
                            val subject = findSubject(matiere as String)
                            // Only homework index 1 carries an attachment, matching
                            // documentsAFaire being true for that same index in the list endpoint.
                            val documents = if (i != 1) {
                                emptyList<JsonObject>()
                            } else {
                                listOf(
                                    pairsToObject("id" to 91001, "libelle" to "Activité 3 - masse volumique.pdf", "taille" to 182000, "type" to "FICHIER_CDT")
                                )
                            }
                            // id 60000 + i equals the idDevoir of the same homework in the list
                            // endpoint, so a list entry leads to its detail.
                            pairsToObject(
                                "nomProf" to subject.teacher,
                                "matiere" to subject.name,
                                "codeMatiere" to subject.code,
                                "id" to 60000 + i,
                                "interrogation" to publicCdt,
                                "aFaire" to pairsToObject(
                                    "contenu" to encodeBase64("<p>$html</p>"),
                                    "donneLe" to dayFromToday(-2),
                                    "effectue" to done,
                                    "documents" to documents
                                ),
                                "contenuDeSeance" to pairsToObject("contenu" to encodeBase64("<p>Correction des exercices et reprise de la leçon.</p>"))
                            )
                        }
                    }
                pairsToObject("date" to date, "matieres" to blocks)
            }
            path.endsWith("/cahierdetexte.awp") -> {
                // A put request is answered with an empty data object; the request body is not
                // read.
                if (verbe == "put") {
                    JsonObject(emptyMap())
                } else {
                    // A linked map keeps dates in the order they first appear in the homework
                    // list, and entries for the same date stay in list order.
                    val grouped = linkedMapOf<String, MutableList<JsonObject>>()
                    buildHomeworkList().forEachIndexed { i, (matiere, h, _, publicCdt, done) ->
                        val subject = findSubject(matiere as String)
                        grouped.getOrPut(dayFromToday(h as Int)) { mutableListOf() } += pairsToObject(
                            "matiere" to subject.name,
                            "codeMatiere" to subject.code,
                            "aFaire" to true,
                            "idDevoir" to 60000 + i,
                            "documentsAFaire" to (i == 1),
                            "donneLe" to dayFromToday(-2),
                            "effectue" to done,
                            "interrogation" to publicCdt
                        )
                    }
                    // Produces an object keyed by date, each value an array of that day's
                    // homework.
                    JsonObject(grouped.mapValues { (_, items) -> JsonArray(items) })
                }
            }
            "/messages/" in path -> {
                // A last segment that is not a number falls back to id 0; when no message has that
                // id the reply is an empty object rather than an error.
                val id = segments.last().removeSuffix(".awp").toIntOrNull() ?: 0
                val message = messages.find { it.mailId == id }
                if (message != null) buildMessage(message) else pairsToObject()
            }
            path.endsWith("/messages.awp") -> {
                // The check is a substring test on the raw query, so it only matches that exact
                // parameter text.
                val archived = "typeRecuperation=archived" in req.url.query.orEmpty()
                // The inbox shows the first four messages; the archive shows every message except
                // the first, so the two can overlap.
                pairsToObject(
                    "messages" to pairsToObject(
                        "received" to (if (archived) emptyList<JsonObject>() else messages.take(4).map { buildMessage(it) }),
                        "archived" to (if (archived) messages.drop(1).map { buildMessage(it) } else emptyList<JsonObject>())
                    )
                )
            }
            // Returns no events and a single post-it.
            path.endsWith("/timelineaccueilcommun.awp") -> {
                // Dated yesterday so the post-it always looks recent, formatted as day/month/year
                // with zero padding.
                val yesterday = LocalDate.now().plusDays(-1)
                JsonObject(
                    mapOf(
                        "evenements" to JsonArray(emptyList()),
                        "postits" to JsonArray(
                            listOf(
                                pairsToObject(
                                    "id" to 1,
                                    "contenu" to encodeBase64("<p>Photos de classe <b>jeudi</b> en salle polyvalente. Pensez \u00e0 rapporter l'autorisation sign\u00e9e.</p>"),
                                    "dateCreation" to "%02d/%02d/%04d".format(yesterday.dayOfMonth, yesterday.monthValue, yesterday.year),
                                    "auteur" to pairsToObject("civilite" to "Mme", "prenom" to "", "nom" to "Vie scolaire")
                                )
                            )
                        )
                    )
                )
            }
            "/cloud/e/" in path && "visibility" !in path -> {
                // The paths stored in each entry are built by hand and must agree with the folder
                // names.
                val docs = listOf(
                    buildFileEntry(
                        "Exposés", "/Exposés",
                        children = listOf(
                            buildFileEntry("Exposé Rome antique.pptx", "/Exposés/Exposé Rome antique.pptx", 2400000, 4),
                            buildFileEntry("Notes de recherche.docx", "/Exposés/Notes de recherche.docx", 48000, 6)
                        )
                    ),
                    buildFileEntry(
                        "Révisions brevet", "/Révisions brevet",
                        children = listOf(
                            buildFileEntry("Fiche maths - équations.pdf", "/Révisions brevet/Fiche maths - équations.pdf", 310000, 2),
                            buildFileEntry("Dates histoire.pdf", "/Révisions brevet/Dates histoire.pdf", 120000, 9)
                        )
                    ),
                    buildFileEntry("Bulletin 3e - 1er trimestre.pdf", "/Bulletin 3e - 1er trimestre.pdf", 210000, 1),
                    buildFileEntry("Photo sortie.jpg", "/Photo sortie.jpg", 1800000, 12)
                )
                // The root folder gets size and count 0 here; its taille is then replaced below.
                val root = buildFileEntry("/", "/", 0, 0, docs)
                // Adding the map overrides keys in root; taille 4888000 is the sum of the six file
                // sizes, and quota equals 5 × 1024³.
                JsonArray(
                    listOf(
                        JsonObject(
                            root + mapOf(
                                "quota" to JsonPrimitive(5368709120L),
                                "taille" to JsonPrimitive(4888000)
                            )
                        )
                    )
                )
            }
            // Only the administrative and grade categories hold one document each; the others are
            // empty lists.
            path.endsWith("/elevesdocuments.awp") -> {
                pairsToObject(
                    "administratifs" to listOf(
                        pairsToObject("id" to 81, "libelle" to "Certificat de scolarité", "date" to dayFromToday(-40), "type" to "Doc")
                    ),
                    "notes" to listOf(
                        pairsToObject("id" to 82, "libelle" to "Relevé de notes - mi-trimestre", "date" to dayFromToday(-5), "type" to "Note")
                    ),
                    "entreprises" to emptyList<JsonObject>(),
                    "factures" to emptyList<JsonObject>()
                )
            }
            "/cloud/w/" in path -> {
                // Returns one root folder holding two files, built without a quota or total size.
                JsonArray(
                    listOf(
                        buildFileEntry(
                            "/",
                            "/",
                            children = listOf(
                                buildFileEntry("Texte de la pièce.pdf", "/Texte de la pièce.pdf", 540000, 5),
                                buildFileEntry("Planning des répétitions.pdf", "/Planning des répétitions.pdf", 96000, 2)
                            )
                        )
                    )
                )
            }
            // These branches each return a prebuilt fixture unchanged, matched by path ending or
            // substring.
            path.endsWith("/espacestravail.awp") -> buildWorkspaceList()
            path.endsWith("/topics.awp") -> buildWorkspaceTopics()
            path.endsWith("/activites.awp") -> buildActivityFeed()
            path.endsWith("/membres.awp") -> buildMemberList()
            path.endsWith("/viescolaire.awp") -> buildAbsenceRecord()
            path.endsWith("/elevecarnetcorrespondance.awp") -> buildCorrespondenceSample()
            "/qcms/" in path -> buildQuizList()
            path.endsWith("/edforms.awp") -> buildSchoolInfo()
            path.endsWith("/sondages.awp") -> buildVoteList()
            path.endsWith("/menusrestaurationscolaire.awp") -> buildCanteenMenu()
            path.endsWith("/contactetablissement.awp") -> buildAssociationNotices()
            "/logins/" in path -> buildTestAccount()
            "/contacts/professeurs" in path -> buildContactList()
            else -> JsonArray(emptyList())
        }
        // Only reached by branches that did not return early; they share the JSON content type and
        // the envelope.
        val body = envelope(data)
        builder.header("Content-Type", "application/json")
        builder.body(body.toResponseBody("application/json".toMediaType()))
        return builder.build()
    }

    /** Wraps [data] in the standard ÉcoleDirecte response envelope and serializes it. */
    fun envelope(data: JsonElement): String = JsonObject(
        mapOf(
            "code" to JsonPrimitive(200),
            "token" to JsonPrimitive("demo-token"),
            "host" to JsonPrimitive("demo"),
            "message" to JsonPrimitive(""),
            "data" to data
        )
    ).toString()
}
