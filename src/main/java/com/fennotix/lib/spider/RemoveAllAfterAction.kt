/*
 * Cuts the held HTML from index to its end; index must lie within 0..length.
 */
package com.fennotix.lib.spider

private class RemoveAllAfterAction(
    private val getter: HtmlGetter,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        getter.mHtml = getter.mHtml.removeRange(index, getter.mHtml.length)
    }
}
