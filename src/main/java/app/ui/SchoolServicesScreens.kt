/*
 * Builds the services list, a module's detail screen, the canteen badge, the school contact screen
 * and the account screen from the school platform's data. ServicesContent keeps the catalogued
 * services that have at least one enabled code and sends taps as "module/<id>" or "badge" routes.
 * ModuleContent loads a module through loadModule, which sends one request and parses the reply
 * into a list of string and item-list pairs, shown as ModuleItemCard cards. CanteenBadgeContent
 * turns the stored badge number into Code 39 bar and space widths with code39. SchoolContent and
 * AccountContent load through rememberCached and render through LoaderList; the account edit form
 * keeps its state in remembered values outside the loaded list.
 */
package app.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.rounded.Badge
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.agenda.AgendaTextUtils
import app.assistant.ScopeInitAction
import app.assistant.SectionsListBuilder
import app.assistant.ServiceCatalog
import app.assistant.StudentModule
import app.campus.ApiException
import app.campus.MultiLambda
import app.campus.ModuleItem
import app.campus.asString
import app.campus.get
import app.campus.toList
import app.navigation.SemanticsSetter
import app.navigation.cache
import app.navigation.rememberCached
import app.school.api.SchoolDataParser
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Base address opened by both "answer on the platform" buttons in this file, each time through
 * OpenLinkAction kind 1.
 */
private const val SchoolSite = "https://www.ecoledirecte.com"

/** « Services » : les services activés par l'établissement, puis le badge de cantine s'il existe. */
@Composable
fun ServicesContent(onOpen: (String) -> Unit) {
    val app = cache.current
    // A service is kept when any one of its codes is enabled; codes are compared as strings, and a
    // service with an empty code list never appears.
    val modules = ServiceCatalog.services.filter { m -> m.codes.any { app.hasModule(it.toString()) } }
    androidx.compose.foundation.lazy.LazyColumn(
        contentPadding = androidx.compose.foundation.layout.PaddingValues(ScreenPadding, 8.dp, ScreenPadding, 40.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Rows are keyed by module id, which also forms the route: a module with id x opens
        // "module/x".
        items(modules, key = { it.id }) { module ->
            ServiceRow(module.icon, module.tint, module.title, module.subtitle) { onOpen("module/" + module.id) }
        }
        // The canteen badge is not a catalogued service; it gets its own row after the services,
        // and only when its module code is enabled.
        if (app.hasModule("CANTINE_BARCODE")) {
            item { ServiceRow(Icons.Rounded.Badge, Color(0xFFFF3B30), "Badge cantine", "Ton code-barres pour le self") { onOpen("badge") } }
        }
        // The empty state is added only when neither a service row nor the badge row was added, so
        // the list is never blank.
        if (modules.isEmpty() && !app.hasModule("CANTINE_BARCODE")) {
            item { EmptyState(Icons.Rounded.Info, "Aucun service", "Ton établissement n'a activé aucun service.") }
        }
    }
}

/**
 * One tappable card: a 36 dp rounded square in the service tint holding a white icon, then the
 * title over a subtitle in the secondary colour taking the remaining width, then a chevron; both
 * icons have null descriptions, so screen readers read only the two texts.
 */
@Composable
private fun ServiceRow(icon: ImageVector, tint: Color, title: String, subtitle: String, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    Row(Modifier.fillMaxWidth().cardStyle().clickable(onClick = onClick).padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(36.dp).clip(RoundedCornerShape(10.dp)).background(tint), contentAlignment = Alignment.Center) {
            Icon(icon, contentDescription = null, tint = Color.White)
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(title, style = AppTextStyles.title)
            Text(subtitle, color = colors.secondaryText, style = AppTextStyles.subtitle)
        }
        Icon(Icons.AutoMirrored.Rounded.KeyboardArrowRight, contentDescription = null, tint = colors.secondaryText)
    }
}

/** Un service : ses sections (titre et nombre d'éléments, puis les éléments) ; « Répondre sur ÉcoleDirecte » s'il le faut. */
@Composable
fun ModuleContent(id: String) {
    val app = cache.current
    val context = LocalContext.current
    // An unknown id returns before anything is composed, which leaves the screen empty instead of
    // failing.
    val module = ServiceCatalog.services.firstOrNull { it.id == id } ?: return
    // The cache key includes the id, so each module keeps its own loaded result; the class id is
    // read from the stored preferences and is 0 when none was saved.
    val loader = rememberCached("module-$id") { service -> loadModule(service, module, app.authStore.preferences.getInt("classId", 0)) }
    LoaderList(loader, content = SectionsListBuilder(module, LocalAppColors.current, remember { mutableStateOf(null) }, context))
}

