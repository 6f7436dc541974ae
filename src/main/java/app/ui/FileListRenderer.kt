/*
 * Renders two parts of the cloud file browser: a header card that sums up the current location,
 * and a dropdown of actions for one file. FileListRenderer uses its path, current folder, lists
 * and storage usage to pick an icon and title, count items and, at the root, draw a usage bar.
 * FileMenuContent shows two menu entries, and each is wired to a FileMenuAction with its own
 * integer code.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Cloud
import androidx.compose.material.icons.rounded.Delete
import clouddata.CloudSession
import cloudmodel.CloudFile
import app.campus.CloudItem
import app.campus.CloudData
import app.navigation.SessionRepository
import app.subject.AppTextStyles

/**
 * Holds a snapshot of the current listing; here path is only checked for emptiness and the file
 * and folder lists only for size, so any element type is accepted.
 */
class FileListRenderer(
    val path: SnapshotStateList<*>,
    val usage: CloudData,
    val inTrash: Boolean,
    val currentFolder: CloudItem?,
    val files: ArrayList<*>,
    val folders: ArrayList<*>
) {
    // Header card: folder icon and title, file/folder counts and, at the root, storage usage
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(26.dp))
                .background(GradeComponents.headerBrush())
                .padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier
                        .size(42.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color.White.copy(alpha = 0.16f)),
                    contentAlignment = Alignment.Center
                ) {
                    // The icon follows inTrash, while the title below follows
                    // currentFolder.isTrash, so the two are chosen independently.
                    Icon(
                        if (inTrash) Icons.Rounded.Delete else Icons.Rounded.Cloud,
                        contentDescription = null,
                        tint = Color.White
                    )
                }
                Spacer(Modifier.width(12.dp))
                Column {
                    // The folder name is used only when the path is non-empty and a current folder
                    // exists; an empty path or a null folder both fall back to the root title.
                    val title = if (!path.isEmpty() && currentFolder != null) {
                        if (currentFolder.isTrash) "Corbeille" else currentFolder.name
                    } else {
                        "Mon Cloud"
                    }
                    Text(title, color = Color.White, maxLines = 1, style = AppTextStyles.headerTitle)
                    // The plural s is added only above one, so 0 files reads 0 fichier and 2 files
                    // read 2 fichiers; folders follow the same rule.
                    val fileSuffix = if (files.size > 1) "s" else ""
                    val folderSuffix = if (folders.size > 1) "s" else ""
                    Text(
                        "${files.size} fichier$fileSuffix \u00b7 ${folders.size} dossier$folderSuffix",
                        color = Color.White.copy(alpha = 0.8f),
                        style = AppTextStyles.headerSubtitle
                    )
                }
            }
            // Storage usage is only shown at the root and when a quota is known
            if (path.isEmpty()) {
                // A positive quota also keeps the division in the progress lambda below from
                // dividing by zero.
                if (usage.quota > 0L) {
                    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        // Progress is the used fraction, passed as a lambda so it is read at draw
                        // time; for example, 250 used of 1000 gives 0.25. The empty stop-indicator
                        // lambda draws nothing at the end of the track.
                        LinearProgressIndicator(
                            progress = { usage.used.toFloat() / usage.quota },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(6.dp)
                                .clip(CircleShape),
                            color = Color.White,
                            trackColor = Color.White.copy(alpha = 0.22f),
                            drawStopIndicator = {}
                        )
                        // Both used and quota go through GradeComponents.formatSize before being
                        // joined into the caption.
                        Text(
                            "${GradeComponents.formatSize(usage.used)} utilis\u00e9s sur ${GradeComponents.formatSize(usage.quota)}",
                            color = Color.White.copy(alpha = 0.8f),
                            style = AppTextStyles.headerCaption
                        )
                    }
                }
            }
        }
    }
}

/**
 * Carries one file, its folder id, and the session and repository its actions need, plus the
 * shared menuExpanded state, which is handed to every FileMenuAction it creates.
 */
class FileMenuContent(
    val file: CloudFile,
    val client: SessionRepository,
    val folderId: String,
    val session: CloudSession,
    val optionEnabled: Boolean,
    val menuExpanded: MutableState<Boolean>
) {
    // Dropdown entries; each action is remembered per client, file, folder and session
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Exactly one of these two entries appears, chosen by file.isActive; they differ in label,
        // icon and action code, 0 or 1.
        if (file.isActive) {
            DropdownMenuItem(
                text = FileMenuItems.activeLabel,
                onClick = remember(client, file, folderId, session) {
                    FileMenuAction(client, menuExpanded, session, file, folderId, 0)
                },
                leadingIcon = FileMenuItems.activeIcon
            )
        } else {
            DropdownMenuItem(
                text = FileMenuItems.inactiveLabel,
                onClick = remember(client, file, folderId, session) {
                    FileMenuAction(client, menuExpanded, session, file, folderId, 1)
                },
                leadingIcon = FileMenuItems.inactiveIcon
            )
        }
        // A second entry is chosen by optionEnabled, with codes 2 and 3, so the menu always holds
        // two entries in total.
        if (optionEnabled) {
            DropdownMenuItem(
                text = FileMenuItems.enabledLabel,
                onClick = remember(client, file, folderId, session) {
                    FileMenuAction(client, menuExpanded, session, file, folderId, 2)
                },
                leadingIcon = FileMenuItems.enabledIcon
            )
        } else {
            DropdownMenuItem(
                text = FileMenuItems.disabledLabel,
                onClick = remember(client, file, folderId, session) {
                    FileMenuAction(client, menuExpanded, session, file, folderId, 3)
                },
                leadingIcon = FileMenuItems.disabledIcon
            )
        }
    }
}
