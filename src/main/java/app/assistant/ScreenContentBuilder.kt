/*
 * Builds the AI models list in this order: a top spacer, a compose item, a models header, one
 * keyed row per model from AiModelManager, a download error row when one is set, and a bottom
 * spacer.
 */
package app.assistant

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.ui.TextItemContent
import app.navigation.SessionRepository
import app.subject.AppColors
import kotlinx.coroutines.CoroutineScope

class ScreenContentBuilder(
    val appState: SessionRepository,
    val selectedTabState: MutableState<Boolean>,
    val tabSuffix: Int,
    val context: Context,
    val navigator: AppColors,
    val scope: CoroutineScope
) : (LazyListScope) -> Unit {
    override fun invoke(lazyList: LazyListScope) {
        lazyList.item(content = ListItems.topSpacer)
        lazyList.item(content = ComposeScreenLambda(appState, selectedTabState, 1))
        lazyList.item(content = ListItems.modelsHeader)
        for (model in AiModelManager.models) {
            model as AiModel
            // Every element must be an AiModel. The key joins its id with tabSuffix and must stay
            // unique within the list, because Compose rejects duplicate keys.
            lazyList.item(model.id + tabSuffix, content = AiModelItem(context, model, navigator, appState, scope))
        }
        val error = AiModelManager.downloadError.value as String?
        if (error != null) {
            lazyList.item { TextItemContent(3, navigator, error)(this) }
        }
        lazyList.item(content = ListItems.bottomSpacer)
    }
}