/** The title of a school module's section, with its number of records (kind 1). */
fun CountedSectionItem(title: String, kind: Int, records: List<*>): ItemBody = { CountedSectionItem(kind, title, records) }

/** A school module's list: 9 its empty state, 10 the button that answers on ÉcoleDirecte. */
fun ListItemContent(item: Any?, kind: Int): ItemBody = {
    if (kind == 9) {
        // For kind 9 the item must be a StudentModule, whose icon heads the empty state; any other
        // type makes the cast throw.
        EmptyState((item as StudentModule).icon, "Rien pour l'instant", "ÉcoleDirecte n'a encore rien publié ici pour toi.")
    } else {
        // Every kind other than 9 expects the Context itself as the item, because opening the link
        // needs it.
        val context = item as android.content.Context
        Button(onClick = { OpenLinkAction(1, context, SchoolSite).invoke() }) {
            Text("Répondre sur ÉcoleDirecte")
        }
    }
}

// Une réponse « aucun … » d'ÉcoleDirecte veut dire qu'il n'y a rien : une liste vide.
private suspend fun loadModule(service: app.campus.SchoolService, module: StudentModule, classId: Int): List<Pair<String, List<ModuleItem>>> = try {
    // The path is built from the user id and the class id and the body from the user id; the HTTP
    // verb comes from the module definition.
    val data = SchoolDataParser.sendRequest(service, module.path(service.userId, classId), module.verbe, module.body(service.userId))
    // The reply is split into the module's declared sections.
    SchoolDataParser.parseResponse(data, module.sections)
} catch (e: ApiException) {
    // Only a platform error whose message contains "aucun", in any letter case, becomes an empty
    // list; a null message is treated as empty text and rethrown, like every other error.
    if (!(e.message ?: "").contains("aucun", ignoreCase = true)) throw e
    emptyList()
}

// Carte d'un élément : titre, sous-titre et date, détail, pastille d'état, nombre de pièces jointes.
@Composable
internal fun ModuleItemCard(item: ModuleItem) {
    val colors = LocalAppColors.current
    Column(Modifier.fillMaxWidth().cardStyle().padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // An empty title is shown as "-", so the card never starts with a blank title line.
            Text(item.title.ifEmpty { "-" }, modifier = Modifier.weight(1f), fontWeight = FontWeight.SemiBold, style = AppTextStyles.title)
            // The status pill appears only when a status is present; statusGood picks green and
            // anything else orange, with the pill background at 15 % of that tint.
            item.status?.let { status ->
                val tint = if (item.statusGood) Color(0xFF34C759) else Color(0xFFFF9500)
                Text(status, Modifier.clip(CircleShape).background(tint.copy(alpha = 0.15f)).padding(horizontal = 8.dp, vertical = 2.dp), color = tint, style = AppTextStyles.caption)
            }
        }
        // Blank subtitle or date are dropped before joining, so a date alone gets no leading
        // separator, and when both are blank the caption line is skipped.
        val caption = listOf(item.subtitle, item.date).filter { it.isNotBlank() }.joinToString(" · ")
        if (caption.isNotEmpty()) Text(caption, color = colors.secondaryText, style = AppTextStyles.caption)
        if (item.detail.isNotEmpty()) Text(item.detail, style = AppTextStyles.body)
        // The plural endings are added only above one file: 1 gives "1 pièce jointe", 3 gives "3
        // pièces jointes", and 0 shows nothing.
        if (item.files > 0) Text("${item.files} pièce${if (item.files > 1) "s" else ""} jointe${if (item.files > 1) "s" else ""}", color = colors.secondaryText, style = AppTextStyles.caption)
    }
}

/** « Badge cantine » : le numéro du badge (paramètre numeroBadge du module CANTINE_BARCODE) en code-barres Code 39. */
@Composable
fun CanteenBadgeContent() {
    val app = cache.current
    // A missing parameter becomes an empty string, and spaces around the number are trimmed before
    // encoding.
    val number = app.authStore.moduleParams("CANTINE_BARCODE")["numeroBadge"].orEmpty().trim()
    Column(Modifier.fillMaxWidth().padding(ScreenPadding), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // code39 returns null for empty or non-digit text, so a badge number with any letter leads
        // to the empty state.
        val bars = code39(number)
        if (number.isEmpty() || bars == null) {
            EmptyState(Icons.Rounded.Badge, "Aucun badge", "Ton établissement n'a pas renseigné de numéro de badge.")
        } else {
            // The white background and padding give the bars a light margin whatever the app's
            // colour theme.
            Box(Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)).background(Color.White).padding(20.dp)) {
                // Les éléments pairs sont des barres, les impairs des espaces, entre deux marges blanches.
                Canvas(Modifier.fillMaxWidth().height(120.dp).semantics(properties = SemanticsSetter(number, 6))) { MultiLambda(4, bars.map { it.first })(this) }
            }
            // The number is repeated as text under the bars.
            Text(number, style = AppTextStyles.value, fontWeight = FontWeight.Bold)
            Text("Présente ce code au lecteur du self.", color = LocalAppColors.current.secondaryText, style = AppTextStyles.subtitle)
        }
    }
}

