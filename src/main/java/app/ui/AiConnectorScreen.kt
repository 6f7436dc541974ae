/*
 * Builds the screen where the student links an AI assistant to their school data.
 * AiConnectorScreen reads the connector from the cache, asks it to refresh when the screen opens,
 * and fills a LazyColumn with the content that GradeAdviceContent builds from the pieces in this
 * file. The screen owns two flags: copied, for the copy button label, and confirmRevoke, for the
 * revoke dialog. ConnectorActions only raises confirmRevoke; connector.revoke() runs only from the
 * dialog's confirm button. copyLink and copy label share the copied flag, which copyLink sets and
 * CopyLinkLabel reads.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.Forum
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.campus.AiConnector
import app.campus.CampusModel
import app.navigation.cache
import app.subject.AppColors
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

// Rouge des actions qui coupent l'accès.
private val RevokeRed = Color(0xFFFF3B30)

/**
 * Écran « Claude et ChatGPT » (la liste de GradeAdviceContent, branche 0) : crée le lien personnel, choisit les
 * rubriques partagées, met à jour la synthèse et coupe l'accès. À l'ouverture, la synthèse est renvoyée si elle a
 * 10 minutes ou plus.
 */
@Composable
fun AiConnectorScreen() {
    // The LaunchedEffect below is keyed on this connector, so a different connector restarts it
    // and is checked for staleness too.
    val connector = cache.current.profile.value
    val colors = LocalAppColors.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Both flags live as long as the screen stays in composition. Nothing here resets copied, so
    // once a copy is made the label stays "Copié" until the screen leaves.
    val copied = remember { mutableStateOf(false) }
    val confirmRevoke = remember { mutableStateOf(false) }
    // This runs once for each distinct connector, not on every recomposition.
    LaunchedEffect(connector) { connector.refreshIfStale(false) }
    // The content lambda is rebuilt on each recomposition with the current states and then applied
    // to the LazyColumn's scope, so every list item comes from GradeAdviceContent.
    val content = GradeAdviceContent(connector, colors, scope, context, copied, confirmRevoke)
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = ScreenHorizontalPadding, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) { content(this) }
    // The dialog shows while confirmRevoke is true. Dismissing, cancelling and confirming all set
    // it back to false.
    if (confirmRevoke.value) {
        // The confirm button closes the dialog before revoke starts, so the dialog does not wait
        // for the request. The revoke runs in the screen's coroutine scope, which is cancelled if
        // the screen leaves composition.
        AlertDialog(
            onDismissRequest = { confirmRevoke.value = false },
            confirmButton = {
                TextButton(onClick = {
                    confirmRevoke.value = false
                    scope.launch { connector.revoke() }
                }) { Text("Couper l'accès", color = RevokeRed) }
            },
            dismissButton = { TextButton(onClick = { confirmRevoke.value = false }) { Text("Annuler") } },
            title = { Text("Couper l'accès") },
        )
    }
}

// Carte d'accueil de l'écran, sur la couleur d'accent.
@Composable
internal fun ConnectorIntro(colors: AppColors) {
    // cardStyle comes before padding, so the 16dp padding falls inside the card background.
    Column(Modifier.fillMaxWidth().cardStyle().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Rounded.Forum, contentDescription = null, tint = colors.accent)
            Spacer(Modifier.width(8.dp))
            Text("Claude et ChatGPT", style = AppTextStyles.cardTitle)
        }
        Text(
            "Demande à ton assistant « quels devoirs pour demain ? » ou « aide-moi à réviser mon contrôle de maths » : il voit ce que tu choisis ci-dessous, et rien d'autre.",
            modifier = Modifier.padding(top = 8.dp),
            style = AppTextStyles.body,
        )
    }
}

// Ce que l'assistant peut lire : les interrupteurs des rubriques et la note de confidentialité.
@Composable
internal fun ConnectorStatus(campus: CampusModel, connector: AiConnector) = CampusCardContent2(1, campus, connector)()

// Sans lien : « Créer mon lien » (gardé seulement si la première synchro réussit).
@Composable
internal fun ConnectorSetup(campus: CampusModel, connector: AiConnector) {
    // The button is disabled while the connector syncs, so a second tap cannot start another
    // createToken while one is running. The coroutine is launched through campus, not the screen's
    // scope.
    Button(
        onClick = { campus.launch { connector.createToken() } },
        modifier = Modifier.fillMaxWidth().height(52.dp),
        enabled = !connector.isSyncing(),
    ) { CreateLinkLabel(connector) }
}

@Composable
internal fun ConnectorDivider() = Spacer(Modifier.height(4.dp))

