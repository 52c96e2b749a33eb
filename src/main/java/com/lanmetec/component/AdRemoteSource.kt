package com.lanmetec.component

interface AdRemoteSource {

    suspend fun fetch(fetchKey: String): String

    suspend fun fetchAfter(dueTime: Long): String

    /**
     * Returns an AdRemoteSource so successive puts can be chained.
     */
    suspend fun put(key: String, value: String): AdRemoteSource

}
