package image.keys

import coil.request.Options

/**
 * Maps data to a unique cache key or null if it can't be handled.
 *
 * @param T The data type this class can key.
 */

interface Keyer<T : Any> {

    /** Create the unique [key] for [data]. */
    fun createKey(data: T, options: Options): String?
}
