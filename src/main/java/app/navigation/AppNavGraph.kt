/*
 * AppNavGraph is one function object whose work depends on kind, and each branch casts the four
 * untyped slots and the argument to the types it needs. Kind 0 registers every navigation
 * destination on a NavGraphBuilder. Kind 1 fills a lazy list with an optional header, then
 * content, an error or a loader. Kind 2 builds the schedule list, adding named breaks between
 * lessons. Kind 3 starts a URI import on a coroutine scope, and any other kind builds the settings
 * search list. The slots must hold exactly the types a branch casts to, or invoke throws
 * ClassCastException.
 */
package app.navigation

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.navigation.NavController
import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.common.CommonSingletons
import app.common.queryText
import app.files.ImportTarget
import app.files.UriImportJob
import app.model.UserData
import app.campus.Course as Lesson
import app.transitions.RouteTransition
import app.ui.ErrorItemContent
import app.ui.ErrorStateContent
import app.ui.LessonItem
import app.ui.ListItemContent
import app.ui.ListSingletons
import app.ui.PauseItem
import app.ui.ScheduleItem
import app.ui.ScheduleSingletons
import app.ui.SettingsItemContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

/**
 * The four slots have no fixed meaning: what each holds is set by kind, so the caller must match
 * the slot contents to the branch that kind selects.
 */
