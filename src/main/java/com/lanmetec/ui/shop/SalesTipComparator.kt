package com.lanmetec.ui.shop

import com.lanmetec.component.getStringOrEmpty

import java.util.Comparator

import org.json.JSONObject

// Orders goods by their "sales_tip" count, highest first.
class SalesTipComparator<T> : Comparator<JSONObject> {
    /**
     * Sorts highest first, because sales1 is read from o2 and sales2 from o1. A "万" becomes the
     * exponent "E4" and "+" is dropped, so "10万+" becomes 100000 and "1.5万+" 15000.
     */
    override fun compare(o1: JSONObject?, o2: JSONObject?): Int {
        val sales1 =
            getStringOrEmpty(o2, "sales_tip").replace("万", "E4", false)
                .replace("+", "", false).let {
                    // A missing or empty "sales_tip" counts as 0.
                    if (it.isEmpty()) "0" else it
                }
        // Any other text that is no number makes toDouble throw NumberFormatException.
        val sales1Int = sales1.toDouble().toInt()
        val sales2 =
            getStringOrEmpty(o1, "sales_tip").replace("万", "E4", false)
                .replace("+", "", false).let {
                    if (it.isEmpty()) "0" else it
                }
        val sales2Int = sales2.toDouble().toInt()
        return compareValues(sales1Int, sales2Int)
    }
}
