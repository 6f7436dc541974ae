/*
 * Holds the demo school's fixed tables (subjects, grade rows, a weekly timetable, mails) and
 * builder functions that turn them into kotlinx JSON trees, with French keys, for use as
 * server-style responses. The tables are positional lists, so callers must read fields by index.
 * Every builder funnels its values through pairsToObject and wrapJson, and it gets dates through
 * dayFromToday or formatDateTime. Both of those read LocalDate.now() on each call, so results
 * depend on when they are built. HTML and address text is passed through encodeBase64 before it
 * goes into the JSON. The object keeps no mutable state, and the builders can be called in any
 * order.
 */
package app.campus

import android.util.Base64
import java.time.DayOfWeek
import java.time.LocalDate
import java.util.Locale
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Beispieldaten für den Demo-Modus (ein fiktives Collège). Alle Datumsangaben sind relativ zu heute.
 */
internal object SchoolDemoData {

    /**
     * Each code here is the key that grade rows, timetable slots, homework rows and findSubject
     * match on exactly, so a code renamed here must be renamed in those lists too;
     * buildContactList also splits each teacher string on spaces.
     */
    @JvmField
    val subjects: List<Subject> = listOf(
        Subject("MATHS", "MATHÉMATIQUES", "M. DUBOIS", "#5B8DEF"),
        Subject("FRANC", "FRANÇAIS", "Mme LEROY", "#E8A23B"),
        Subject("HIGEO", "HISTOIRE-GÉOGRAPHIE", "M. MOREAU", "#C66B8C"),
        Subject("AGL1", "ANGLAIS LV1", "Mme SMITH", "#4BB3A0"),
        Subject("ESP2", "ESPAGNOL LV2", "Mme GARCIA", "#E06B5B"),
        Subject("SVT", "SCIENCES DE LA VIE ET DE LA TERRE", "Mme PETIT", "#6BBF59"),
        Subject("PH-CH", "PHYSIQUE-CHIMIE", "M. ROUX", "#8E7CC3"),
        Subject("TECHN", "TECHNOLOGIE", "M. FAURE", "#5FA8D3"),
        Subject("EPS", "ÉDUCATION PHYSIQUE ET SPORTIVE", "M. BLANC", "#F2C14E"),
        Subject("A-PLA", "ARTS PLASTIQUES", "Mme NOËL", "#D17FB0"),
    )

    /** Zeilen: Fach, Titel, Note, Höchstnote, Koeffizient, Tagesversatz, Klassenschnitt. */
    @JvmField
    val grades: List<List<Any>> = listOf(
        listOf("MATHS", "Contrôle : équations du 1er degré", 17.0, 20.0, 2.0, -2, 12.4),
        listOf("FRANC", "Rédaction : portrait d'un personnage", 14.5, 20.0, 2.0, -3, 12.9),
        listOf("AGL1", "Oral : present a famous person", 18.0, 20.0, 1.0, -4, 13.6),
        listOf("PH-CH", "Évaluation : la masse volumique", 13.0, 20.0, 1.0, -6, 11.8),
        listOf("HIGEO", "Croquis : la France dans la mondialisation", 15.0, 20.0, 1.0, -7, 13.1),
        listOf("TECHN", "Projet : maquette de pont", 16.0, 17.0, 1.0, -8, 12.2),
        listOf("SVT", "Interrogation : la cellule", 12.5, 20.0, 1.0, -9, 11.4),
        listOf("ESP2", "Vocabulaire : la familia", 19.0, 20.0, 0.5, -11, 14.3),
        listOf("MATHS", "Interrogation : calcul littéral", 8.5, 10.0, 1.0, -13, 6.9),
        listOf("FRANC", "Dictée", 11.0, 20.0, 1.0, -14, 10.7),
        listOf("EPS", "Demi-fond : 3 × 500 m", 15.0, 20.0, 1.0, -15, 13.8),
        listOf("A-PLA", "Composition en couleurs", 17.0, 20.0, 1.0, -16, 14.9),
        listOf("HIGEO", "Contrôle : la Première Guerre mondiale", 13.5, 20.0, 2.0, -18, 11.9),
        listOf("AGL1", "Compréhension écrite", 16.0, 20.0, 1.0, -20, 12.8),
        listOf("PH-CH", "TP : circuits électriques", 15.5, 20.0, 1.0, -22, 13.0),
        listOf("SVT", "Exposé : le système nerveux", 16.0, 20.0, 1.0, -24, 13.5),
        listOf("MATHS", "Devoir maison : géométrie", 19.0, 20.0, 1.0, -27, 15.2),
        listOf("ESP2", "Comprensión oral", 14.0, 20.0, 1.0, -29, 12.1),
        listOf("TECHN", "Questionnaire : énergie", 13.0, 20.0, 1.0, -31, 11.6),
        listOf("FRANC", "Lecture : Le Horla", 15.0, 20.0, 1.0, -34, 12.5),
    )