// Motifs Code 39 : 9 éléments (barre, espace, …), w = large ; les caractères sont séparés par un espace étroit.
private val code39Patterns = mapOf(
    '0' to "nnnwwnwnn", '1' to "wnnwnnnnw", '2' to "nnwwnnnnw", '3' to "wnwwnnnnn", '4' to "nnnwwnnnw",
    '5' to "wnnwwnnnn", '6' to "nnwwwnnnn", '7' to "nnnwnnwnw", '8' to "wnnwnnwnn", '9' to "nnwwnnwnn", '*' to "nwnnwnwnn",
)

/** Largeurs (1 étroit, 3 large) des barres et espaces de « *[text]* », ou null si un caractère n'est pas un chiffre. */
fun code39(text: String): List<Pair<Int, Boolean>>? {
    // The pattern table holds only the ten digits and the start/stop character, so any other
    // character is refused here before getValue could throw.
    if (text.isEmpty() || text.any { it !in '0'..'9' }) return null
    // Each pair is a width (1 narrow, 3 wide) and whether the element is a bar (true) or a space
    // (false).
    val elements = mutableListOf<Pair<Int, Boolean>>()
    "*$text*".forEachIndexed { i, c ->
        if (i > 0) elements += 1 to false
        // Inside a character, positions 0, 2, 4, 6 and 8 are bars and 1, 3, 5 and 7 spaces.
        // Example for "7": "*7*" has three characters of nine elements plus two narrow separating
        // spaces, 29 pairs in all, and the pattern nnnwnnwnw of the 7 gives widths 1, 1, 1, 3, 1,
        // 1, 3, 1, 3.
        code39Patterns.getValue(c).forEachIndexed { j, w -> elements += (if (w == 'w') 3 else 1) to (j % 2 == 0) }
    }
    // The list starts and ends with a bar, since each pattern starts and ends at an even position.
    return elements
}

/** « Établissement » : les coordonnées de l'établissement, puis ses messages, avec « Répondre sur ÉcoleDirecte ». */
@Composable
fun SchoolContent() {
    val context = LocalContext.current
    val colors = LocalAppColors.current
    // Two requests run one after the other: the school details, of which only the first element is
    // kept (null for an empty list), then the school's messages, parsed with no declared sections
    // and flattened into one item list.
    val loader = rememberCached("school") { service ->
        val info = SchoolDataParser.sendRequest(service, "E/${service.userId}/edforms.awp", "get", null).toList().firstOrNull()
        val notices = SchoolDataParser.parseResponse(SchoolDataParser.sendRequest(service, "E/${service.userId}/contactEtablissement.awp", "get", null), emptyList())
        info to notices.flatMap { it.second }
    }
    // The loaded pair is split into the school details and the messages.
    LoaderList<Pair<JsonElement?, List<ModuleItem>>>(loader) { (info, notices) ->
        val rows = listOf("Adresse" to AgendaTextUtils.decodeHtml(info["adresse"].asString()), "Contact" to info["contact"].asString(),
            "Téléphone" to info["telephone"].asString(), "E-mail" to info["email"].asString(), "Site" to info["website"].asString())
            .filter { it.second.isNotBlank() }
        // Rows with a blank value were dropped just before, and the address was HTML-decoded; the
        // fallback card shows when the details are null or have neither a name nor any filled row.
        if (info == null || (info["nom"].asString().isBlank() && rows.isEmpty())) {
            item { GradeComponents.infoCard(Icons.Rounded.Info, "Aucune information", "ÉcoleDirecte n'a renvoyé aucune information pour ton établissement.") }
        } else {
            // Details with filled rows but a blank name get the generic title "Établissement".
            item { InfoCard(info["nom"].asString().ifBlank { "Établissement" }, rows, null) }
        }
        // The header and the message cards are added only when there is at least one message; the
        // header shows their count.
        if (notices.isNotEmpty()) {
            item { SectionTitle("Messages de l'établissement", count = notices.size.toString()) }
            items(notices) { ModuleItemCard(it) }
        }
        // The answer button is always the last item, whatever was loaded.
        item {
            OutlinedButton(onClick = { OpenLinkAction(1, context, SchoolSite).invoke() }) {
                Text("Répondre sur ÉcoleDirecte", color = colors.accent)
            }
        }
    }
}

