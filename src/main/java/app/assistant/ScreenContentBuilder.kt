package app.assistant

import android.content.Context
import components.AiModelItem
import app.ui.TextItemContent
import app.navigation.SessionRepository
import app.subject.AppColors

class ScreenContentBuilder(
    val appState: SessionRepository,
    val selectedTabState: O.Z_2,
    val tabSuffix: Int,
    val context: Context,
    val navigator: AppColors,
    val scope: r5.c_2
) : (t.f_2) -> Unit {
    override fun invoke(lazyList: t.f_2) {
        t.f_2.M(lazyList, null, ListItems.topSpacer, 3)
        t.f_2.M(lazyList, null, W.a_2(-1050640955, ComposeScreenLambda(appState, selectedTabState, 1), true), 3)
        t.f_2.M(lazyList, null, ListItems.modelsHeader, 3)
        // One row per model, placed between the models header and any download error. Its key
        // combines model.id with tabSuffix.
        for (model in AiModelManager.models) {
            model as AiModel
            t.f_2.M(lazyList, model.id + tabSuffix, W.a_2(904098122, AiModelItem(context, model, navigator, appState, scope), true), 2)
        }
        // The error row appears only while downloadError holds a non-null string.
        val error = AiModelManager.downloadError.value as String?
        if (error != null) {
            t.f_2.M(lazyList, null, W.a_2(-551803396, TextItemContent(navigator, error, 3), true), 3)
        }
        t.f_2.M(lazyList, null, ListItems.bottomSpacer, 3)
    }
}
