/*
 * Renders the button that starts generating a revision sheet from the content listed under the
 * selected key. The items are looked up in sheetsByKey by selectedKey. The button is enabled only
 * when that list is non-empty, a template is ready and no generation is running. A click runs
 * GenerateSheetAction with the shared generating, result, error and target states. While
 * generating is true, the button shows a spinner instead of its label.
 */
package app.assistant

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.navigation.SessionRepository
import app.subject.AppColors
import app.subject.AppTextStyles
import app.ui.GenerateSheetAction
import kotlinx.coroutines.CoroutineScope

@Composable
fun LazyItemScope.RevisionListItem(
    sheetsByKey: LinkedHashMap<String, List<Any>>,
    templateReady: Boolean,
    colors: AppColors,
    scope: CoroutineScope,
    repository: SessionRepository,
    context: Context,
    selectedKey: MutableState<String>,
    generating: MutableState<Boolean>,
    resultState: MutableState<*>,
    errorState: MutableState<*>,
    sheetTarget: MutableState<*>
) {
    // A key that is missing from the map yields an empty list, which disables the button instead
    // of failing.
    val items = sheetsByKey[selectedKey.value] ?: emptyList()
    // The button is only active once a template exists, there is content and no generation is running
    val enabled = items.isNotEmpty() && !generating.value && templateReady
    // The background is the accent colour only when the button is enabled, so the colour also
    // signals whether it can be clicked.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(if (enabled) colors.accent else colors.surfaceVariant)
            .clickable(
                enabled = enabled,
                onClick = remember(scope, items, repository, context, selectedKey) {
                    // The handler is remembered on scope, items, repository, context and
                    // selectedKey, so picking another key builds a handler bound to that key's
                    // items.
                    GenerateSheetAction(
                        scope,
                        generating,
                        resultState,
                        errorState,
                        items,
                        repository,
                        context,
                        selectedKey,
                        sheetTarget
                    )
                }
            )
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        // Reading generating.value here recomposes the box when generation starts or ends, which
        // swaps the spinner and the label.
        if (generating.value) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = Color.White,
                    strokeWidth = 2.dp
                )
                Spacer(Modifier.width(10.dp))
                Text(
                    "R\u00e9daction de la fiche\u2026",
                    color = Color.White,
                    style = AppTextStyles.label
                )
            }
        } else {
            // The missing-template message takes priority, so with no template it shows even when
            // items exist.
            val label = if (!templateReady) "T\u00e9l\u00e9charge d'abord un mod\u00e8le"
            else "Cr\u00e9er une fiche de r\u00e9vision"
            // In this branch generating is false, so this condition equals enabled, and onAccent
            // text only ever sits on the accent background.
            Text(
                label,
                color = if (templateReady && items.isNotEmpty()) colors.onAccent
                else MaterialTheme.colorScheme.onSurfaceVariant,
                style = AppTextStyles.label
            )
        }
    }
}
