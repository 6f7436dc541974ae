/*
 * Shows one homework at a time in a horizontal pager and lets the user swipe through the other
 * homework of the same scope. The screen reads the cached homework list and narrows it to the
 * requested week, if any. Each page then loads that day's detail by date and shows it under the
 * subject and due date. The done button goes through setHomeworkDone, so the change reaches the
 * shared cached list. Attachment rows start a download through SessionRepository and use its
 * pending key to show a spinner on the row being fetched.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.AttachFile
import androidx.compose.material.icons.rounded.EventAvailable
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import app.campus.Attachment
import app.campus.Homework
import app.campus.HomeworkDetail
import app.campus.TestDetector
import app.navigation.CachedValue
import app.navigation.SessionRepository
import app.navigation.cache
import app.navigation.rememberCached
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import app.subject.SubjectCatalog
import java.time.LocalDate

/**
 * Détail d'un devoir (route « homework/{scope}/{id} ») : on glisse d'un devoir à l'autre parmi
 * ceux de [scope] — « upcoming » pour tous les devoirs à venir, « week:<lundi> » pour ceux d'une
 * semaine. Chaque page montre la consigne, le contenu de la séance, le professeur et les pièces
 * jointes, et permet de marquer le devoir comme fait.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun homeworkPagerScreen(scope: String, id: Int, onBack: () -> Unit) {
    val app = cache.current
    // Same key and loader as HomeworkScreen, so this screen and the list screen are built from the
    // same request.
    val homework = rememberCached("homework", force = false) { it.getHomeworkByDate() }
    // Stays null until the list has loaded, and the when below uses that null to show a spinner or
    // the error.
    val all = homework.data.value as List<Homework>?
    val weekStart = scope.removePrefix("week:").takeIf { scope.startsWith("week:") }?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
    // The scope "week:<monday>" keeps dates from that Monday up to, but not including, the next
    // Monday. Sunday is kept and the following Monday is not. Any other scope, or a date that
    // fails to parse, leaves weekStart null and keeps the whole list.
    val list = all?.filter { weekStart == null || (!it.date.isBefore(weekStart) && it.date.isBefore(weekStart.plusDays(7))) }

    Column(Modifier.fillMaxSize().statusBarsPadding()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "Retour") }
            Text("Devoir", style = AppTextStyles.headerTitle)
        }
        when {
            // Both the loading and the error cases come from the same null list; errorMessage
            // alone decides which of them is shown.
            list == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                val error = homework.errorMessage
                if (error != null) EmptyState(Icons.Rounded.EventAvailable, "Devoir indisponible", error) else CircularProgressIndicator()
            }
            // This check must come before the pager branch. If the id is missing, indexOfFirst
            // would return -1 and the pager would get an invalid initial page.
            list.none { it.id == id } -> EmptyState(Icons.Rounded.EventAvailable, "Devoir introuvable", "Ce devoir n'est plus dans ton cahier de textes.")
            else -> {
                // The initial page is the index of the homework that was opened. For example, if
                // id is the third item of the scope, the pager opens on page 2 and the user can
                // swipe back to pages 0 and 1.
                val pagerState = rememberPagerState(initialPage = list.indexOfFirst { it.id == id }, pageCount = FirstItemTextOrSize(1, list) as () -> Int)
                HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                    HomeworkPage(app, homework, list[page])
                }
            }
        }
    }
}

// Une page du détail : le devoir [item] complété par le cahier de textes de son jour.
@Suppress("UNCHECKED_CAST")
// Une page du pager des devoirs, avec les devoirs en cache (PagerPage).
@Composable
fun PageContent(item: Homework) = HomeworkPage(cache.current, rememberCached("homework", force = false) { it.getHomeworkByDate() }, item)

@Composable
private fun HomeworkPage(app: SessionRepository, homework: CachedValue, item: Homework) {
    val colors = LocalAppColors.current
    // The cache key is the due date, so pages for homework due on the same day use one detail
    // request and do not load it again.
    val day = rememberCached("cdt-${item.date}") { loadHomeworkForDate(it, item.date) }
    // The detail is matched by id inside that day's list, and stays null while the day is loading,
    // after an error, or when no entry matches.
    val detail = (day.data.value as List<HomeworkDetail>?)?.firstOrNull { it.id == item.id }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = ScreenHorizontalPadding, end = ScreenHorizontalPadding, top = 8.dp, bottom = 40.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        item {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(SubjectCatalog.displayName(item.subject), style = AppTextStyles.heading1)
                Text("Pour " + dateFormatter.format(item.date), color = colors.secondaryText, style = AppTextStyles.subtitle)
                // The teacher line is drawn only once the detail has arrived and names someone.
                if (detail != null && detail.teacher.isNotBlank()) {
                    Text(detail.teacher, color = colors.secondaryText, style = AppTextStyles.subtitle)
                }
                // A homework counts as a test if its flag is set or its detail text is detected as
                // one. Until the detail loads, the text is "", so only the flag can show the chip.
                if (item.isTest || TestDetector.isGradedTest(detail?.text ?: "")) {
                    GradeComponents.TagChip("Contrôle", colors.warning, filled = true)
                }
            }
        }
        item {
            // Le bouton dit l'action : un devoir fait propose de revenir « à faire ».
            val done = (homework.data.value as List<Homework>?)?.firstOrNull { it.id == item.id }?.done ?: item.done
            if (done) {
                OutlinedButton(onClick = { setHomeworkDone(app, homework, item, false) }) { Text("Marquer comme à faire") }
            } else {
                Button(onClick = { setHomeworkDone(app, homework, item, true) }) { Text("Marquer comme effectué") }
            }
        }
        when {
            // The branches are checked in order: loaded detail, then day error, then spinner. If
            // the day loaded but has no entry with this id, none of them matches and nothing is
            // shown below the button.
            detail != null -> {
                item { DetailSection("Consigne", detail.html) }
                if (detail.sessionText.isNotBlank()) {
                    item { DetailSection("Contenu de la séance", detail.sessionText) }
                }
                if (detail.documents.isNotEmpty()) {
                    item { Text("Pièces jointes", style = AppTextStyles.sectionTitle) }
                    // Only entries that are Attachment get a row, while the heading depends on the
                    // full documents list being non-empty.
                    detail.documents.filterIsInstance<Attachment>().forEach { file ->
                        item { AttachmentRow(app, file) }
                    }
                }
            }
            day.errorMessage != null -> item { Text(day.errorMessage ?: "", color = colors.secondaryText, style = AppTextStyles.body) }
            day.data.value == null -> item { Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() } }
        }
    }
}

// Un bloc titré du détail ; le texte d'ÉcoleDirecte est du HTML.
@Composable
private fun DetailSection(title: String, html: String) {
    Column(Modifier.fillMaxWidth().cardStyle().padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(title, style = AppTextStyles.sectionTitle)
        // The HTML is turned into styled text here instead of being shown as raw markup.
        Text(AnnotatedString.fromHtml(html), style = AppTextStyles.body)
    }
}

// Une pièce jointe : un appui la télécharge puis l'ouvre.
@Composable
private fun AttachmentRow(app: SessionRepository, file: Attachment) {
    val colors = LocalAppColors.current
    // The same key is passed to startFileDownload and compared with pendingKey below, so the
    // spinner appears only on the row whose file is being fetched.
    val key = "cdt-file-${file.id}"
    Row(
        modifier = Modifier.fillMaxWidth().cardStyle().clickable { app.startFileDownload(key, file.id.toString(), file.type, file.name, emptyMap()) }.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Rounded.AttachFile, contentDescription = null, tint = colors.accent)
        Spacer(Modifier.width(10.dp))
        Text(file.name, modifier = Modifier.weight(1f), fontWeight = FontWeight.Medium, style = AppTextStyles.body)
        // The spinner depends only on pendingKey matching this row's key, so it goes away once
        // pendingKey changes to another value.
        if (app.pendingKey.value == key) CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
    }
}
