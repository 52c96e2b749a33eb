/*
 * Holds one role property as an immutable data class, so equality and copy work on name, icon and
 * value. The alias properties and first and third only read those fields back. Example: name "HP"
 * and value "500" give the media key "HP 500".
 */
package com.fennotix.wiki.data.wiki

/**
 * One named property of a role: its name, image and value. The screens read the same three
 * fields under the names below.
 */
data class RoleItem(
    val name: String,
    val icon: String,
    val value: String
) {
    val image: String get() = icon
    val desc: String get() = value
    val label: String get() = name

    fun first() = name

    fun third() = value

    /** The search keyword for this item's videos: name and value joined by one space. */
    fun mediaListKey() = "$name $value"
}
