package clouddata

import androidx.compose.runtime.MutableState
import app.campus.CloudItem
import app.navigation.CachedValue
import kotlinx.serialization.json.JsonElement

/**
 * Le cloud ouvert à l'écran : les nœuds bruts lus (visibilité), la lecture à relancer après une action, et le
 * fichier dont la mise à la corbeille ou la restauration attend d'être confirmée ; folderId, le dossier ouvert.
 */
class CloudSession(val nodes: List<JsonElement>, val loader: CachedValue, val confirm: MutableState<Pair<CloudItem, Boolean>?>, val folderId: String)
