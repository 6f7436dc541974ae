package app.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import app.campus.GradesData
import app.campus.Period
import app.campus.cleanNumber
import app.navigation.SessionRepository
import app.subject.SubjectCatalog
import java.io.File
import java.io.FileOutputStream
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Relevé PDF A4 de la période dans cacheDir/exports/Releve-<période>.pdf : en-tête, moyenne
 * générale, tableau des matières (moyenne, classe, min., max.) puis détail des notes.
 */
fun createTranscript(repository: SessionRepository, data: GradesData, period: Period): File {
    val document = PdfDocument()
    val writer = TranscriptWriter(document, repository)
    val computed = repository.getComputedAverage()
    val prefs = repository.authStore.prefs
    val label = if (period.annual) "Année" else ClassStatsUi.cleanTitle(period.name)

    writer.text("Relevé de notes", 40f, writer.title, 20f)
    val edited = LocalDate.now().format(DateTimeFormatter.ofPattern("d MMMM yyyy", GradeComponents.frenchLocale))
    writer.text("$label · ${prefs.getString("schoolName", "")} · édité le $edited", 40f, writer.grey, 26f)
    val average = generalAverage(computed, data, period)?.let { formatNumber(2, it) } ?: "—"
    val classFigures = if (!computed && period.classAverage.isNotBlank()) "   ·   Classe : ${period.classAverage}   ·   Min. ${period.getMin()}   ·   Max. ${period.max}" else ""
    writer.text("Moyenne générale : $average/20$classFigures", 40f, writer.bold, 24f)

    val grades = gradesOf(data, period)
    val columns = listOf(40f, 300f, 370f, 440f, 505f)
    writer.row(columns, listOf("Matière", "Moyenne", "Classe", "Min.", "Max."), writer.bold)
    for (discipline in period.disciplines) {
        val subjectGrades = grades.filter { it.subject == discipline.name }
        val subjectAverage = subjectAverage(computed, discipline, subjectGrades)
        // Une matière sans moyenne ni note n'apparaît pas.
        if (subjectAverage == null && subjectGrades.isEmpty()) continue
        writer.row(
            columns,
            listOf(
                SubjectCatalog.displayName(discipline.name).take(46),
                subjectAverage?.let { formatNumber(2, it) } ?: "—",
                discipline.classAverage.cleanNumber()?.let { formatNumber(2, it) } ?: "—",
                discipline.minAverage.cleanNumber()?.let { formatNumber(2, it) } ?: "—",
                discipline.maxAverage.cleanNumber()?.let { formatNumber(2, it) } ?: "—",
            ),
            writer.normal,
        )
    }

    writer.space(16f, 40f)
    writer.text("Détail des notes", 40f, writer.title.apply { textSize = 15f }, 20f)
    val detailColumns = listOf(40f, 110f, 330f, 440f, 505f)
    writer.row(detailColumns, listOf("Date", "Évaluation", "Matière", "Note", "Coef."), writer.bold)
    for (grade in grades.sortedWith(SubjectListViewModel.subjectOrder)) {
        val date = (grade.date ?: grade.entered)?.format(DateTimeFormatter.ofPattern("dd/MM/yy")) ?: ""
        writer.row(
            detailColumns,
            listOf(date, grade.title.ifBlank { grade.kind }.take(40), SubjectCatalog.displayName(grade.subject).take(20), "${grade.value}/${grade.outOf}", grade.coef),
            writer.normal,
        )
    }
    writer.finish()

    val dir = File(repository.application.cacheDir, "exports").apply { mkdirs() }
    val file = File(dir, "Releve-${(if (period.annual) "Annee" else ClassStatsUi.cleanTitle(period.name)).replace(' ', '-')}.pdf")
    FileOutputStream(file).use { document.writeTo(it) }
    document.close()
    return file
}

// Pages A4 (595 × 842 points) : bandeau de couleur, nom de l'élève et numéro de page en haut.
private class TranscriptWriter(private val document: PdfDocument, private val repository: SessionRepository) {
    val title = Paint().apply { textSize = 20f; typeface = Typeface.DEFAULT_BOLD; isAntiAlias = true }
    val bold = Paint().apply { textSize = 10f; typeface = Typeface.DEFAULT_BOLD; isAntiAlias = true }
    val normal = Paint().apply { textSize = 10f; isAntiAlias = true }
    val grey = Paint().apply { textSize = 9f; color = Color.GRAY; isAntiAlias = true }
    private val line = Paint().apply { color = Color.LTGRAY; strokeWidth = 0.5f }
    private val accent = Paint().apply { color = Color.rgb(0x14, 0xA8, 0x87) }
    private var page: PdfDocument.Page? = null
    private var number = 0
    private var y = 0f
    private val canvas: Canvas get() = page!!.canvas

    init {
        newPage()
    }

    private fun newPage() {
        page?.let { document.finishPage(it) }
        number++
        page = document.startPage(PdfDocument.PageInfo.Builder(595, 842, number).create())
        canvas.drawRect(0f, 0f, 595f, 6f, accent)
        val className = repository.authStore.prefs.getString("className", "")
        canvas.drawText("Campus · ${repository.getFirstName()} ${repository.getLastName()} · $className", 40f, 30f, grey)
        canvas.drawText("Page $number", 520f, 30f, grey)
        y = 60f
    }

    // Passe à la page suivante quand [needed] points ne tiennent plus avant y = 800.
    fun space(after: Float, needed: Float) {
        y += after
        if (y + needed > 800f) newPage()
    }

    fun text(text: String, x: Float, paint: Paint, after: Float) {
        canvas.drawText(text, x, y, paint)
        y += after
    }

    // Une ligne de tableau de 18 points, soulignée.
    fun row(columns: List<Float>, values: List<String>, paint: Paint) {
        if (y + 18f > 800f) newPage()
        values.forEachIndexed { i, value -> canvas.drawText(value, columns[i], y, paint) }
        y += 6f
        canvas.drawLine(40f, y, 555f, y, line)
        y += 12f
    }

    fun finish() {
        page?.let { document.finishPage(it) }
        page = null
    }
}