    /** Stundenplan-Vorlage für fünf Schultage; je Stunde: Fach, Beginn, Ende, Raum. */
    @JvmField
    val weekTimetable: List<List<List<Any>>> = listOf(
        listOf(listOf("MATHS", 8, 9, "B204"), listOf("FRANC", 9, 10, "A112"), listOf("HIGEO", 10, 12, "A108"), listOf("AGL1", 13, 14, "C010"), listOf("SVT", 14, 15, "Labo 2")),
        listOf(listOf("PH-CH", 8, 9, "Labo 1"), listOf("ESP2", 9, 10, "C014"), listOf("MATHS", 10, 11, "B204"), listOf("EPS", 13, 15, "Gymnase")),
        listOf(listOf("FRANC", 8, 10, "A112"), listOf("TECHN", 10, 12, "Atelier")),
        listOf(listOf("AGL1", 8, 9, "C010"), listOf("MATHS", 9, 10, "B204"), listOf("A-PLA", 10, 12, "Arts"), listOf("HIGEO", 13, 14, "A108"), listOf("PH-CH", 14, 15, "Labo 1"), listOf("FRANC", 15, 16, "A112")),
        listOf(listOf("SVT", 8, 9, "Labo 2"), listOf("ESP2", 9, 10, "C014"), listOf("MATHS", 10, 11, "B204"), listOf("TECHN", 13, 14, "Atelier"), listOf("EPS", 14, 16, "Gymnase")),
    )

    /**
     * The daysAgo value of each mail sets its date in buildMessage, and its id is reused to derive
     * the attachment id, so the ids must stay distinct.
     */
    @JvmField
    val messages: List<DemoMail> = listOf(
        DemoMail(7001, "Sortie au musée d'Orsay", "M. Paul MOREAU", 0, false, "<p>Bonjour à tous,</p><p>La sortie au musée d'Orsay aura lieu jeudi prochain. Départ à 8 h 15 devant le collège, retour vers 16 h 30. Pensez à prendre un pique-nique et votre carte de transport.</p><p>Bien cordialement,<br>M. Moreau</p>", "Autorisation de sortie.pdf"),
        DemoMail(7002, "Planning des oraux du brevet blanc", "Vie scolaire", 1, false, "<p>Bonjour,</p><p>Vous trouverez ci-joint le planning des oraux du brevet blanc. Chaque élève passe 15 minutes devant le jury.</p>", "Planning oraux.pdf"),
        DemoMail(7003, "Correction du contrôle", "M. Julien DUBOIS", 2, true, "<p>Bonjour,</p><p>La correction du contrôle sur les équations est disponible dans l'espace de travail de la classe. Bravo pour les progrès !</p>", null),
        DemoMail(7004, "Réunion parents-professeurs", "Direction", 5, true, "<p>Madame, Monsieur,</p><p>La réunion parents-professeurs du premier trimestre se tiendra le mardi 18 novembre à partir de 17 h.</p>", null),
        DemoMail(7005, "Club théâtre : répétition", "Mme Claire LEROY", 8, true, "<p>La répétition de mercredi est déplacée en salle polyvalente. Pensez à apprendre votre texte !</p>", null),
    )

