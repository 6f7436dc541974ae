package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.CachedValue
import app.subject.AppTextStyles
import app.subject.LocalAppColors

/**
 * Liste d'un chargement ([CachedValue]) : l'en-tête, puis les données, ou la roue tant que rien n'est arrivé, ou
 * l'erreur avec « Réessayer ». Une erreur sur des données déjà là s'affiche en bandeau au-dessus d'elles.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun <T> LoaderList(
    loader: CachedValue,
    contentPadding: PaddingValues = PaddingValues(ScreenPadding, 8.dp, ScreenPadding, 40.dp),
    header: LazyListScope.() -> Unit = {},
    content: LazyListScope.(T) -> Unit,
) {
    val colors = LocalAppColors.current
    val data = loader.data.value as T?
    val error = loader.errorMessage
    LazyColumn(Modifier.fillMaxSize(), contentPadding = contentPadding, verticalArrangement = Arrangement.spacedBy(10.dp)) {
        header()
        when {
            data != null -> {
                if (error != null) item { Text(error, color = colors.warning, style = AppTextStyles.caption) }
                content(data)
            }
            error != null -> item { ErrorStateLambda(loader, 0)(this, null, null) }
            else -> item {
                Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            }
        }
    }
}
