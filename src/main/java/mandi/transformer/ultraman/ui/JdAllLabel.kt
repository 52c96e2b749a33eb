/*
 * Builds a label such as "jdAll = 12" from the shared list's size each time it is called.
 */
package mandi.transformer.ultraman.ui

import com.fennotix.wiki.data.wiki.RoleInfo
import kotlin.jvm.internal.Ref

class JdAllLabel(
    private val jdAll: Ref.ObjectRef<ArrayList<RoleInfo>>
) : () -> String {
    override fun invoke(): String = "jdAll = " + jdAll.element.size
}