    /**
     * A null or unknown code does not fail; it falls back to the first entry, so a mistyped code
     * silently shows up as that first subject.
     */
    fun findSubject(code: String?): Subject = subjects.firstOrNull { it.code == code } ?: subjects[0]

    /** Tage relativ zu heute; negativ = Vergangenheit. */
    fun dayFromToday(offset: Int): String = ApiMapper.formatDate(LocalDate.now().plusDays(offset.toLong()))

    /**
     * Minutes are always written as 00; for example, offset -2 and hour 18 give the date two days
     * ago followed by " 18:00".
     */
    fun formatDateTime(offset: Int, hour: Int): String =
        String.format("%s %02d:%02d", dayFromToday(offset), hour, 0)

    /** Erster Versatz ab [from], der nicht auf Samstag oder Sonntag fällt. */
    fun nextWeekday(from: Int): Int {
        // Works on day offsets from today, not on dates, so callers can pass the result straight
        // to dayFromToday.
        var d = from
        // Calls LocalDate.now() again on every pass and stops after at most two increments.
        // Example: on a Friday, from = 1 lands on Saturday, then 2 on Sunday, so the result is 3,
        // the Monday.
        while (LocalDate.now().plusDays(d.toLong()).dayOfWeek.let { it == DayOfWeek.SATURDAY || it == DayOfWeek.SUNDAY }) d++
        return d
    }

    /**
     * Locale.US forces a dot before it is swapped for a comma, so the output does not depend on
     * the device locale: 14.5 becomes "14.50" and then "14,50".
     */
    fun formatGrade(value: Double): String = String.format(Locale.US, "%.2f", value).replace(".", ",")
    /**
     * Trims whole and half values: 17.0 gives "17", 14.5 gives "14,5", and 12.25 stays "12,25".
     */
    fun formatHalfPoint(value: Double): String =
        formatGrade(value).removeSuffix(",00").replace(",50", ",5")

    /**
     * Encodes as UTF-8 so accented characters survive, and NO_WRAP keeps the result on a single
     * line inside JSON strings.
     */
    fun encodeBase64(text: String): String =
        Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    // ---------------------------------------------------------------------------------------

    /** Baut aus Schlüssel-Wert-Paaren ein JsonObject; die Werte werden mit [wrapJson] umgewandelt. */
    fun pairsToObject(vararg pairs: Pair<String, Any?>): JsonObject =
        JsonObject(pairs.associate { (k, v) -> k to wrapJson(v) })

    /**
     * Order matters: null is caught first, and ready-made JsonElements pass through unchanged, so
     * nested pairsToObject results are not turned into strings. Lists are converted recursively.
     * Any other type, maps included, ends up as its toString() text.
     */
    fun wrapJson(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is JsonElement -> value
        is String -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is List<*> -> JsonArray(value.map { wrapJson(it) })
        else -> JsonPrimitive(value.toString())
    }

    // ---------------------------------------------------------------------------------------

    fun buildSchoolInfo(): JsonArray = JsonArray(
        listOf(
            pairsToObject(
                "id" to 1, "nom" to "Collège Victor-Hugo",
                "adresse" to encodeBase64("12 rue des Écoles\n75005 Paris"),
                "contact" to "Secrétariat", "telephone" to "01 23 45 67 89",
                "email" to "secretariat@college-demo.fr", "website" to "",
            ),
        ),
    )

    // ---------------------------------------------------------------------------------------

    /** Nach Koeffizienten gewichteter Schnitt auf 20 Punkte; [useClassAverage] nimmt den Klassenschnitt statt der Note. */
    fun computeAverage(items: List<List<Any?>>, useClassAverage: Boolean): Double {
        // Each row needs Doubles at index 2 (grade), 3 (maximum), 4 (coefficient) and 6 (class
        // average); the Int at index 5 is never read. Any other type at those indexes throws
        // ClassCastException.
        var sum = 0.0
        var coefSum = 0.0
        for (row in items) {
            // Scales every grade to 20 points, so 8.5 out of 10 counts as 17.0.
            val value = (row[if (useClassAverage) 6 else 2] as Double) / (row[3] as Double) * 20
            sum += (row[4] as Double) * value
            coefSum += row[4] as Double
        }
        // With no rows, or only zero coefficients, the result is 0.0 instead of a division by
        // zero. Example: 17/20 with coefficient 2 and 8.5/10 with coefficient 1 give (34 + 17) / 3
        // = 17.0; with class averages they give (24.8 + 13.8) / 3 ≈ 12.87.
        return if (coefSum > 0) sum / coefSum else 0.0
    }

