package com.fennotix.domain.util.spider

/**
 * label is only a constructor parameter, so it is not readable later.
 */
enum class SortType(label: String) {
    DEFAULT("default"), //综合
    TIME("time"), //时间
    HOT("hot"), //热度
}
