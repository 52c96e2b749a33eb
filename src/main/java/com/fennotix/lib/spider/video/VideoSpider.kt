/*
 * Abstract base for video spiders that adds nothing to the SpiderSource contract.
 */
package com.fennotix.lib.spider.video

import com.fennotix.lib.spider.SpiderSource

abstract class VideoSpider : SpiderSource
