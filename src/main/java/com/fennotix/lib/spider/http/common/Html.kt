/*
 * Declares Retrofit calls that GET or POST to a full URL given per call and return the raw
 * response body.
 */
package com.fennotix.lib.spider.http.common

import okhttp3.HttpUrl
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface Html {
    @GET
    fun getHtml(@Url url: HttpUrl): Call<ResponseBody>

    @POST
    fun post(@Url url: HttpUrl): Call<ResponseBody>
}
