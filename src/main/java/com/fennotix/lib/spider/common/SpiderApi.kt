/*
 * Abstract base for site sources; it adds no members to SpiderSource.
 */
package com.fennotix.lib.spider.common

import com.fennotix.lib.spider.SpiderSource

abstract class SpiderApi : SpiderSource
