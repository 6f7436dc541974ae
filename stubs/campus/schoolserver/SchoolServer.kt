// Stand-in for the school platform's web API (api.ecoledirecte.com/v3): a small local server for tests and the runner.
package campus.schoolserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLConnection
import java.net.URLDecoder
import java.net.URLEncoder
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.Locale
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * Serves, on the loopback address and a free port, the ÉcoleDirecte requests the app makes, for
 * every account except the in-app demo one (test123, answered by DemoInterceptor).
 *
 * All state lives in memory, loaded once from [seed] (default [defaultSeed]). Dates in the seed are
 * written relative to today: "J+3" is in three days, "S+2" the second school day from today (no
 * weekend), both optionally followed by a time ("J-1 16:20").
 *
 * A session token stops working after [tokenLifetime] authenticated requests, or at once after
 * [expireTokens]; the server then answers code 525, so that the app logs in again by itself.
 */
class SchoolServer(seed: File = defaultSeed(), private val tokenLifetime: Int = 200) {

    private class Fail(val code: Int, message: String) : Exception(message)
    private class FileRef(val id: Int, val name: String, val content: String)
    private class Mail(
        val id: Int, val sent: Boolean, var archived: Boolean, var read: Boolean, val subject: String,
        val html: String, val date: String, val from: JsonObject, val to: List<JsonObject>, val files: List<FileRef>,
    )
    /** A cloud node: a folder has [children], a file has [content]. [author] is a workspace member id. */
    private class Node(val id: String, val name: String, val date: String, val content: String?, val children: MutableList<Node>?, val author: Int) {
        var visible = false
        var trash = false
        /** The folder a node in the trash came from: restoring puts it back there. */
        var origin: Node? = null
    }
    private class Token(val account: Account, val pending: Boolean) {
        var uses = 0
        var expired = false
    }

    private val today = LocalDate.now()
    private val root = resolveDates(Json.parseToJsonElement(seed.readText(Charsets.UTF_8)))
    private val school = root["etablissement"]
    private val schoolCode = school.s("codeOgec")
    private val subjects = root.arr("matieres")
    private val teachers = root.arr("professeurs")
    private val people = teachers.associate { it.i("id") to person(it, "P") } +
        root.arr("personnels").associate { it.i("id") to person(it, "A") }

    private inner class Account(val seed: JsonElement) {
        val id = seed.i("id")
        val idLogin = seed.i("idLogin")
        var password = seed.s("motdepasse")
        val type = seed.s("typeCompte", "E")
        val classe = root.arr("classes").firstOrNull { it.i("id") == seed.i("classe") }
        val details = linkedMapOf("identifiant" to seed.s("identifiant")).apply {
            listOf("email", "portable", "questionSecrete", "reponse").forEach { put(it, seed.s(it)) }
        }
        val doubleAuth = seed["doubleAuth"] as? JsonObject
        val proofs = mutableSetOf<Pair<String, String>>()
        val done = seed.arr("devoirsEffectues").map { it.int() }.toMutableSet()
        val me = person(seed, "E")
        val mails = seed.arr("messages").map { mail(it) }.toMutableList()
        // Grades ("notes") and homework ("devoirs") published after the start, see [publish].
        val published = mutableMapOf<String, MutableList<JsonElement>>()
        fun mail(m: JsonElement): Mail {
            val sent = m.s("dossier") == "sent"
            return Mail(
                m.i("id"), sent, m.s("dossier") == "archived", sent || m.b("read"), m.s("subject"), m.s("content"),
                m.s("date").let { if (it.length == 16) "$it:00" else it },
                if (sent) me else personOf(m.i("from")),
                if (sent) m.arr("to").map { personOf(it.int()) } else listOf(me),
                m.arr("files").map { FileRef(it.i("id"), it.s("libelle"), it.s("contenu")) },
            )
        }
        val cloud = tree("\\$schoolCode\\E\\$id", seed.arr("cloud"))
        // The trash is a folder of the cloud's root; trashed files keep their ids.
        val trash = Node(cloud.id + "\\Corbeille", "Corbeille", "", null, mutableListOf(), 0).also { it.trash = true; cloud.children!!.add(it) }
    }

    private inner class Workspace(val seed: JsonElement) {
        val id = seed.i("id")
        val members = seed.arr("membres")
        val cloud = tree("\\$schoolCode\\W\\$id", seed.arr("fichiers"))
        fun member(id: Int) = members.firstOrNull { it.i("id") == id }
        fun isMember(account: Account) = members.any { it.i("id") == account.id && it.s("profil") == "E" }
    }

    private val accounts = root.arr("comptes").map { Account(it) }
    private val workspaces = root.arr("espacesTravail").map { Workspace(it) }
    private val tokens = mutableMapOf<String, Token>()
    private val gtks = mutableSetOf<String>()
    private var server: HttpServer? = null

