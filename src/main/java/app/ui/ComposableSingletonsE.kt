package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Les contenus sans capture que TextLambda2 passe à une liste. */
object ComposableSingletonsE {
    /** Carte vide d'une note récente, le temps du chargement (kind 9 en pose trois). */
    val rowItem: @Composable LazyItemScope.(Int) -> Unit = { Box(Modifier.size(150.dp, 104.dp).cardStyle()) }
}
