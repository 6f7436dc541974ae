package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.navigation.CachedValue

/**
 * Liste d'un chargement ([CachedValue]), dessinée par [PullRefreshContent] (AppNavGraph, genre 1) : l'en-tête, puis les
 * données, ou la roue tant que rien n'est arrivé, ou l'erreur avec « Réessayer ». Une erreur sur des données déjà là
 * s'affiche en bandeau au-dessus d'elles.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun <T> LoaderList(
    loader: CachedValue,
    contentPadding: PaddingValues = PaddingValues(ScreenPadding, 8.dp, ScreenPadding, 40.dp),
    header: LazyListScope.() -> Unit = {},
    content: LazyListScope.(T) -> Unit,
) {
    val list = PullRefreshContent(rememberLazyListState(), contentPadding, 10f, { header(it as LazyListScope) }, loader.data.value, loader) { scope, data ->
        content(scope as LazyListScope, data as T)
    }
    Box { list(this) }
}
