/*
 * Declares an empty class WikiGridItem that has no members and no behavior.
 */
package com.fennotix.wiki.ui.componets

class WikiGridItem
