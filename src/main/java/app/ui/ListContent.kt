/*
 * Builds the grades screen's lazy list, using listState's int value as the selected mode. A mode
 * header always comes first, followed by the campus section unless the mode is 2. Mode 0 adds a
 * simulation header, one keyed row per item, a block that appears only when there are fewer than
 * six items, and a goal block when limit is non-null. Mode 1 adds a target header and breakdown.
 * Any other mode adds a goal header and subjects ranked by how much one extra 20 would raise the
 * overall average. The same state objects are handed to several children, so they all read one
 * shared value.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.chat2.ChatViewModel
import app.navigation.SessionRepository
import app.subject.AppColors
import kotlin.jvm.functions.Function1
import kotlin.math.max

internal class ListContent(
    private val items: List<ThreeDpValues>,
    private val limit: Double?,
    private val averages: LinkedHashMap<String, Pair<Double, Double>>,
    private val listState: MutableIntState,
    private val itemModifier: ChatViewModel,
    private val subjects: List<Any?>,
    private val filter: MutableState<String>,
    private val colors: AppColors,
    private val average: Double,
    private val goal: Double?,
    private val minLevel: Double,
    private val maxLevel: Double,
    private val startState: MutableState<Any?>,
    private val endState: MutableState<Any?>,
    private val period: MutableState<Any?>,
    private val bounds: Pair<Any?, Any?>,
    private val target: MutableState<Any?>,
    private val options: List<Any?>,
    private val sessionRepository: SessionRepository,
) : Function1<LazyListScope, Unit> {
    /**
     * events is only an alias for listState; the headers receive the same MutableIntState that
     * decides the branch here.
     */
    override fun invoke(p1: LazyListScope) {
        val events = listState
        p1.item {
            ModeHeader(events)
        }
        // Only mode 2 hides the campus section; every other value shows it.
        if (events.intValue != 2) {
            p1.item {
                CampusSection(
                    viewModel = itemModifier,
                    photos = subjects,
                    modifiers = filter,
                    palette = colors,
                    append = false,
                )
            }
        }
        when (events.intValue) {
            0 -> {
                p1.item {
                    SimulationHeader(
                        limit,
                        average,
                        items,
                        goal,
                        averages,
                        filter,
                        minLevel,
                        maxLevel,
                        colors,
                        events,
                    )
                }
                for ((index, entry) in items.withIndex()) {
                    // Each key joins the current filter text with the index. When the filter
                    // changes, every row gets a new identity, and Compose does not carry
                    // remembered per-row state across filters.
                    val key = "sim-" + filter.value + "-" + index
                    p1.item(key = key) {
                        SimulationRow(
                            entry,
                            index,
                            items,
                            colors,
                            startState,
                            endState,
                        )
                    }
                }
                if (items.size < 6) {
                    p1.item {
                        ScreenLambda(
                            palette = colors,
                            resources = items,
                            goal = limit,
                        )
                    }
                }
                // Copying limit into a local lets the null check give ComposeBlock a non-null
                // Double.
                val finalObtainedGoal = limit
                if (finalObtainedGoal != null) {
                    p1.item {
                        ComposeBlock(
                            bounds,
                            filter,
                            period,
                            target,
                            finalObtainedGoal,
                            options,
                        )()
                    }
                }
            }
            1 -> {
                p1.item {
                    TargetHeader(
                        limit,
                        period,
                        filter,
                        colors,
                        average,
                        events,
                    )
                }
                p1.item {
                    TargetBreakdown(
                        target,
                        limit,
                        colors,
                        bounds,
                        period,
                    )
                }
            }
            else -> {
                p1.item {
                    GoalHeader(
                        goal,
                        sessionRepository,
                        colors,
                        average,
                        events,
                    )
                }
                // Gain one extra 20 in a subject would bring, spread over all subjects
                val rows = averages.map { (name: String, agg) ->
                    Triple(
                        name,
                        agg.first / agg.second,
                        (
                            ((agg.first + 20.0) / (agg.second + 1.0)) -
                                (agg.first / agg.second)
                            ) / max(averages.size, 1),
                    )
                }.sortedByDescending { it.third }
                // Worked example with three subjects, one of them having agg (30.0, 2.0). Its
                // current average is 15.0. With an extra 20 it becomes 50/3 ≈ 16.67, a gain of
                // 1.67, and dividing by 3 gives ≈ 0.56. Rows are sorted by that third value,
                // largest first. The check skips the item when averages is empty, so
                // GradeAverageLambda never receives an empty list.
                if (rows.isNotEmpty()) {
                    p1.item {
                        GradeAverageLambda(
                            list = rows,
                            state = filter,
                            section = events,
                            palette = colors,
                        )
                    }
                }
            }
        }
    }
}
