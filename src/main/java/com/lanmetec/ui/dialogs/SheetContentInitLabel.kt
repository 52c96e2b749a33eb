/*
 * Supplies the same fixed label string each time the lambda is called.
 */
package com.lanmetec.ui.dialogs

private val SheetContentInitLabel = { "sheetContent INIT" }
