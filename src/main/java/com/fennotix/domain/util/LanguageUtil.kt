/*
 * Returns the default locale's lowercase language code, adding the country only for Chinese in
 * Taiwan or Hong Kong, as zh-tw.
 */
package com.fennotix.domain.util

import java.util.Locale

object LanguageUtil {
    fun code(): String {
        val local = Locale.getDefault()
        val language = local.language.lowercase()
        val country = local.country.lowercase()
        return if (language == "zh" && (country == "tw" || country == "hk")) "$language-$country" else language
    }
}
