package mandi.transformer.ultraman.ui

import com.lanmetec.ui.navigation.NavHostControllerHolder

// Opens the media list with one of the search terms picked at random
val wikiMediaRandomNav: () -> Unit = { NavHostControllerHolder.navigate("wiki_media_list", listOf("奥特曼 变身", "奥特曼 合体", "奥特曼 卡片").random()) }
