/*
 * Shares package-wide state: a spider logger and a page-cleanup script string.
 */
package mandi.transformer.ultraman.spider

import com.lanmetec.component.ILog
import com.lanmetec.component.KoinTools

/**
 * Top-level, so PokePatchListSpider logs through it without holding its own logger.
 */
val mL: ILog by KoinTools.injectLog("TransformerSpider")

// Script that removes the page's top bar elements
var js = "function removeElementsByClass(className){\n    const elements = document.getElementsByClassName(className);\n    while(elements.length > 0){\n        elements[0].parentNode.removeChild(elements[0]);\n    }\n}\nremoveElementsByClass(\"Layout-sc-nxg1ff-0 lkvMjl top-bar\")"
