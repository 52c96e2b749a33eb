/*
 * Nests a result type with a status code and response text, which default to 0 and empty and can
 * be set only inside that class.
 */
package com.lanmetec.component

interface HttpModels {

    class HttpResult {
        var code = 0
            private set
        var response: String = ""
            private set

        override fun toString(): String {
            return "HttpResult code=$code response=$response"
        }
    }

}
