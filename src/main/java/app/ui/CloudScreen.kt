package app.ui

import C5.o_2
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.InsertDriveFile
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.RestoreFromTrash
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.material.icons.rounded.VisibilityOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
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
import app.serial.DispatchLambda
import clouddata.CloudSession
import cloudmodel.CloudFile
import app.subject.AppColors
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement

/** Le cloud tel que l'écran le montre : l'arbre lu, et les nœuds bruts (pour la visibilité et la corbeille). */
class CloudScreenData(val usage: CloudData, val nodes: List<JsonElement>)

/**
 * « Mon Cloud » : « Dossier parent » sous la racine, puis la liste de CloudListContent (l'en-tête, les dossiers,
 * les fichiers : toucher télécharge, ⋮ ouvre le menu FileMenuContent ; la corbeille est confirmée par TrashDialog).
 */
@Composable
fun CloudContent() {
    val app = cache.current
    val colors = LocalAppColors.current
    val loader = rememberCached("cloud") { CloudScreenData(DataLoader(it), it.getCloudEntries()) }
    // Ids des dossiers ouverts depuis la racine.
    val path = remember { mutableStateListOf<String>() }
    // Les enfants lus des dossiers arrivés sans eux, et l'erreur de cette lecture.
    val children = remember { mutableStateMapOf<String, List<CloudItem>>() }
    val loadError = remember { mutableStateOf<String?>(null) }
    val confirm = remember { mutableStateOf<Pair<CloudItem, Boolean>?>(null) }
    val session = (loader.data.value as CloudScreenData?)?.let { CloudSession(it.nodes, loader, confirm, path.lastOrNull() ?: it.usage.root?.id ?: "") }
    CompositionLocalProvider(LocalCloudSession provides session) {
        LoaderList<CloudScreenData>(loader) { data ->
            if (path.isNotEmpty()) item {
                TextButton(onClick = { path.removeAt(path.lastIndex) }) { Text("Dossier parent", color = colors.accent) }
            }
            CloudListContent(path, children, app, loadError, colors, confirm)(this, data.usage)
        }
    }
    confirm.value?.let { (file, restore) -> TrashDialog(app, file, restore, confirm, loader) }
}

/** Le cloud ouvert, que CloudContent fournit au menu ⋮ posé au bout de la ligne d'un fichier (loadStudies). */
val LocalCloudSession = compositionLocalOf<CloudSession?> { null }

/** L'élément qui lit les enfants du dossier ouvert [parent] s'ils manquent encore ([loading]) ; il ne dessine rien. */
@Suppress("UNCHECKED_CAST")
fun LoadingItem(parent: CloudItem?, loading: Boolean, client: SessionRepository, childMap: SnapshotStateMap<String, List<CloudItem>>, error: MutableState<String?>): ItemBody = {
    LaunchedEffect(parent?.id, loading) { CourseLoadCoroutine2(loading, childMap as SnapshotStateMap<String, Any?>, parent, client, error)(this) }
}

/** Kind 1 : un dossier en cours de lecture, la roue, ou l'erreur de la lecture. */
fun ScreenContentLambda(kind: Int, error: MutableState<String?>): ItemBody = {
    val message = error.value
    if (message != null) Text(message, color = LocalAppColors.current.danger, style = AppTextStyles.caption) else ListSingletons.loading(this)
}

/** Les titres des sections du cloud. */
object ComposableSingletonsB {
    val composableA: ItemBody = { SectionTitle("Dossiers") }
    val composableB: ItemBody = { SectionTitle("Fichiers") }
}

