/*
 * Shows an info card for an empty listing, with a star icon, a title chosen by whether the empty
 * place is the trash, and a fixed hint message.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Star

class EmptyFolderPlaceholder(val isTrash: Boolean) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        GradeComponents.infoCard(
            icon = Icons.Rounded.Star,
            title = if (isTrash) "Corbeille vide" else "Dossier vide",
            message = "Ajoute des fichiers depuis \u00c9coleDirecte sur ordinateur pour les retrouver ici."
        )
    }
}
