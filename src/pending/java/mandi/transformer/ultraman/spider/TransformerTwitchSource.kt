/*
 * SpiderSource implementation with an empty body that relies only on the interface's defaults.
 */
package mandi.transformer.ultraman.spider

import com.fennotix.lib.spider.SpiderSource

class TransformerTwitchSource : SpiderSource