/** Kind 0 : une rangée de deux dossiers du cloud (le dernier peut être seul) ; toucher l'un l'ouvre. */
fun ListItemContent(pair: List<CloudItem>, path: SnapshotStateList<String>, colors: AppColors, kind: Int): ItemBody = {
    Row(Modifier.height(IntrinsicSize.Min), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        pair.forEach { f ->
            Column(Modifier.weight(1f).fillMaxHeight().cardStyle().clickable(onClick = DispatchLambda(3, path, f)::invoke).padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Icon(if (f.isTrash) Icons.Rounded.Delete else Icons.Rounded.Folder, contentDescription = null, tint = colors.accent)
                Text(if (f.isTrash) "Corbeille" else f.name, style = AppTextStyles.title, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
        }
        if (pair.size == 1) Spacer(Modifier.weight(1f))
    }
}

/** Télécharge puis ouvre un fichier du cloud. */
fun SessionRepository.openItem(item: CloudItem) { DispatchLambda(4, this, item).invoke() }

/** La ligne d'un fichier du cloud : toucher l'ouvre, un appui long demande sa mise à la corbeille ou sa restauration. */
@Composable
fun SchoolDataParser.loadStudies(item: CloudItem, inTrash: Boolean, onOpen: () -> Unit, onToggle: () -> Any?) {
    CloudRow(Icons.AutoMirrored.Rounded.InsertDriveFile, item.name, GradeComponents.formatSize(item.size), onOpen, { onToggle() }) {
        LocalCloudSession.current?.let { FileMenu(item, inTrash, it) }
    }
}

// Le bouton ⋮ d'un fichier et son menu (FileMenuContent).
@Composable
private fun FileMenu(file: CloudItem, inTrash: Boolean, session: CloudSession) {
    val open = remember { mutableStateOf(false) }
    Box {
        IconButton(onClick = { open.value = true }) { Icon(Icons.Rounded.MoreVert, contentDescription = "Options de ${file.name}") }
        DropdownMenu(expanded = open.value, onDismissRequest = { open.value = false }) {
            val visible = findNode(session.nodes, file.id)?.get("visible").asBoolean(false)
            FileMenuContent(CloudFile(file, visible), cache.current, session.folderId, session, inTrash, open)(this)
        }
    }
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

/** Les entrées du menu d'un fichier : la visibilité selon isActive, la corbeille selon optionEnabled (dans la corbeille). */
object FileMenuItems {
    val activeLabel: @Composable () -> Unit = { Text("Masquer") }
    val activeIcon: @Composable () -> Unit = { Icon(Icons.Rounded.VisibilityOff, contentDescription = null) }
    val inactiveLabel: @Composable () -> Unit = { Text("Rendre visible") }
    val inactiveIcon: @Composable () -> Unit = { Icon(Icons.Rounded.Visibility, contentDescription = null) }
    val enabledLabel: @Composable () -> Unit = { Text("Restaurer") }
    val enabledIcon: @Composable () -> Unit = { Icon(Icons.Rounded.RestoreFromTrash, contentDescription = null) }
    val disabledLabel: @Composable () -> Unit = { Text("Mettre à la corbeille") }
    val disabledIcon: @Composable () -> Unit = { Icon(Icons.Rounded.Delete, contentDescription = null) }
}

/**
 * Une entrée du menu d'un fichier : 0 le masque, 1 le rend visible, 2 et 3 demandent de le restaurer ou de le
 * mettre à la corbeille. Le menu se ferme d'abord.
 */
class FileMenuAction(
    val client: SessionRepository,
    val menuExpanded: MutableState<Boolean>,
    val session: CloudSession,
    val file: CloudFile,
    val folderId: String,
    val code: Int,
) : () -> Unit {
    override fun invoke() {
        menuExpanded.value = false
        if (code >= 2) {
            ToggleSetValueAction(file.item, code == 2, session.confirm).invoke()
            return
        }
        val node = findNode(session.nodes, file.item.id) ?: return
        client.scope.launch {
            runCatching { client.dataSource.setVisibility(code == 1, node) }.onFailure { client.showToast(it.message ?: "Action impossible.") }
            reload(client, session.loader)
        }
    }
}

/** Les entrées de menu de DropdownMenuLambda (genre 0) : referment le menu puis lancent l'action. */
class MenuItemAction(val action: () -> Unit, val expanded: MutableState<*>, val index: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (expanded as MutableState<Boolean>).value = false
        action()
    }
}

/** L'entrée « Restaurer » de DropdownMenuLambda (genre 0). */
object DropdownMenuSlots {
    val expandedItemText: @Composable () -> Unit = FileMenuItems.enabledLabel
    val expandedItemIcon: @Composable () -> Unit = FileMenuItems.enabledIcon
}

/** L'entrée « Mettre à la corbeille » de DropdownMenuLambda (genre 0), en couleur d'alerte : 1 le texte, 2 l'icône. */
class ThemedMenuContent(val colors: AppColors, val part: Int) {
    @Composable
    operator fun invoke() {
        if (part == 1) Text("Mettre à la corbeille", color = colors.danger)
        else Icon(Icons.Rounded.Delete, contentDescription = null, tint = colors.danger)
    }
}

// Ligne d'un fichier ; [trailing] reçoit son menu.
@Composable
private fun CloudRow(icon: ImageVector, title: String, caption: String?, onClick: (() -> Unit)?, onLongClick: (() -> Unit)? = null, trailing: @Composable () -> Unit = {}) {
    val colors = LocalAppColors.current
    Row(
        Modifier.fillMaxWidth().cardStyle().then(if (onClick != null) Modifier.combinedClickable(onLongClick = onLongClick, onClick = onClick) else Modifier)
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

