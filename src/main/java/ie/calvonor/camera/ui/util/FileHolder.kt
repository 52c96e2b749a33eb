/*
 * Holds one shared, mutable output directory that stays null until assigned.
 */
package ie.calvonor.camera.ui.util

import java.io.File

object FileHolder {
     var mOutputDirectoryFile: File? = null
}
