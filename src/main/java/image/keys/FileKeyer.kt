package image.keys

import coil.request.Options

import java.io.File

/**
 *
 * @param includeLastModified If true, include [File.lastModified] in the key. This ensures that if
 *  a file changes, the previous value will not be returned.
 */
class FileKeyer(private val includeLastModified: Boolean) : Keyer<File> {
    /**
     * Key is the path alone, or path plus ':' and lastModified, so editing a file changes its key.
     */
    override fun createKey(data: File, options: Options) =
        if (includeLastModified) data.path + ':'.toString() + data.lastModified()
        else data.path
}
