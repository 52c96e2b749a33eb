/*
 * Implements the empty AppContainer interface, adding no members or state.
 */
package com.fennotix.wiki.data

class AppContainerImpl :
    AppContainer {
}
