/*
 * Supplies the page-cleanup JavaScript and a logger that is fetched from Koin on first use.
 */
package mandi.transformer.ultraman.spider

import com.lanmetec.component.KoinTools
import com.lanmetec.component.ILog

object SpiderScripts {
    private val log: Lazy<ILog> = KoinTools.injectLog("TransformerSpider")
    /**
     * The collection is live, so removing index 0 shrinks it until it is empty; the argument
     * matches only elements that carry all three classes.
     */
    private var removeScript =
"""
function removeElementsByClass(className){
    const elements = document.getElementsByClassName(className);
    while(elements.length > 0){
        elements[0].parentNode.removeChild(elements[0]);
    }
}
removeElementsByClass("Layout-sc-nxg1ff-0 lkvMjl top-bar")""".trimIndent()

    val script : String
        get() = removeScript

    val loader: ILog
        get() = log.value
}
