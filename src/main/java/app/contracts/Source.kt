/*
 * Declares an internal interface with two type parameters and no members.
 */
package app.contracts

internal interface Source<T, D>
