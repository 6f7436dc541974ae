package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.assistant.CampusAiContent
import app.campus.PageItem
import app.login.SelectionDetail
import app.login.SelectionList
import app.ui.PageContent
import app.ui.Selection

// "Campus AI" destination of the nav graph.
@Composable
fun CampusAiDestination(navController: NavHostController, state: MutableState<*>) {
    // Back pops the nav stack; the content gets the same controller and state.
    ScreenScaffold("Campus AI", { navController.popBackStack() }) { CampusAiContent(navController, state) }
}

// Pager page: prefers the item from [items] with the same id as the page's item.
@Composable
fun PagerPage(items: List<PageItem>, pages: List<PageItem>, page: Int) {
    // A same-id item from items replaces the page's own copy. page must be a valid index into
    // pages.
    val item = items.firstOrNull { it.id == pages[page].id }
    PageContent(item ?: pages[page])
}

// Shows the list until something is selected, then its detail.
@Composable
fun SelectionContent(selected: MutableState<Selection?>, selection: Selection?) {
    if (selection == null) {
        // Selecting stores the item in shared state; the detail callback clears it to return here.
        SelectionList { selected.value = it }
    } else {
        SelectionDetail(selection) { selected.value = null }
    }
}
