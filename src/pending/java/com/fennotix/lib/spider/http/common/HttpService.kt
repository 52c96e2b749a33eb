package com.fennotix.lib.spider.http.common

import d3.f
import d3.y_2
import okhttp3.HttpUrl
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * 通过 Retrofit2 以动态 HttpUrl 发起请求
 */
interface HttpService {
    /**
     * Returns the raw ResponseBody, so callers decode it themselves and must close it.
     */
    @f
    open fun fetch(@y_2 httpUrl: HttpUrl): Call<ResponseBody>
}
