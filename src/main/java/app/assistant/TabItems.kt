package app.assistant

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.InsertDriveFile
import androidx.compose.material.icons.rounded.Forum
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import app.campus.CloudItem
import app.navigation.SessionRepository
import app.serial.DispatchLambda
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import app.ui.CampusCard
import app.ui.GradeComponents
import app.ui.ItemBody

/** Les lignes fixes des onglets d'un espace de travail : chargement (une barre animée) et listes vides. */
object TabItems {
    private val loading: ItemBody = { GradeComponents.sizeLarge(100, heightDp = 22) }
    val homeLoading = loading
    val activityLoading = loading
    val membersLoading = loading
    val filesLoading = loading
    val homeEmpty: ItemBody = { GradeComponents.infoCard(Icons.Rounded.Forum, "Aucun message d'accueil", "") }
    val filesEmpty: ItemBody = { GradeComponents.infoCard(Icons.AutoMirrored.Rounded.InsertDriveFile, "Aucun fichier partagé", "") }
}

/** Un fichier de l'espace [workspaceId] : nom et taille ; le toucher le télécharge puis l'ouvre (DispatchLambda 4). */
fun FileListLambda(workspaceId: Int, app: SessionRepository, file: CloudItem): ItemBody = {
    CampusCard(Modifier.fillMaxWidth(), onClick = DispatchLambda(4, app, file)::invoke) {
        Text(file.name, style = AppTextStyles.title)
        Text(GradeComponents.formatSize(file.size), color = LocalAppColors.current.secondaryText, style = AppTextStyles.caption)
    }
}
