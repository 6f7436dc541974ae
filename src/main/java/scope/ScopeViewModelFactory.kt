/*
 * Builds every requested ViewModel by passing its Java class to e.w and returning that result; the
 * creation extras go unused.
 */
package scope

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.mail.ui.e
import kotlin.reflect.KClass

object ScopeViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        return e.w(modelClass.java)
    }
}
