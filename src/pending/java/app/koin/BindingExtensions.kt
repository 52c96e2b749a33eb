/*
 * Lets a Koin definition result, a module paired with its instance factory, be resolved under
 * extra types. Each call appends the types to the definition's secondary types. It then saves the
 * same factory in the module under an index key built from each type plus the definition's
 * qualifier and scope qualifier. Returning the pair allows chained calls.
 */
package app.koin

import org.koin.core.module.Module
import org.koin.core.definition.indexKey
import org.koin.core.instance.InstanceFactory
import kotlin.reflect.KClass

/**
 * 将给定的类型绑定到已创建的模块中。
 * 该函数专用于 Koin 的模块配置库。
 *
 * @param clazz 要绑定的类型类
 * @return `Pair<Module, InstanceFactory<out S>>` 类型的对象，表示原始的模块和实例工厂
 */
internal infix fun <S : Any> Pair<Module, InstanceFactory<out S>>.bindType(clazz: KClass<S>): Pair<Module, InstanceFactory<out S>> {
    second.beanDefinition.secondaryTypes = second.beanDefinition.secondaryTypes + clazz
    val s = indexKey(clazz, second.beanDefinition.qualifier, second.beanDefinition.scopeQualifier)
    // allowOverride = true replaces, instead of rejecting, a mapping already saved under the same
    // key.
    first.saveMapping(s, second, allowOverride = true)
    return this
}

internal fun Pair<Module, InstanceFactory<*>>.bindTypes(classes: Array<KClass<*>>): Pair<Module, InstanceFactory<*>> {
    second.beanDefinition.secondaryTypes = second.beanDefinition.secondaryTypes + classes
    classes.forEach { clazz ->
        val s = indexKey(clazz, second.beanDefinition.qualifier, second.beanDefinition.scopeQualifier)
        first.saveMapping(s, second, allowOverride = true)
    }
    return this
}
