package app.navigation

import O.g0_2
import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.common.CommonSingletons
import app.common.queryText
import app.files.ImportTarget
import app.files.UriImportJob
import app.model.UserData
import app.ui.Lesson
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
 * One callable whose meaning depends on kind: 0 registers the navigation graph, 1 fills a loaded
 * list, 2 fills the schedule, 3 starts a Uri import, any other value fills the settings search
 * list. Each kind reads first to fourth as different types, so the values passed in must match
 * that kind or the casts throw.
 */
class AppNavGraph(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Builds kind 1. Note the parameter order: the loader state arrives as fourth and the per-item
     * builder as third, and they are swapped back into the primary constructor's slots.
     */
    constructor(
        first: ((LazyListScope) -> Unit)?,
        second: Any?,
        fourth: LoadState,
        third: (LazyListScope, Any?) -> Unit,
    ) : this(first, second, third, fourth, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Each branch returns Unit explicitly, which is what satisfies the Any? return type.
        when (kind) {
            0 -> {
                val builder = arg as NavGraphBuilder
                val onOpenGrade = third as (String, Int) -> Unit
                val onOpenHomework = fourth as (String, Int) -> Unit
                val drawer = first as g0_2
                val navController = second as NavController
                // Every placeholder name in a route pattern must have a matching navArgument of
                // the right type, or navigation to that route cannot parse its arguments.
                builder.composable(
                    "main",
                    content = composableLambdaInstance(
                        -43808077, true, MainRouteContent(drawer, navController, onOpenGrade, onOpenHomework)
                    ),
                )
                // RouteNavigator kind 0 builds "grade/<section>/<id>" for this pattern, so id must
                // be an Int there.
                builder.composable(
                    "grade/{p}/{id}",
                    arguments = listOf(
                        navArgument("p") { type = NavType.StringType },
                        navArgument("id") { type = NavType.IntType },
                    ),
                    enterTransition = RouteTransition(9),
                    popExitTransition = RouteTransition(10),
                    content = composableLambdaInstance(347173738, true, MoreRouteContent(navController, 3)),
                )
                builder.composable(
                    "homework/{scope}/{id}",
                    arguments = listOf(
                        navArgument("scope") { type = NavType.StringType },
                        navArgument("id") { type = NavType.IntType },
                    ),
                    enterTransition = RouteTransition(11),
                    popExitTransition = RouteTransition(12),
                    content = composableLambdaInstance(-546761173, true, RouteContent(navController, 0)),
                )
                // Each argument is configured by PlannerArgumentBuilder using its name. In the
                // route, p is a path segment, while s, v, o and c are query parameters.
                val plannerArguments = listOf("p", "s", "v", "o", "c").map { name ->
                    navArgument(name, PlannerArgumentBuilder(name, 0))
                }
                builder.composable(
                    "planner/{p}?s={s}&v={v}&o={o}&c={c}",
                    arguments = plannerArguments,
                    content = composableLambdaInstance(-1440696084, true, RouteContent(navController, 1)),
                )
                builder.composable(
                    "mail/{id}/{year}/{archived}",
                    arguments = listOf(
                        navArgument("id") { type = NavType.IntType },
                        navArgument("year") { type = NavType.StringType },
                        navArgument("archived") { type = NavType.BoolType },
                    ),
                    content = composableLambdaInstance(1960336301, true, RouteContent(navController, 2)),
                )
                builder.composable(
                    "sentmail/{id}/{year}",
                    arguments = listOf(
                        navArgument("id") { type = NavType.IntType },
                        navArgument("year") { type = NavType.StringType },
                    ),
                    content = composableLambdaInstance(1066401390, true, RouteContent(navController, 3)),
                )
                builder.composable(
                    "stats/{p}",
                    arguments = listOf(navArgument("p") { type = NavType.StringType }),
                    content = composableLambdaInstance(172466479, true, RouteContent(navController, 4)),
                )
                builder.composable(
                    "premium",
                    enterTransition = RouteTransition(7),
                    popExitTransition = RouteTransition(8),
                    content = composableLambdaInstance(-721468432, true, RouteContent(navController, 5)),
                )
                builder.composable(
                    "chat/{id}",
                    arguments = listOf(navArgument("id") { type = NavType.StringType }),
                    content = composableLambdaInstance(-1615403343, true, RouteContent(navController, 6)),
                )
                builder.composable(
                    "newchat",
                    content = composableLambdaInstance(1785629042, true, RouteContent(navController, 7)),
                )
                builder.composable(
                    "teachermail",
                    content = composableLambdaInstance(-1906019746, true, RouteContent(navController, 8)),
                )
                builder.composable(
                    "services",
                    content = composableLambdaInstance(1495012639, true, RouteContent(navController, 9)),
                )
                builder.composable(
                    "module/{id}",
                    arguments = listOf(navArgument("id") { type = NavType.StringType }),
                    content = composableLambdaInstance(601077728, true, RouteContent(navController, 10)),
                )
                builder.composable(
                    "aiconnector",
                    content = composableLambdaInstance(-292857183, true, RouteContent(navController, 11)),
                )
                builder.composable(
                    "scheduleinsights",
                    content = composableLambdaInstance(-1186792094, true, RouteContent(navController, 12)),
                )
                builder.composable(
                    "course/{subject}/{start}",
                    arguments = listOf(
                        navArgument("subject") { type = NavType.StringType },
                        navArgument("start") { type = NavType.StringType },
                    ),
                    content = composableLambdaInstance(-2080727005, true, RouteContent(navController, 13)),
                )
                builder.composable(
                    "badge",
                    content = composableLambdaInstance(1320305380, true, RouteContent(navController, 14)),
                )
                builder.composable(
                    "workspaces",
                    content = composableLambdaInstance(426370469, true, RouteContent(navController, 15)),
                )
                builder.composable(
                    "workspace/{id}",
                    arguments = listOf(navArgument("id") { type = NavType.IntType }),
                    content = composableLambdaInstance(-467564442, true, RouteContent(navController, 16)),
                )
                builder.composable(
                    "revisions",
                    content = composableLambdaInstance(-1361499353, true, RouteContent(navController, 17)),
                )
                builder.composable(
                    "ai",
                    content = composableLambdaInstance(446769085, true, RouteContent(navController, 18)),
                )
                builder.composable(
                    "aisettings",
                    content = composableLambdaInstance(-447165826, true, RouteContent(navController, 19)),
                )
                builder.composable(
                    "campusai",
                    content = composableLambdaInstance(-1341100737, true, DrawerRouteContent(1, navController, drawer)),
                )
                builder.composable(
                    "account",
                    content = composableLambdaInstance(2059931648, true, RouteContent(navController, 20)),
                )
                builder.composable(
                    "school",
                    content = composableLambdaInstance(1165996737, true, RouteContent(navController, 21)),
                )
                builder.composable(
                    "feedback",
                    content = composableLambdaInstance(272061826, true, RouteContent(navController, 22)),
                )
                builder.composable(
                    "profile",
                    content = composableLambdaInstance(-621873085, true, RouteContent(navController, 23)),
                )
                builder.composable(
                    "appicon",
                    content = composableLambdaInstance(-1515807996, true, RouteContent(navController, 24)),
                )
                builder.composable(
                    "subjects",
                    content = composableLambdaInstance(1885224389, true, RouteContent(navController, 25)),
                )
                builder.composable(
                    "notifications",
                    content = composableLambdaInstance(991289478, true, RouteContent(navController, 26)),
                )
                builder.composable(
                    "reminder",
                    content = composableLambdaInstance(-1495409380, true, RouteContent(navController, 27)),
                )
                builder.composable(
                    "cloud",
                    content = composableLambdaInstance(1905623005, true, RouteContent(navController, 28)),
                )
                builder.composable(
                    "documents",
                    content = composableLambdaInstance(1011688094, true, RouteContent(navController, 29)),
                )
                builder.composable(
                    "settings",
                    content = composableLambdaInstance(117753183, true, MoreRouteContent(navController, 0)),
                )
                builder.composable(
                    "appearance",
                    content = composableLambdaInstance(-776181728, true, MoreRouteContent(navController, 1)),
                )
                builder.composable(
                    "goal",
                    content = composableLambdaInstance(-1670116639, true, MoreRouteContent(navController, 2)),
                )
                return Unit
            }
            1 -> {
                val scope = arg as LazyListScope
                (first as ((LazyListScope) -> Unit)?)?.invoke(scope)
                val data = second
                val state = fourth as LoadState
                // When data is present, an error shows as a banner above it. The data stays
                // visible instead of being replaced.
                if (data != null) {
                    val message = state.errorMessage()
                    if (message != null) {
                        scope.item(content = composableLambdaInstance(-116356642, true, ErrorItemContent(1, message, state)))
                    }
                    (third as (LazyListScope, Any?) -> Unit).invoke(scope, data)
                } else if (state.errorMessage() != null) {
                    scope.item(content = composableLambdaInstance(-2065693323, true, ErrorStateContent(state, 0)))
                } else {
                    scope.item(content = ListSingletons.loading)
                }
                return Unit
            }
            2 -> {
                val scope = arg as LazyListScope
                val state = second as LoadState
                val lessons = first as List<Lesson>?
                if (lessons == null && state.errorMessage() == null) {
                    scope.item(content = ScheduleSingletons.loading)
                } else if (lessons == null) {
                    scope.item(content = composableLambdaInstance(-1591774340, true, ErrorStateContent(state, 4)))
                } else {
                    if (lessons.isNotEmpty()) {
                        // Interleave lessons with named breaks found in the gaps between them
                        val entries = buildList<ScheduleItem> {
                            lessons.forEachIndexed { index, lesson ->
                                add(LessonItem(lesson))
                                // Only consecutive lessons are compared. A break is never looked
                                // for after the last lesson, or next to a cancelled one.
                                val next = lessons.getOrNull(index + 1)
                                if (next != null && !lesson.cancelled && !next.cancelled) {
                                    val start = lesson.end
                                    val end = next.start
                                    // This counts whole minutes only, so partial minutes are
                                    // dropped. Overlapping lessons give a negative count and are
                                    // skipped by the 10-minute floor.
                                    val minutes = ChronoUnit.MINUTES.between(start, end)
                                    if (minutes >= 10L) {
                                        val startHour = start.hour
                                        val endHour = end.hour
                                        // Example: 12:00 to 13:00 is 60 minutes starting in hour
                                        // 12, so it becomes a lunch break. 10:00 to 10:15 is 15
                                        // minutes in the morning window, so it becomes a recess. A
                                        // gap that fits neither window gets no item.
                                        val label = if (minutes >= 40L && 11 <= startHour && startHour < 14 && endHour <= 14) {
                                            "Pause d\u00e9jeuner"
                                        } else if (minutes <= 30L && 9 <= startHour && startHour < 12 && endHour <= 11) {
                                            "R\u00e9cr\u00e9ation"
                                        } else {
                                            null
                                        }
                                        // Gaps without a label add nothing, so those lessons sit
                                        // next to each other in the list.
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
                                    val lesson = entry.lesson
                                    val now = third as LocalDateTime
                                    val onClick = fourth as (Any?) -> Any?
                                    scope.item(
                                        key = "c${lesson.id}-${lesson.start}",
                                        content = composableLambdaInstance(264143704, true, ListItemContent(entry, now, onClick, 12)),
                                    )
                                }
                                is PauseItem -> {
                                    scope.item(
                                        key = "p" + entry.start,
                                        content = composableLambdaInstance(-121716607, true, PauseItemContent(entry, 5)),
                                    )
                                }
                            }
                        }
                        // Returning here keeps the empty placeholder below from showing for a
                        // non-empty list.
                        return Unit
                    }
                    scope.item(content = ScheduleSingletons.empty)
                }
                return Unit
            }
            3 -> {
                val uri = arg as Uri?
                if (uri != null) {
                    val name = third as String
                    val target = fourth as ImportTarget
                    val context = second as Context
                    (first as CoroutineScope).launch(block = UriImportJob(context, uri, name, target, null))
                }
                return Unit
            }
            else -> {
                val scope = arg as LazyListScope
                // The header and the settings item are always emitted, whatever the query is.
                scope.item(content = CommonSingletons.header)
                val user = fourth as UserData
                val onAction = third as (Any?) -> Any?
                val query = second as QueryState
                scope.item(content = composableLambdaInstance(-1177671976, true, SettingsItemContent(onAction, query, user, 2)))
                // The cast requires an ArrayList. Any other List implementation throws here.
                val results = first as ArrayList<*>
                // A non-empty query with no results still shows the section header and the results
                // item.
                if (!results.isEmpty() || queryText(query).length > 0) {
                    scope.item(content = CommonSingletons.sectionHeader)
                    scope.item(content = composableLambdaInstance(897215453, true, ListItemContent(results, query, onAction, 19)))
                }
                return Unit
            }
        }
    }
}
