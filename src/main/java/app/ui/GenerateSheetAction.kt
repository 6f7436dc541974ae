/*
 * Runs one revision-sheet generation on each invoke. It sets generating and clears errorState on
 * the calling thread, then launches a coroutine on scope. That coroutine builds the session text
 * and prompt, calls AiStatus.generate, appends a new SavedSheet to sheetTarget, saves the whole
 * list under "aiSheets" and finally puts the sheet's id into resultState. A thrown Exception puts
 * its message, or a fallback text, into errorState, and generating is reset in every case.
 */
package app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.assistant.AiService2
import app.assistant.SavedSheet
import app.campus.AiStatus
import app.campus.HomeworkDetail
import app.campus.JsonHelpers
import app.navigation.SessionRepository
import app.subject.SubjectCatalog
import java.time.LocalDate
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.coroutines.launch

/**
 * « Créer une fiche de révision » : rédige la fiche de la matière choisie à partir de ses séances ([items], des paires
 * date / contenu de séance), l'ajoute aux fiches enregistrées ([sheetTarget], clé "aiSheets") puis l'ouvre ([resultState], son id).
 */
@Suppress("UNCHECKED_CAST")
class GenerateSheetAction(
    private val scope: CoroutineScope,
    private val generating: MutableState<Boolean>,
    private val resultState: MutableState<*>,
    private val errorState: MutableState<*>,
    private val items: List<Any>,
    private val repository: SessionRepository,
    private val context: Context,
    private val selectedKey: MutableState<String>,
    private val sheetTarget: MutableState<*>,
) : () -> Unit {
    override fun invoke() {
        // Read before launching, so the sheet keeps the subject that was selected at tap time even
        // if the selection changes while the answer is awaited.
        val subject = selectedKey.value
        generating.value = true
        (errorState as MutableState<String?>).value = null
        scope.launch {
            try {
                // Entries are separated by a blank line, for example "12 mars 2025 : <text>". An
                // item that is not a Pair throws here and ends in the catch branch.
                val sessions = items.joinToString("\n\n") { item ->
                    val (date, detail) = item as Pair<LocalDate, HomeworkDetail>
                    GradeComponents.formatDate(date) + " : " + detail.sessionText
                }
                // Falls back to "balanced" both when the key is missing and when the stored value
                // is null.
                val style = repository.prefs.prefs.getString("ai.style", "balanced") ?: "balanced"
                val profile = repository.authStore.className
                val prompt = AiService2.buildPrompt(AiStatus.describe(repository, context), SubjectCatalog.displayName(subject), profile, sessions, style)
                val answer = AiStatus.generate(repository, context, prompt,
                    "Tu es Campus AI, l'assistant scolaire de l'app Campus. Tu réponds en français, clairement et sans remplissage.")
                val sheet = SavedSheet(UUID.randomUUID().toString(), subject, answer, LocalDate.now().toString())
                val sheets = sheetTarget as MutableState<List<SavedSheet>>
                // A new list is assigned rather than the old one changed, so readers of the state
                // see the update. The new sheet goes last.
                sheets.value = sheets.value + sheet
                // The in-memory list is updated first. If saving throws, that list keeps the
                // sheet, resultState stays unset and errorState gets the message.
                repository.prefs.putJson("aiSheets", JsonHelpers.json.encodeToString(ListSerializer(SavedSheet.serializer()), sheets.value))
                (resultState as MutableState<String?>).value = sheet.id
            } catch (e: Exception) {
                (errorState as MutableState<String?>).value = e.message ?: "L'IA n'a pas pu répondre."
            } finally {
                generating.value = false
            }
        }
    }
}