class AppNavGraph(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Builds kind 1. The parameters come in the order first, second, fourth, third, so a
     * positional call passes the load state before the content lambda.
     */
    constructor(
        first: ((LazyListScope) -> Unit)?,
        second: Any?,
        fourth: LoadState,
        third: (LazyListScope, Any?) -> Unit,
    ) : this(first, second, third, fourth, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // In kind 0, arg must be the NavGraphBuilder, and slots one to four hold the
                // drawer state, controller, grade callback and homework callback.
                val builder = arg as NavGraphBuilder
                val onOpenGrade = third as (String, Boolean) -> Unit
                val onOpenHomework = fourth as (String, String) -> Unit
                val drawer = first as MutableState<String?>
                val navController = second as NavController
                // Only this route and campusai get the drawer state. The two open callbacks are
                // also passed only here.
                builder.composable(
                    "main",
                    content = MainRouteContent(drawer, navController, onOpenGrade, onOpenHomework),
                )
                // id is declared IntType, so a route built for this pattern must carry an integer
                // in the last segment to match.
                builder.composable(
                    "grade/{p}/{id}",
                    arguments = listOf(
                        navArgument("p") { type = NavType.StringType },
                        navArgument("id") { type = NavType.IntType },
                    ),
                    enterTransition = RouteTransition(9),
                    popExitTransition = RouteTransition(10),
                    content = MoreRouteContent(navController, 3),
                )
                builder.composable(
                    "homework/{scope}/{id}",
                    arguments = listOf(
                        navArgument("scope") { type = NavType.StringType },
                        navArgument("id") { type = NavType.IntType },
                    ),
                    enterTransition = RouteTransition(11),
                    popExitTransition = RouteTransition(12),
                    content = RouteContent(navController, 0),
                )
                // All five planner arguments come from PlannerArgumentBuilder with the same second
                // value. Only p sits in the path, and the other four are query parameters in the
                // pattern below.
                val plannerArguments = listOf("p", "s", "v", "o", "c").map { name ->
                    navArgument(name, PlannerArgumentBuilder(name, 0))
                }
                // The pattern declares s, v, o and c as query parameters, while p is a path
                // segment.
                builder.composable(
                    "planner/{p}?s={s}&v={v}&o={o}&c={c}",
                    arguments = plannerArguments,
                    content = RouteContent(navController, 1),
                )
                // archived is BoolType, so the segment must parse as a boolean for the route to
                // match.
                builder.composable(
                    "mail/{id}/{year}/{archived}",
                    arguments = listOf(
                        navArgument("id") { type = NavType.IntType },
                        navArgument("year") { type = NavType.StringType },
                        navArgument("archived") { type = NavType.BoolType },
                    ),
                    content = RouteContent(navController, 2),
                )
                builder.composable(
                    "sentmail/{id}/{year}",
                    arguments = listOf(
                        navArgument("id") { type = NavType.IntType },
                        navArgument("year") { type = NavType.StringType },
                    ),
                    content = RouteContent(navController, 3),
                )
                builder.composable(
                    "stats/{p}",
                    arguments = listOf(navArgument("p") { type = NavType.StringType }),
                    content = RouteContent(navController, 4),
                )
                builder.composable(
                    "premium",
                    enterTransition = RouteTransition(7),
                    popExitTransition = RouteTransition(8),
                    content = RouteContent(navController, 5),
                )
                builder.composable(
                    "chat/{id}",
                    arguments = listOf(navArgument("id") { type = NavType.StringType }),
                    content = RouteContent(navController, 6),
                )
                builder.composable(
                    "newchat",
                    content = RouteContent(navController, 7),
                )
                builder.composable(
                    "teachermail",
                    content = RouteContent(navController, 8),
                )
                builder.composable(
                    "services",
                    content = RouteContent(navController, 9),
                )
                builder.composable(
                    "module/{id}",
                    arguments = listOf(navArgument("id") { type = NavType.StringType }),
                    content = RouteContent(navController, 10),
                )
                builder.composable(
                    "aiconnector",
                    content = RouteContent(navController, 11),
                )
                builder.composable(
                    "scheduleinsights",
                    content = RouteContent(navController, 12),
                )
                builder.composable(
                    "course/{subject}/{start}",
                    arguments = listOf(
                        navArgument("subject") { type = NavType.StringType },
                        navArgument("start") { type = NavType.StringType },
                    ),
                    content = RouteContent(navController, 13),
                )
                builder.composable(
                    "badge",
                    content = RouteContent(navController, 14),
                )
                builder.composable(
                    "workspaces",
                    content = RouteContent(navController, 15),
                )
                builder.composable(
                    "workspace/{id}",
                    arguments = listOf(navArgument("id") { type = NavType.IntType }),
                    content = RouteContent(navController, 16),
                )
                builder.composable(
                    "revisions",
                    content = RouteContent(navController, 17),
                )
                builder.composable(
                    "ai",
                    content = RouteContent(navController, 18),
                )
                builder.composable(
                    "aisettings",
                    content = RouteContent(navController, 19),
                )
                // Uses DrawerRouteContent with the shared drawer state instead of RouteContent.
                builder.composable(
                    "campusai",
                    content = DrawerRouteContent(1, navController, drawer),
                )
                builder.composable(
                    "account",
                    content = RouteContent(navController, 20),
                )
                builder.composable(
                    "school",
                    content = RouteContent(navController, 21),
                )
                builder.composable(
                    "feedback",
                    content = RouteContent(navController, 22),
                )
                builder.composable(
                    "profile",
                    content = RouteContent(navController, 23),
                )
                builder.composable(
                    "appicon",
                    content = RouteContent(navController, 24),
                )
                builder.composable(
                    "subjects",
                    content = RouteContent(navController, 25),
                )
                builder.composable(
                    "notifications",
                    content = RouteContent(navController, 26),
                )
                builder.composable(
                    "reminder",
                    content = RouteContent(navController, 27),
                )
                builder.composable(
                    "cloud",
                    content = RouteContent(navController, 28),
                )
                builder.composable(
                    "documents",
                    content = RouteContent(navController, 29),
                )
                // settings, appearance and goal share MoreRouteContent with the grade route, told
                // apart only by the index.
                builder.composable(
                    "settings",
                    content = MoreRouteContent(navController, 0),
                )
                builder.composable(
                    "appearance",
                    content = MoreRouteContent(navController, 1),
                )
                builder.composable(
                    "goal",
                    content = MoreRouteContent(navController, 2),
                )
                return Unit
            }
            // The optional header lambda in first always runs before any state item, so it appears
            // at the top in every case.
            1 -> {
                val scope = arg as LazyListScope
                (first as ((LazyListScope) -> Unit)?)?.invoke(scope)
                val data = second
                val state = fourth as LoadState
                // With data, an error is shown as a banner item above the content, and the content
                // lambda in third still runs. Without data, an error replaces everything, and no
                // error means still loading.
                if (data != null) {
                    val message = state.errorMessage()
                    if (message != null) {
                        scope.item(content = ErrorItemContent(1, message, state))
                    }
                    (third as (LazyListScope, Any?) -> Unit).invoke(scope, data)
                } else if (state.errorMessage() != null) {
                    scope.item(content = ErrorStateContent(state, 0))
                } else {
                    scope.item(content = ListSingletons.loading)
                }
                return Unit
            }
            // In kind 2, first is the lesson list or null, second the load state, third the
            // current time and fourth the click handler.
            2 -> {
                val scope = arg as LazyListScope
                val state = second as LoadState
                val lessons = first as List<Lesson>?
                if (lessons == null && state.errorMessage() == null) {
                    scope.item(content = ScheduleSingletons.loading)
                } else if (lessons == null) {
                    scope.item(content = ErrorStateContent(state, 4))
                } else {
                    if (lessons.isNotEmpty()) {
                        // Interleave lessons with named breaks found in the gaps between them
                        val entries = buildList<ScheduleItem> {
                            // Each lesson is added before any break that follows it, so entries
                            // keep the list's own lesson order.
                            lessons.forEachIndexed { index, lesson ->
                                add(LessonItem(lesson))
                                val next = lessons.getOrNull(index + 1)
                                // A break is only looked for between two consecutive lessons that
                                // are both not cancelled.
                                if (next != null && !lesson.isCancelled && !next.isCancelled) {
                                    val start = lesson.end
                                    val end = next.start
                                    // The gap runs from this lesson's end to the next one's start.
                                    val minutes = ChronoUnit.MINUTES.between(start, end)
                                    // Gaps under ten minutes never produce a break entry.
                                    if (minutes >= 10L) {
                                        val startHour = start.hour
                                        val endHour = end.hour
                                        // Example: a lesson ending at 12:00 with the next starting
                                        // at 13:30 gives 90 minutes, start hour 12 and end hour
                                        // 13, so the first label applies. A gap from 10:00 to
                                        // 10:15 gives 15 minutes and hours 10 and 10, so the
                                        // second label applies. A gap from 15:00 to 15:20 gets no
                                        // label. The two tests cannot both hold, since one needs
                                        // at least 40 minutes and the other at most 30.
                                        val label = if (minutes >= 40L && 11 <= startHour && startHour < 14 && endHour <= 14) {
                                            "Pause d\u00e9jeuner"
                                        } else if (minutes <= 30L && 9 <= startHour && startHour < 12 && endHour <= 11) {
                                            "R\u00e9cr\u00e9ation"
                                        } else {
                                            null
                                        }
                                        // Gaps of ten minutes or more that fit neither time window
                                        // are dropped, so no break entry is added for them.
                                        if (label != null) {
                                            add(PauseItem(label, start, end))
                                        }
                                    }
                                }
                            }
                        }
                        for (entry in entries) {
                            when (entry) {
                                is LessonItem -> {
                                    // The key joins lesson id and start time, so the same course
                                    // twice in one day still gets distinct keys, which lazy lists
                                    // require. The c and p prefixes keep lesson keys apart from
                                    // break keys.
                                    val lesson = entry.course
                                    // now and the click handler are cast again for each lesson,
                                    // which is repeated work but gives the same result every time.
                                    val now = third as LocalDateTime
                                    val onClick = fourth as (Any?) -> Any?
                                    scope.item(
                                        key = "c${lesson.id}-${lesson.start}",
                                        content = ListItemContent(entry, now, onClick, 12),
                                    )
                                }
                                is PauseItem -> {
                                    scope.item(
                                        key = "p" + entry.start,
                                        content = PauseItemContent(entry, 5),
                                    )
                                }
                            }
                        }
                        // Returns early so the empty placeholder below is only reached for a
                        // loaded but empty list.
                        return Unit
                    }
                    scope.item(content = ScheduleSingletons.empty)
                }
                return Unit
            }
            3 -> {
                // In kind 3, a null uri does nothing, so no job is launched.
                val uri = arg as Uri?
                if (uri != null) {
                    val name = third as String
                    val target = fourth as ImportTarget
                    // The import runs as a coroutine on the scope in first, with the context, the
                    // uri, the name in third and the target in fourth.
                    val context = second as Context
                    (first as CoroutineScope).launch(block = UriImportJob(context, uri, name, target, null))
                }
                return Unit
            }
            else -> {
                // Any kind other than 0 to 3 lands here, so a wrong kind silently builds the
                // settings list and then fails on the first cast that does not fit.
                val scope = arg as LazyListScope
                scope.item(content = CommonSingletons.header)
                val user = fourth as UserData
                val onAction = third as (Any?) -> Any?
                val query = second as QueryState
                scope.item(content = SettingsItemContent(onAction, query, user, 2))
                // first must be an ArrayList itself, not just any List, or this cast throws.
                val results = first as ArrayList<*>
                // The results section appears when there are results or the query text is not
                // empty. With no results and an empty query, only the header and the settings item
                // are shown. With no results and a query of "abc", the section header and the
                // result item are still added.
                if (!results.isEmpty() || queryText(query).length > 0) {
                    scope.item(content = CommonSingletons.sectionHeader)
                    scope.item(content = ListItemContent(results, query, onAction, 19))
                }
                return Unit
            }
        }
    }
}
