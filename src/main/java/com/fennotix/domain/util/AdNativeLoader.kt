/*
 * Hands out queued ads oldest first and starts the assignable loader callback to top the queue up.
 */
package com.fennotix.domain.util

class AdNativeLoader<T> {
    var isLoading = false
        private set

    fun loaded() = ads.isNotEmpty()

    fun count() = ads.size

    var loader: ((onCompelete: () -> Unit) -> Unit) = {}

    val ads = arrayListOf<T>()

    fun getAd(): T? {
        getLogger().d { "getAd() ads.size=${ads.size}" }
        refresh()
        return ads.removeFirstOrNull()
    }

    fun load(onCompelete: () -> Unit) {
        isLoading = true
        loader {
            isLoading = false
            onCompelete()
        }
    }

    fun refresh() {
        // Skips while a load is running, so isLoading clears only when the loader calls back.
        if (!isLoading && count() < 5) {
            isLoading = true
            load {
                isLoading = false
            }
        }
    }
}
