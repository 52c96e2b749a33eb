/*
 * A top-level no-argument lambda with an empty body; calling it does nothing.
 */
package com.lanmetec.ui.dialogs

val AlertContentAction = {  }
