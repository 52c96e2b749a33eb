/*
 * Loads bitmaps from the app's assets or from files, saves bitmaps as JPEG and exposes the
 * application context and its string resources. All of these go through an Application obtained
 * from KoinTools. An IOException while reading an asset or saving a file is printed and not
 * thrown.
 */
package com.lanmetec.component

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageUtils {

    /**
     * Returns null when the asset cannot be opened or decoded; an IOException is printed and gives
     * null.
     */
    fun loadAssetBitmap(fileName: String): Bitmap? {
        var bit: Bitmap? = null
        try {
            val asm = getContext().resources.assets.open(fileName)
            bit = BitmapFactory.decodeStream(asm)
            asm?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bit
    }

    /**
     * inSampleSize shrinks each side by that factor, so 4 turns a 4000x3000 image into 1000x750;
     * decodeFile returns null when the file cannot be decoded.
     */
    fun decodeSampledBitmap(filePath: String, inSampleSize: Int): Bitmap? {
        val file = File(filePath)
        // Decode bitmap with inSampleSize set
        val options = BitmapFactory.Options()
        options.inSampleSize = inSampleSize
        // RGB_565 stores 2 bytes per pixel and no alpha, and inMutable lets callers draw on the
        // returned bitmap.
        options.inPreferredConfig = Bitmap.Config.RGB_565
        options.inMutable = true
        options.inJustDecodeBounds = false
        val bitmap = BitmapFactory.decodeFile(file.absolutePath, options)
        return bitmap
    }

    /**
     * Writes at JPEG quality 100, which drops any alpha channel, and overwrites any file already
     * at path.
     */
    fun saveBitmap(bm: Bitmap, path: String) {
        val t = System.currentTimeMillis()
        try {
            val bos =
                BufferedOutputStream(FileOutputStream(path))
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos)
            bos.flush()
            bos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun getContext(): Context = getApplication().applicationContext

    private val appLazy = KoinTools.instance.injectApplication()

    fun getApplication(): Application = appLazy.value

    fun getStringRes(id: Int): String = getContext().getString(id)



}
