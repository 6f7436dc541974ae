/*
 * Gives the settings search list two fixed header items, each a composable LazyItemScope lambda
 * that draws styled text.
 */
package app.common

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.navigation.QueryState
import app.subject.AppTextStyles

/**
 * Returns the query's current value unchanged.
 */
fun queryText(query: QueryState): String = query.value

/** The settings search list's titles. */
object CommonSingletons {
    val header: @Composable LazyItemScope.() -> Unit = { Text("Réglages", style = AppTextStyles.titleLarge) }
    val sectionHeader: @Composable LazyItemScope.() -> Unit = { Text("Résultats", style = AppTextStyles.caption) }
}
