package com.lanmetec.ui.componets.ad

/**
 * adJson is the only mutable field; parseAdInfo fills it with the full source entry's JSON text.
 */
data class AdInfo(
    /** 标题*/
    val title: String,
    /** button */
    val button: String,
    /** 封面*/
    val cover: String,
    /** 链接*/
    val url: String,
    /** 包名*/
    val appid: String,
    /** 权重*/
    val weight: Int,
    /** 描述*/
    val des: String,
    /** valid 有效参数*/
    val valid: String,
    var adJson: String
)
