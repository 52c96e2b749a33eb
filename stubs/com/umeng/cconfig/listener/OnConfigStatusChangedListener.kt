// Stand-in for Umeng's remote config (see stubs/com/umeng/analytics/MobclickAgent.kt).
package com.umeng.cconfig.listener

interface OnConfigStatusChangedListener {
    fun onFetchComplete()
    fun onActiveComplete()
}
