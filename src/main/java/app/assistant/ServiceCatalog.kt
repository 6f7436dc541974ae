/*
 * Builds a fixed, ordered list of five school services, each made by one StudentModule call with
 * positional arguments (id, title, subtitle, icon, tint, module codes, path builder, verb, body
 * builder, then an optional sections list and named flags). All five use the "get" verb and the
 * same noBody builder. Every path builder reads only the student id and ignores its second
 * argument.
 */
package app.assistant

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.MenuBook
import androidx.compose.material.icons.rounded.EventBusy
import androidx.compose.material.icons.rounded.HowToVote
import androidx.compose.material.icons.rounded.Quiz
import androidx.compose.material.icons.rounded.Restaurant
import androidx.compose.ui.graphics.Color
import kotlinx.serialization.json.JsonObject

/**
 * Les services de l'établissement (route « module/{id} ») : chacun n'apparaît que si l'un de ses modules est
 * activé pour le compte. Chemin (identifiant de l'élève, identifiant de la classe), verbe et corps de la requête ;
 * sections : paires (clé de la réponse, titre affiché).
 */
object ServiceCatalog {
    /**
     * Ignores its argument and returns a new empty JsonObject on each call, so all five services
     * share one body builder with no fields.
     */
    private val noBody: (Any?) -> Any? = { JsonObject(emptyMap()) }

    /**
     * Cantine is the only entry with two module codes, so it appears when either RESERVATIONS or
     * CANTINE_BARCODE is enabled. Only viescolaire and carnet pass a sections list. Only carnet,
     * qcm and sondages set answerOnSite.
     */
    val services = listOf(
        StudentModule(
            "viescolaire", "Vie scolaire", "Absences, retards et sanctions", Icons.Rounded.EventBusy, Color(0xFFFF9500),
            listOf("VIE_SCOLAIRE"), { id, _ -> "eleves/$id/viescolaire.awp" }, "get", noBody,
            listOf("absencesRetards" to "Absences et retards", "sanctionsEncouragements" to "Sanctions et encouragements", "dispenses" to "Dispenses"),
        ),
        StudentModule(
            "carnet", "Carnet de correspondance", "Les mots de l'établissement", Icons.AutoMirrored.Rounded.MenuBook, Color(0xFF007AFF),
            listOf("CARNET_CORRESPONDANCE"), { id, _ -> "eleves/$id/eleveCarnetCorrespondance.awp" }, "get", noBody,
            listOf("correspondances" to "Correspondances", "suivis" to "Suivis"), answerOnSite = true,
        ),
        StudentModule(
            "qcm", "QCM", "Questionnaires en ligne", Icons.Rounded.Quiz, Color(0xFF5856D6),
            listOf("QCM"), { id, _ -> "eleves/$id/qcms/0/associations.awp" }, "get", noBody, answerOnSite = true,
        ),
        StudentModule(
            "sondages", "Sondages", "Votes proposés par l'établissement", Icons.Rounded.HowToVote, Color(0xFFAF52DE),
            listOf("SONDAGES"), { id, _ -> "E/$id/sondages.awp" }, "get", noBody, answerOnSite = true,
        ),
        StudentModule(
            "cantine", "Menus de la cantine", "Les repas de la semaine", Icons.Rounded.Restaurant, Color(0xFF34C759),
            listOf("RESERVATIONS", "CANTINE_BARCODE"), { id, _ -> "E/$id/menusRestaurationScolaire.awp" }, "get", noBody,
        ),
    )
}
