/*
 * Declares an internal class with an empty constructor and no members.
 */
package app.base

internal class Placeholder()
