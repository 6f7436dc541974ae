package app.ui

import androidx.compose.runtime.Composable

/** Un contenu composable à trois arguments, comme un élément de liste ([ItemBody]) les reçoit. */
fun interface Composable3 {
    @Composable
    operator fun invoke(o: Any?, o1: Any?, o2: Any?)
}
