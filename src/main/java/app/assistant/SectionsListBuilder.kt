/*
 * Adds section groups to a lazy list: each pair of title and records gives an optional title row
 * and a record list. A placeholder is added when there are no sections, and a trailing item is
 * added when stateHolder.answerOnSite is set.
 */
package app.assistant

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.ui.CountedSectionItem
import components.SectionContent
import app.ui.ListItemContent
import app.subject.AppColors

class SectionsListBuilder(
    val stateHolder: StudentModule,
    val navigator: AppColors,
    val sectionsState: MutableState<*>,
    val context: Context
) : (LazyListScope, List<*>) -> Unit {
    override fun invoke(lazyList: LazyListScope, sections: List<*>) {
        if (sections.isEmpty()) {
            lazyList.item(content = ListItemContent(stateHolder, 9))
        }
        for (section in sections) {
            val pair = section as Pair<*, *>
            val title = pair.first as String
            val records = pair.second as List<*>
            // Untitled sections get no title row
            if (title.length > 0) {
                // The "t-" and "l-" prefixes keep a section's title row and list row from sharing
                // a key.
                lazyList.item("t-" + title, content = CountedSectionItem(title, 1, records))
            }
            lazyList.item("l-" + title, content = SectionContent(records, title, navigator, sectionsState, 11))
        }
        if (stateHolder.answerOnSite) {
            lazyList.item(content = ListItemContent(context, 10))
        }
    }
}
