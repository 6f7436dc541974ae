/*
 * Gets an assistant answer and publishes it into chatState. When the configured provider is gemini
 * it asks Gemini first; if that is skipped or fails, it asks the phone's model with a flattened
 * transcript. The raw text is parsed into a Reply from an embedded JSON object, a grade to
 * simulate is guessed from the question when the model gave none, and any such preset replaces the
 * text with a projected subject average. AiStatus.state carries the source label into chatState,
 * errors go to errorState, and loading is always cleared before scrolling to the end.
 */
package app.assistant

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.campus.AiStatus
import app.campus.Grade
import app.campus.IllegalSessionStateException
import app.campus.Reply
import app.navigation.SessionRepository
import app.subject.SubjectCatalog
import app.ui.GradeComponents
import app.ui.PlannerPreset
import app.ui.findMatchingOption
import org.json.JSONObject
import java.text.Normalizer
import java.util.Locale

internal suspend fun askAiReply(
    listState: LazyListState,
    aiConfig: SessionRepository,
    prompt: String,
    visibleMessages: ArrayList<Any?>,
    context: Context,
    subjectOptions: List<String>,
    submitted: String,
    chatState: ChatState,
    gradesState: List<Grade>,
    errorState: MutableState<String?>,
    loadingState: MutableState<Boolean>,
) {
    // times holds the raw model text and timesRem any failure from either path; a failure skips
    // all parsing and only reaches errorState.
    var times: String? = null
    var timesRem: Throwable? = null
    try {
        var geminiError: IllegalSessionStateException? = null
        // Only IllegalSessionStateException from Gemini is held back for the local fallback; any
        // other throwable goes straight to the outer catch.
        if (AiStatus.providerName(aiConfig) == "gemini") {
            try {
                times = AiStatus.askGemini(aiConfig, prompt, visibleMessages, true, 2048)
                AiStatus.state.value = "Gemini"
            } catch (exception: IllegalSessionStateException) {
                geminiError = exception
            }
        }
        if (times == null) {
            // Without a model on the phone, the Gemini failure is the final result
            if (geminiError != null && AiModelManager.findSelectedModel(context) == null) throw geminiError
            // Each visibleMessages element is cast to a Pair whose Boolean first picks "Élève"
            // (true) or "Assistant"; an element of another shape throws and ends in timesRem.
            val packageOrderIndex = StringBuilder(prompt)
            packageOrderIndex.appendLine()
            packageOrderIndex.appendLine()
            packageOrderIndex.append("CONVERSATION :")
            packageOrderIndex.appendLine()
            packageOrderIndex.append(visibleMessages.joinToString("\n") { (if ((it as Pair<*, *>).first as Boolean) "Élève" else "Assistant") + " : " + it.second })
            packageOrderIndex.appendLine()
            packageOrderIndex.appendLine()
            packageOrderIndex.append("Réponds maintenant avec l'objet JSON uniquement.")
            times = AiModelManager.askAssistant(context, packageOrderIndex.toString())
            AiStatus.state.value = "l'IA du téléphone"
        }
    } catch (actionLabel: Throwable) {
        timesRem = actionLabel
    }
    if (timesRem == null && times != null) {
        val value = times
        // The JSON object is taken from the first '{' to the last '}' of the raw answer
        val tag =
            run {
                val index = value.indexOf('{')
                // Example: "ok {"reply":"hi"} fin" parses {"reply":"hi"}; with no '{', a last '}'
                // before it, or invalid JSON, tag is null and the trimmed raw text becomes the
                // reply.
                val value2 = if ((index < 0) || (value.lastIndexOf('}') <= index)) null
                else {
                    runCatching { JSONObject(value.substring(index, value.lastIndexOf('}') + 1)) }.getOrNull()
                }
                value2
            }
        var replyToSend =
            if (tag == null) {
                // Blank text gives null, which becomes the fixed retry message below.
                val value2 = value.trim().takeIf { it.isNotEmpty() }
                value2?.let { Reply(it, null, null, null, emptyList()) }
            }
            else {
                val action = tag.optJSONObject("action")
                val actionName = action?.optString("type")
                // A preset is built only for simulate_grade with a subject found in
                // subjectOptions; a missing value is NaN and drops the preset, while outOf
                // defaults to 20 and coefficient to 1.
                val preset =
                    if (actionName != "simulate_grade") null
                    else {
                        val subject =
                            action!!.optString("subject")
                                .findMatchingOption(subjectOptions)
                        subject?.let {
                            PlannerPreset(
                                it,
                                action.optDouble("value", Double.NaN).toFloat(),
                                action.optDouble("outOf", 20.0).toFloat(),
                                action.optDouble("coefficient", 1.0).toFloat(),
                            )
                        }
                            ?.takeUnless { value -> value.value.isNaN() }
                    }
                val iterator2 = tag.optJSONArray("suggestions")

                // Suggestions keep only non-empty trimmed strings, and at most three reach the
                // Reply; a blank target becomes null.
                val tag2 = buildList {
                    if (iterator2 == null) {
                        return@buildList
                    }

                    for (iObjectIndex in 0 until iterator2.length()) {
                        val next = iterator2.optString(iObjectIndex).trim().takeIf { it.isNotEmpty() }
                        if (next != null) {
                            add(next)
                        }
                    }
                }

                val rawReply = tag.optString("reply")
                val value2 = rawReply.trim()
                Reply(value2, actionName, preset, action?.optString("target").takeUnless { it == null || it.isBlank() }, tag2.take(3))
            }

        if (replyToSend == null) {
            replyToSend = Reply("Je n'ai pas de réponse. Réessaie.", null, null, null, emptyList())
        }

        // Without an action from the model, look for a grade to simulate in the question itself
        if (replyToSend.preset == null) {
            // NFD plus removing \p{M} strips accents, so "coéf" becomes "coef" before matching.
            val value2 = Normalizer.normalize(submitted, Normalizer.Form.NFD)
            val lowerCase = Regex("\\p{M}").replace(value2, "").lowercase(Locale.ROOT)
            val detected =
                if (Regex("\\b(eu|note|aurai|aurais|avoir|simule|simuler|prends|prend)\\b").containsMatchIn(lowerCase)) {
                    // "coef 2" or "coefficient de 1,5" gives 2 or 1.5, with comma turned into a
                    // dot.
                    val outOf = Regex("coef\\w*\\s*(?:de\\s*)?(\\d+(?:[.,]\\d+)?)").find(lowerCase)
                    val value =
                        outOf
                            ?.groupValues
                            ?.get(1)
                            ?.replace(',', '.')
                            ?.toFloatOrNull()
                    // The out-of value is the 1–3 digits after "/" or "sur" that follow a number,
                    // so "14 sur 20" gives 20.
                    val value2 =
                        Regex("\\d(?:[.,]\\d+)?\\s*(?:/|sur)\\s*(\\d{1,3})")
                            .find(lowerCase)
                            ?.groupValues
                            ?.get(1)
                            ?.replace(',', '.')
                            ?.toFloatOrNull()
                    // The coefficient phrase is removed first so its number cannot be taken as the
                    // grade, which is the first number not preceded by a digit, dot or comma.
                    val outOfValue = Regex("coef\\w*\\s*(?:de\\s*)?(\\d+(?:[.,]\\d+)?)").replace(lowerCase, "")
                    val outOfValue2 = Regex("(?<![\\d.,])(\\d{1,3}(?:[.,]\\d+)?)").find(outOfValue)
                    val replaceArg = outOfValue2
                    val value4 = replaceArg?.groupValues?.get(1)?.replace(',', '.')?.toFloatOrNull()
                    // The grade must not exceed the out-of value (20 by default); "eu 14/20 en
                    // maths coef 2" gives grade 14, out of 20, coefficient 2.
                    if (value4 != null && (value4 <= (value2 ?: 20.0f))) {
                        // Words of at least three letters are tried with a trailing "s" removed
                        // first, then as written; the first one matching a subject option wins.
                        Regex("[^\\p{L}]+").split(lowerCase)
                            .filter { word -> word.length >= 3 }
                            .let { words -> (words.map { word -> word.removeSuffix("s") } + words).firstNotNullOfOrNull { word -> word.findMatchingOption(subjectOptions) } }
                            ?.let { PlannerPreset(it, value4, value2 ?: 20.0f, value ?: 1.0f) }
                    }
                    else null
                }
                else null
            if (detected != null) replyToSend = replyToSend.copy(action = "simulate_grade", preset = detected)
        }

        val value2 = replyToSend.preset
        if (value2 != null) {
            // The current average weights each normalized score by safeCoef; with no usable grade
            // for the subject totalWeight is 0 and the reply text is left unchanged.
            val matching = gradesState.filter { it.subject == value2.subject && it.normalizedScore() != null }
            val weightedSum = matching.sumOf { it.safeCoef() * it.normalizedScore()!! }
            val totalWeight = matching.sumOf { it.safeCoef() }
            val summary =
                if (totalWeight <= 0.0) null
                else {
                    val current = weightedSum / totalWeight
                    val value3 = value2.value
                    val outOf = value2.outOf
                    val coefValue = value2.coef
                    // New average once the simulated grade, brought back to /20, is added with its coefficient
                    val projected = (value3 / outOf * 20 * coefValue.toDouble() + weightedSum) / (totalWeight + coefValue)
                    val delta = projected - current
                    val change =
                        if (Math.abs(delta) < 0.005) "ne bougerait pas"
                        else if (delta > 0.0) "monterait de ${GradeComponents.formatDecimal(2, delta)} pt"
                        else "baisserait de ${GradeComponents.formatDecimal(2, -delta)} pt"
                    // Whole values are printed without decimals, others with one.
                    val supportKt = if (value3 % 1.0f == 0.0f) 0 else 1
                    val n = if (coefValue % 1.0f == 0.0f) 0 else 1
                    "Avec ${GradeComponents.formatDecimal(supportKt, value3.toDouble())}/${outOf.toInt()} (coef ${GradeComponents.formatDecimal(n, coefValue.toDouble())}), ta moyenne en ${SubjectCatalog.displayName(value2.subject)} $change : ${GradeComponents.formatDecimal(2, current)} → ${GradeComponents.formatDecimal(2, projected)}."
                }
            if (summary != null) replyToSend = replyToSend.copy(text = summary)
        }

        chatState.replyState.value = replyToSend
        chatState.sourceLabel.value = AiStatus.state.value
    }

    if (timesRem != null) {
        // A throwable without a message falls back to a fixed text.
        errorState.value = timesRem.message ?: "Campus AI n'a pas pu répondre."
    }

    loadingState.value = false
    // An empty list gives count 0, and max keeps the target index at 0.
    val visibleMessages6 = Math.max(0, listState.layoutInfo.totalItemsCount - 1)
    listState.scrollToItem(visibleMessages6)
}