    /**
     * When report is false the period object is still returned, but it holds empty strings and an
     * empty discipline list, so the period shows up without results.
     */
    fun buildReport(
        generalAverage: Double, disciplines: List<*>,
        periodCode: String, periodName: String, report: Boolean,
    ): JsonObject {
        // Only the general average comes from the caller. The class, minimum and maximum averages
        // are fixed strings that do not depend on generalAverage or disciplines.
        val subjectsEntry = pairsToObject(
            "moyenneGenerale" to (if (report) formatGrade(generalAverage) else ""),
            "moyenneClasse" to (if (report) "12,74" else ""),
            "moyenneMin" to (if (report) "7,92" else ""),
            "moyenneMax" to (if (report) "17,48" else ""),
            "disciplines" to (if (report) disciplines else emptyList<Any>()),
        )
        // The discipline list passes through wrapJson, so its elements must be JsonElements,
        // primitives or nested lists to come out as structured JSON.
        return pairsToObject("periode" to periodName, "codePeriode" to periodCode, "annuel" to false, "ensembleMatieres" to subjectsEntry)
    }

    // ---------------------------------------------------------------------------------------

    fun buildMessage(m: DemoMail): JsonObject {
        // Mails from today are stamped 08; older ones get 16 minus daysAgo modulo 4, so daysAgo 1
        // gives 15, daysAgo 2 gives 14 and daysAgo 8 gives 16. The timestamp always ends in
        // ":12:00", and an attachment gets the id mailId × 10, for example 70010.
        val hour = if (m.daysAgo == 0) 8 else 16 - (m.daysAgo % 4)
        return pairsToObject(
            "id" to m.mailId,
            "read" to m.read,
            "subject" to m.subject,
            "content" to encodeBase64(m.body),
            "date" to String.format("%s %02d:%02d", dayFromToday(-m.daysAgo), hour, 12) + ":00",
            "files" to (if (m.file != null) JsonArray(listOf(pairsToObject("id" to m.mailId * 10, "libelle" to m.file, "type" to "PIECE_JOINTE"))) else JsonArray(emptyList())),
            "from" to pairsToObject("name" to m.from),
        )
    }

    // ---------------------------------------------------------------------------------------

    /** Zeilen: Fach, Tagesversatz, Aufgabentext und zwei Kennzeichen. */
    fun buildHomeworkList(): List<List<Any?>> {
        // Each due day is searched from the day after the previous one, so the four offsets
        // strictly increase and never fall on a weekend. Example: on a Thursday they come out as 1
        // (Friday), 4, 5 and 6 (Monday to Wednesday).
        val firstDay = nextWeekday(1)
        val secondDay = nextWeekday(firstDay + 1)
        val thirdDay = nextWeekday(secondDay + 1)
        val fourthDay = nextWeekday(thirdDay + 1)
        return listOf(
            listOf("MATHS", firstDay, "Exercices 12, 14 et 17 page 86 sur les équations.", false, false),
            listOf("PH-CH", firstDay, "Répondre aux questions de l'activité 3 : la masse volumique (page 110).", false, true),
            listOf("FRANC", secondDay, "Lire le chapitre 4 du Horla et relever les marques du fantastique.", false, false),
            listOf("HIGEO", secondDay, "Contrôle sur la Seconde Guerre mondiale : réviser les dates et les cartes.", true, false),
            listOf("AGL1", thirdDay, "Apprendre le vocabulaire de l'unité 3 et préparer une présentation orale d'une minute.", false, false),
            listOf("SVT", thirdDay, "Terminer le schéma de la synapse et apprendre la leçon.", false, false),
            listOf("ESP2", fourthDay, "Écrire un texte de dix lignes : « Mi familia ».", false, false),
            listOf("MATHS", fourthDay, "Contrôle sur le calcul littéral et les équations.", true, false),
        )
    }

