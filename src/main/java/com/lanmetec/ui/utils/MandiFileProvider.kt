/*
 * Declares a FileProvider subclass that adds no behaviour of its own.
 */
package com.lanmetec.ui.utils

import androidx.core.content.FileProvider

class MandiFileProvider : FileProvider()
