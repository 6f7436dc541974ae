/*
 * Packs many one-argument functions into one class: the kind chosen at construction picks a
 * branch, which casts the argument to the type that branch expects and returns a derived value, so
 * pairing a kind with the wrong argument type throws ClassCastException. The branches build labels
 * for grades, homework and chat lines, JSON bodies from an id string, and a blur on a graphics
 * layer.
 */
package app.chat2

import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import app.campus.Grade
import app.campus.Homework
import app.campus.HomeworkDetail
import app.campus.TeacherContact
import app.ui.GradeComponents
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import java.time.LocalDate
import java.util.Locale

class MappingFunction(val kind: Int) : (Any?) -> Any? {
    override fun invoke(a: Any?): Any? = when (kind) {
        0 -> { (a as TeacherContact).id }
        // Joins the formatted date and the detail's session text with " : ", for example "<date> :
        // Exercice 3".
        1 -> { ((a as Pair<*, *>).first as LocalDate).let(GradeComponents::formatDate) + " : " + ((a.second as HomeworkDetail).sessionText) }
        2 -> { a as SemanticsPropertyReceiver; Unit }
        3 -> { a as SemanticsPropertyReceiver; Unit }
        4 -> {
            val box = a as GraphicsLayerScope
            // Both blur radii are 9% of the layer width, so a 400 px wide layer gets 36 px each
            // way, and Clamp extends edge pixels past the bounds.
            val hp = box.size.width * .09f
            val vp = box.size.width * .09f
            box.renderEffect = BlurEffect(hp, vp, TileMode.Clamp)
            Unit
        }
        // The class average is added only when it is not blank, and a null date leaves the line
        // starting with a space.
        5 -> { (a as Grade).let { s -> "${s.date ?: ""} « " + s.title + " » " + s.value + "/" + s.outOf + " coef " + s.coef + (if (!s.classAverage.isBlank()) ", classe ${s.classAverage}" else "") } }
        6 -> { if ((a as String) == "gemini") "Gemini · en ligne" else "IA du téléphone · hors ligne" }
        7 -> { (if ((a as Pair<*, *>).first as Boolean) "Élève" else "Assistant") + " : " + a.second }
        8 -> (a as Long)
        // A non-numeric id gives 0 instead of failing, while "42" gives {"idEleve":42}.
        9 -> { val id = a as String; buildJsonObject { put("idEleve", id.toIntOrNull() ?: 0) } }
        10 -> { a as String; JsonObject(emptyMap()) }
        11 -> { a as String; JsonObject(emptyMap()) }
        12 -> { a as String; JsonObject(emptyMap()) }
        13 -> { a as String; JsonObject(emptyMap()) }
        14 -> { a as String; JsonObject(emptyMap()) }
        15 -> { val id = a as String; buildJsonObject { put("typeEntity", "E"); put("idEntity", id.toIntOrNull() ?: 0) } }
        16 -> { a as String; JsonObject(emptyMap()) }
        17 -> (a as Homework).subject.lowercase(Locale.ROOT).replaceFirstChar { c -> c.uppercase(Locale.ROOT) }
        else -> { a as ClassSerialDescriptorBuilder; Unit }
    }
}
