package app.ui

import androidx.compose.runtime.MutableState

/** Ouvre l'édition de la matière [name] : elle devient la matière choisie dans [selected]. */
class SubjectEditAction(
    private val name: String,
    private val selected: MutableState<String?>,
    // Rang de l'action dans le fichier d'origine ; seule l'ouverture (1) est employée.
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        selected.value = name
    }
}
