package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.InsertDriveFile
import androidx.compose.material.icons.rounded.Cloud
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.campus.CloudData
import app.campus.CloudItem
import app.campus.asBoolean
import app.campus.asString
import app.campus.get
import app.campus.toList
import app.navigation.CachedValue
import app.navigation.SessionRepository
import app.navigation.cache
import app.navigation.rememberCached
import app.school.api.SchoolDataParser
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement

/** Le cloud tel que l'écran le montre : l'arbre lu, et les nœuds bruts (pour la visibilité et la corbeille). */
class CloudScreenData(val usage: CloudData, val nodes: List<JsonElement>)

/**
 * « Mon Cloud » : l'en-tête (dossier ouvert, nombre de fichiers et de dossiers, espace utilisé à la racine), les
 * dossiers, puis les fichiers avec leur menu (télécharger, visibilité, corbeille ou restauration).
 */
@Composable
fun CloudContent() {
    val app = cache.current
    val loader = rememberCached("cloud") { CloudScreenData(it.getCloudUsage(), it.getCloudEntries()) }
    // Ids des dossiers ouverts depuis la racine.
    val path = remember { mutableStateListOf<String>() }
    val confirmState = remember { mutableStateOf<Pair<CloudItem, Boolean>?>(null) }
    var confirm by confirmState
    LoaderList<CloudScreenData>(loader) { data ->
        val root = data.usage.root
        val folder = path.fold(root) { node, id -> node?.children?.firstOrNull { it.id == id } }
        // Tout ce qui est sous un dossier corbeille de la racine est dans la corbeille.
        val inTrash = path.isNotEmpty() && root?.children?.firstOrNull { it.id == path.first() }?.isTrash == true
        val items = folder?.children.orEmpty().sortedWith(compareBy<CloudItem>({ it.isTrash }, { it.name.lowercase() }))
        val folders = items.filter { it.isFolder }
        val files = items.filter { !it.isFolder }
        item { CloudHeader(path.isEmpty(), folder, data.usage, inTrash, files.size, folders.size) }
        if (path.isNotEmpty()) item {
            TextButton(onClick = { path.removeAt(path.lastIndex) }) { Text("Dossier parent", color = LocalAppColors.current.accent) }
        }
        if (items.isEmpty()) item { EmptyFolderPlaceholder(inTrash)(this) }
        if (folders.isNotEmpty()) {
            item { SectionTitle("Dossiers") }
            items(folders, key = { "d" + it.id }) { f ->
                CloudRow(if (f.isTrash) Icons.Rounded.Delete else Icons.Rounded.Folder, if (f.isTrash) "Corbeille" else f.name, null, { path.add(f.id) })
            }
        }
        if (files.isNotEmpty()) {
            item { SectionTitle("Fichiers") }
            items(files, key = { "f" + it.id }) { file ->
                val visible = findNode(data.nodes, file.id)?.get("visible").asBoolean(false)
                CloudRow(Icons.AutoMirrored.Rounded.InsertDriveFile, file.name, GradeComponents.formatSize(file.size), null) {
                    CloudFileMenu(file.name, inTrash, visible, onDownload = { app.startFileDownload("cloud-" + file.id, file.id, "CLOUD", file.name, emptyMap()) },
                        onVisibility = { setVisibility(app, data.nodes, file, !visible) { reload(app, loader) } },
                        onTrash = { confirm = file to inTrash })
                }
            }
        }
    }
    confirm?.let { (file, restore) -> TrashDialog(app, file, restore, confirmState, loader) }
}

// Le nœud brut d'id [id], cherché dans tout l'arbre.
private fun findNode(nodes: List<JsonElement>, id: String): JsonElement? {
    for (node in nodes) {
        if (node["id"].asString() == id) return node
        findNode(node["children"].toList(), id)?.let { return it }
    }
    return null
}

// Relit le cloud après une action ; une lecture déjà en cours serait d'avant l'action, on attend qu'elle finisse.
internal fun reload(app: SessionRepository, loader: CachedValue) {
    app.scope.launch {
        while (loader.isLoading) delay(50)
        loader.refresh(true)
    }
}

private fun setVisibility(app: SessionRepository, nodes: List<JsonElement>, file: CloudItem, visible: Boolean, done: () -> Unit) {
    val node = findNode(nodes, file.id) ?: return
    app.scope.launch {
        runCatching { app.dataSource.setVisibility(visible, node) }.onFailure { app.showToast(it.message ?: "Action impossible.") }
        done()
    }
}

