package com.lanmetec.component

interface AdRemoteSource {

    suspend fun fetch(fetchKey: String): String

    suspend fun fetchAfter(dueTime: Long): String

    /**
     * Returns an AdRemoteSource so successive puts can be chained.
     */
    suspend fun put(key: String, value: String): AdRemoteSource

    /**
     * The remote content in readable form. No remote source answers here, so there is nothing
     * to decode and the result is empty.
     */
    suspend fun decode(response: String): String = ""

}
