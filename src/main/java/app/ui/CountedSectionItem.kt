package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.GradeComponents.settingRow

/** Ligne de section affichant le nombre d'éléments de la liste. */
@Composable
fun LazyItemScope.CountedSectionItem(kind: Int, title: String, items: List<*>) {
    if (kind == 0) {
        // Shows the list size as text, for example "3" for three items. Null elements count too.
        settingRow(title, value = items.size.toString())
    } else {
        settingRow(title, value = items.size.toString())
    }
}
