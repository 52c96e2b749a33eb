/*
 * Extends Converter with the same two type parameters and adds no members.
 */
package app.contracts

internal interface ReversibleConverter<T, V> : Converter<T, V>
