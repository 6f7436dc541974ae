/*
 * Bundles several composable bodies behind one three-argument function: caseIndex picks the
 * branch, and captured supplies that branch's one input, cast to the type the branch expects. Most
 * branches take the Composer as the second argument and an Int of change flags as the third. They
 * skip when the flags and the composer allow it, and otherwise emit UI. Branch 1 instead takes a
 * Modifier and returns a decorated Modifier. Layout branches build nodes by hand in a fixed order
 * (start a reusable node, create or reuse it, set policy, locals, key hash and modifier, emit
 * children, end the node), and every start must meet its matching end in the same branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp

import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern

import app.campus.Discipline
import app.campus.Period

import app.ui.ClassStatsUi
import app.ui.ContextLambda
import app.ui.GradeComponents
import app.ui.HomeScreens
import app.ui.Pause

import app.agenda.AgendaKt
import app.chat.GradeViews

import app.icons.NavigationIcons
import app.icons.SheetIcons

import app.subject.AppTextStyles
import app.theme.LocalAppColors

import app.assistant.AssistantComposables
import app.assistant.AssistantScreen
import app.assistant.ChatState
import app.assistant.SavedSheet
import app.assistant.StudentModule

/** Several composable lambda bodies in one class; [caseIndex] picks the body that runs. */
class ComposeBlockLambda(
    val captured: Any,
    val caseIndex: Int,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * A captured value or argument of the wrong type for the chosen branch fails with a
     * ClassCastException at its cast. Any caseIndex outside 0 to 9, negatives included, runs the
     * else branch. The result is Unit for all branches except branch 1, which returns the Modifier
     * it builds.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg0: Any?, arg1: Any?, arg2: Any?): Any? = when (caseIndex) {
        0 -> {
            val padding = arg0 as PaddingValues
            val composer = arg1 as Composer
            val changed = (arg2 as Number).toInt()
            // The padding's comparison bits are filled in only when the caller left them unset
            // (changed and 6 is zero): 4 if the composer sees a new padding, 2 if it sees the same
            // one. For example, a caller passing 16 with an unchanged padding gives flags of 18.
            val flags = if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
            // Continuing that example, 18 and 0x13 is 18, so the body is skipped while the
            // composer is skipping. With changed 0 and an unchanged padding, flags are 2, the mask
            // gives 2, and the body runs.
            if ((flags and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Box filling the padded area, hosting the captured content
                val modifier = Modifier.padding(padding).fillMaxSize()
                // Box policy that stacks children at the top start and does not pass minimum
                // constraints down to them.
                val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materializedModifier = composer.materializeModifier(modifier)
                // The Updater calls below must run after the node is created or reused and before
                // endNode so they target this node. inserting is true on first composition, so a
                // node is created then and reused afterwards.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(ComposeUiNode.Constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                Updater<ComposeUiNode>(composer).set(materializedModifier, ComposeUiNode.SetModifier)
                (captured as (Composer, Int) -> Unit).invoke(composer, 0)
                composer.endNode()
            }
            Unit
        }
        1 -> {
            val modifier = arg0 as Modifier
            val composer = arg1 as Composer
            // This replace group is closed by endReplaceGroup before the finished modifier is
            // returned, so the branch leaves the group stack balanced.
            composer.startReplaceGroup(-372901199)
            val colors = composer.consume(LocalAppColors)
            val ambientColor = Color.Black.copy(alpha = 0.18f)
            val spotColor = Color.Black.copy(alpha = 0.18f)
            // captured must be a RoundedCornerShape; the same shape drives the 10 dp shadow, the
            // clip and the border, so all three share the same corners.
            val shadowed = modifier.shadow(10.dp, captured as RoundedCornerShape, ambientColor = ambientColor, spotColor = spotColor)
            val shape = captured as RoundedCornerShape
            // The clip comes before the background, so the rectangle fill is cut to the rounded
            // corners; the surface color is drawn at 98.5% alpha.
            val filled = shadowed.clip(shape).background(colors.surface.copy(alpha = 0.985f), RectangleShape)
            val borderWidth = 0.7.dp

            val borderColor: Color
            val borderAlpha: Float
            // Dark themes get a faint white edge at 12% alpha; light themes use the outline color
            // at 60% alpha, both 0.7 dp wide.
            if (colors.isDark) {
                borderColor = Color.White
                borderAlpha = 0.12f
            } else {
                borderColor = colors.outline
                borderAlpha = 0.6f
            }

            val bordered = filled.border(borderWidth, borderColor.copy(alpha = borderAlpha), shape)
            composer.endReplaceGroup()
            bordered
        }
        2 -> {
            val composer = arg1 as Composer
            val changed = (arg2 as Number).toInt()
            // Bit 0 of changed forces the body to run. The body is skipped only when changed and
            // 0x11 equals 16: changed 16 skips, while changed 17 or 0 runs the body. Branches 4 to
            // 9 and the else branch use the same test.
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val period = captured as Period
                // Whole-year periods show a fixed label; any other period shows its name after
                // ClassStatsUi.cleanTitle.
                val label = if (period.wholeYear) "Toute l'ann\u00e9e" else ClassStatsUi.cleanTitle(period.name)
                val style = AppTextStyles.body
                Text(
                    text = label,
                    color = composer.consume(LocalColorScheme).onSurfaceVariant,
                    style = style,
                )
            }
            Unit
        }
        3 -> {
            // Unlike the other Composer-based branches, this one reads no change flags and always
            // emits its row.
            val composer = arg1 as Composer
            // Row with 8 dp gaps. Its three children each use weight 1 with fill, so each gets a
            // third of the width left after the two gaps; for example, 316 dp minus 16 dp leaves
            // 100 dp per value.
            val arrangement = Arrangement.spacedBy(8.dp)
            val modifier = Modifier
            val measurePolicy = rowMeasurePolicy(arrangement, Alignment.Top)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materializedModifier = composer.materializeModifier(modifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            Updater<ComposeUiNode>(composer).set(materializedModifier, ComposeUiNode.SetModifier)

            // RowScopeInstance supplies the weight modifier, which only takes effect on direct
            // children of this row node.
            val rowScope = RowScopeInstance
            val discipline = captured as Discipline
            val classAverage = discipline.classAverage
            // The class average uses onSurface, while Min and Max below use the dimmer
            // onSurfaceVariant.
            ClassStatsUi.LabeledValue(
                "Classe",
                classAverage,
                composer.consume(LocalColorScheme).onSurface,
                with(rowScope) { modifier.weight(1.0f, true) },
            )
            val minColor = composer.consume(LocalColorScheme).onSurfaceVariant
            val minModifier = with(rowScope) { modifier.weight(1.0f, true) }
            ClassStatsUi.LabeledValue("Min.", discipline.minAverage, minColor, minModifier)
            val maxColor = composer.consume(LocalColorScheme).onSurfaceVariant
            val maxModifier = with(rowScope) { modifier.weight(1.0f, true) }
            ClassStatsUi.LabeledValue("Max.", discipline.maxAverage, maxColor, maxModifier)
            // Closes the row opened above; the LabeledValue calls must stay before this line to
            // remain its children.
            composer.endNode()
            Unit
        }
        4 -> {
            val composer = arg1 as Composer
            val changed = (arg2 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // captured must be a List; the element type is not checked here.
                HomeScreens.ListSection(captured as List<*>)
            }
            Unit
        }
        5 -> {
            val composer = arg1 as Composer
            val changed = (arg2 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                GradeViews.PauseCard(captured as Pause)
            }
            Unit
        }
        6 -> {
            val composer = arg1 as Composer
            val changed = (arg2 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // captured must be a SavedSheet; only its content is passed on.
                AgendaKt.SheetContent((captured as SavedSheet).content)
            }
            Unit
        }
        7 -> {
            val composer = arg1 as Composer
            val changed = (arg2 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val modifier = Modifier
                // Full-width row inset by screenInset with 20, clickable with captured as its
                // handler. Padding is applied after clickable, so the 14 dp inner space is part of
                // the touch area.
                val rowModifier = GradeComponents.screenInset(modifier.fillMaxWidth(1.0f), 20)
                    .clickable(onClick = captured as () -> Unit)
                    .padding(14.dp)
                val rowPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically)
                val rowKeyHash = composer.compoundKeyHash
                val rowLocalMap = composer.currentCompositionLocalMap
                val rowMaterialized = composer.materializeModifier(rowModifier)
                // Three nodes nest from here: the row, the badge box, and the text column. The
                // badge and the column each close with their own endNode, and the final endNode
                // closes the row, so new children must keep that order.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(ComposeUiNode.Constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(rowLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                Updater<ComposeUiNode>(composer).set(rowKeyHash, ComposeUiNode.SetCompositeKeyHash)
                Updater<ComposeUiNode>(composer).set(rowMaterialized, ComposeUiNode.SetModifier)
                val rowScope = RowScopeInstance

                // Gradient icon badge
                val badgeShape = modifier.size(44.dp).clip(RoundedCornerShape(13.dp))
                // Takes the first and third gradient colors, so gradientColors needs at least
                // three entries or the indexing fails.
                val gradientColors = AssistantScreen.gradientColors
                val list = listOf(gradientColors[0], gradientColors[2])
                val badgeModifier = badgeShape.background(Brush.linearGradient(list))
                val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                val boxKeyHash = composer.compoundKeyHash
                val boxLocalMap = composer.currentCompositionLocalMap
                val boxMaterialized = composer.materializeModifier(badgeModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(ComposeUiNode.Constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(boxLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                Updater<ComposeUiNode>(composer).set(boxKeyHash, ComposeUiNode.SetCompositeKeyHash)
                Updater<ComposeUiNode>(composer).set(boxMaterialized, ComposeUiNode.SetModifier)
                // The icon has no content description and is tinted white to stand out on the
                // gradient.
                Icon(SheetIcons.notes(), null, tint = Color.White)
                // Closes the badge box, so the Spacer and column that follow become children of
                // the row rather than of the badge.
                composer.endNode()

                Spacer(modifier.width(12.dp))
                // With weight 1 and fill, the column takes all the width left after the 44 dp
                // badge, the 12 dp spacer and the chevron.
                val columnModifier = with(rowScope) { modifier.weight(1.0f, true) }
                val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start)
                val columnKeyHash = composer.compoundKeyHash
                val columnLocalMap = composer.currentCompositionLocalMap
                val columnMaterialized = composer.materializeModifier(columnModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(ComposeUiNode.Constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(columnLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                Updater<ComposeUiNode>(composer).set(columnKeyHash, ComposeUiNode.SetCompositeKeyHash)
                Updater<ComposeUiNode>(composer).set(columnMaterialized, ComposeUiNode.SetModifier)
                Text("Fiches de r\u00e9vision", style = AppTextStyles.title)
                val subtitleStyle = AppTextStyles.subtitle
                Text(
                    "Tes s\u00e9ances de cours, en fiches claires",
                    color = composer.consume(LocalColorScheme).onSurfaceVariant,
                    style = subtitleStyle,
                )
                composer.endNode()

                // The chevron is added after the column closes, so it sits at the row's end.
                Icon(NavigationIcons.chevronRight(), null, tint = composer.consume(LocalColorScheme).onSurfaceVariant)
                composer.endNode()
            }
            Unit
        }
        8 -> {
            val composer = arg1 as Composer
            val changed = (arg2 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val modifier = Modifier
                val measurePolicy = rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materializedModifier = composer.materializeModifier(modifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(ComposeUiNode.Constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                Updater<ComposeUiNode>(composer).set(materializedModifier, ComposeUiNode.SetModifier)

                AssistantScreen.AssistantAvatar(22, 54, true)
                Spacer(modifier.width(10.dp))
                // captured must be a SnapshotStateList of ChatState. Because this read happens
                // during composition, changes to the list recompose this branch. Only the last
                // entry is read, and an empty list gives null text.
                val chatState = (captured as SnapshotStateList<ChatState>).lastOrNull()
                val text = chatState?.text
                // Strip accents so the keyword checks match unaccented words
                val normalized = Normalizer.normalize(text ?: "", Normalizer.Form.NFD)
                // In NFD an accented letter splits into its base letter plus a combining mark, and
                // \p{M} removes the marks, so "réviser" becomes "reviser" and can match the
                // keyword. Null text is treated as an empty string.
                val pattern = Pattern.compile("\\p{M}")
                val stripped = pattern.matcher(normalized).replaceAll("")
                // Locale.ROOT keeps the lowercasing the same regardless of the device locale.
                val lowerCase = stripped.lowercase(Locale.ROOT)
                // The checks run in a fixed order (quiz, schedule, homework, grades, then a
                // default), and the first hit wins. For example, "demain, ma moyenne" misses the
                // quiz and schedule lists but hits "demain" in the homework list, so it shows the
                // homework status despite "moyenne". If no list matches, the default thinking text
                // is shown.
                val status = if (AssistantScreen.containsAny(lowerCase, "interroge", "quiz", "reviser", "question")) {
                    "Je pr\u00e9pare tes questions\u2026"
                } else null
                val message = if (status == null) {
                    val scheduleStatus = if (AssistantScreen.containsAny(lowerCase, "organise", "semaine", "planning", "soiree", "emploi du temps", "cours")) {
                        "Je regarde ton emploi du temps\u2026"
                    } else null
                    scheduleStatus ?: run {
                        val homeworkStatus = if (AssistantScreen.containsAny(lowerCase, "devoir", "demain", "a faire", "consigne")) {
                            "Je regarde tes devoirs\u2026"
                        } else null
                        homeworkStatus ?: run {
                            if (AssistantScreen.containsAny(lowerCase, "note", "moyenne", "coef", "objectif", "remonter", "progresser", "points")) {
                                "Je regarde tes notes\u2026"
                            } else {
                                "Je r\u00e9fl\u00e9chis\u2026"
                            }
                        }
                    }
                } else status

                val style = AppTextStyles.body
                Text(
                    message,
                    color = composer.consume(LocalColorScheme).onSurfaceVariant,
                    style = style,
                )
                composer.endNode()
            }
            Unit
        }
        9 -> {
            val composer = arg1 as Composer
            val changed = (arg2 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // captured must be a StudentModule; only its icon is used, alongside fixed title
                // and body text.
                GradeComponents.EmptyState(
                    (captured as StudentModule).icon,
                    "Rien pour l'instant",
                    "\u00c9coleDirecte n'a encore rien publi\u00e9 ici pour toi.",
                )
            }
            Unit
        }
        else -> {
            val composer = arg1 as Composer
            val changed = (arg2 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // This group wraps the remembered click handler and is opened and closed within
                // this else branch.
                composer.startReplaceGroup(186321928)
                val context = captured as Context
                // The handler is rebuilt when a different Context instance arrives or on first
                // composition, when rememberedValue returns Composer.Empty. Otherwise the stored
                // handler is reused, so the Button gets the same onClick across recompositions.
                val invalid = composer.changedInstance(context)
                var onClick = composer.rememberedValue()
                if (invalid || onClick == Composer.Empty) {
                    onClick = ContextLambda(context, 5)
                    composer.updateRememberedValue(onClick)
                }
                val action = onClick as () -> Unit
                composer.endReplaceGroup()
                // The button's content comes from a shared lambda in AssistantComposables; this
                // branch supplies only the click action.
                Button(onClick = action, content = AssistantComposables.buttonContent)
            }
            Unit
        }
    }
}
