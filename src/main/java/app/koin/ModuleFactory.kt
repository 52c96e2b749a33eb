/*
 * Builds a Koin Module and runs the declaration lambda on it before returning it.
 */
package app.koin

import org.koin.core.module.Module

internal fun createModule(
    createdAtStart: Boolean = false,
    moduleDeclaration: (Module) -> Unit
): Module {
    return Module(createdAtStart).apply {
        moduleDeclaration(this)
    }
}
