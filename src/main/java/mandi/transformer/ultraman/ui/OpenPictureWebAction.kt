/*
 * A click handler that navigates to picture_web and passes the image URL, read from the reference
 * when the click happens.
 */
package mandi.transformer.ultraman.ui

import com.lanmetec.ui.navigation.NavHostControllerHolder

import kotlin.jvm.internal.Ref

class OpenPictureWebAction(private val imgUrl: Ref.ObjectRef<String>) : () -> Unit {
    override fun invoke() {
        NavHostControllerHolder.navigate("picture_web", imgUrl.element)
    }
}
