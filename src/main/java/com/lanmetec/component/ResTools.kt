/*
 * Gives app-wide access to resources, colors, drawables, screen size and bitmap files, with every
 * lookup going through CONTEXT(), which reads the application injected into mApp. Color helpers
 * derive alpha-adjusted and HTML forms from one resolved color. Every drawable overload funnels
 * into the Drawable? overload, which applies bounds and a tint and then returns a non-null result.
 * File helpers write bytes or JPEG data to a path. Decode helpers read bitmaps from files or
 * assets, and calculateInSampleSize feeds the two-pass sized decode.
 */
package com.lanmetec.component

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object ResTools {

    val mApp: Application by KoinTools.injectApplication()
    fun CONTEXT(): Context {
        return mApp.applicationContext
    }

    fun array(id: Int) = CONTEXT().resources.getStringArray(id).toCollection(ArrayList())

    fun str(id: Int): String = CONTEXT().getString(id)


    fun color(colorID: Int): Int {
        return ContextCompat.getColor(CONTEXT(), colorID)
    }

    /**
     * Keeps the RGB of the resource color and replaces only its alpha; the default 20 is on the
     * 0–255 scale, so about 8% opacity.
     */
    fun colorAlpha(colorID: Int, alpha: Int = 20): Int {
        return color(colorID).let {
            Color.argb(alpha, Color.red(it), Color.green(it), Color.blue(it))
        }
    }

    /**
     * Masking with 0xFFFFFF drops the alpha byte, so 0x80FF0000 formats as "#FF0000"; %06X pads to
     * six upper-case hex digits.
     */
    fun colorHtml(colorID: Int): String {
        return String.format("#%06X", 0xFFFFFF and color(colorID))
    }

    /**
     * A missing or undecodable asset yields null here, which the final drawable overload then hits
     * with !! and throws NullPointerException.
     */
    fun drawable(
        assetName: String,
        colorID: Int = 0,
        width: Int = 0,
        height: Int = 0
    ) = drawable(getDrawableFromAssets(assetName), colorID, width, height)

    fun drawable(id: Int, colorID: Int = 0, width: Int = 0, height: Int = 0) =
        (drawable(ContextCompat.getDrawable(CONTEXT(), id), colorID, width, height))

    fun drawable(id: Int, colorID: Int = 0, width: Int = 0, height: Int = 0, clone: Boolean = false) =
        (drawable(ContextCompat.getDrawable(CONTEXT(), id), colorID, width, height))

    fun bitmap(id: Int) = BitmapFactory.decodeResource(CONTEXT().resources, id)


    /**
     * Each step runs only for positive input: bounds are set only when both sizes are above zero,
     * so (48, 0) leaves the bounds unchanged, and a colorID of 0 skips tinting. SRC_ATOP paints
     * the color only over the drawable's existing pixels, keeping its transparent shape.
     */
    fun drawable(icon: Drawable?, colorID: Int = 0, width: Int = 0, height: Int = 0): Drawable {
        if (width > 0 && height > 0) {
            icon?.setBounds(0, 0, width, height)
        }
        if (colorID > 0) {
            icon?.setColorFilter(
                color(colorID),
                PorterDuff.Mode.SRC_ATOP
            )
        }
        // A null icon throws here, so callers get either a Drawable or an exception, never null.
        return icon!!
    }

    fun displayWidth(): Int {
        return CONTEXT().resources.displayMetrics.widthPixels
    }

    fun displayHeight(): Int {
        return CONTEXT().resources.displayMetrics.heightPixels
    }

    /*
    * 获得1/2屏幕的宽度
    * 90%
    */
    fun widthPer2(): Int {
        // The width is halved first with integer division, then scaled by 0.9: 1080 gives 540 and
        // then 486, and 1081 also gives 486.
        return (displayWidth() / 2 * 0.9).toInt()
    }

    fun widthPer4(): Int {
        // Integer division truncates, so 1080 gives 270.
        return displayWidth() / 4
    }

    /*
        * 创建目录
        *
        * @param dir file
        */
    fun createDir(dir: File?) {
        // A null dir is ignored; mkdirs also creates missing parents, and its result is not
        // checked.
        dir?.apply {
            if (!exists()) {
                mkdirs()
            }
        }
    }

    /**
     * 保存JPEG至指定路径
     * @param bm
     * @param path
     */
    fun saveBitmap(bm: Bitmap, path: String) {
        val now = System.currentTimeMillis();
        try {
            // Writes at JPEG quality 100 and replaces any existing file at path; an IOException is
            // printed and swallowed, and the method returns nothing either way.
            val out = BufferedOutputStream(FileOutputStream(path))
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            out.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /** save byteArray to file with assigned path  */
    fun saveByte(byteArray: ByteArray?, pathIn: String): Boolean {
        if (null == byteArray) {
            return false
        }
        // The folder is the text up to and including the last '/', e.g. "/a/b/c.png" gives
        // "/a/b/".
        val dir = File(
            pathIn.substring(
                0,
                pathIn.lastIndexOf("/") + 1
            )
        )
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // Checks again after mkdirs so that a folder that could not be created returns false
        // before any write.
        if (!dir.exists()) {
            return false
        }
        val file = File(pathIn)
        // Removes the old file first, so whatever happens to the write, the earlier contents are
        // gone.
        file.delete()


        val fos: FileOutputStream
        try {
            fos = FileOutputStream(file)
            fos.write(byteArray, 0, byteArray.size)
        } catch (ex: Exception) {
            return false
        }
        // Close errors are ignored; once the write has succeeded, true is returned.
        try {
            fos.close()
        } catch (ex: Exception) {

        }
        return true
    }

    /**
     * Bitmap转换成byte保存
     */
    fun transformBitmapToByte(bm: Bitmap): ByteArray {
        // Encodes bm to PNG in memory and then recycles bm, so the caller must not draw or reuse
        // the passed bitmap afterwards; PNG is lossless, so the quality value has no effect.
        var result: ByteArray?
        val baos = ByteArrayOutputStream()
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos)

        result = baos.toByteArray()
        result?.apply {
            var length: Int = result!!.size
        }

        try {
            baos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        //啊~，多说一句，如果自己new了bitmap要自己回收下
        bm.recycle()
        return result!!
    }

    /**
     * 获得bitmap
     */
    fun getBitmapFromFile(filePath: String): Bitmap? {
        return BitmapFactory.decodeFile(filePath)
    }

    /**
     * 计算图片的缩放值
     */
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        // Only an image larger than the request in either dimension is sampled down; otherwise 1
        // means full size.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            val heightRatio = Math.round(height.toFloat() / reqHeight.toFloat())
            val widthRatio = Math.round(width.toFloat() / reqWidth.toFloat())

            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio
        }

        return inSampleSize
    }

    /**
     * 从文件获得指定长宽的bitmap
     */
    fun getBitmapFromFile(filePath: String, pixelW: Int, pixelH: Int):Bitmap {
        var bitmap: Bitmap?

        val opts = BitmapFactory.Options()

        //设置inJustDecodeBounds为true后，decode的时候就不会读取像素了，仅仅会读取大小信息
        opts.inJustDecodeBounds = true

        val file = File(filePath)

        // This bounds-only pass fills just outWidth and outHeight in opts, which
        // calculateInSampleSize reads next.
        BitmapFactory.decodeFile(file.absolutePath, opts)

        opts.inSampleSize = calculateInSampleSize(opts, pixelW, pixelH);
        // RGB_565 stores 2 bytes per pixel with no alpha, half of ARGB_8888; inMutable lets
        // callers draw on the result.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inMutable = true;
        // Bounds-only mode must be cleared, or the second decode would again return no pixels.
        opts.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(file.absolutePath, opts);
        return bitmap;
    }

    /**
     * 获得指定inSampleSize的bitmap
     */
    fun getBitmapFromFile(filePath: String, inSampleSize: Int):Bitmap {
        var bitmap: Bitmap?
        val opts2 = BitmapFactory.Options()
        // Decodes in one pass with the given factor and no size probe; 2 halves each side and so
        // keeps a quarter of the pixels.
        opts2.inSampleSize = inSampleSize //注意，这里也可以用计算的inSampleSize
        opts2.inPreferredConfig = Bitmap.Config.RGB_565
        opts2.inMutable = true
        opts2.inJustDecodeBounds = false

        val file = File(filePath)
        bitmap = BitmapFactory.decodeFile(file.absolutePath, opts2)
        return bitmap
    }

    /**
     * 从assets中获得bitmap
     */
    fun getBitmapFromAssets(fileName:String):Bitmap?
    {
        var bitmap:Bitmap?=null;
        val am=CONTEXT().getResources().getAssets();

        try {
            val iS:InputStream=am.open(fileName);
            // A missing asset makes open throw IOException, which is printed, and null is
            // returned.
            bitmap=BitmapFactory.decodeStream(iS);
            iS.close();
        }catch (e:IOException)
        {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 从assets中获得Drawable
     */
    fun getDrawableFromAssets(fileName:String):Drawable?
    {
        // A null bitmap short-circuits to a null Drawable, with no wrapper built.
        val bitmap= getBitmapFromAssets(fileName) ?: return null
        return BitmapDrawable(bitmap);
    }



}
