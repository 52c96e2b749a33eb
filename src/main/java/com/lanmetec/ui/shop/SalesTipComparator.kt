package com.lanmetec.ui.shop

import com.lanmetec.component.getStringOrEmpty

import java.util.Comparator

import org.json.JSONObject

// Orders goods by their "sales_tip" count, highest first.
class SalesTipComparator<T> : Comparator<JSONObject> {
    /**
     * Sorts highest first, because sales1 is read from o2 and sales2 from o1. A "万" becomes "0000"
     * and "+" and "." are dropped, so "10万+" becomes 100000.
     */
    override fun compare(o1: JSONObject?, o2: JSONObject?): Int {
        val sales1 =
            getStringOrEmpty(o2, "sales_tip").replace("万", "0000".toString(), false)
                .replace("+", "", false).replace(".", "", false).let {
                    // A missing or empty "sales_tip" counts as 0.
                    if (it.isEmpty()) "0" else it
                }
        // Any other non-digit text makes parseInt throw NumberFormatException.
        val sales1Int = Integer.parseInt(sales1)
        val sales2 =
            getStringOrEmpty(o1, "sales_tip").replace("万", "0000".toString(), false)
                .replace("+", "", false).replace(".", "", false).let {
                    if (it.isEmpty()) "0" else it
                }
        val sales2Int = Integer.parseInt(sales2)
        return compareValues(sales1Int, sales2Int)
    }
}
