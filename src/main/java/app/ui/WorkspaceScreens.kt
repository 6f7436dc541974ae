package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.InsertDriveFile
import androidx.compose.material.icons.rounded.Forum
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.campus.CloudItem
import app.campus.Workspace
import app.campus.WorkspaceActivity
import app.campus.WorkspaceMember
import app.campus.WorkspacePost
import app.assistant.campusCardItem
import app.assistant.entryDetailsRequest
import app.assistant.entryRequest
import app.assistant.recentActivityItem
import app.assistant.workspaceItem
import app.serial.DispatchLambda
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
 * Un espace de travail : l'en-tête, le bouton qui copie son lien, puis les onglets Accueil (messages), Activité,
 * Membres (avec l'étiquette des administrateurs) et, si l'espace a un cloud, Fichiers.
 */
@Composable
fun WorkspaceContent(id: Int) {
    val app = cache.current
    val colors = LocalAppColors.current
    val list = rememberCached("workspaces", force = false) { SchoolDataParser.fetchWorkspaces(it) }
    @Suppress("UNCHECKED_CAST")
    val workspace = (list.data.value as List<Workspace>?)?.firstOrNull { it.id == id }
    val tabs = listOfNotNull("Accueil", "Activité", "Membres", if (workspace?.cloud != false) "Fichiers" else null)
    var tab by rememberSaveable { mutableIntStateOf(0) }
    val loader = when (tabs[tab.coerceIn(tabs.indices)]) {
        "Accueil" -> rememberCached("ws-$id-topics", fetch = entryRequest(id))
        "Activité" -> rememberCached("ws-$id-activity", fetch = entryDetailsRequest(id))
        "Membres" -> rememberCached("ws-$id-members") { SchoolDataParser.fetchMembers(it, id) }
        else -> rememberCached("ws-$id-files") { SchoolDataParser.fetchCloudFiles(it, id) }
    }
    LoaderList<List<Any>>(
        loader,
        header = {
            item { WorkspaceHeader(workspace) }
            item {
                val clipboard = LocalClipboardManager.current
                val copied = remember { mutableStateOf<Any?>(false) }
                OutlinedButton(onClick = {
                    clipboard.setText(AnnotatedString("https://www.ecoledirecte.com/Eleve/EspacesTravail/$id"))
                    copied.value = true
                }) { SchoolScreenContent(0, copied).Content(this) }
            }
            item {
                PrimaryTabRow(selectedTabIndex = tab.coerceIn(tabs.indices), containerColor = colors.background) {
                    tabs.forEachIndexed { i, label -> Tab(selected = i == tab, onClick = { tab = i }, text = { Text(label, maxLines = 1, softWrap = false, style = AppTextStyles.label) }) }
                }
            }
        },
    ) { rows ->
        when (tabs[tab.coerceIn(tabs.indices)]) {
            "Accueil" -> {
                if (rows.isEmpty()) item { EmptyState(Icons.Rounded.Forum, "Aucun message d'accueil", "") }
                items(rows.filterIsInstance<WorkspacePost>(), key = { "p" + it.id }) { post -> campusCardItem(post, colors.accent)(this) }
            }
            "Activité" -> item { recentActivityItem(rows.filterIsInstance<WorkspaceActivity>(), colors.accent)(this) }
            "Membres" -> items(rows.filterIsInstance<WorkspaceMember>(), key = { "m" + it.id }) { member ->
                Row(Modifier.fillMaxWidth().cardStyle().padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text("${member.firstName} ${member.lastName}".trim(), style = AppTextStyles.title)
                        Text(if (member.isTeacher) "Professeur" else "Élève", color = colors.secondaryText, style = AppTextStyles.caption)
                    }
                    if (member.isAdmin) {
                        Text(
                            "Admin",
                            modifier = Modifier.clip(CircleShape).background(colors.accentSoft).padding(horizontal = 8.dp, vertical = 2.dp),
                            color = colors.accent,
                            style = AppTextStyles.caption,
                        )
                    }
                }
            }
            else -> {
                // Un seul niveau de dossiers est ouvert : on liste les fichiers de la racine et de ses dossiers.
                val files = rows.filterIsInstance<CloudItem>().flatMap { if (it.isFolder) it.children else listOf(it) }.filter { !it.isFolder }
                if (files.isEmpty()) item { EmptyState(Icons.AutoMirrored.Rounded.InsertDriveFile, "Aucun fichier partagé", "") }
                items(files, key = { "f" + it.id }) { file ->
                    CampusCard(Modifier.fillMaxWidth(), onClick = DispatchLambda(4, app, file)::invoke) {
                        Text(file.name, style = AppTextStyles.title)
                        Text(GradeComponents.formatSize(file.size), color = colors.secondaryText, style = AppTextStyles.caption)
                    }
                }
            }
        }
    }
}

// En-tête dégradé : initiales, titre, nombre de membres et description.
@Composable
private fun WorkspaceHeader(workspace: Workspace?) {
    val colors = LocalAppColors.current
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(26.dp)).background(Brush.linearGradient(listOf(colors.primaryDark, colors.accent))).padding(22.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Box(Modifier.size(52.dp).clip(RoundedCornerShape(16.dp)).background(Color.White.copy(alpha = 0.16f)), contentAlignment = Alignment.Center) {
            Text(initials(workspace?.title ?: ""), color = Color.White, style = AppTextStyles.avatar)
        }
        Text(workspace?.title ?: "Espace de travail", color = Color.White, style = AppTextStyles.headline)
        if (workspace != null && workspace.members > 0) {
            Text("${workspace.members} membres", color = Color.White.copy(alpha = 0.72f), style = AppTextStyles.label)
        }
        if (workspace != null && workspace.description.isNotBlank()) {
            Text(workspace.description, color = Color.White.copy(alpha = 0.82f), style = AppTextStyles.bodySmall)
        }
    }
}