/** Carte titrée de lignes « libellé : valeur », avec une note en bas si donnée. */
@Composable
fun InfoCard(title: String, rows: List<Pair<String, String>>, note: String?) {
    val colors = LocalAppColors.current
    Column(Modifier.fillMaxWidth().cardStyle().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(title, style = AppTextStyles.sectionTitle, fontWeight = FontWeight.Bold)
        // Labels take a fixed 110 dp column, so the values line up from row to row.
        rows.forEach { (label, value) ->
            Row {
                Text(label, modifier = Modifier.width(110.dp), color = colors.secondaryText, style = AppTextStyles.label)
                Text(value, style = AppTextStyles.body)
            }
        }
        // Without a note the card ends after its last row.
        if (note != null) Text(note, color = colors.secondaryText, style = AppTextStyles.caption)
    }
}

/** Un champ du compte ÉcoleDirecte, "" s'il manque. */
fun accountField(account: JsonObject, key: String): String = account[key].asString().trim()

/**
 * « Mon compte » : identifiant, coordonnées et question secrète ; « Modifier mes coordonnées » ouvre l'e-mail et le
 * portable, que « Enregistrer » envoie à ÉcoleDirecte (« Coordonnées enregistrées »).
 */
@Composable
fun AccountContent() {
    val app = cache.current
    val scope = rememberCoroutineScope()
    val loader = rememberCached("account") { SchoolDataParser.fetchAccountData(it) }
    // The editing flag, both field values and the error are remembered here, outside LoaderList,
    // so they outlast recompositions of the list; editingState itself is handed to
    // ScopeInitAction, while editing reads and writes the same state by delegation.
    val editingState = remember { mutableStateOf(false) }
    var editing by editingState
    val email = remember { mutableStateOf("") }
    val phone = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    LoaderList<JsonObject>(loader) { account ->
        item { InfoCard("Connexion", listOf("Identifiant" to accountField(account, "identifiant"), "Mot de passe" to "••••••••"), null) }
        // Read mode shows the stored e-mail and mobile number, with "Non renseigné" for each blank
        // one.
        if (!editing) {
            item {
                InfoCard(
                    "Coordonnées",
                    listOf("E-mail" to accountField(account, "email").ifEmpty { "Non renseigné" }, "Portable" to accountField(account, "portable").ifEmpty { "Non renseigné" }),
                    "L'e-mail sert à récupérer ton compte et à recevoir les notifications de l'établissement.",
                )
            }
            item {
                // Opening the form copies the account values into the fields and clears any
                // earlier error, so text left from a cancelled edit is overwritten.
                OutlinedButton(onClick = {
                    email.value = accountField(account, "email")
                    phone.value = accountField(account, "portable")
                    error.value = null
                    editing = true
                }) { Text("Modifier mes coordonnées") }
            }
        } else {
            item {
                Column(Modifier.fillMaxWidth().cardStyle().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(email.value, { email.value = it }, Modifier.fillMaxWidth(), label = { Text("E-mail") }, singleLine = true)
                    OutlinedTextField(phone.value, { phone.value = it }, Modifier.fillMaxWidth(), label = { Text("Portable") }, singleLine = true)
                    // The error line appears only while an error text is set.
                    error.value?.let { Text(it, color = LocalAppColors.current.warning, style = AppTextStyles.caption) }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Enregistrées, les coordonnées ferment le formulaire ; un refus reste affiché dessous.
                        Button(onClick = { ScopeInitAction(account, email, phone, editingState, error, app, loader, scope).invoke() }) { Text("Enregistrer") }
                        // Cancelling only leaves edit mode; typed values stay in their states
                        // until the form is opened again.
                        OutlinedButton(onClick = { editing = false }) { Text("Annuler") }
                    }
                }
            }
        }
        item {
            // The secret answer itself is never shown; the card only says whether one is stored.
            val question = accountField(account, "questionSecrete")
            InfoCard(
                "Question secrète",
                listOf("Question" to question.ifEmpty { "Aucune question choisie" }, "Réponse" to if (accountField(account, "reponse").isEmpty()) "Non renseignée" else "Enregistrée"),
                null,
            )
        }
    }
}
