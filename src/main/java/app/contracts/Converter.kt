/*
 * Declares an internal interface with two type parameters and no members.
 */
package app.contracts

internal interface Converter<T, V>
