/*
 * Declares hooks for application and activity lifecycle steps, back presses, named events with
 * string content, string parameters and remote configuration lookups. Callers can then report
 * analytics through any implementation, such as the no-op DefAnalysis.
 */
package com.lanmetec.common.utils.ciper

import android.app.Activity
import android.app.Application

import java.util.HashMap

interface IAnalysis {
  fun init()
  fun onApplicationCreate(application: Application)
  fun onActivityCreate(activity: Activity)
  fun onActivityStart(activity: Activity)
  fun onActivityResume(activity: Activity)
  fun onActivityRestart(activity: Activity)
  fun onActivityPause(activity: Activity)
  fun onActivityStop(activity: Activity)
  fun onActivityDestroy(activity: Activity)
  fun onActivityBackpress(activity: Activity)
  fun onEvent(eventID: String, content: String)
  fun setParams(hashMap: HashMap<String, String>)

  /**
   * DefAnalysis returns the value argument unchanged, whatever the key.
   */
  fun getRemoteConfigValue(key: String, value: String): String
}