// Avec un lien : la mise à jour, le mode d'emploi et « Couper l'accès » (que [confirm] fait confirmer).
@Suppress("UNCHECKED_CAST")
@Composable
internal fun ConnectorActions(campus: CampusModel, connector: AiConnector, confirm: MutableState<*>) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        CampusCardContent2(2, campus, connector)()
        // When syncedAt is null the line is left out. Otherwise the value is read as epoch
        // milliseconds and shown as a short French time with no date, for example 14:05.
        connector.syncedAtState.value?.let { syncedAt ->
            Text(
                "Dernière mise à jour : " + DateFormat.getTimeInstance(DateFormat.SHORT, Locale.FRANCE).format(Date(syncedAt)),
                modifier = Modifier.padding(start = 12.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = AppTextStyles.caption,
            )
        }
        ConnectorInstructions()
        // This button only raises the flag, and the revoke waits for the dialog. The cast is
        // unchecked, so the state passed in must be the Boolean flag that the screen's dialog
        // watches.
        TextButton(onClick = { (confirm as MutableState<Boolean>).value = true }, modifier = Modifier.fillMaxWidth()) {
            Text("Couper l'accès", color = RevokeRed)
        }
    }
}

@Composable
internal fun ConnectorMessage(message: String) = Text(message, color = RevokeRed, style = AppTextStyles.body)

// Le bouton « Mettre à jour maintenant » : la synthèse est renvoyée dans la portée de l'écran.
fun CampusModel.refresh(connector: AiConnector) = LaunchCoroutineAction(0, this, connector).invoke()

// Comment utiliser le lien : dans une conversation, ou en connecteur dans Claude ou ChatGPT.
@Composable
private fun ConnectorInstructions() {
    // The muted color comes from the Material color scheme, not from the app colors.
    val muted = MaterialTheme.colorScheme.onSurfaceVariant
    SectionHeader("Utiliser Campus avec ton assistant")
    CampusCard(Modifier.fillMaxWidth()) {
        Text("Le plus simple : colle ton lien dans une conversation", style = AppTextStyles.cardTitle)
        Text(
            "Gratuit, sans réglage : colle le lien dans Claude ou ChatGPT et pose ta question juste après (« Qu'est-ce que j'ai à faire pour demain ? »). L'assistant doit pouvoir ouvrir les liens ; recolle-le dans chaque nouvelle conversation.",
            color = muted, style = AppTextStyles.body,
        )
    }
    Spacer(Modifier.height(12.dp))
    SectionHeader("Ou en connecteur (option avancée, sur ordinateur)")
    CampusCard(Modifier.fillMaxWidth()) {
        Text("Dans Claude", style = AppTextStyles.cardTitle)
        Text(
            "Sur claude.ai : ton nom › Paramètres › Connecteurs › Ajouter un connecteur personnalisé. Nom : Campus. Adresse : colle ton lien, puis Ajouter. Selon ton offre, l'option peut ne pas être proposée.",
            color = muted, style = AppTextStyles.body,
        )
        // This spacer separates the two assistants inside the same card.
        VerticalSpace(12)
        Text("Dans ChatGPT", style = AppTextStyles.cardTitle)
        Text(
            "Sur chatgpt.com (offre payante) : ton nom › Paramètres › Applications › Paramètres avancés › active le Mode développeur, puis Créer. Nom : Campus. URL : colle ton lien. Authentification : aucune.",
            color = muted, style = AppTextStyles.body,
        )
    }
}

// Copie le lien dans le presse-papiers ; [copied] passe à vrai une fois copié.
internal fun copyLink(context: Context, link: String, copied: MutableState<Boolean>) {
    // The system service is cast straight to ClipboardManager. The clip is labelled "Campus" and
    // holds only the link text.
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("Campus", link))
    // The flag is set only after the clip is written, so the label switches to "Copié" once the
    // copy has been made.
    copied.value = true
}

// Ouvre le partage Android avec le lien.
internal fun shareLink(context: Context, link: String) {
    // ACTION_SEND with text/plain carries the link as EXTRA_TEXT to any app that accepts shared
    // text.
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
    // The chooser has no title. FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is
    // not an Activity.
    context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

@Composable
internal fun RowScope.CopyLinkLabel(copied: MutableState<Boolean>) {
    // The icon has no contentDescription because the text beside it already names the action.
    Icon(Icons.Rounded.ContentCopy, contentDescription = null)
    Spacer(Modifier.width(6.dp))
    // This label reads copied, so it recomposes when copyLink flips the flag.
    Text(if (copied.value) "Copié" else "Copier")
}

@Composable
internal fun RowScope.ShareLinkLabel() {
    Icon(Icons.Rounded.Share, contentDescription = null)
    Spacer(Modifier.width(6.dp))
    Text("Partager")
}
