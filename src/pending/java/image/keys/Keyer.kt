package image.keys

import coil.request.l_2

/**
 * Maps data to a unique cache key or null if it can't be handled.
 *
 * @param T The data type this class can key.
 */

interface Keyer<T : Any> {

    /** Create the unique [key] for [data]. */
    fun createKey(data: T, options: l_2): String?
}
