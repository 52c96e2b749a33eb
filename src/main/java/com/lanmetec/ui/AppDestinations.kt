/*
 * Builds route patterns: "home".withParam() gives "home/{param_keyword}", which is logged before
 * it is returned.
 */
package com.lanmetec.ui

import com.lanmetec.component.AdManagerHolder

object AppDestinations {

    fun String.withParam(): String {
        return "$this/{param_keyword}".apply {
            AdManagerHolder.adPresenter.log { "withParam = $this" }
        }
    }

}
