/*
 * VideoSpider subclass that overrides nothing and inherits all of its behavior.
 */
package mandi.transformer.ultraman.spider

import com.fennotix.lib.spider.video.VideoSpider

class TransformerVideoSpider : VideoSpider()
