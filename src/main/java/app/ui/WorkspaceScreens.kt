package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.campus.Workspace
import app.campus.WorkspaceMember
import app.assistant.entryDetailsRequest
import app.assistant.entryRequest
import app.assistant.TabContentBuilder
import app.assistant.workspaceItem
import app.util.initials
import app.navigation.cache
import app.navigation.rememberCached
import app.school.api.SchoolDataParser
import app.subject.AppTextStyles
import app.subject.LocalAppColors

/** « Espaces de travail » : la recherche, puis les espaces (titre, créateur, membres) ; toucher un espace l'ouvre. */
@Composable
fun WorkspacesContent(onOpen: (Int) -> Unit) {
    val query = rememberSaveable { mutableStateOf<Any?>("") }
    val loader = rememberCached("workspaces") { SchoolDataParser.fetchWorkspaces(it) }
    LoaderList<List<Workspace>>(loader, header = { item { SchoolScreenContent(15, query).Content(this) } }) { all ->
        val text = (query.value as String).trim()
        val shown = all.filter { text.isEmpty() || it.title.contains(text, ignoreCase = true) || it.description.contains(text, ignoreCase = true) }
        if (shown.isEmpty()) item { SchoolScreenContent(16, query).Content(this) }
        itemsIndexed(shown, key = { _, ws -> "ws-" + ws.id }) { index, ws -> workspaceItem(index, onOpen, ws)(this) }
    }
}

/** Une ligne de liste touchable : titre et, s'il n'est pas vide, sous-titre ; [key] identifie la ligne. */
@Composable
fun ListEntry(title: String, subtitle: String, key: String, onClick: () -> Unit) {
    key(key) {
        CampusCard(Modifier.fillMaxWidth(), onClick = onClick) {
            Text(title, style = AppTextStyles.title)
            if (subtitle.isNotEmpty()) Text(subtitle, color = LocalAppColors.current.secondaryText, style = AppTextStyles.caption)
        }
    }
}

/** « Créateur · 12 membres », sans les parties vides. */
fun formatDetail(workspace: Workspace): String =
    listOf(workspace.creator, if (workspace.members > 0) "${workspace.members} membres" else "").filter { it.isNotBlank() }.joinToString(" · ")

/**
 * Un espace de travail : le bouton qui copie son lien, puis TabContentBuilder : l'en-tête, les onglets Accueil (messages),
 * Activité, Membres (avec l'étiquette des administrateurs) et, si l'espace a un cloud, Fichiers.
 */
@Composable
fun WorkspaceContent(id: Int) {
    val app = cache.current
    val colors = LocalAppColors.current
    val list = rememberCached("workspaces", force = false) { SchoolDataParser.fetchWorkspaces(it) }
    @Suppress("UNCHECKED_CAST")
    val workspace = (list.data.value as List<Workspace>?)?.firstOrNull { it.id == id }
    val tabs = arrayListOf("Accueil", "Activité", "Membres")
    if (workspace?.cloud != false) tabs.add("Fichiers")
    val tab = rememberSaveable { mutableIntStateOf(0) }
    if (tab.intValue !in tabs.indices) tab.intValue = 0
    val home = rememberCached("ws-$id-topics", fetch = entryRequest(id))
    val activity = rememberCached("ws-$id-activity", fetch = entryDetailsRequest(id))
    val members = rememberCached("ws-$id-members") { SchoolDataParser.fetchMembers(it, id) }
    val files = rememberCached("ws-$id-files") { SchoolDataParser.fetchCloudFiles(it, id) }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(ScreenPadding, 8.dp, ScreenPadding, 40.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        item {
            val clipboard = LocalClipboardManager.current
            val copied = remember { mutableStateOf<Any?>(false) }
            OutlinedButton(onClick = {
                clipboard.setText(AnnotatedString("https://www.ecoledirecte.com/Eleve/EspacesTravail/$id"))
                copied.value = true
            }) { SchoolScreenContent(0, copied).Content(this) }
        }
        TabContentBuilder(tabs, home, activity, members, files, colors, colors.accent, workspace, tab, { _: Any? -> }, app, id)(this)
    }
}

/** Les onglets d'un écran ; toucher un onglet appelle [onSelect] avec son index. */
@Composable
fun TabSelector(tabs: List<*>, selected: Int, onSelect: (Int) -> Unit) {
    PrimaryTabRow(selectedTabIndex = selected, containerColor = LocalAppColors.current.background) {
        tabs.forEachIndexed { i, label -> Tab(selected = i == selected, onClick = { onSelect(i) }, text = { Text(label as String, maxLines = 1, softWrap = false, style = AppTextStyles.label) }) }
    }
}

/** Un membre d'un espace : initiales sur une pastille de couleur, nom, Professeur ou Élève, et l'étiquette Admin. */
@Composable
fun MemberRow(member: WorkspaceMember) {
    val name = "${member.firstName} ${member.lastName}"
    Row(Modifier.fillMaxWidth().cardBackground(RoundedCornerShape(16.dp)).padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(40.dp).clip(CircleShape).background(Color(AvatarPalette.colorForKey(member.id.toString()).toULong())), contentAlignment = Alignment.Center) {
            Text(initials(name), color = Color.White, fontWeight = FontWeight.SemiBold, style = AppTextStyles.body)
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(name, style = AppTextStyles.title)
            Text(if (member.isTeacher) "Professeur" else "Élève", color = LocalAppColors.current.secondaryText, style = AppTextStyles.label)
        }
        if (member.isAdmin) GradeComponents.TagChip("Admin", Color(0xFFFF9500))
    }
}
