/*
 * Returns the activity's ViewModel factory for index 0, creation extras for 1, and its ViewModel
 * store otherwise.
 */
package app.navigation

import com.zalviro.campus.MainActivity

class MainActivityAccessor(private val first: MainActivity, private val index: Int) : () -> Any {
    override fun invoke(): Any = when (index) {
        0 -> first.defaultViewModelProviderFactory
        1 -> first.defaultViewModelCreationExtras
        else -> first.viewModelStore
    }
}
