package app.chat

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import androidx.compose.ui.graphics.toArgb
import app.campus.GradesData
import app.campus.Period
import app.campus.cleanNumber
import app.navigation.SessionRepository
import app.subject.SubjectCatalog
import app.ui.ClassStatsUi
import app.ui.GradeComponents
import app.ui.SubjectListViewModel
import app.ui.averageOf
import app.ui.formatNumber
import app.ui.generalAverage
import app.ui.gradesOf
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.jvm.internal.Ref

/**
 * Subclasses supply render(), while the companion holds the static PDF export helpers. These
 * helpers share their layout state through Ref holders passed from call to call rather than
 * through fields.
 */
abstract class GradeViews {

    abstract fun render()

    companion object {

    /**
     * Génère un relevé PDF (période sélectionnée) dans cacheDir/exports et retourne le fichier.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun createTranscript(app: SessionRepository, data: GradesData, period: Period): File {
        // This single PdfDocument receives every page. The finally block below closes it even when
        // writing fails, so it cannot be used after this method returns.
        val doc = PdfDocument()
        // This teal is only used by the accent paint, which fills the 6-point band at the top of
        // each page.
        val teal = androidx.compose.ui.graphics.Color(0xFF14A887).toArgb()
        val dark = Paint().apply { textSize = 20f; typeface = Typeface.DEFAULT_BOLD; isAntiAlias = true }
        val bold = Paint().apply { textSize = 10f; typeface = Typeface.DEFAULT_BOLD; isAntiAlias = true }
        val norm = Paint().apply { textSize = 10f; isAntiAlias = true }
        val grey = Paint().apply { textSize = 9f; color = Color.GRAY; isAntiAlias = true }
        val line = Paint().apply { color = Color.LTGRAY; strokeWidth = 0.5f }
        val accent = Paint().apply { color = teal }

        val notes = gradesOf(data, period)

        // These three holders are the shared layout state: page number, the currently open page
        // and the text baseline y. startNewPage and both row helpers change them in place, so each
        // call sees the others' updates.
        val pageNum = Ref.IntRef()
        val pageRef = Ref.ObjectRef<Any?>()
        val yRef = Ref.FloatRef()
        // This must run before any drawing. pageRef is still null, so no page is finished; page 1
        // opens and y becomes 60, below the page header.
        startNewPage(pageRef, pageNum, doc, accent, app, grey, yRef)
        // A Canvas is fetched anew before every draw instead of kept. startNewPage can swap
        // pageRef.element between rows.
        val canvas = { (pageRef.element as PdfDocument.Page).canvas }

        (canvas.invoke() as Canvas).drawText("Relevé de notes", 40f, yRef.element, dark); yRef.element += 20f
        val infoCanvas = canvas.invoke() as Canvas
        val periodName = if (period.annual) "Année" else ClassStatsUi.cleanTitle(period.name)
        // A missing schoolName yields an empty segment between the separators rather than an
        // error.
        val schoolName = app.authStore.prefs.getString("schoolName", "") ?: ""
        infoCanvas.drawText("$periodName · $schoolName · édité le ${LocalDate.now().format(DateTimeFormatter.ofPattern("d MMMM yyyy", GradeComponents.frenchLocale))}", 40f, yRef.element, grey); yRef.element += 26f
        val summaryCanvas = canvas.invoke() as Canvas
        val avg = formatNumber(2, generalAverage(app.getComputedAverage(), data, period))
        // The class, min and max suffix is appended only when the period's class average is
        // non-blank; otherwise nothing is added after "/20".
        val classAvg = period.classAverage.takeIf { !it.isBlank() }?.let { "   ·   Classe : $it   ·   Min. ${period.getMin()}   ·   Max. ${period.max}" } ?: ""
        summaryCanvas.drawText("Moyenne générale : $avg/20$classAvg", 40f, yRef.element, bold); yRef.element += 24f

        // These are x positions in points, paired by index with the row values, so each row must
        // have no more values than there are positions.
        val cols = listOf(40f, 300f, 370f, 440f, 505f)
        drawHeaderRow(yRef, canvas, line, pageRef, pageNum, doc, accent, app, grey, cols, listOf("Matière", "Moyenne", "Classe", "Min.", "Max."), bold)
        for (m in period.disciplines) {
            val vals = notes.filter { it.subject == m.name }
            // When getComputedAverage() is true the listed average is ignored and averageOf over this
            // subject's notes is used.
            val note = (if (app.getComputedAverage()) null else m.average.cleanNumber()) ?: averageOf(vals)
            // A subject is skipped only when no average could be obtained and it also has no notes
            // in this period.
            if (note == null && vals.isEmpty()) continue
            drawHeaderRow(yRef, canvas, line, pageRef, pageNum, doc, accent, app, grey, cols,
                listOf(SubjectCatalog.displayName(m.name), formatNumber(2, note), formatNumber(2, m.classAverage.cleanNumber()), formatNumber(2, m.minAverage.cleanNumber()), formatNumber(2, m.maxAverage.cleanNumber())), norm)
        }
        yRef.element += 16f
        // After the 16-point gap, the section title needs 40 points before the 800 limit. For
        // example, y=770 becomes 786, and 786+40=826 exceeds 800, so a new page starts and y
        // resets to 60.
        if (yRef.element + 40f > 800f) startNewPage(pageRef, pageNum, doc, accent, app, grey, yRef)
        val titleCanvas = canvas.invoke() as Canvas
        val titleY = yRef.element
        // This permanently lowers the title paint from 20 to 15, so any later use of dark draws at
        // the smaller size.
        dark.textSize = 15f
        titleCanvas.drawText("Détail des notes", 40f, titleY, dark); yRef.element += 20f
        val detCols = listOf(40f, 110f, 330f, 440f, 505f)
        drawTableRow(yRef, canvas, line, pageRef, pageNum, doc, accent, app, grey, detCols, listOf("Date", "Évaluation", "Matière", "Note", "Coef."), bold)
        for (n in notes.sortedWith(SubjectListViewModel.subjectOrder)) {
            // The evaluation date is used first, then the entry date, and a blank cell when both
            // are null.
            val date = (n.date ?: n.entered)?.format(DateTimeFormatter.ofPattern("dd/MM/yy")) ?: ""
            var title = n.title
            if (title.isBlank()) title = n.kind
            drawTableRow(yRef, canvas, line, pageRef, pageNum, doc, accent, app, grey, detCols,
                listOf(date, title, SubjectCatalog.displayName(n.subject).take(20), "${n.value}/${n.outOf}", n.coef), norm)
        }
        (pageRef.element as PdfDocument.Page?)?.let { doc.finishPage(it) }

        val dir = File(app.application.cacheDir, "exports").apply { mkdirs() }
        // Spaces in the period name become hyphens. Exporting the same period again overwrites the
        // earlier file in the exports folder.
        val file = File(dir, "Releve-${(if (period.annual) "Annee" else ClassStatsUi.cleanTitle(period.name)).replace(' ', '-')}.pdf")
        try {
            // use closes the stream. Any IOException still propagates to the caller after the
            // finally block closes the document.
            FileOutputStream(file).use { doc.writeTo(it) }
        } finally {
            doc.close()
        }
        return file
    }

    @JvmStatic
    fun startNewPage(
        pageRef: Ref.ObjectRef<Any?>,
        pageNum: Ref.IntRef,
        document: PdfDocument,
        accentPaint: Paint,
        app: SessionRepository,
        greyPaint: Paint,
        yRef: Ref.FloatRef,
    ) {
        (pageRef.element as PdfDocument.Page?)?.let { document.finishPage(it) }
        // IntRef starts at 0, so the first page is numbered 1.
        pageNum.element++
        val pageInfo = PdfDocument.PageInfo.Builder(595, 842, pageNum.element).create()
        val page = document.startPage(pageInfo)
        pageRef.element = page
        val canvas = page.canvas
        canvas.drawRect(0f, 0f, 595f, 6f, accentPaint)
        canvas.drawText("Campus · ${app.getFirstName()} ${app.getLastName()} · ${app.authStore.className}", 40f, 30f, greyPaint)
        canvas.drawText("Page ${pageNum.element}", 555f - 35f, 30f, greyPaint)
        // Every new page restarts the baseline at 60, just below the grey header line drawn at
        // y=30.
        yRef.element = 60f
    }

    // ─── Helpers ─────────────────────────────────────────────────────────────────

    @JvmStatic
    fun drawTableRow(
        yRef: Ref.FloatRef,
        canvas: () -> Any,
        line: Paint,
        pageRef: Ref.ObjectRef<Any?>,
        pageNum: Ref.IntRef,
        document: PdfDocument,
        accentPaint: Paint,
        app: SessionRepository,
        greyPaint: Paint,
        cols: List<*>,
        values: List<String>,
        p: Paint,
    ) {
        // A row needs 18 points. For example, y=785 gives 803, which exceeds 800, so the row is
        // drawn at y=60 on a fresh page.
        if (yRef.element + 18f > 800f) startNewPage(pageRef, pageNum, document, accentPaint, app, greyPaint, yRef)
        // Only column 1, the title, is cut to 40 characters here. drawHeaderRow does this for
        // column 0 with 46.
        values.forEachIndexed { i, text -> (canvas.invoke() as Canvas).drawText(if (i == 1) text.take(40) else text, (cols[i] as Number).toFloat(), yRef.element, p) }
        // Each row advances y by 18 points in total: 6 down to the rule under the text, then 12 to
        // the next baseline.
        yRef.element += 6f; (canvas.invoke() as Canvas).drawLine(40f, yRef.element, 555f, yRef.element, line); yRef.element += 12f
    }

    // This helper paginates and spaces rows exactly like drawTableRow. It is used for the summary
    // table's header and subject rows.
    @JvmStatic
    fun drawHeaderRow(
        yRef: Ref.FloatRef,
        canvas: () -> Any,
        line: Paint,
        pageRef: Ref.ObjectRef<Any?>,
        pageNum: Ref.IntRef,
        document: PdfDocument,
        accentPaint: Paint,
        app: SessionRepository,
        greyPaint: Paint,
        cols: List<*>,
        values: List<String>,
        p: Paint,
    ) {
        if (yRef.element + 18f > 800f) startNewPage(pageRef, pageNum, document, accentPaint, app, greyPaint, yRef)
        // Only column 0, the subject name, is cut to 46 characters.
        values.forEachIndexed { i, text -> (canvas.invoke() as Canvas).drawText(if (i == 0) text.take(46) else text, (cols[i] as Number).toFloat(), yRef.element, p) }
        yRef.element += 6f; (canvas.invoke() as Canvas).drawLine(40f, yRef.element, 555f, yRef.element, line); yRef.element += 12f
    }

    }

}
