package mandi.transformer.ultraman.ui

import org.json.JSONObject

/** Log message for a child — “child {child}”. */
class UltramanChildLog(
    private val child: JSONObject,
) : () -> String {
    /**
     * Prints the child JSONObject through its string form.
     */
    override fun invoke(): String = "child $child"
}