    /**
     * The member id 3001 matches the id that buildContactList gives the second subject's teacher.
     */
    fun buildActivityFeed(): JsonArray = JsonArray(
        listOf(
            pairsToObject("id" to 1, "date" to formatDateTime(-2, 18), "descriptif" to "a ajouté « Planning des répétitions.pdf »", "membre" to pairsToObject("id" to 3001, "profil" to "P")),
        ),
    )

    /**
     * Creation and start use the same timestamp, two days ago at 18:00. Here the author id is the
     * string "3001", not a number.
     */
    fun buildWorkspaceTopics(): JsonObject = pairsToObject(
        "nomEspaceTravail" to "Club théâtre",
        "topics" to JsonArray(
            listOf(
                pairsToObject(
                    "id" to 1, "type" to "POST",
                    "contenu" to encodeBase64("<p>Le texte de la pièce est dans le cloud. Apprenez la scène 2 pour mercredi !</p>"),
                    "dateCreation" to formatDateTime(-2, 18), "dateDebut" to formatDateTime(-2, 18),
                    "auteur" to pairsToObject("civilite" to "Mme", "prenom" to "Claire", "particule" to "", "nom" to "LEROY", "type" to "P", "id" to "3001"),
                ),
            ),
        ),
    )

    /**
     * A single note dated yesterday that asks for a signature; its text is Base64 like the mail
     * bodies, and the follow-up list is empty.
     */
    fun buildCorrespondenceSample(): JsonObject = pairsToObject(
        "correspondances" to JsonArray(listOf(pairsToObject("titre" to "Sortie au musée d'Orsay", "date" to dayFromToday(-1), "contenu" to encodeBase64("Merci de signer l'autorisation de sortie."), "isSignatureDemandee" to true))),
        "suivis" to JsonArray(emptyList()),
    )

    /**
     * The kind is set only by whether children is null: an empty list still produces a "folder"
     * with an empty children array. The date is daysAgo days back at 18:00.
     */
    fun buildFileEntry(label: String, id: String, size: Int = 0, daysAgo: Int = 3, children: List<JsonElement>? = null): JsonObject {
        val map = mutableMapOf<String, JsonElement>(
            "type" to JsonPrimitive(if (children == null) "file" else "folder"),
            "libelle" to JsonPrimitive(label),
            "date" to JsonPrimitive(formatDateTime(-daysAgo, 18)),
            "taille" to JsonPrimitive(size),
            "id" to JsonPrimitive(id),
        )
        // The children key is left out entirely for files, not set to null.
        children?.let { map["children"] = JsonArray(it) }
        return JsonObject(map)
    }

    /**
     * Fixed entries 9, 21 and 30 days back, all marked as excused, and an empty exemptions array.
     */
    fun buildAbsenceRecord(): JsonObject = pairsToObject(
        "absencesRetards" to JsonArray(listOf(pairsToObject("typeElement" to "Retard", "libelle" to "Retard de 5 minutes", "displayDate" to dayFromToday(-9), "motif" to "Transport", "justifie" to true), pairsToObject("typeElement" to "Absence", "libelle" to "Absence d'une demi-journée", "displayDate" to dayFromToday(-21), "motif" to "Rendez-vous médical", "justifie" to true))),
        "sanctionsEncouragements" to JsonArray(listOf(pairsToObject("libelle" to "Félicitations du conseil de classe", "date" to dayFromToday(-30), "motif" to "Excellent travail et implication"))),
        "dispenses" to JsonArray(emptyList()),
    )
    /**
     * A single notice dated four days ago.
     */
    fun buildAssociationNotices(): JsonArray = JsonArray(listOf(pairsToObject("titre" to "Inscription à l'association sportive", "date" to dayFromToday(-4), "description" to "Choix des activités du mercredi après-midi.")))

