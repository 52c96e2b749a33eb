/*
 * fail always throws NullPointerException, whatever placeholder and flag it receives.
 */
package com.fennotix.domain.util

class Placeholder<T>{
    companion object{
        @JvmStatic
        fun fail(placeholder: Placeholder<*>?, flag: Boolean) {
            throw NullPointerException()
        }

    }
}
