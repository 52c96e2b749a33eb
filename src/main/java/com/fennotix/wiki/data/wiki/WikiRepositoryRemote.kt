/*
 * Declares one suspending update call that returns its result as a String.
 */
package com.fennotix.wiki.data.wiki

interface WikiRepositoryRemote {

    suspend fun update(): String

}
