/*
 * Wraps several UI actions in one zero-argument function and picks the action by kind. Kinds 0 and
 * 1 save the model choice or delete the model's files, then bump the shared revision. Kinds 4 to 6
 * forward a target, route or id to a callback.
 */
package app.assistant

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import app.campus.Reply
import app.campus.Workspace
import app.navigation.SessionRepository
import java.io.File

class ModelActions(
    val kind: Int,
    val target: Any,
    val argument: Any
) : kotlin.jvm.functions.Function0<Any?> {
    /**
     * Each branch casts target and argument without checks, so a pair that doesn't match the kind
     * throws ClassCastException.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val sessionRepository = target as SessionRepository
                val selected = argument as AiModel
                sessionRepository.prefs.putString2("ai.model", selected.id)
                // Sets the revision one above its current value, so 3 becomes 4.
                AiModelManager.modelRevision.value = AiModelManager.getModelRevision() + 1
                return kotlin.Unit
            }
            1 -> {
                val context = target as Context
                val selected = argument as AiModel
                AiModelManager.modelFile(context, selected).delete()
                // Also removes the partial download, which is the model path with ".part"
                // appended.
                File(AiModelManager.modelFile(context, selected).path + ".part").delete()
                AiModelManager.modelRevision.value = AiModelManager.getModelRevision() + 1
                return kotlin.Unit
            }
            2 -> {
                val stopped = argument as MutableState<Any?>
                val `class` = target
                stopped.value = `class`
                return kotlin.Unit
            }
            3 -> {
                val ambient = target as MutableFloatState
                val density = argument as MutableFloatState
                // Returns a Float, e.g. ambient 10 and density 7 give 10 / (7 × 5/7) = 2.
                return ambient.floatValue / (density.floatValue * 5f / 7f)
            }
            4 -> {
                val compose = (argument as Reply).target
                val navigator = target as (String?) -> Unit
                navigator.invoke(compose)
                return kotlin.Unit
            }
            5 -> {
                val verbe = (argument as ModuleLink).route
                val path = target as (String) -> Unit
                path.invoke(verbe)
                return kotlin.Unit
            }
        }
        // Reached for every kind outside 0 to 5, where the argument must be a Workspace.
        val arg = argument as Workspace
        val lambda = target as (Int?) -> Unit
        lambda.invoke(arg.id)
        return kotlin.Unit
    }
}
