package com.fennotix.wiki.data.wiki

data class PropInfo(
    val name: String,
    val icon: String,
    val value: String
)
