/*
 * Implements IAnalysis with no effect, so code can call analytics hooks when no analytics service
 * is set up. Every lifecycle, back-press, event and parameter method ignores its arguments and
 * keeps no state, and the remote configuration lookup only echoes its value argument.
 */
package com.lanmetec.component

import android.app.Activity
import android.app.Application

import com.lanmetec.common.utils.ciper.IAnalysis

import java.util.HashMap

class DefAnalysis : IAnalysis {
    override fun init() {

    }

    override fun onApplicationCreate(application: Application) {

    }

    override fun onActivityCreate(activity: Activity) {
    }

    override fun onActivityStart(activity: Activity) {
    }

    override fun onActivityResume(activity: Activity) {

    }

    override fun onActivityRestart(activity: Activity) {
    }

    override fun onActivityPause(activity: Activity) {
    }

    override fun onActivityStop(activity: Activity) {
    }

    override fun onActivityDestroy(activity: Activity) {
    }

    override fun onActivityBackpress(activity: Activity) {
    }

    override fun onEvent(eventID: String, content: String) {
    }

    override fun setParams(hashMap: HashMap<String, String>) {
    }

    /**
     * For example, getRemoteConfigValue("k", "x") returns "x", and any other key gives the same
     * result.
     */
    override fun getRemoteConfigValue(key: String, value: String) = value
}
