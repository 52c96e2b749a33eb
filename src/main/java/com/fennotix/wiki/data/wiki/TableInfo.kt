/*
 * Holds one table's text, column lists and row cells; only body can be reassigned.
 */
package com.fennotix.wiki.data.wiki

data class TableInfo(
    val title: String,
    val header: String,
    val col: ArrayList<String>,
    val colCover: ArrayList<String>,
    var body: ArrayList<ArrayList<String>>,
    val colWeight: ArrayList<Int>,
    val opt: Int
)
