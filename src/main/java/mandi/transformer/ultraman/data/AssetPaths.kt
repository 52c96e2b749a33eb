/*
 * Exposes one asset path read-only; only this object can change it.
 */
package mandi.transformer.ultraman.data

object AssetPaths {
  private var path = "json/ultraman.json"
  val Path: String get() = path
}
