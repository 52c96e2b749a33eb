/*
 * Declares an interface with no members, implemented by AdLoadMarker.
 */
package com.lanmetec.component

interface AdLoadMarkerInterface
