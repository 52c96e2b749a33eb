/*
 * Exposes a reassignable top-level path to a bundled JSON resource.
 */
package mandi.transformer.ultraman.data

var cameraKey = "json/ultraman.json"