// En-tête dégradé : icône, titre, compteurs et, à la racine, la barre d'espace utilisé.
@Composable
private fun CloudHeader(atRoot: Boolean, folder: CloudItem?, usage: CloudData, inTrash: Boolean, fileCount: Int, folderCount: Int) {
    Column(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(26.dp)).background(GradeComponents.headerBrush()).padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(42.dp).clip(RoundedCornerShape(12.dp)).background(Color.White.copy(alpha = 0.16f)), contentAlignment = Alignment.Center) {
                Icon(if (inTrash) Icons.Rounded.Delete else Icons.Rounded.Cloud, contentDescription = null, tint = Color.White)
            }
            Spacer(Modifier.width(12.dp))
            Column {
                val title = if (!atRoot && folder != null) (if (folder.isTrash) "Corbeille" else folder.name) else "Mon Cloud"
                Text(title, color = Color.White, maxLines = 1, style = AppTextStyles.headerTitle)
                Text(
                    "$fileCount fichier${if (fileCount > 1) "s" else ""} · $folderCount dossier${if (folderCount > 1) "s" else ""}",
                    color = Color.White.copy(alpha = 0.8f),
                    style = AppTextStyles.headerSubtitle,
                )
            }
        }
        if (atRoot && usage.quota > 0L) {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                LinearProgressIndicator(
                    progress = { usage.used.toFloat() / usage.quota },
                    modifier = Modifier.fillMaxWidth().height(6.dp).clip(CircleShape),
                    color = Color.White,
                    trackColor = Color.White.copy(alpha = 0.22f),
                    drawStopIndicator = {},
                )
                Text(
                    "${GradeComponents.formatSize(usage.used)} utilisés sur ${GradeComponents.formatSize(usage.quota)}",
                    color = Color.White.copy(alpha = 0.8f),
                    style = AppTextStyles.headerCaption,
                )
            }
        }
    }
}

// Ligne de dossier ou de fichier ; [trailing] reçoit le menu d'un fichier.
@Composable
private fun CloudRow(icon: ImageVector, title: String, caption: String?, onClick: (() -> Unit)?, trailing: @Composable () -> Unit = {}) {
    val colors = LocalAppColors.current
    Row(
        Modifier.fillMaxWidth().cardStyle().then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, tint = colors.accent)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(title, style = AppTextStyles.title, maxLines = 2)
            if (caption != null) Text(caption, color = colors.secondaryText, style = AppTextStyles.caption)
        }
        trailing()
    }
}

// Menu d'un fichier : télécharger, visibilité (hors corbeille), puis mettre à la corbeille ou restaurer.
@Composable
private fun CloudFileMenu(name: String, inTrash: Boolean, visible: Boolean, onDownload: () -> Unit, onVisibility: () -> Unit, onTrash: () -> Unit) {
    var open by remember { mutableStateOf(false) }
    Box {
        IconButton(onClick = { open = true }) { Icon(Icons.Rounded.MoreVert, contentDescription = "Options de $name") }
        DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
            DropdownMenuItem(text = { Text("Télécharger") }, onClick = { open = false; onDownload() })
            if (!inTrash) {
                DropdownMenuItem(text = { Text(if (visible) "Masquer" else "Rendre visible") }, onClick = { open = false; onVisibility() })
            }
            DropdownMenuItem(text = { Text(if (inTrash) "Restaurer" else "Mettre à la corbeille") }, onClick = { open = false; onTrash() })
        }
    }
}

// Confirmation avant de mettre un fichier à la corbeille ou de le restaurer ; le bouton tourne pendant la requête.
@Composable
private fun TrashDialog(app: SessionRepository, file: CloudItem, restore: Boolean, confirm: MutableState<Pair<CloudItem, Boolean>?>, loader: CachedValue) {
    val colors = LocalAppColors.current
    val busy = remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = { confirm.value = null },
        title = { Text(if (restore) "Restaurer « ${file.name} » ?" else "Mettre « ${file.name} » à la corbeille ?") },
        text = { Text(if (restore) "L'élément retournera dans ton Cloud." else "Tu pourras le restaurer depuis la corbeille de ton Cloud.") },
        confirmButton = {
            TextButton(enabled = !busy.value, onClick = ChatActionHandler(app, busy, file, restore, loader, confirm)) { RestoreButtonContent(restore, colors, busy)(this) }
        },
        dismissButton = { TextButton(onClick = { confirm.value = null }) { Text("Annuler") } },
    )
}

// Met le fichier à la corbeille ou le restaure, puis ferme la fenêtre et relit le Cloud.
class RestoreOrTrashAction(
    private val app: SessionRepository,
    private val file: CloudItem,
    private val restore: Boolean,
    private val loader: CachedValue,
    private val busy: MutableState<Boolean>,
    private val confirm: MutableState<Pair<CloudItem, Boolean>?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        runCatching { SchoolDataParser.moveToTrash(app.dataSource, file.id, restore) }
            .onFailure { app.showToast(it.message ?: "Action impossible.") }
        busy.value = false
        confirm.value = null
        reload(app, loader)
    }
}

