// Stand-in for the GroMore ad SDK (see stubs/com/bytedance/msdk/api/AdError.kt).
package com.bytedance.msdk.api.v2.slot.paltform

class GMAdSlotGDTOption {
    class Builder {
        fun build() = GMAdSlotGDTOption()
    }
}
