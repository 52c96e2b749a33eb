package image.keys

import android.content.ContentResolver
import android.net.Uri

import coil.request.Options
import coil.util.k_2

class UriKeyer : Keyer<Uri> {

    override fun createKey(data: Uri, options: Options): String? {
        // Resource URIs can resolve differently per configuration, so the configuration is added
        // to their key. Other URIs key as their string.
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Get the package's resources for uris with the 'android.resource' scheme.
            val resources = options.context.resources

            // Add the resource configuration to the key to ensure the correct resource gets used.
            "$data-${k_2.k(resources.configuration)}"
        } else {
            data.toString()
        }
    }
}
