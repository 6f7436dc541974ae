/*
 * Dispatches on kind to act as many small callbacks. Most kinds set a fixed accessibility label.
 * Others turn a Grade or Homework into text, pull ids or routes, test or cut strings, build a
 * slide-and-fade transition, prepare an offscreen layer and a circular cut-out, hex-format bytes,
 * pick a regex group or return a new EmptyDisposable. Side-effect kinds return Unit, and any kind
 * outside 0 to 28 sets the last label.
 */
package app.ui

import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.IntOffset
import app.campus.Grade
import app.campus.Homework
import app.effects.EmptyDisposable
import app.subject.SubjectCatalog

class TextLambda2(
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * p1 is cast for the chosen kind, so an argument of the wrong type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> (p1 as SemanticsPropertyReceiver).contentDescription = "Autre barème"
            1 -> (p1 as SemanticsPropertyReceiver).contentDescription = "Autre coefficient"
            2 -> (p1 as SemanticsPropertyReceiver).contentDescription = "Graphique de la moyenne cumulée sur 20. Fais glisser le doigt pour explorer les jours."
            3 -> {
                val grade = p1 as Grade
                // Fields are joined by their string forms, so value 15, outOf 20 and coef 2 give
                // 15/20, coef. 2 when they print as whole numbers.
                return "${grade.value}/${grade.outOf}, coef. ${grade.coef}"
            }
            4 -> return (p1 as Grade).id
            5 -> return (p1 as Shortcut).route
            6 -> (p1 as SemanticsPropertyReceiver).contentDescription = "Réglages et profil"
            7 -> (p1 as SemanticsPropertyReceiver).contentDescription = "Photo de profil et compte"
            8 -> {} // draws nothing
            9 -> (p1 as LazyListScope).items(3, itemContent = ComposableSingletonsE.rowItem)
            10 -> return (p1 as Grade).id
            11 -> (p1 as SemanticsPropertyReceiver).contentDescription = "Options"
            12 -> {
                val homework = p1 as Homework
                // The day name keeps only its first three characters, so a day formatted as Lundi
                // ends the text with (Lun.).
                return SubjectCatalog.displayName(homework.subject) + " (" + GradeComponents.formatDayOfWeek(homework.date).take(3) + ".)"
            }
            13 -> (p1 as SemanticsPropertyReceiver).contentDescription = "Ajouter un devoir personnel"
            14 -> {
                // Enter and exit transitions for the animated content.
                val divideByThree = TextLambda2(15)
                val threshold = IntOffset(1, 1)
                val offsetSpec = spring(stiffness = 400.0f, visibilityThreshold = threshold)
                // Kind 15 starts the slide a third of the full height below, so content 300 px
                // tall enters from 100 px down, fading in while the old content fades out.
                return (slideInVertically(offsetSpec) { divideByThree(it) as Int } + fadeIn()) togetherWith fadeOut()
            }
            // Integer division drops the remainder, so 100 gives 33.
            15 -> return (p1 as Int) / 3
            16 -> (p1 as SemanticsPropertyReceiver).contentDescription = "Dossiers et année"
            17 -> return (p1 as String).take(1)
            18 -> return (p1 as String).startsWith("mails-")
            19 -> return (p1 as String).startsWith("mails-")
            20 -> {} // the Boolean argument is ignored
            // An offscreen layer lets the Clear blend of kind 22 erase only this layer's dark
            // overlay, not what lies beneath it.
            21 -> (p1 as GraphicsLayerScope).compositingStrategy = CompositingStrategy.Offscreen
            22 -> {
                p1 as DrawScope
                // On a 400 by 300 area, the cleared hole and its 2 px outline are centred with
                // radius 150, half the smaller side.
                p1.drawRect(Color.Black.copy(alpha = 0.55f))
                val fillColor = Color.Transparent
                val minSide = p1.size.minDimension
                val divisor = 2f
                p1.drawCircle(fillColor, minSide / divisor, blendMode = BlendMode.Clear)
                p1.drawCircle(Color.White.copy(alpha = 0.7f), p1.size.minDimension / divisor, style = Stroke(2.0f))
            }
            23 -> (p1 as SemanticsPropertyReceiver).contentDescription = "Modifier la photo de profil"
            // Formatter treats a negative Byte as unsigned, so 10 gives 0a and -1 gives ff, always
            // with two digits; kind 25 behaves the same.
            24 -> return "%02x".format(p1 as Byte)
            25 -> return "%02x".format(p1 as Byte)
            26 -> return "\n• $p1"
            27 -> {
                // Group 0, the whole match, is skipped, so groups "" and "abc" yield abc.
                for (part in (p1 as MatchResult).groupValues.drop(1)) {
                    val partName = part as String
                    if (partName.isNotEmpty()) return partName
                }
                // Reached when every capture group is empty or the pattern has none.
                throw NoSuchElementException("Collection contains no element matching the predicate.")
            }
            28 -> return EmptyDisposable()
            else -> (p1 as SemanticsPropertyReceiver).contentDescription = "Envoyer le vocal"
        }
        return Unit
    }
}

// Les noms sous lesquels les écrans la construisent : la messagerie (26, 27) et le cadrage de la photo (21, 22).
typealias TextTransform = TextLambda2
typealias LayerBlocks = TextLambda2
