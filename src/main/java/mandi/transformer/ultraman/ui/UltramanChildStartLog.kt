package mandi.transformer.ultraman.ui

import com.fennotix.wiki.data.wiki.RoleInfo

/** Log message for a child start — “child start {roleInfo.json}”. */
class UltramanChildStartLog(
    private val roleInfo: RoleInfo,
) : () -> String {
    /**
     * Built on each call, so it reflects roleInfo.json at that moment.
     */
    override fun invoke(): String = "child start ${roleInfo.json}"
}
