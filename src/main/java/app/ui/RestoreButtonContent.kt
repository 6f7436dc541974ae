/*
 * Composable body for a restore-or-trash button. It shows a small spinner while busyState is true,
 * and otherwise a text label whose wording and color depend on restore.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.subject.AppColors

internal class RestoreButtonContent(
    private val restore: Boolean,
    private val colors: AppColors,
    private val busyState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // busyState is read during composition, so changing its value recomposes this content and
        // swaps spinner and label.
        if (busyState.value) {
            CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
        } else {
            val labelRes = if (restore) "Restaurer" else "Mettre à la corbeille"
            val containerColor = if (restore) colors.success else colors.danger
            Text(labelRes, color = containerColor)
        }
    }
}
