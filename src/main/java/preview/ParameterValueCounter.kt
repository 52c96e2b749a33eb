/*
 * Counts the values a preview parameter provider yields, and both entry points return the same
 * count.
 */
package preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

object ParameterValueCounter {
    @JvmStatic
    fun countValues(provider: PreviewParameterProvider<*>): Int {
       return provider.values.count()
    }

    @JvmStatic
    fun countAllValues(provider: PreviewParameterProvider<*>): Int {
        return countValues(provider)
    }
}
