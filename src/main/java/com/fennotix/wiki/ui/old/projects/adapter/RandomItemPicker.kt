/*
 * This (Int) -> Unit callback appends one random element of items to itemsToDisplay and ignores
 * the index it is given.
 */
package com.fennotix.wiki.ui.old.projects.adapter

import kotlin.jvm.internal.Ref

import org.json.JSONObject

internal class RandomItemPicker(
    private val itemsToDisplay: Ref.ObjectRef<ArrayList<JSONObject>>,
    private val items: Ref.ObjectRef<ArrayList<JSONObject>>
) : (Int) -> Unit {

    override fun invoke(index: Int) {
        // random() throws NoSuchElementException when items.element is empty.
        itemsToDisplay.element.add(items.element.random())
    }
}
