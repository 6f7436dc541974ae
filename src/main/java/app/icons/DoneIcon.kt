package app.icons

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

object DoneIcon {
    /** La demande du sélecteur de photos d'Android : des images seulement. */
    fun createRequest() = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
}
