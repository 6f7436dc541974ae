/*
 * Supplies the items of a search screen's lazy list and the handler for the keyboard's submit
 * action. Both read their inputs from nullable constructor fields that are forced with !!, so each
 * caller sets only the fields its own path reads.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import app.campus.ui.submitSearch
import app.ui.FeedbackScreen
import app.chat2.AvatarView
import app.navigation.SessionRepository
import app.subject.AppColors
import app.subject.AppTextStyles
import app.campus.CampusModel

internal class SearchLayoutContent(
    private val variant: Int,
    private val focusController: FocusController? = null,
    private val campusModel: CampusModel? = null,
    private val theme: AppColors? = null,
    private val queryState: MutableState<*>? = null,
    private val resultState: MutableState<*>? = null,
    private val selectedState: MutableState<*>? = null,
    private val errorState: MutableState<*>? = null,
    private val queryText: MutableState<String?>? = null,
    private val pendingState: MutableState<*>? = null,
    private val statusState: MutableState<*>? = null,
    private val repository: SessionRepository? = null,
    private val onSubmit: ((Any?) -> Unit)? = null,
) {
    /**
     * Needs theme, queryState, resultState, selectedState, errorState, queryText, pendingState and
     * statusState to be non-null, or !! throws. Items are added in this order: campus section,
     * feedback, avatar, optional heading, compose block.
     */
    operator fun invoke(scope: LazyListScope) {
        scope.item {
            CampusSection(theme!!, queryState!!, resultState!!, selectedState!!)
        }
        scope.item {
            FeedbackScreen(theme!!, errorState!!)
        }
        scope.item(content = AvatarView)
        // Read once when the items are built. The heading item exists only if the value is
        // non-null at that moment, and it shows that captured text.
        val headingText = queryText!!.value
        if (headingText != null) {
            scope.item {
                val colors = theme!!
                Text(
                    text = headingText,
                    style = AppTextStyles.messageStyle,
                    color = colors.textPrimary,
                )
            }
        }
        scope.item {
            ComposeBlock(theme!!, resultState!!, selectedState!!, errorState!!, pendingState!!, statusState!!)()
        }
    }

    /**
     * Needs focusController, campusModel, the query, result, selected and error states, repository
     * and onSubmit to be non-null, and passes them all to submitSearch.
     */
    fun onKeyboardAction() {
        submitSearch(
            focusController = focusController!!,
            campusModel = campusModel!!,
            queryState = queryState!!,
            resultState = resultState!!,
            selectedState = selectedState!!,
            errorState = errorState!!,
            repository = repository!!,
            onSubmit = onSubmit!!,
        )
    }
}
