/*
 * Builds the homework and conversation lazy list. It adds the header, spacer, state, summary and
 * mode-selector items first, and then one of four bodies. A loading item shows while the
 * CachedValue has neither data nor error, and an error message shows when the items are empty and
 * an error exists. A footer shows when the list is empty without an error. Otherwise the items
 * appear in titled sections: pinned conversations first, then age buckets from newest to oldest,
 * each emitted as one keyed SectionContent item.
 */
package app.ui

import app.chat2.ChatRepository
import app.navigation.CachedValue
import app.session.HomeworkFilters
import app.subject.AppColors
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

class CourseListContent(
    val filterState: androidx.compose.runtime.MutableState<*>,
    val searchQuery: androidx.compose.runtime.MutableState<*>,
    val selectedDate: androidx.compose.runtime.MutableState<*>,
    val nameState: androidx.compose.runtime.MutableState<*>,
    val visibility: androidx.compose.runtime.MutableState<*>,
    val sortState: androidx.compose.runtime.MutableState<SchoolMode>,
    val expandedState: androidx.compose.runtime.MutableState<*>,
    val scrollSpec: androidx.compose.runtime.MutableIntState,
    val onItemClick: (Any?) -> Unit,
    val sectionRenderer: (Any?) -> Unit,
    val onItemAction: (Any?, Any?, Any?) -> Unit,
    val filter: String,
    val footerText: String,
    val items: ArrayList<ListEntry>,
    val filters: HomeworkFilters,
    val state: CachedValue,
    val viewModel: ChatRepository,
    val course: AppColors,
    val inSchool: Boolean,
    val compactMode: Boolean,
    val showAll: Boolean,
) : (androidx.compose.foundation.lazy.LazyListScope) -> Unit {
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyListScope) {
        val header = ListHeaderContent(course, filterState, onItemClick, searchQuery, scrollSpec, selectedDate, filters, nameState)
        scope.item(content = header)
        scope.item(content = HomeworkSingletons.spacerItem)
        scope.item(content = StateItemContent(9, visibility))
        val summary = SummaryItemContent(compactMode, state, inSchool, viewModel, course, filter, searchQuery)
        scope.item(content = summary)
        val modeSelector = ModeSelectorContent(course, sortState, compactMode, state, inSchool, viewModel)
        scope.item(content = modeSelector)
        // A loaded value or an error ends the loading state. An error with non-empty items still
        // falls into the section branch below.
        if (state.data.value == null && state.error() == null) {
            scope.item(content = HomeworkSingletons.loadingItem)
        } else {
            if (items.isEmpty() && state.error() != null) {
                scope.item(content = StateMessageContent(state, 2))
            } else if (items.isNotEmpty()) {
                // The banner needs a current title, an in-school context and a sort mode other
                // than SCHOOL; all three must hold.
                if (viewModel.currentTitle.value != null && inSchool && sortState.value != SchoolMode.SCHOOL) {
                    scope.item(content = BannerContent(11, viewModel, course))
                }
                // Only PinnedEntry items whose conversation id is in the pinned set are pinned.
                // Other PinnedEntry items fall through to the age buckets.
                val pinnedGroup = items.filter { item ->
                    item is PinnedEntry && viewModel.pinnedIds.contains(item.conversation.id)
                }
                // Pinned entries come first, so they are never repeated in an age bucket.
                val groups = buildList {
                    if (pinnedGroup.isNotEmpty()) {
                        add(Pair("Épinglées", pinnedGroup))
                    }
                    val normalGroup = items.filter { item -> !pinnedGroup.contains(item) }
                    // Buckets by age in days: today, yesterday, this week, this month, older.
                    val ageBuckets = normalGroup.groupBy { item ->
                        val localDate = Instant.ofEpochMilli(item.timestamp).atZone(ZoneId.systemDefault()).toLocalDate()
                        // Days are counted between local calendar dates in the device zone, not in
                        // 24-hour spans. An item from 23:59 yesterday is 1 day old at 00:01 today.
                        // Future timestamps give negative values and fall into bucket 0.
                        val ageDays = ChronoUnit.DAYS.between(localDate, LocalDate.now())
                        // Worked example: 3 days old gives bucket 2, "Cette semaine"; 10 days
                        // gives 3; 45 days gives 4.
                        when {
                            ageDays <= 0L -> 0
                            ageDays == 1L -> 1
                            ageDays < 7L -> 2
                            ageDays < 30L -> 3
                            else -> 4
                        }
                    }
                    // groupBy keeps the order in which keys first appear, so sorting the keys is
                    // what puts today before older buckets.
                    for ((bucket, bucketItems) in ageBuckets.toSortedMap()) {
                        // Bucket numbers 0 to 4 index this list directly, so the list must keep
                        // five labels in the same order as the `when` above.
                        val label = listOf("Aujourd'hui",
                                "Hier",
                                "Cette semaine",
                                "Ce mois-ci",
                                "Plus ancien")[bucket]
                        add(Pair(label, bucketItems))
                    }
                }
                for ((sectionTitle, sectionItems) in groups) {
                    val section = SectionContent(
                        sectionTitle,
                        sectionItems,
                        sectionRenderer,
                        showAll,
                        filter,
                        state,
                        compactMode,
                        onItemClick,
                        onItemAction,
                        course,
                        expandedState,
                    )
                    // Section keys come from the titles, which must stay unique. The pinned label
                    // differs from all five bucket labels.
                    scope.item(key = "sec-$sectionTitle", content = section)
                }
            } else {
                // Shown only when the loaded list is empty.
                scope.item(content = FooterContent(footerText, showAll, filter, compactMode))
            }
        }
    }
}
