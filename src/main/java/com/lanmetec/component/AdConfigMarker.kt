/*
 * Declares an empty class that implements the empty AdConfigMarkerInterface.
 */
package com.lanmetec.component

class AdConfigMarker : AdConfigMarkerInterface
