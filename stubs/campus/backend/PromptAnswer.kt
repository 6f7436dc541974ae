// Part of the stand-ins for Campus AI's models (the online model of Backend, the on-device LlmInference): the answer to a
// prompt, built from the content the prompt carries, in the shape its caller parses. It is no language model: it only picks
// and lays out the prompt's own data (the sessions of a sheet, the body of a mail, the facts given to the coach).
package campus.backend

import java.text.Normalizer
import org.json.JSONArray
import org.json.JSONObject

object PromptAnswer {
    private fun sentences(text: String) =
        text.lines().flatMap { it.trim().split(Regex("(?<=[.!?])\\s+")) }.map { it.trim() }.filter { it.isNotEmpty() }

    private fun words(text: String) =
        Regex("\\p{M}").replace(Normalizer.normalize(text, Normalizer.Form.NFD), "").lowercase().split(Regex("[^a-z0-9]+")).filter { it.length >= 4 }.toSet()

    /**
     * A free text in Markdown lines: a revision sheet (one part per session written after « Séances … : »), a mail
     * summary (its « Objet : » and « Expéditeur : », the text after « Message : », its requests last), else the
     * prompt's « clé : valeur » lines (grade advice).
     */
    fun text(prompt: String): String {
        val lines = prompt.lines().map { it.trim() }
        val sessionsAt = lines.indexOfFirst { it.startsWith("Séances") && it.endsWith(":") }
        if (sessionsAt >= 0) {
            val subject = Regex("fiche de révision en (.+?) pour").find(prompt)?.groupValues?.get(1)
            val parts = lines.drop(sessionsAt + 1).joinToString("\n").split(Regex("\n\\s*\n")).filter { it.isNotBlank() }.map { session ->
                "## " + session.substringBefore(" : ").trim() + "\n" + sentences(session.substringAfter(" : ", "")).joinToString("\n") { "- $it" }
            }
            return (listOfNotNull(subject?.let { "# $it" }) + parts).joinToString("\n\n")
        }
        val subjectAt = lines.indexOfFirst { it.startsWith("Objet : ") }
        if (subjectAt >= 0) {
            // Objet and Expéditeur are read by their label; the mail's text runs from « Message : » to the instruction
            // that ends the prompt (after its last blank line). Greetings and signatures (no full stop, or under three
            // words) are left out; the requests to the student come last.
            val body = lines.drop(lines.indexOf("Message :") + 1).joinToString("\n").substringBeforeLast("\n\n")
            val said = sentences(body).filter { it.split(' ').size >= 3 && it.last() in ".!?" }
            val (requests, facts) = said.partition { Regex("(?i)\\b(merci de|pensez|pense à|n'oublie|à rendre|à rapporter|à signer|apporte)").containsMatchIn(it) }
            return (listOf("## " + lines[subjectAt], lines.firstOrNull { it.startsWith("Expéditeur : ") }) + (facts + requests).map { "- $it" })
                .filterNotNull().joinToString("\n")
        }
        return lines.drop(1).filter { " : " in it && !it.endsWith(":") }.joinToString("\n") { "- " + it.removePrefix("- ") }
    }

    /**
     * The coach's JSON object {reply, action, suggestions} for [question], from the facts written between « Ce que tu
     * sais » and « Réponds » in [prompt]: the facts that share a word with the question, else the general average.
     */
    fun coach(prompt: String, question: String, prefix: String = ""): String {
        val lines = prompt.lines().map { it.trim() }
        val facts = lines.dropWhile { !it.startsWith("Ce que tu sais") }.drop(1).takeWhile { !it.startsWith("Réponds") }
            .filter { it.isNotEmpty() && !it.endsWith(":") }
        val asked = words(question)
        val chosen = facts.filter { fact -> words(fact).any { it in asked } }.take(3)
            .ifEmpty { facts.filter { "Moyenne générale officielle" in it }.ifEmpty { facts.take(1) } }
        val lower = question.lowercase()
        val target = listOf("notes" to "grades", "devoirs" to "homework", "emploi du temps" to "schedule", "messages" to "messages")
            .firstOrNull { (word, _) -> (lower.contains("ouvre") || lower.contains("montre")) && lower.contains(word) }?.second
        val reply = "${prefix}Tu me demandes : « $question »." + chosen.joinToString("") { " " + it.removePrefix("- ") }
        val subjects = facts.filter { it.startsWith("- ") && " : " in it }.map { it.removePrefix("- ").substringBefore(" : ") }.distinct()
        return JSONObject().put("reply", reply)
            .put("action", target?.let { JSONObject().put("type", "open").put("target", it) } ?: JSONObject.NULL)
            .put("suggestions", JSONArray(subjects.take(2).map { "Et en $it ?" })).toString()
    }
}