    /** Every request served, oldest first, as "METHOD /v3/path?query" (tests read it, e.g. to see a re-login). */
    val log: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    /** Starts listening on a free loopback port; returns the base URL, e.g. http://127.0.0.1:41234/v3. */
    fun start(): String {
        val loopback = InetAddress.getLoopbackAddress()
        val http = HttpServer.create(InetSocketAddress(loopback, 0), 0)
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
        http.start()
        server = http
        return "http://${loopback.hostAddress}:${http.address.port}/v3"
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Makes every session token issued so far expire: the next call answers 525. */
    @Synchronized
    fun expireTokens() = tokens.values.forEach { it.expired = true }

    /** The id of the student signed in with this session token while it is valid, else null (the app's relay checks a token so). */
    @Synchronized
    fun studentOf(token: String): Int? = tokens[token]?.takeIf { !it.pending && !it.expired && it.account.type == "E" }?.account?.id

    /**
     * Publishes [item] (seed-shaped JSON, dates written as in the seed) for the account signed in as [login], as the
     * school would: [key] "notes" adds a grade, "devoirs" a homework (of that account only), "messages" a mail.
     */
    @Synchronized
    fun publish(login: String, key: String, item: String) {
        val account = accounts.first { it.details["identifiant"] == login }
        val element = resolveDates(Json.parseToJsonElement(item))
        if (key == "messages") account.mails += account.mail(element) else account.published.getOrPut(key) { mutableListOf() } += element
    }

    // ---------------------------------------------------------------------------------------
    // HTTP

    @Synchronized
    private fun handle(ex: HttpExchange) {
        var path = ex.requestURI.path
        var rawQuery = ex.requestURI.rawQuery
        // A path given without "?" gets its verb after "&"; read it as a query all the same.
        if (rawQuery == null && '&' in path) {
            rawQuery = path.substringAfter('&')
            path = path.substringBefore('&')
        }
        log += "${ex.requestMethod} $path" + (rawQuery?.let { "?$it" } ?: "")
        val query = rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { dec(it.substringBefore('=')) to dec(it.substringAfter('=', "")) }
        val verbe = query["verbe"] ?: "get"
        val p = path.removePrefix("/v3/").lowercase()
        val body = readBody(ex)
        try {
            when {
                !path.startsWith("/v3/") -> throw Fail(404, "Ressource introuvable.")
                p == "login.awp" && ex.requestMethod == "GET" -> {
                    val gtk = UUID.randomUUID().toString().replace("-", "")
                    gtks += gtk
                    ex.responseHeaders.add("Set-Cookie", "GTK=$gtk; Path=/")
                    send(ex, ByteArray(0), "text/html")
                }
                p == "login.awp" -> login(ex, body)
                p == "connexion/doubleauth.awp" -> doubleAuth(ex, verbe, body)
                else -> {
                    val tokenValue = ex.requestHeaders.getFirst("X-Token").orEmpty()
                    val token = tokens[tokenValue]?.takeIf { !it.pending } ?: throw Fail(520, "Token invalide.")
                    if (token.expired || ++token.uses > tokenLifetime) {
                        token.expired = true
                        throw Fail(525, "Session expirée.")
                    }
                    if (token.account.type != "E") throw Fail(403, "Accès réservé aux élèves.")
                    if (p == "telechargement.awp") download(ex, token.account, query)
                    else reply(ex, 200, "", api(token.account, p, verbe, query, body), tokenValue)
                }
            }
        } catch (e: Fail) {
            reply(ex, e.code, e.message.orEmpty(), JsonObject(emptyMap()))
        } catch (e: Exception) {
            reply(ex, 500, "Erreur du serveur : ${e.message}", JsonObject(emptyMap()))
        }
    }

    private fun readBody(ex: HttpExchange): JsonObject {
        val form = ex.requestBody.readBytes().toString(Charsets.UTF_8).split('&').filter { '=' in it }
            .associate { dec(it.substringBefore('=')) to dec(it.substringAfter('=')) }
        return form["data"]?.let { runCatching { Json.parseToJsonElement(it) as? JsonObject }.getOrNull() }
            ?: JsonObject(form.mapValues { JsonPrimitive(it.value) })
    }

    /** Answers in the platform's envelope: HTTP 200, the outcome in `code`. */
    private fun reply(ex: HttpExchange, code: Int, message: String, data: JsonElement, token: String = "") {
        val envelope = obj("code" to code, "token" to token, "host" to "stand-in", "message" to message, "data" to data)
        send(ex, envelope.toString().toByteArray(), "application/json; charset=UTF-8")
    }

    private fun send(ex: HttpExchange, bytes: ByteArray, contentType: String) {
        ex.responseHeaders.add("Content-Type", contentType)
        ex.sendResponseHeaders(200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.write(bytes)
    }

    // ---------------------------------------------------------------------------------------
    // Login and security question

    private fun login(ex: HttpExchange, body: JsonObject) {
        if (ex.requestHeaders.getFirst("X-GTK") !in gtks) throw Fail(517, "Connexion refusée : cookie GTK absent.")
        val account = accounts.firstOrNull { it.details["identifiant"] == body.s("identifiant").trim() }
        if (account == null || account.password != body.s("motdepasse")) {
            throw Fail(505, "Identifiant et/ou mot de passe invalide !")
        }
        val proof = body.arr("fa").firstOrNull()?.let { it.s("cn") to it.s("cv") }
        if (account.doubleAuth != null && proof !in account.proofs) {
            // A security question is due: the token only opens connexion/doubleauth.awp.
            ex.responseHeaders.add("2FA-Token", UUID.randomUUID().toString())
            return reply(ex, 250, "", JsonObject(emptyMap()), newToken(account, pending = true))
        }
        val token = newToken(account, pending = false)
        ex.responseHeaders.add("X-Token", token)
        reply(ex, 200, "", obj("changementMDP" to false, "accounts" to listOf(accountJson(account))), token)
    }

    private fun newToken(account: Account, pending: Boolean): String =
        UUID.randomUUID().toString().also { tokens[it] = Token(account, pending) }

    private fun doubleAuth(ex: HttpExchange, verbe: String, body: JsonObject) {
        val token = ex.requestHeaders.getFirst("X-Token").orEmpty()
        val account = tokens[token]?.takeIf { it.pending }?.account ?: throw Fail(520, "Token invalide.")
        val question = account.doubleAuth ?: throw Fail(404, "Aucune question de sécurité.")
        val data = when (verbe) {
            "get" -> obj("question" to b64(question.s("question")), "propositions" to question.arr("propositions").map { b64(it.str()) })
            "post" -> {
                val choice = runCatching { String(Base64.getDecoder().decode(body.s("choix")), Charsets.UTF_8) }.getOrDefault("")
                if (choice != question.s("reponse")) throw Fail(403, "Réponse incorrecte.")
                val proof = UUID.randomUUID().toString() to UUID.randomUUID().toString()
                account.proofs += proof
                obj("cn" to proof.first, "cv" to proof.second)
            }
            else -> throw Fail(404, "Ressource introuvable.")
        }
        reply(ex, 200, "", data, token)
    }

    private fun accountJson(account: Account): JsonObject {
        val classe = account.classe
        // Every module comes back enabled with a zero badge, in seed order, whereas the platform
        // can return disabled modules and unread counts in badge.
        return obj(
            "idLogin" to account.idLogin, "id" to account.id, "uid" to "ss-${account.id}",
            "identifiant" to account.details["identifiant"], "typeCompte" to account.type, "codeOgec" to schoolCode,
            "main" to true, "civilite" to account.seed.s("civilite"), "prenom" to account.seed.s("prenom"),
            "particule" to "", "nom" to account.seed.s("nom"), "email" to account.details["email"],
            "nomEtablissement" to school.s("nom"),
            // A module is its code, or {"code", "params"} where the school sets parameters (MESSAGERIE: "destProf", "estEnBlackList").
            "modules" to account.seed.arr("modules").mapIndexed { i, module ->
                obj("code" to (module["code"] ?: module), "enable" to true, "ordre" to i, "badge" to 0, "params" to (module["params"] ?: obj()))
            },
            "profile" to obj(
                "nomEtablissement" to school.s("nom"), "idEtablissement" to school.s("id"), "sexe" to account.seed.s("sexe"),
                "telPortable" to account.details["portable"], "photo" to "",
                "classe" to (classe?.let { obj("id" to it.i("id"), "code" to it.s("code"), "libelle" to it.s("libelle")) } ?: obj()),
            ),
        )
    }

    // ---------------------------------------------------------------------------------------
    // Authenticated endpoints

    private fun api(account: Account, p: String, verbe: String, query: Map<String, String>, body: JsonObject): JsonElement {
        // Student paths start with "E/<id>/" or "Eleves/<id>/"; the id must be the signed-in one.
        val (uid, rest) = Regex("(?:(?:e|eleves)/(\\d+)/)?(.+)").matchEntire(p)?.destructured ?: throw Fail(404, "Ressource introuvable.")
        fun own(id: String) { if (id.toInt() != account.id) throw Fail(403, "Accès refusé.") }
        own(uid.ifEmpty { account.id.toString() })
        when ("$verbe $rest") {
            "get notes.awp" -> return grades(account)
            "get emploidutemps.awp" -> return timetable(account, body)
            "get cahierdetexte.awp" -> return homeworkList(account)
            "put cahierdetexte.awp" -> return setHomeworkDone(account, body)
            "get messages.awp" -> return mailList(account, query["typeRecuperation"] ?: "received", body.s("anneeMessages"))
            "put messages.awp" -> return updateMails(account, body)
            "post messages.awp" -> return sendMail(account, body)
            "get timelineaccueilcommun.awp" -> return postIts()
            "get elevesdocuments.awp" -> return documents(account, query["archive"].orEmpty())
            "get espacestravail.awp" -> return JsonArray(workspaces.map { workspaceJson(account, it) })
            "get viescolaire.awp" -> return account.seed["vieScolaire"] ?: obj()
            "get edforms.awp" -> return JsonArray(listOf(schoolInfo()))
            "get contactetablissement.awp" -> return JsonArray(root.arr("messagesEtablissement"))
            "get menusrestaurationscolaire.awp" -> return JsonArray(root.arr("menusCantine"))
        }
        val get = verbe == "get"
        fun match(pattern: String) = Regex(pattern).matchEntire(rest)?.groupValues?.drop(1)
        if (get && rest.endsWith("contacts/professeurs.awp")) return teacherContacts(account)
        match("cahierdetexte/(\\d{4}-\\d\\d-\\d\\d)\\.awp")?.let { (day) ->
            if (get) return homeworkDay(account, parseDay(day) ?: throw Fail(400, "Date invalide."))
        }
        match("messages/(\\d+)\\.awp")?.let { (id) -> if (get) return openMail(account, id.toInt()) }
        match("logins/(\\d+)\\.awp")?.let { (id) ->
            if (id.toInt() != account.idLogin) throw Fail(403, "Accès refusé.")
            if (verbe == "put") return updateLogin(account, body)
            if (get) return JsonObject(account.details.mapValues { JsonPrimitive(it.value) })
        }
        match("cloud/e/(\\d+)\\.awp")?.let { (id) ->
            own(id)
            if (get) return cloud(account.cloud, query["idFolder"], account.seed.s("quota").toLongOrNull() ?: 0L)
            if (verbe == "delete" || verbe == "put") return moveToTrash(account, body, restore = verbe == "put")
        }
        match("cloud/e/(\\d+)/visibility\\.awp")?.let { (id) ->
            own(id)
            if (verbe == "post" || verbe == "delete") return setVisibility(account.cloud, body, verbe == "post")
        }
        match("cloud/w/(\\d+)\\.awp")?.let { (id) -> if (get) return cloud(workspace(account, id).cloud, query["idFolder"], 0L) }
        match("espacestravail/(\\d+)/(topics|activites|membres)\\.awp")?.let { (id, what) ->
            val ws = workspace(account, id)
            if (get) return when (what) {
                "topics" -> topics(ws)
                "membres" -> members(ws)
                else -> activities(ws)
            }
        }
        throw Fail(404, "Ressource introuvable.")
    }

    // Grades: the averages are worked out from the grades, each scaled to 20 and weighted by its coefficient.

    private fun grades(account: Account): JsonElement {
        val notes = account.seed.arr("notes") + account.published["notes"].orEmpty()
        val periods = root.arr("periodes").map { period ->
            val inPeriod = notes.filter { it.s("codePeriode") == period.s("code") && !it.b("nonSignificatif") }
            fun bySubject(code: String) = inPeriod.filter { it.s("codeMatiere") == code }
            // The general figures weigh each subject's average by the subject's coefficient.
            fun general(key: String) = subjects.mapNotNull { s -> average(bySubject(s.s("code")), key)?.let { it to s.num("coef", 1.0) } }
                .takeIf { it.isNotEmpty() }?.let { list -> list.sumOf { it.first * it.second } / list.sumOf { it.second } }
            val disciplines = subjects.mapIndexed { i, s ->
                val gs = bySubject(s.s("code"))
                obj(
                    "id" to 700 + i, "codeMatiere" to s.s("code"), "discipline" to s.s("libelle"),
                    "moyenne" to fmt(average(gs, "valeur")), "moyenneClasse" to fmt(average(gs, "moyenneClasse")),
                    "moyenneMin" to fmt(average(gs, "minClasse")), "moyenneMax" to fmt(average(gs, "maxClasse")),
                    "coef" to s.num("coef", 1.0), "groupeMatiere" to false,
                    "professeurs" to listOfNotNull(people[s.i("prof")]?.let { obj("id" to s.i("prof"), "nom" to it.s("name")) }),
                )
            }
            obj(
                "idPeriode" to period.s("code"), "codePeriode" to period.s("code"), "periode" to period.s("libelle"),
                "annuel" to false, "dateDebut" to period.s("dateDebut"), "dateFin" to period.s("dateFin"),
                "cloture" to (parseDay(period.s("dateFin"))?.isBefore(today) ?: false),
                "ensembleMatieres" to obj(
                    "moyenneGenerale" to fmt(general("valeur")), "moyenneClasse" to fmt(general("moyenneClasse")),
                    "moyenneMin" to fmt(general("minClasse")), "moyenneMax" to fmt(general("maxClasse")),
                    "disciplines" to disciplines,
                ),
            )
        }
        val list = notes.map { n ->
            val defaults = obj(
                "libelleMatiere" to subject(n.s("codeMatiere")).s("libelle"), "typeDevoir" to "CONTRÔLE", "coef" to "1",
                "noteSur" to "20", "dateSaisie" to n.s("date"), "nonSignificatif" to false, "commentaire" to "",
                "uncSujet" to "", "uncCorrige" to "", "moyenneClasse" to "", "minClasse" to "", "maxClasse" to "",
            )
            JsonObject(defaults + (n as JsonObject))
        }
        return obj("periodes" to periods, "notes" to list, "annee" to schoolYear(today))
    }

    /** Weighted average on 20 of the [key] values of [grades]; null when none is a number (e.g. "Abs"). */
    private fun average(grades: List<JsonElement>, key: String): Double? {
        val values = grades.mapNotNull { g -> number(g.s(key))?.let { it / g.num("noteSur", 20.0) * 20 to g.num("coef", 1.0) } }
        val weight = values.sumOf { it.second }
        return if (weight > 0) values.sumOf { it.first * it.second } / weight else null
    }

    // Timetable: the class's weekly template, laid on the dates asked for.

    private fun timetable(account: Account, body: JsonObject): JsonElement {
        val from = parseDay(body.s("dateDebut")) ?: throw Fail(400, "Dates invalides.")
        val to = parseDay(body.s("dateFin")) ?: throw Fail(400, "Dates invalides.")
        val template = account.classe.arr("emploiDuTemps")
        val days = generateSequence(from) { it.plusDays(1) }.takeWhile { !it.isAfter(to) }.take(400)
        return JsonArray(days.flatMap { day ->
            template.withIndex().filter { it.value.i("jour") == day.dayOfWeek.value }.map { (i, course) ->
                val s = subject(course.s("matiere"))
                // Every lesson here has type COURS and is never marked changed or cancelled,
                // whereas the platform flags moved and cancelled lessons through isModifie and
                // isAnnule.
                obj(
                    "id" to day.toEpochDay() * 100 + i, "text" to s.s("libelle"), "matiere" to s.s("libelle"),
                    "codeMatiere" to s.s("code"), "typeCours" to "COURS", "start_date" to "$day ${course.s("debut")}",
                    "end_date" to "$day ${course.s("fin")}", "color" to s.s("couleur"), "prof" to teacherName(s),
                    "salle" to course.s("salle"), "classe" to account.classe.s("libelle"), "isModifie" to false,
                    "isAnnule" to false,
                )
            }
        }.toList())
    }

    // Homework: the class's homework book, with each student's own "done" flags.

    private fun homework(account: Account) = account.classe.arr("devoirs") + account.published["devoirs"].orEmpty()

    private fun homeworkList(account: Account): JsonElement {
        val upcoming = homework(account).filter { parseDay(it.s("date"))?.isBefore(today) == false }.sortedBy { it.s("date") }
        return JsonObject(upcoming.groupBy { it.s("date") }.mapValues { (_, items) ->
            JsonArray(items.map { h ->
                val s = subject(h.s("matiere"))
                // aFaire is always true and rendreEnLigne always false here, so no homework asks
                // for an online hand-in, which the platform can require.
                obj(
                    "matiere" to s.s("libelle"), "codeMatiere" to s.s("code"), "aFaire" to true, "idDevoir" to h.i("id"),
                    "documentsAFaire" to h.arr("documents").isNotEmpty(), "donneLe" to h.s("donneLe"),
                    "effectue" to (h.i("id") in account.done), "interrogation" to h.b("interrogation"), "rendreEnLigne" to false,
                )
            })
        })
    }

    private fun homeworkDay(account: Account, day: LocalDate): JsonElement {
        val items = homework(account).filter { it.s("date") == day.toString() }
        return obj("date" to day.toString(), "matieres" to items.map { h ->
            val s = subject(h.s("matiere"))
            obj(
                "id" to h.i("id"), "matiere" to s.s("libelle"), "codeMatiere" to s.s("code"), "nomProf" to teacherName(s),
                "interrogation" to h.b("interrogation"),
                "aFaire" to obj(
                    "idDevoir" to h.i("id"), "contenu" to b64(h.s("contenu")), "donneLe" to h.s("donneLe"),
                    "effectue" to (h.i("id") in account.done),
                    "documents" to h.arr("documents").map { d ->
                        obj("id" to d.i("id"), "libelle" to d.s("libelle"), "taille" to fileBytes(d.s("libelle"), d.s("contenu")).size, "type" to "FICHIER_CDT")
                    },
                ),
                "contenuDeSeance" to obj("contenu" to b64(h.s("seance")), "documents" to JsonArray(emptyList())),
            )
        })
    }

    private fun setHomeworkDone(account: Account, body: JsonObject): JsonElement {
        val known = homework(account).map { it.i("id") }.toSet()
        val done = body.arr("idDevoirsEffectues").map { it.int() }
        val notDone = body.arr("idDevoirsNonEffectues").map { it.int() }
        if ((done + notDone).any { it !in known }) throw Fail(404, "Devoir introuvable.")
        account.done += done
        account.done -= notDone.toSet()
        return obj()
    }

    // Mail: received, sent and archived folders, read flags, sending to a teacher.

    private fun mailJson(m: Mail, withContent: Boolean) = obj(
        "id" to m.id, "mtype" to if (m.sent) "send" else "received", "read" to m.read,
        "idDossier" to if (m.archived) -1 else 0, "idClasseur" to 0, "transferred" to false, "answered" to false,
        "to_cc_cci" to "to", "brouillon" to false, "subject" to m.subject, "content" to if (withContent) b64(m.html) else "",
        "date" to m.date, "to" to m.to, "from" to m.from,
        "files" to m.files.map { obj("id" to it.id, "libelle" to it.name, "type" to "PIECE_JOINTE", "taille" to fileBytes(it.name, it.content).size) },
    )

    /** The school year a mail belongs to, from its date: a school year starts on 1 September ("2025-2026"). */
    private fun schoolYear(date: LocalDate): String = (if (date.monthValue >= 9) date.year else date.year - 1).let { "$it-${it + 1}" }

    /** The mails of the folder [type] in the school year [year] the app asks for (this year when none is sent). */
    private fun mailList(account: Account, type: String, year: String): JsonElement {
        val mails = account.mails.filter { schoolYear(parseDay(it.date) ?: today) == year.ifEmpty { schoolYear(today) } }.filter {
            when (type) {
                "received" -> !it.sent && !it.archived
                "sent" -> it.sent && !it.archived
                "archived" -> it.archived
                else -> throw Fail(404, "Dossier inconnu.")
            }
        }.sortedByDescending { it.date }
        return obj(
            "classeurs" to JsonArray(emptyList()),
            "messages" to obj(type to mails.map { mailJson(it, false) }),
            "pagination" to obj("messagesRecusNotReadCount" to account.mails.count { !it.sent && !it.archived && !it.read }),
        )
    }

    private fun findMail(account: Account, id: Int) = account.mails.firstOrNull { it.id == id } ?: throw Fail(404, "Message introuvable.")

    /** Opening a received mail marks it read. */
    private fun openMail(account: Account, id: Int): JsonElement =
        findMail(account, id).also { if (!it.sent) it.read = true }.let { mailJson(it, true) }

    private fun updateMails(account: Account, body: JsonObject): JsonElement {
        val mails = body.arr("ids").map { findMail(account, it.int()) }
        when (body.s("action")) {
            "archiver" -> mails.forEach { it.archived = true }
            "desarchiver" -> mails.forEach { it.archived = false }
            "marquerCommeLu" -> mails.forEach { it.read = true }
            "marquerCommeNonLu" -> mails.forEach { it.read = false }
            else -> throw Fail(400, "Action inconnue.")
        }
        return obj()
    }

    private fun sendMail(account: Account, body: JsonObject): JsonElement {
        val message = body["message"] as? JsonObject ?: body
        val recipients = (message.arr("groupesDestinataires").flatMap { it.arr("destinataires") } + message.arr("destinataires"))
            .map { it.i("id") }
        val to = recipients.map { id -> teachers.firstOrNull { it.i("id") == id }?.let { people[id] } ?: throw Fail(404, "Destinataire inconnu.") }
        val subject = message.s("subject").trim()
        if (to.isEmpty() || subject.isEmpty()) throw Fail(400, "Le message doit avoir un destinataire et un objet.")
        val content = message.s("content").let { text ->
            runCatching { String(Base64.getDecoder().decode(text), Charsets.UTF_8) }.getOrDefault(text)
        }
        val id = (accounts.flatMap { a -> a.mails.map { it.id } }.maxOrNull() ?: 0) + 1
        val date = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        val mail = Mail(id, true, false, true, subject, content, date, account.me, to, emptyList())
        account.mails += mail
        return obj("message" to mailJson(mail, true))
    }

    private fun teacherContacts(account: Account): JsonElement = obj("contacts" to teachers.mapNotNull { t ->
        val taught = subjects.filter { it.i("prof") == t.i("id") }
        if (taught.isEmpty()) return@mapNotNull null
        obj(
            "id" to t.i("id"), "civilite" to t.s("civilite"), "prenom" to t.s("prenom"), "particule" to "", "nom" to t.s("nom"),
            "classes" to taught.map { obj("id" to account.classe.i("id"), "libelle" to account.classe.s("libelle"), "matiere" to it.s("libelle")) },
        )
    })

    private fun postIts(): JsonElement = obj("evenements" to JsonArray(emptyList()), "postits" to root.arr("postits").map { p ->
        val author = people[p.i("auteur")] ?: obj()
        obj(
            "id" to p.i("id"), "type" to "info", "contenu" to b64(p.s("contenu")),
            "dateCreation" to (parseDay(p.s("date"))?.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) ?: ""),
            "auteur" to obj("civilite" to author.s("civilite"), "prenom" to author.s("prenom"), "particule" to "", "nom" to author.s("nom")),
        )
    })

    /** Documents of the current year ([archive] empty) or of an archived year. */
    private fun documents(account: Account, archive: String): JsonElement {
        val docs = account.seed.arr("documents").filter { it.s("archive") == archive }
        return JsonObject(listOf("administratifs", "notes", "factures", "entreprises").associateWith { category ->
            JsonArray(docs.filter { it.s("categorie") == category }.map { d ->
                obj("id" to d.i("id"), "libelle" to d.s("libelle"), "date" to d.s("date"), "type" to d.s("type"), "signatureDemandee" to false, "idEleve" to account.id)
            })
        })
    }

    private fun updateLogin(account: Account, body: JsonObject): JsonElement {
        val email = body.s("email").trim()
        if (email.isNotEmpty() && !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw Fail(400, "Adresse e-mail invalide.")
        val newPassword = body.s("nouveauMotDePasse")
        if (newPassword.isNotEmpty()) {
            if (newPassword != body.s("confirmationMotDePasse")) throw Fail(400, "Les mots de passe ne correspondent pas.")
            account.password = newPassword
        }
        listOf("email", "portable", "questionSecrete", "reponse").forEach { key -> body[key]?.let { account.details[key] = body.s(key).trim() } }
        return JsonObject(account.details.mapValues { JsonPrimitive(it.value) })
    }

    // Cloud: the student's own tree and the workspaces' trees. Node ids are "\<school>\E|W\<id>\path".

    private fun tree(rootId: String, items: List<JsonElement>): Node {
        fun node(parent: String, e: JsonElement): Node {
            val id = parent + "\\" + e.s("libelle")
            val children = (e["children"] as? JsonArray)?.map { node(id, it) }?.toMutableList()
            return Node(id, e.s("libelle"), e.s("date").let { if (it.length == 16) "$it:00" else it }, if (children == null) e.s("contenu") else null, children, e.i("auteur"))
        }
        return Node(rootId, "/", "", null, items.map { node(rootId, it) }.toMutableList(), 0)
    }

    private fun Node.all(): List<Node> = listOf(this) + children.orEmpty().flatMap { it.all() }
    private fun Node.size(): Long = content?.let { fileBytes(name, it).size.toLong() } ?: children.orEmpty().sumOf { it.size() }

    private fun nodeJson(n: Node): JsonObject = if (n.children == null) {
        obj("type" to "file", "libelle" to n.name, "id" to n.id, "date" to n.date, "taille" to n.size(), "isTrash" to n.trash, "visible" to n.visible)
    } else {
        obj("type" to "folder", "libelle" to n.name, "id" to n.id, "date" to n.date, "taille" to n.size(), "isTrash" to n.trash,
            "isLoaded" to true, "visible" to n.visible, "children" to n.children.map { nodeJson(it) })
    }

    /** The whole tree (with quota) without [folder]; else the folder asked for, with its content. */
    private fun cloud(tree: Node, folder: String?, quota: Long): JsonElement {
        if (folder.isNullOrEmpty()) return JsonArray(listOf(JsonObject(nodeJson(tree) + ("quota" to JsonPrimitive(quota)))))
        // The app sends long ids without their first four segments ("\Exposés" for "\X\E\1\Exposés").
        val id = if (folder.startsWith(tree.id)) folder else tree.id + folder
        val node = tree.all().firstOrNull { it.id == id && it.children != null } ?: throw Fail(404, "Dossier introuvable.")
        return JsonArray(listOf(nodeJson(node)))
    }

    /** Moves files to the account's trash, or ([restore]) from the trash back to the folder they came from. */
    private fun moveToTrash(account: Account, body: JsonObject, restore: Boolean): JsonElement {
        val nodes = body.arr("tabNodes").map { n -> account.cloud.all().firstOrNull { it.id == n.s("id") && it !== account.trash } ?: throw Fail(404, "Fichier introuvable.") }
        nodes.forEach { node ->
            val parent = account.cloud.all().first { node in it.children.orEmpty() }
            if (restore != (parent === account.trash)) throw Fail(400, if (restore) "Ce fichier n'est pas dans la corbeille." else "Ce fichier est déjà dans la corbeille.")
            parent.children!!.remove(node)
            if (restore) (node.origin ?: account.cloud).children!!.add(node) else account.trash.children!!.add(node.also { it.origin = parent })
        }
        return JsonArray(nodes.map { nodeJson(it) })
    }

    /** The school's details as the platform sends them (the address in Base64). */
    private fun schoolInfo(): JsonObject = obj(
        "id" to 1, "nom" to school.s("nom"), "adresse" to b64(school.s("adresse")), "contact" to school.s("contact"),
        "telephone" to school.s("telephone"), "email" to school.s("email"), "website" to school.s("site"),
    )

    private fun setVisibility(tree: Node, body: JsonObject, visible: Boolean): JsonElement {
        val nodes = body.arr("tabNodes").map { n -> tree.all().firstOrNull { it.id == n.s("id") } ?: throw Fail(404, "Fichier introuvable.") }
        nodes.forEach { it.visible = visible }
        return JsonArray(nodes.map { nodeJson(it) })
    }

    // Workspaces

    private fun workspace(account: Account, id: String): Workspace {
        val ws = workspaces.firstOrNull { it.id.toString() == id } ?: throw Fail(404, "Espace de travail introuvable.")
        if (!ws.isMember(account)) throw Fail(403, "Vous n'êtes pas membre de cet espace.")
        return ws
    }

    private fun workspaceJson(account: Account, ws: Workspace): JsonObject {
        val creator = ws.member(ws.seed.i("creePar"))
        return obj(
            "id" to ws.id, "titre" to ws.seed.s("titre"), "description" to ws.seed.s("description"), "resume" to ws.seed.s("description"),
            "cloud" to ws.seed.b("cloud"), "discussion" to ws.seed.b("discussion"), "agenda" to ws.seed.b("agenda"),
            "estMembre" to ws.isMember(account),
            "estAdmin" to ws.members.any { it.i("id") == account.id && it.s("profil") == "E" && it.b("admin") },
            "creePar" to listOfNotNull(creator?.s("civilite"), creator?.s("nom")).filter { it.isNotBlank() }.joinToString(" "),
            "nbMembres" to ws.members.size, "type" to "LIBRE",
        )
    }

    private fun memberJson(ws: Workspace, id: Int): JsonObject {
        val m = ws.member(id) ?: obj()
        return obj("civilite" to m.s("civilite"), "prenom" to m.s("prenom"), "particule" to "", "nom" to m.s("nom"), "type" to m.s("profil"), "profil" to m.s("profil"), "id" to id.toString())
    }

    private fun topics(ws: Workspace): JsonElement = obj("nomEspaceTravail" to ws.seed.s("titre"), "topics" to
        ws.seed.arr("topics").sortedByDescending { it.s("date") }.map { t ->
            obj("id" to t.i("id"), "type" to "POST", "contenu" to b64(t.s("contenu")), "dateCreation" to t.s("date"),
                "dateDebut" to t.s("date"), "auteur" to memberJson(ws, t.i("auteur")))
        })

    private fun members(ws: Workspace): JsonElement = obj("membres" to ws.members.map { m ->
        obj("idMembre" to m.i("id"), "nom" to m.s("nom"), "prenom" to m.s("prenom"), "profil" to m.s("profil"),
            "isAdministrateur" to m.b("admin"), "fonction" to obj("id" to 0, "libelle" to ""))
    })

    /** The feed is made from the posts and the files added to the workspace's cloud. */
    private fun activities(ws: Workspace): JsonElement {
        val posts = ws.seed.arr("topics").map { Triple(it.s("date"), "a publié un message", it.i("auteur")) }
        val files = ws.cloud.all().filter { it.content != null }.map { Triple(it.date, "a ajouté « ${it.name} »", it.author) }
        return JsonArray((posts + files).sortedByDescending { it.first }.mapIndexed { i, (date, text, author) ->
            obj("id" to i + 1, "date" to date, "descriptif" to text, "membre" to memberJson(ws, author))
        })
    }

    // Downloads: homework files, mail attachments, cloud files and the student's documents.

    private fun download(ex: HttpExchange, account: Account, query: Map<String, String>) {
        val id = query["fichierId"].orEmpty()
        val file: Pair<String, String>? = when (query["leTypeDeFichier"]) {
            "FICHIER_CDT" -> homework(account).flatMap { it.arr("documents") }.firstOrNull { it.s("id") == id }?.let { it.s("libelle") to it.s("contenu") }
            "PIECE_JOINTE" -> account.mails.flatMap { it.files }.firstOrNull { it.id.toString() == id }?.let { it.name to it.content }
            "CLOUD" -> (listOf(account.cloud) + workspaces.filter { it.isMember(account) }.map { it.cloud })
                .flatMap { it.all() }.firstOrNull { it.id == id && it.content != null }?.let { it.name to it.content!! }
            else -> account.seed.arr("documents").firstOrNull { it.s("id") == id }?.let { it.s("fichier") to it.s("contenu") }
        }
        if (file == null) return reply(ex, 404, "Fichier introuvable.", JsonObject(emptyMap()))
        val encodedName = URLEncoder.encode(file.first, "UTF-8").replace("+", "%20")
        ex.responseHeaders.add("Content-Disposition", "attachment; filename*=UTF-8''$encodedName")
        send(ex, fileBytes(file.first, file.second), URLConnection.guessContentTypeFromName(file.first) ?: "application/octet-stream")
    }

    /** A ".pdf" file is served as a one-page PDF showing its text; any other file as its UTF-8 text. */
    private fun fileBytes(name: String, text: String): ByteArray {
        if (!name.endsWith(".pdf", ignoreCase = true)) return text.toByteArray()
        val escaped = text.map { if (it.code > 255) '?' else it }.joinToString("")
            .replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
        val stream = "BT /F1 12 Tf 16 TL 72 740 Td " + escaped.lines().joinToString(" T* ") { "($it) Tj" } + " ET"
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${stream.length} >>\nstream\n$stream\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
        )
        // Latin-1 text: one character is one byte, so string offsets are byte offsets.
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format(Locale.US, "%010d 00000 n \n", it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }

    // ---------------------------------------------------------------------------------------
    // Small helpers

    private fun subject(code: String) = subjects.firstOrNull { it.s("code") == code } ?: throw Fail(500, "Matière inconnue : $code")
    private fun teacherName(subject: JsonElement) = people[subject.i("prof")]?.s("name").orEmpty()
    private fun personOf(id: Int) = people[id] ?: obj("id" to id, "name" to "", "role" to "")

    private fun person(p: JsonElement, role: String) = obj(
        "id" to p.i("id"), "name" to listOf(p.s("civilite"), p.s("prenom"), p.s("nom")).filter { it.isNotBlank() }.joinToString(" "),
        "civilite" to p.s("civilite"), "prenom" to p.s("prenom"), "particule" to "", "nom" to p.s("nom"), "role" to role,
    )

    /** Rewrites the seed's relative dates ("J-3", "S+1 08:00") as real ones. */
    private fun resolveDates(e: JsonElement): JsonElement = when (e) {
        is JsonObject -> JsonObject(e.mapValues { resolveDates(it.value) })
        is JsonArray -> JsonArray(e.map { resolveDates(it) })
        is JsonPrimitive -> Regex("([JS])([+-]\\d+)( \\d\\d:\\d\\d(:\\d\\d)?)?").matchEntire(e.contentOrNull ?: "")
            ?.takeIf { e.isString }?.let { m ->
                val (kind, offset, time) = m.destructured
                JsonPrimitive(relativeDay(kind == "S", offset.toInt()).toString() + time)
            } ?: e
    }

    /** [offset] calendar days from today, or with [schoolDays] that many weekdays (0: today, or the next weekday). */
    private fun relativeDay(schoolDays: Boolean, offset: Int): LocalDate {
        if (!schoolDays) return today.plusDays(offset.toLong())
        fun LocalDate.weekend() = dayOfWeek == DayOfWeek.SATURDAY || dayOfWeek == DayOfWeek.SUNDAY
        var day = today
        while (day.weekend()) day = day.plusDays(1)
        repeat(Math.abs(offset)) {
            do { day = day.plusDays(if (offset > 0) 1L else -1L) } while (day.weekend())
        }
        return day
    }

    companion object {
        /** The seed file beside this class: stubs/campus/schoolserver/seed.json under the project
         *  directory (system property `basedir`, which Maven sets, else the working directory). */
        fun defaultSeed(): File =
            File(System.getProperty("basedir") ?: System.getProperty("user.dir"), "stubs/campus/schoolserver/seed.json")

        private fun dec(s: String): String = URLDecoder.decode(s, "UTF-8")
        private fun b64(text: String): String = Base64.getEncoder().encodeToString(text.toByteArray())
        private fun fmt(value: Double?): String = value?.let { String.format(Locale.US, "%.2f", it).replace('.', ',') } ?: ""
        private fun number(text: String): Double? = text.trim().replace(',', '.').toDoubleOrNull()
        private fun parseDay(text: String): LocalDate? = runCatching { LocalDate.parse(text.take(10)) }.getOrNull()

        private operator fun JsonElement?.get(key: String): JsonElement? = (this as? JsonObject)?.get(key)
        private fun JsonElement?.str(): String = (this as? JsonPrimitive)?.contentOrNull ?: ""
        private fun JsonElement?.int(): Int = str().toIntOrNull() ?: 0
        private fun JsonElement?.s(key: String, default: String = ""): String = (this[key] as? JsonPrimitive)?.contentOrNull ?: default
        private fun JsonElement?.i(key: String): Int = this[key].int()
        private fun JsonElement?.b(key: String): Boolean = s(key) == "true"
        private fun JsonElement?.num(key: String, default: Double): Double = number(s(key)) ?: default
        private fun JsonElement?.arr(key: String): List<JsonElement> = (this[key] as? JsonArray).orEmpty()

        private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject(pairs.associate { (k, v) -> k to json(v) })
        private fun json(v: Any?): JsonElement = when (v) {
            null -> JsonNull
            is JsonElement -> v
            is String -> JsonPrimitive(v)
            is Number -> JsonPrimitive(v)
            is Boolean -> JsonPrimitive(v)
            is List<*> -> JsonArray(v.map { json(it) })
            else -> JsonPrimitive(v.toString())
        }
    }
}
