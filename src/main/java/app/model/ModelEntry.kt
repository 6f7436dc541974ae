package app.model

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.assistant.AiModel
import app.assistant.AiModelManager
import app.assistant.ModelActions

typealias ModelInfo = AiModel
typealias ModelManager = AiModelManager

/** Choisit (0) ou supprime (1) un modèle : l'action de [ModelActions] du même numéro. */
fun ModelAction(kind: Int, target: Any, model: AiModel): () -> Unit = { ModelActions(kind, target, model).invoke() }

/** Les libellés des boutons d'un modèle. */
object ModelButtons {
    val useContent: @Composable RowScope.() -> Unit = { Text("Utiliser") }
    val downloadContent: @Composable RowScope.() -> Unit = { Text("Télécharger") }
}
