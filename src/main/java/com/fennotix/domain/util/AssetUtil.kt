/*
 * Reads asset files and images for the app. The companion holds the shared helpers, which reach
 * the Application and the logger through KoinTools lookups made at each use. Each instance holds
 * one path: readAssets opens it, logs the raw text, and then runs that text through a
 * StringDecoder, GzipBase64Decoder by default. Call setPath on the same instance before
 * readAssets, or the fallback built from directory and fileName is used.
 */
package com.fennotix.domain.util

import android.app.Application
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.lanmetec.component.ILog
import com.lanmetec.component.KoinTools
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class AssetUtil {
    companion object {
        /**
         * Resolved on every access through KoinTools, with the tag AssetUtil handed to the logger
         * definition.
         */
        private val loggerLazy : Lazy<ILog> = KoinTools.loggerLazy("AssetUtil")
        val logger : ILog
            get() = loggerLazy.value

        private val appLazy : Lazy<Application> = KoinTools.appLazy()
        val mApp : Application
            get() = appLazy.value

        /**
         * The shared default processor for readAssets; one instance serves every call.
         */
        private val defaultProcessor = GzipBase64Decoder()

        /**
         * Opens the asset only to test that it exists. Any IOException counts as absent, and the
         * stream is always closed.
         */
        fun existsInAssets(pathInAssetsDir: String): Boolean {
            // Declared outside the try so the finally block can close it.
            var inputStream : InputStream? = null
            return try {
                inputStream = mApp.assets.open( pathInAssetsDir)
                inputStream != null
            } catch (ioEx: IOException) {
                ioEx.printStackTrace()
                false
            } finally {
                try {
                    if (inputStream != null) inputStream.close()
                } catch (e: IOException){
                    e.printStackTrace()
                }
            }
        }

        fun formatPath(v : String) : String {
            return (if (v.isBlank())
                ""
            else (
                    if (v.startsWith(ASSET_ROOT) || v.startsWith("http"))
                        v
                    else
                "file:///android_asset/$v"
                    )).also {
                // The log shows the final value, including an empty result.
                logger.log { "formatPath $it" }
            }
        }

        /**
         * inJustDecodeBounds fills only the size and mime fields without allocating pixels, so the
         * returned options carry the bounds.
         */
        fun decodeAssetBounds(path : String) : BitmapFactory.Options {
            // Options.also returns the options object itself, and bmpOptions is that same object.
            // The bounds that decodeStream fills in are therefore what the caller receives.
            return BitmapFactory.Options().also {
                var bmpOptions = it.apply {
                    inJustDecodeBounds = true
                }
                // assets.open throws IOException when the path is missing. The returned bitmap is
                // discarded because bounds-only decoding fills the options instead. The Rect is
                // the padding out-parameter.
                BitmapFactory.decodeStream(mApp.assets.open(path), Rect(), bmpOptions)
            }

        }

        /**
         * Blocking network call. On Android, HttpURLConnection throws NetworkOnMainThreadException
         * when called from the main thread.
         */
        @Throws(IOException::class)
        fun fetchDrawable(urlString: String): Drawable {
            // The cast holds for http and https URLs. A malformed string throws
            // MalformedURLException, which is an IOException.
            val connection = URL(urlString).openConnection() as HttpURLConnection
            try {
                connection.connect()
                val input: InputStream = connection.inputStream
                // A body that is no image throws IOException like a failed request.
                val bitmap: Bitmap = input.use { BitmapFactory.decodeStream(it) }
                    ?: throw IOException("not an image: $urlString")
                return BitmapDrawable(Resources.getSystem(), bitmap)
            } finally {
                // Runs on success and on every throw, including the not-an-image case.
                connection.disconnect()
            }
        }

        /**
         * Values with this prefix are left untouched by formatPath.
         */
        private val ASSET_ROOT = "file:///android_asset/"
    }

    /**
     * The explicit asset path. When it is blank, path() builds the path from directory and
     * fileName instead.
     */
    private var path : String = ""
    constructor() {

    }

    /**
     * Returns this so calls chain, e.g. AssetUtil().setPath(p).readAssets().
     */
    fun setPath(v : String) : AssetUtil {
        path = v

        return this
    }

    /**
     * Read only by path(), and only when path is blank.
     */
    private var fileName : String = ""
    private var directory : String = ""

    /**
     * An explicit path wins. A blank one falls back to directory/fileName, which is "/" when both
     * are empty.
     */
    private fun path(): String = with(path) {
        if (isBlank()) directory + "/" + fileName else this
    }


    /**
     * Returns the decoded text, or the raw text when processor is null or decode gives null. Any
     * exception, such as a missing asset, yields an empty string.
     */
    fun readAssets(processor: StringDecoder? = defaultProcessor): String {

        // The whole body sits inside the try. A missing asset, a read error and an exception from
        // the decoder all end in the catch with "".
        return try {
            logger.log { "readAssets ${path()} start" }
            // readText loads the entire asset into one string, using the reader's UTF-8 default.
            var result =
                mApp.assets.open(path()).reader()
                    .readText()
            // The raw text is logged before decoding, so the full asset content appears in the
            // log.
            result.let { origin -> logger.log { "readAssets ${path()} origin = $origin" } }
            // Passing null skips decoding; mkText does this for its HTML documents.
            processor?.let {
                result = it.decode(result) ?: result
            }

            result
        } catch (ex: Exception) {
            // Only the exception's text is logged, not its stack trace.
            logger.log { "readAssets error : $ex" }
            ""
        }

    }

}
