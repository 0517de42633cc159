/*
 * Creates ViewModels from a map of class-to-Provider entries. It looks up the exact class first
 * and otherwise takes the first registered subtype in the map's iteration order.
 */
package com.lanribex.mvvm.core.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class BaseViewModelFactory(private val creators: Map<Class<out ViewModel>,@JvmSuppressWildcards Provider<ViewModel?>?>) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator: Provider<out ViewModel?>? = creators[modelClass]

        // Fall back to the first registered class that is a subtype of the requested one.
        if (creator == null) {
            for (entry in creators) {
                if (modelClass.isAssignableFrom(entry.key)) {
                    creator = entry.value
                    break
                }
            }
        }

        if (creator == null) {
            // Thrown before the try block, so it reaches the caller unwrapped.
            throw IllegalArgumentException("unknown model class $modelClass")
        }

        try {
            return creator.get() as T
        } catch (e: Exception) {
            // Any failure inside the provider is rethrown as an unchecked RuntimeException, with
            // the original exception as its cause.
            throw RuntimeException(e)
        }
    }
}
