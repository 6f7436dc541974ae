/*
 * Returns, without running it, a LazyListScope lambda that builds the home screen list. It always
 * adds a campus card, quick links and a canteen tile. After those come sections gated either on a
 * non-empty list (warnings, announcements, homework) or on the repository reporting a module code
 * (NOTES, CAHIER_DE_TEXTES, EDT). Items appear in the order the blocks are written, so moving an
 * if-block moves that section on screen. hasModule is queried each time the caller runs the lambda
 * on a scope.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.runtime.MutableState
import app.navigation.CachedValue
import app.navigation.SessionRepository
import java.time.LocalDate

/**
 * Contenu de l'accueil : en-tête et tuiles, puis les sections dont les
 * données existent ou dont le module est actif.
 */
internal fun homeListContent(
    warnings: ArrayList<*>,
    announcements: List<*>,
    repository: SessionRepository,
    homework: List<*>,
    notesLoader: CachedValue,
    onAction: (String) -> Unit,
    onOpenModule: (String) -> Unit,
    today: LocalDate,
    onDateSelected: (Any?, Any?) -> Unit,
    cahierLoader: CachedValue,
    onCahierClick: (Any?, Any?) -> Unit,
    edtLoader: CachedValue,
    edtState: MutableState<Boolean>,
): LazyListScope.() -> Unit = {
    item {
        // notesLoader is shared between this card and the today's-notes section further down.
        CampusCardSection(notesLoader, onAction)
    }
    item {
        QuickLinksRow(onAction)
    }
    item {
        CanteenTile(onAction)
    }
    if (warnings.isNotEmpty()) {
        // With an empty list no item is added at all, so no blank slot is left in the list.
        item {
            AdviceCard(warnings)
        }
    }
    if (announcements.isNotEmpty()) {
        item {
            AnnouncementsSection("Informations de l'établissement", announcements, onAction)
        }
    }
    if (repository.hasModule("NOTES")) {
        item {
            // Gated only on the module being active, not on notesLoader holding data, so this
            // section can appear before any notes are loaded.
            TodaysNotesSection("Aujourd'hui", onOpenModule, notesLoader, today, onDateSelected)
        }
    }
    if (repository.hasModule("CAHIER_DE_TEXTES")) {
        item {
            // The cahier section gets the item-click callback, while the EDT section below gets
            // edtState instead.
            CampusSection(Icons.Filled.Inventory, "Contenu du cahier de textes", "Lire les livrets des matières.", onOpenModule, cahierLoader, onItemClick = onCahierClick)
        }
    }
    if (homework.isNotEmpty()) {
        item {
            HomeworkSection("À faire pour les jours à venir", "Aucun devoir prévu pour l'instant.", homework)
        }
    }
    if (repository.hasModule("EDT")) {
        item {
            CampusSection(Icons.Filled.Schedule, "Modifications de l'EDT", "Le programme du jour change.", onOpenModule, edtLoader, state = edtState)
        }
    }
}
