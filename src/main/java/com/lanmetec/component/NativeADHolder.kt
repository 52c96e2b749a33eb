/*
 * Keeps ads in a first-in, first-out list; ad() removes and returns the oldest ad, or null when
 * the list is empty.
 */
package com.lanmetec.component

class NativeADHolder<T> {
  private var ads = arrayListOf<T>()
  fun ad(): T? {
    return ads.removeFirstOrNull()
  }

  fun count() = ads.size
  fun addAll(newAds: List<T>): Boolean {
    return ads.addAll(newAds)
  }
}
