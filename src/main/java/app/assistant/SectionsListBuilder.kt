package app.assistant

import android.content.Context
import app.ui.CountedSectionItem
import components.SectionContent
import state.ListItemContent
import app.subject.AppColors

class SectionsListBuilder(
    val stateHolder: StudentModule,
    val navigator: AppColors,
    val sectionsState: O.Z_2,
    val context: Context
) : (t.f_2, List<*>) -> Unit {
    override fun invoke(lazyList: t.f_2, sections: List<*>) {
        if (sections.isEmpty()) {
            // An empty list still gets this single row, and the footer check below still runs.
            t.f_2.M(lazyList, null, W.a_2(-1597956257, ListItemContent(stateHolder, 9), true), 3)
        }
        for (section in sections) {
            // Each section must be a Pair of a String title and a List, or the casts throw.
            val pair = section as Pair<*, *>
            val title = pair.first as String
            val records = pair.second as List<*>
            // Untitled sections get no title row
            if (title.length > 0) {
                t.f_2.M(lazyList, "t-" + title, W.a_2(1883415872, CountedSectionItem(title, 1, records), true), 2)
            }
            // The "t-" and "l-" prefixes keep a section's title key and content key apart. Two
            // sections with the same title produce equal keys.
            t.f_2.M(lazyList, "l-" + title, W.a_2(-2055489733, SectionContent(records, title, navigator, sectionsState, 11), true), 2)
        }
        if (stateHolder.showFooter) {
            t.f_2.M(lazyList, null, W.a_2(172064342, ListItemContent(context, 10), true), 3)
        }
    }
}
