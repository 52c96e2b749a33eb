// Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk), an ad service that is not
// rebuilt here: every slot loads, a shown ad reports shown and then closed at once, a rewarded
// video also reports its reward verified, and ad views are a plain placeholder with the word "AD".
package com.bytedance.msdk.api

class AdError(val code: Int, val message: String)
