/*
 * Declares an empty interface with no members to implement.
 */
package com.fennotix.wiki.data

interface AppContainer {
}
