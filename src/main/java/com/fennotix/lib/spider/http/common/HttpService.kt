/*
 * Retrofit interface whose fetch sends a GET to the absolute HttpUrl given on each call and yields
 * the raw body.
 */
package com.fennotix.lib.spider.http.common

import okhttp3.HttpUrl
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * 通过 Retrofit2 以动态 HttpUrl 发起请求
 */
interface HttpService {
    @GET
    fun fetch(@Url httpUrl: HttpUrl): Call<ResponseBody>
}
