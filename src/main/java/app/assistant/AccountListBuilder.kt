package app.assistant

import android.content.Context
import components.GroupsPlaceholder
import app.ui.LabelContent
import components.NoticeContent
import components.SectionContent
import components.StateItemContent
import app.ui.TextItemContent
import data.RevisionItem
import app.navigation.SessionRepository
import app.subject.AppColors

class AccountListBuilder(
    val navigator: AppColors,
    val isLoggedIn: Boolean,
    val onLogout: () -> Unit,
    val isEditing: Boolean,
    val account: AiModel,
    val errorState: O.Z_2,
    val sectionsState: O.Z_2,
    val appState: SessionRepository,
    val tabIndexState: O.d0_2,
    val groupsState: O.Z_2,
    val editState: O.d0_2,
    val emailState: O.Z_2,
    val phoneState: O.Z_2,
    val scope: r5.c_2,
    val context: Context,
    val noticeState: O.Z_2,
    val errorMessageState: O.Z_2
) : (t.f_2) -> Unit {
    override fun invoke(lazyList: t.f_2) {
        t.f_2.M(lazyList, null, W.a_2(-1001219361, SchoolContact(navigator, isLoggedIn), true), 3)
        t.f_2.M(lazyList, null, W.a_2(214260182, ModelPickerItem(onLogout, isEditing, navigator, isLoggedIn, account), true), 3)
        // errorState must hold a non-null list. A non-empty one adds two rows above the groups
        // label.
        if (!(errorState.value as List<*>).isEmpty()) {
            t.f_2.M(lazyList, null, W.a_2(2024912122, StateItemContent(13, errorState), true), 3)
            t.f_2.M(lazyList, null, W.a_2(-1074304207, SectionContent(errorState, navigator, sectionsState, appState), true), 3)
        }
        t.f_2.M(lazyList, null, W.a_2(-1719946217, LabelContent(1, tabIndexState), true), 3)
        val sections = groupsState.value as List<*>?
        if (sections == null) {
            // Null groups show the placeholder and an empty list the empty-state row. Neither case
            // adds the notice or message rows below.
            t.f_2.M(lazyList, null, W.a_2(633755953, GroupsPlaceholder(tabIndexState, navigator, editState), true), 3)
        } else if (sections.isEmpty()) {
            t.f_2.M(lazyList, null, ListItems.emptyState, 3)
        } else {
            // Entries grouped by their item's group, keeping first-seen order
            val grouped = LinkedHashMap<String, MutableList<Any?>>()
            for (entry in sections) {
                // Each entry must be a Pair whose second value is a RevisionItem, and the whole
                // pair is stored. For example, (a, Maths), (b, Histoire), (c, Maths) gives Maths →
                // [a, c] and Histoire → [b], with Maths first.
                val group = ((entry as Pair<*, *>).second as RevisionItem).group
                grouped.getOrPut(group) { ArrayList() }.add(entry)
            }
            t.f_2.M(lazyList, null, ListItems.groupsHeader, 3)
            t.f_2.M(lazyList, null, W.a_2(1308790449, SectionContent(grouped, emailState, navigator, phoneState, 10), true), 3)
            t.f_2.M(lazyList, null, W.a_2(606194610, RevisionListItem(grouped, isEditing, navigator, scope, appState, context, emailState, noticeState, errorMessageState, phoneState, errorState), true), 3)
            val notice = phoneState.value as String?
            if (notice != null) {
                t.f_2.M(lazyList, null, W.a_2(-178029734, NoticeContent(notice, 3), true), 3)
            }
            val message = errorMessageState.value as String?
            if (message != null) {
                t.f_2.M(lazyList, null, W.a_2(764148113, TextItemContent(navigator, message, 4), true), 3)
            }
        }
    }
}