    /**
     * Contact ids are 3000 plus the subject's index, so the ten subjects map to 3000–3009, in
     * subject order.
     */
    fun buildContactList(): JsonObject = pairsToObject(
        "contacts" to JsonArray(
            subjects.mapIndexed { i, s ->
                val split = s.teacher.split(" ")
                // The title is the first space-separated word and the surname is the last one; a
                // teacher string without a space would fill both fields with the same word. Every
                // contact is tied to the same single class with id 77.
                pairsToObject("id" to 3000 + i, "civilite" to split.first(), "prenom" to "", "particule" to "", "nom" to split.last(), "classes" to JsonArray(listOf(pairsToObject("id" to 77, "libelle" to "3e B", "matiere" to s.name))))
            },
        ),
    )

    /**
     * Each quiz carries only its own status flag ("fini" for the one three days ago, "debute" for
     * today's), and the other key is absent, not false.
     */
    fun buildQuizList(): JsonArray = JsonArray(
        listOf(
            pairsToObject("titre" to "QCM : les fonctions linéaires", "matiere" to "Mathématiques", "date" to dayFromToday(-3), "fini" to true),
            pairsToObject("titre" to "QCM : vocabulaire de l'unité 3", "matiere" to "Anglais", "date" to dayFromToday(0), "debute" to true),
        ),
    )

    /**
     * A single vote dated yesterday.
     */
    fun buildVoteList(): JsonArray = JsonArray(listOf(pairsToObject("titre" to "Menu de Noël : vote des élèves", "date" to dayFromToday(-1), "description" to "Choisis ton dessert préféré.")))

    /**
     * Ids are 400 plus the index. The summary repeats the description, and the third element of
     * each triple becomes the member count.
     */
    fun buildWorkspaceList(): JsonArray = JsonArray(
        listOf(Triple("Club théâtre", "Répétitions et textes du spectacle de fin d'année", 21), Triple("SVT 3e B", "Cours, corrections et exposés", 28)).mapIndexed { i, p ->
            pairsToObject("id" to 400 + i, "titre" to p.first, "description" to p.second, "resume" to p.second, "cloud" to true, "discussion" to true, "agenda" to false, "estMembre" to true, "estAdmin" to false, "creePar" to "Mme LEROY", "nbMembres" to p.third)
        },
    )

    /**
     * The phone number and the security answer are deliberately empty strings.
     */
    fun buildTestAccount(): JsonObject = pairsToObject(
        "identifiant" to "test123", "email" to "lea.martin@exemple.fr", "portable" to "",
        "questionSecrete" to "Quel est le nom de ton premier animal ?", "reponse" to "",
    )

    /**
     * Ids run from 500 to 502. Only the first member is an administrator, and every member gets a
     * placeholder function with id 0 and an empty label.
     */
    fun buildMemberList(): JsonObject = pairsToObject(
        "membres" to JsonArray(
            listOf(Triple("LEROY", "Claire", "P"), Triple("MARTIN", "Léa", "E"), Triple("LAURENT", "Inès", "E")).mapIndexed { i, m ->
                pairsToObject("idMembre" to 500 + i, "nom" to m.first, "prenom" to m.second, "profil" to m.third, "isAdministrateur" to (i == 0), "fonction" to pairsToObject("id" to 0, "libelle" to ""))
            },
        ),
    )

    /**
     * The i-th menu is dated at the first weekday at or after offset i, so starting on a Monday
     * the five menus cover Monday to Friday.
     */
    fun buildCanteenMenu(): JsonArray = JsonArray(
        listOf(
            "Carottes râpées, poulet rôti et frites, yaourt",
            "Salade de tomates, lasagnes, compote",
            "Potage de légumes, poisson pané et riz, fruit",
            "Taboulé, steak haché et haricots verts, flan",
            "Œuf mayonnaise, pâtes à la bolognaise, mousse au chocolat",
        ).mapIndexed { i, desc -> pairsToObject("titre" to "Déjeuner", "date" to dayFromToday(nextWeekday(i)), "description" to desc) },
    )
}
