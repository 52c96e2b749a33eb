/*
 * Renders shop goods as banners, rows and grids of cards, and opens a tapped item through a
 * promotion link. Lists are fetched with PDDAPI, either as signed URLs or as parameter sets sent
 * to fixed endpoints, and are read from goods_search_response.goods_list in the nested JSON reply.
 * Each card keeps its own MutableState<String>. Tapping the card writes the item's JSON into that
 * state, and JumpToGoods watches it, resolves a promotion entry, copies a summary to the clipboard
 * and calls ShopRequiredMgr.jumpToShop. A blank string always means no request made yet or no
 * pending tap. Most public entry points return early unless ShopRequiredMgr, AdConfigure or
 * PDDAPI.isPddInstalled allow them.
 */
package com.lanmetec.ui.shop

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.size.Size
import com.fennotix.domain.util.AdConfigure
import com.fennotix.domain.util.mApp
import com.fennotix.domain.util.copyToClipboard
import com.fennotix.domain.util.isDisabled
import com.fennotix.domain.util.isEnabledDefault
import com.fennotix.domain.util.minSideDp
import com.fennotix.domain.util.runOrNull
import com.fennotix.lib.spider.shop.PDDAPI
import com.lanmetec.component.AdManagerHolder
import com.lanmetec.component.collectJSONArray
import com.lanmetec.component.forEachJSONItem
import com.lanmetec.component.getChildJSONObjectOrEmpty
import com.lanmetec.component.getJSONArrayOrEmpty
import com.lanmetec.component.getStringOrEmpty
import com.lanmetec.component.parseNestedJSONObject
import com.lanmetec.component.getActivity
import com.lanmetec.ui.componets.HtmlText
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.componets.RowSplit
import com.lanmetec.ui.componets.Spacer
import com.lanmetec.ui.componets.SpacerWeight
import com.lanmetec.ui.componets.ad.AdFlagBottomEnd
import com.lanmetec.ui.componets.ad.NativeViewModel
import com.lanmetec.ui.componets.ad.onAdClick
import com.lanmetec.ui.componets.AppTextTiny
import com.lanmetec.ui.dialogs.alertContent
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.shapes
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reacts to the pending tap in goodsJson. It holds a JSON string of one goods item. An ad item
 * goes to the ad click handler, and an item that already has mini-program info jumps straight
 * away. Any other item first fetches a promotion entry. Every path that finishes sets goodsJson
 * back to "", so the same composable can serve the next tap.
 */
@Composable
fun JumpToGoods(goodsJson: MutableState<String>) {
    // Idle case: every card composes this each time, and with nothing tapped it adds nothing to
    // the UI.
    if (goodsJson.value.isBlank()) {
        return
    }
    // A plain text match on the raw string chooses the ad path, so any item whose JSON mentions
    // ad_json anywhere is treated as an ad.
    if (goodsJson.value.contains("ad_json")) {
        val ad = NativeViewModel.parseAdInfo(parseNestedJSONObject(goodsJson.value))
        // Once the ad click is done, the tap is cleared so a fresh tap opens it again.
        val clicked = remember { mutableStateOf(true) }
        onAdClick(ad, clicked)
        // onAdClick sets clicked to false once it has handled the click, and the pending tap is
        // cleared only then.
        if (!clicked.value) goodsJson.value = ""
        return
    }
    // Holds the chosen promotion entry as a JSON string. When it becomes non-blank, the check
    // further down copies and jumps.
    val response = remember { mutableStateOf("") }
    val context = LocalContext.current
    val activity = context.getActivity()

    // Triggers the full-screen ad call with an empty callback, then opens the shop with the parsed
    // response. Last, it blanks goodsJson, so the next composition returns at the idle check.
    fun openJump() {
        AdConfigure.runFullAdFreezy { }
        ShopRequiredMgr.jumpToShop(
            activity, parseNestedJSONObject(response.value)
        )
        goodsJson.value = ""
    }

    // Goods that already carry the mini-program info can be opened directly
    if (goodsJson.value.contains("we_app_info")) {
        // openJump reads response rather than goodsJson, so the item itself is used as the jump
        // payload.
        response.value = goodsJson.value
        openJump()
        return
    } else {
        // The dialog stays open only while this branch is composed. Once goodsJson is blank,
        // JumpToGoods returns early and the dialog is no longer drawn.
        val showDialog = remember { mutableStateOf(true) }
        alertContent(showDialog) {
            Text(
                text = "获取中...",
                modifier = Modifier.padding(PaddingValues(20.dp)),
                textAlign = TextAlign.Center,
                color = AppTheme.colors.primary,
            )
        }
        // Keyed on the tapped item's JSON, so tapping a different item cancels the running request
        // and starts a new one.
        LaunchedEffect(goodsJson.value) {
            val url =
                "https://shop-api.example/ddjbsdk/example/PddDdkGoodsPromotionUrlGenerate.php"
            // The request is built only from the tapped item's goods_sign and search_id values.
            val params = PDDAPI.buildPromotionParams(
                goodsSign = getStringOrEmpty(
                    parseNestedJSONObject(goodsJson.value),
                    "goods_sign"
                ),
                search_id = getStringOrEmpty(
                    parseNestedJSONObject(goodsJson.value),
                    "search_id"
                )
            )
            val result = PDDAPI.httpGetWithParams(params, url)
            AdManagerHolder.adPresenter.log { "jumpToGoodsLog(): $result" }
            // The entries are read from goods_promotion_url_list inside
            // goods_promotion_url_generate_response in the reply.
            val urlList = getJSONArrayOrEmpty(
                getChildJSONObjectOrEmpty(
                    json = parseNestedJSONObject(result),
                    key = "goods_promotion_url_generate_response",
                ), key = "goods_promotion_url_list"
            )
            // Only the first promotion entry is used. If the list is empty, no jump happens and the
            // tap is cleared, which closes the dialog.
            if (urlList.length() > 0) {
                urlList.getJSONObject(0)?.let {
                    response.value = it.toString()
                }
            } else {
                goodsJson.value = ""
            }
        }

        // Runs on the recomposition caused by setting response. The copy step comes before
        // openJump because copyToClip reads goodsJson.value, and openJump blanks it.
        if (response.value.isNotBlank()) {
            runOrNull {
                copyToClip(goodsJson.value, response.value)
            }
            openJump()
        }
    }
}

/**
 * Loads one goods list from a signed URL built from jsonObject and shows it as a horizontal strip
 * of banner cards.
 */
@Composable
fun ShopBanner(jsonObject: JSONObject) {
    val requestUrl = remember { mutableStateOf("") }
    val response = remember { mutableStateOf("") }
    // The request reruns only when the type value changes; other fields in jsonObject changing do
    // not restart it.
    LaunchedEffect(getStringOrEmpty(jsonObject, key = "type")) {
        val params = hashMapOf<String, String>()
        // putPid runs first, so any key in jsonObject with the same name replaces its value,
        // because the JSON keys are written afterwards into the same HashMap.
        with(PDDAPI) { params.putPid() }
        val jsonKeys = jsonObject.keys()
        while (jsonKeys.hasNext()) {
            val key = jsonKeys.next()
            params[key] = getStringOrEmpty(jsonObject, key)
        }
        // The parameters are signed before the URL is built, so every copied key is part of the
        // signed set.
        requestUrl.value = with(PDDAPI) { params.sign().buildUrl() }
        response.value = PDDAPI.httpGet(requestUrl.value)
    }
    // The strip's height is bounded between half and eight tenths of minSideDp, which sets how
    // tall each banner card is.
    LazyRow(
        modifier = Modifier
            .heightIn(
                min = minSideDp(0.5f).dp, max = minSideDp(0.8f).dp
            )
    ) {
        // Until the reply arrives, response is "" and the row shows no items.
        collectJSONArray<JSONObject>(
            json = getChildJSONObjectOrEmpty(
                json = parseNestedJSONObject(response.value), key = "goods_search_response"
            ), key = "goods_list"
        ).forEach { item { ShopGoodsBannerItem(goodsJsonItem = it) } }
    }
}

/**
 * Shows a goods search built from a type and a list of parameter descriptors, together with the
 * request URL and the raw reply as text, followed by a two-column grid of the results.
 */
@Composable
fun ShopEditGoodsList(type: String, allParam: ArrayList<JSONObject>) {
    val response = remember { mutableStateOf("") }
    val requestUrl = remember { mutableStateOf("") }
    LaunchedEffect(type) {
        val params = hashMapOf<String, String>()
        params["type"] = type
        // Each descriptor's param field names a parameter. ShopUtil.createParam supplies its value
        // for this type.
        allParam.forEach { obj ->
            val requiredData =
                ShopUtil.createParam(type, getStringOrEmpty(obj, key = "param"))
            // A parameter whose produced value is blank is left out of the request entirely, not
            // sent empty.
            if (requiredData.getStringOrDefault().isNotBlank()) {
                params[getStringOrEmpty(obj, key = "param")] = requiredData.getStringOrDefault()
            }
        }
        requestUrl.value = with(PDDAPI) { params.sign().buildUrl() }
        response.value = PDDAPI.httpGet(requestUrl.value)
    }
    // Tapping the raw reply text sets this to true, which opens a dialog with the same text on a
    // white background.
    val responseState = remember { mutableStateOf(false) }
    alertContent(responseState) {
        AppTextTiny(response.value, modifier = Modifier.background(Color.White))
    }
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        item { Spacer(6) }
        item { AppTextTiny(requestUrl.value) }
        item {
            AppTextTiny(
                response.value,
                modifier = Modifier.clickable { responseState.value = true }
            )
        }
        // Sorting compares sales_tip as text, not as a number, so "100" sorts before "20".
        val listGoods = parseNestedJSONObject(response.value).let {
            getChildJSONObjectOrEmpty(json = it, key = "goods_search_response").let {
                collectJSONArray<JSONObject>(json = it, key = "goods_list")
            }
        }.sortedBy { it.optString("sales_tip") }
        // Split the goods into rows of two
        (listGoods.lastIndex / 2 + 1).let { range ->
            repeat(range) {
                // Row it takes indices it*2 and it*2+1. For 5 goods, lastIndex 4 gives 4/2+1 = 3
                // rows: [0,1], [2,3] and [4]. The out-of-range index 5 is skipped.
                val rowData = arrayListOf<JSONObject>()
                (it * 2 until it * 2 + 2).let { range ->
                    range.forEach {
                        if (it <= listGoods.lastIndex) {
                            rowData.add(listGoods[it])
                        }
                    }
                }
                // For an empty list, lastIndex is -1, and -1/2 truncates to 0, so one row is
                // tried. It collects nothing and is skipped here.
                if (rowData.isNotEmpty()) {
                    item {
                        RowSplit(size = 2, aspectRatio = 3) { index ->
                            rowData.getOrNull(index)?.run {
                                // A cell index past the end of a short last row gives null, so
                                // that cell stays empty.
                                ShopGoodsListItem(minSideDp(0.5f), goodsJsonItem = this)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * A horizontal goods card: a square image on the left, with name, tags, price and sales count on
 * the right. Tapping it feeds JumpToGoods.
 */
@Composable
fun ShopGoodsBannerItem(goodsJsonItem: JSONObject) {
    // Three text styles used by this card: 10sp light for captions, 14sp medium for the name and
    // 12sp bold for the price.
    val fs10 = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Light, letterSpacing = 0.sp)
    val fs14 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, letterSpacing = 0.sp)
    val fs12 = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.sp)
    val bkColor = Color.White
    val onSurface = Color.Black.copy(alpha = 0.9f)
    AdManagerHolder.adPresenter.log { "ShopGoodsListItem " + goodsJsonItem }
    val goodsJson = remember { mutableStateOf("") }
    // JumpToGoods is composed with this card's own state, so a tap here is handled without any
    // shared state between cards.
    JumpToGoods(goodsJson = goodsJson)
    Row(
        modifier = Modifier
            .background(bkColor)
            .clickable {
                // When PDDAPI.isPddInstalled() returns false, the tap only shows a short toast and
                // never sets the pending state.
                if (PDDAPI.isPddInstalled()) {
                    goodsJson.value = goodsJsonItem.toString()
                } else {
                    Toast.makeText(
                        mApp, "没有可以跳转的程序", Toast.LENGTH_SHORT
                    ).show()
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            ImageApp(
                getStringOrEmpty(goodsJsonItem, key = "goods_image_url"),
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(
                        1f, matchHeightConstraintsFirst = false
                    )
            )
            // The commission label appears only when isDisabled() returns true.
            if (isDisabled()) {
                // Integer division by 10: a promotion_rate of 255 becomes 25 and shows " 佣金25%". A
                // missing rate shows 0.
                val tip = goodsJsonItem.optInt("promotion_rate", 0).run {
                    this / 10
                }
                Text(
                    text = " 佣金$tip%",
                    modifier = Modifier
                        .background(bkColor)
                        .align(Alignment.Center),
                    color = onSurface.copy(alpha = 0.6f),
                    style = fs10
                )
            }
            AdFlagBottomEnd()
        }
        Spacer(6)
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = getStringOrEmpty(goodsJsonItem, key = "goods_name"),
                color = onSurface,
                maxLines = 1,
                style = fs14,
            )
            // Builds an HTML line of tags. The first tag is wrapped in a font element whose color
            // attribute is the hashCode of the theme's error color. Later tags are appended
            // plainly with trailing spaces. For tags A and B this gives the font-wrapped "A      "
            // followed by "B      ".
            var unifiedTags = ""
            collectJSONArray<JSONObject>(
                json = goodsJsonItem, key = "unified_tags"
            ).forEach {
                // Entries whose text is "null" are skipped, and they do not count as the first
                // tag.
                if (it.toString() != "null") {
                    val template = if (unifiedTags.isNotEmpty()) {
                        "@      "
                    } else {
                        "<font color=\"${AppTheme.colors.error.hashCode()}\">@      </font> ".also {
                            AdManagerHolder.adPresenter.log { "template = $it" }
                        }
                    }
                    unifiedTags += template.replace("@", it.toString())
                }
            }
            HtmlText(
                text = unifiedTags,
                color = onSurface.copy(alpha = 0.6f),
                style = fs10,
                maxLines = 1,
            )
            Spacer(3)
            SpacerWeight()
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom) {
                // Prices are in hundredths: min_group_price 1990 minus coupon_discount 300 gives
                // 1690, and 1690 divided by 100f shows "￥16.9".
                val minGroupPrice = goodsJsonItem.optInt("min_group_price", 0).let {
                    it
                }
                val couponDiscount = goodsJsonItem.optInt("coupon_discount", 0).let {
                    it
                }
                Text(
                    text = minGroupPrice.minus(couponDiscount).div(100f).run {
                        "￥${this}"
                    },
                    color = AppTheme.colors.error,
                    style = fs12,
                )
                // The sales line is omitted when sales_tip is blank.
                getStringOrEmpty(goodsJsonItem, key = "sales_tip").run {
                    if (this.isNotBlank()) {
                        Text(
                            text = " 已拼${this}件",
                            color = onSurface.copy(alpha = 0.6f),
                            maxLines = 1,
                            style = fs10
                        )
                    }
                }
            }
        }
    }
}

/**
 * A vertical goods card: a square image on top, then name, price, description and tags.
 * requestWidth is used only to size the image request.
 */
@Composable
fun ShopGoodsListItem(
    requestWidth: Int,
    goodsJsonItem: JSONObject,
    shopNativeModifier: Modifier = Modifier
        .clip(shape = AppTheme.shapes.large)
        .background(AppTheme.colors.background),
) {
    val fs10 = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Light, letterSpacing = 0.sp)
    val fs12 = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, letterSpacing = 0.sp)
    val fs11 = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.sp)
    val caption = AppTheme.colors.surface.copy(alpha = 0.8f)
    val onSurface = AppTheme.colors.onSurface
    AdManagerHolder.adPresenter.log { "ShopGoodsListItem " + goodsJsonItem }
    val goodsJson = remember { mutableStateOf("") }
    JumpToGoods(goodsJson = goodsJson)
    Column(
        modifier = shopNativeModifier.clickable {
            if (PDDAPI.isPddInstalled()) {
                goodsJson.value = goodsJsonItem.toString()
            } else {
                Toast.makeText(
                    mApp, "没有可以跳转的程序", Toast.LENGTH_SHORT
                ).show()
            }
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            // The image is requested at twice requestWidth on each side and fitted into a square
            // the width of the card.
            ImageApp(
                getStringOrEmpty(goodsJsonItem, key = "goods_image_url"),
                modifier = Modifier.fillMaxWidth().aspectRatio(1f, false),
                size = Size(requestWidth * 2, requestWidth * 2),
                contentScale = ContentScale.Fit,
            )
            if (isDisabled()) {
                val tip = goodsJsonItem.optInt("promotion_rate", 0).run {
                    this / 10
                }
                Text(
                    text = " 佣金$tip%",
                    modifier = Modifier
                        .background(caption)
                        .align(Alignment.Center),
                    color = onSurface.copy(alpha = 0.6f),
                    style = fs10
                )
            }
            AdFlagBottomEnd()
        }
        Column(
            modifier = Modifier.padding(
                start = 2.dp, bottom = 2.dp
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(2)
            Text(
                text = getStringOrEmpty(goodsJsonItem, key = "goods_name"),
                color = onSurface,
                maxLines = 1,
                style = fs12,
            )
            var unifiedTags = ""
            collectJSONArray<JSONObject>(
                json = goodsJsonItem, key = "unified_tags"
            ).forEach {
                if (it.toString() != "null") {
                    val template = if (unifiedTags.isNotEmpty()) {
                        "@      "
                    } else {
                        "<font color=\"${AppTheme.colors.error.hashCode()}\">@      </font> ".also {
                            AdManagerHolder.adPresenter.log { "template = $it" }
                        }
                    }
                    unifiedTags += template.replace("@", it.toString())
                }
            }
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom) {
                // A non-positive or missing min_group_price hides both the price and the sales
                // count, but not the description.
                val minGroupPrice = goodsJsonItem.optInt("min_group_price", 0).let {
                    if (it > 0) it else null
                }
                minGroupPrice?.run {
                    val couponDiscount = goodsJsonItem.optInt("coupon_discount", 0).let {
                        it
                    }
                    Text(
                        text = this.minus(couponDiscount).div(100f).run {
                            "￥${this}"
                        },
                        color = AppTheme.colors.error,
                        style = fs11,
                    )
                    getStringOrEmpty(goodsJsonItem, key = "sales_tip").run {
                        if (this.isNotBlank()) {
                            Text(
                                text = " 已拼${this}件",
                                color = onSurface.copy(alpha = 0.6f),
                                maxLines = 1,
                                style = fs10
                            )
                        }
                    }
                }
                // The description is shown only when des is neither blank nor the literal text
                // "null".
                getStringOrEmpty(goodsJsonItem, key = "des").let {
                    val des = it.ifBlank { return@let null }
                    if (it == "null") {
                        return@let null
                    }
                    return@let des
                }?.run {
                    Text(
                        text = this,
                        color = onSurface.copy(alpha = 0.6f),
                        maxLines = 1,
                        style = fs10
                    )
                }
            }
            Spacer(2)
            // The tag line built above is drawn last, under the price row.
            HtmlText(
                text = unifiedTags,
                color = onSurface.copy(alpha = 0.6f),
                style = fs10,
                maxLines = 1,
            )
        }
    }
}

/**
 * Runs the same signed request as ShopBanner, but shows each result as a vertical list card sized
 * at three tenths of minSideDp.
 */
@Composable
fun ShopNative(jsonObject: JSONObject) {
    val requestUrl = remember { mutableStateOf("") }
    val response = remember { mutableStateOf("") }
    LaunchedEffect(getStringOrEmpty(jsonObject, key = "type")) {
        val params = hashMapOf<String, String>()
        with(PDDAPI) { params.putPid() }
        val jsonKeys = jsonObject.keys()
        while (jsonKeys.hasNext()) {
            val key = jsonKeys.next()
            params[key] = getStringOrEmpty(jsonObject, key)
        }
        requestUrl.value = with(PDDAPI) { params.sign().buildUrl() }
        response.value = PDDAPI.httpGet(requestUrl.value)
    }
    LazyRow(
        modifier = Modifier
            .heightIn(
                min = minSideDp(0.5f).dp, max = minSideDp(0.8f).dp
            ),
    ) {
        collectJSONArray<JSONObject>(
            json = getChildJSONObjectOrEmpty(
                json = parseNestedJSONObject(response.value), key = "goods_search_response"
            ), key = "goods_list"
        ).forEach { item { ShopGoodsListItem(minSideDp(0.3f), goodsJsonItem = it) } }
    }
}

/**
 * Builds a summary of one goods item and copies it to the clipboard. The schema_url and
 * we_app_info fields come from the promotion entry in itemJson. The name, coupon flag, tags,
 * image, rate, prices and sales text come from the goods JSON.
 */
fun copyToClip(goodsJson: String, itemJson: String) {
    AdManagerHolder.adPresenter.log { "goodsJson" + goodsJson }
    JSONObject().apply {
        // The summary carries a we_app_info key, the same text that JumpToGoods checks to jump
        // without a request.
        put("schema_url", getStringOrEmpty(parseNestedJSONObject(itemJson), key = "schema_url"))
        put(
            "we_app_info", getChildJSONObjectOrEmpty(
                json = parseNestedJSONObject(itemJson), key = "we_app_info"
            )
        )
        val data = parseNestedJSONObject(goodsJson)
        put("goods_name", getStringOrEmpty(data, key = "goods_name"))
        put("has_coupon", data.optBoolean("has_coupon"))
        JSONArray().apply {
            forEachJSONItem(data.optJSONArray("unified_tags")) {
                // Tags whose text contains "null" or the text 收藏的商品 are left out of the copied tag
                // array.
                if (it.toString().contains("null")) {
                    return@forEachJSONItem Unit
                }
                if (it.toString().contains("收藏的商品")) {
                    return@forEachJSONItem Unit
                }
                put(it)
            }
            put("unified_tags", this)
        }
        put("goods_image_url", data.optString("goods_image_url"))
        put("promotion_rate", data.optInt("promotion_rate"))
        put("min_group_price", data.optInt("min_group_price"))
        put("coupon_discount", data.optInt("coupon_discount"))
        put("sales_tip", data.optString("sales_tip"))
    }.let {
        // The clipboard is given the whole JSON object as one string.
        copyToClipboard(mApp, it.toString())
    }
}

/**
 * Returns a JSON array string of items to show: native ads first when isEnabledDefault() is true,
 * then search results, or the stored ad items when the search yields nothing.
 */
suspend fun getSearchJson(keyword: String): String {
    val resultArray = arrayListOf<JSONObject>()
    // Called before NativeViewModel.adList is read at the end of this function.
    NativeViewModel.loadSelfAdList()
    if (keyword.isNotBlank()) {
        // A blank keyword skips the search. Otherwise the search gets at most 1000 ms, and on
        // timeout withTimeoutOrNull returns null and nothing is added from that search.
        withTimeoutOrNull(1000L) {
            val url =
                "https://shop-api.example/ddjbsdk/example/PddDdkGoodsSearch.php"
            val params =
                PDDAPI.buildKeywordSearchParams(keyword = keyword)
            val result = PDDAPI.httpGetWithParams(params, url)
            resultArray.addAll(
                parseNestedJSONObject(result).let {
                    getChildJSONObjectOrEmpty(json = it, key = "goods_search_response").let {
                        collectJSONArray<JSONObject>(json = it, key = "goods_list")
                    }
                }
            )
        }
    }
    // A failed, empty or timed-out search falls back to every item from ShopADItemMgr.getAllAD().
    if (resultArray.isEmpty()) {
        resultArray.addAll(ShopADItemMgr.getAllAD())
    }
    return JSONArray().apply {
        // Each native ad is turned into a JSON object by NativeViewModel and put ahead of the
        // goods, so ads always lead the array.
        if (isEnabledDefault()) {
            NativeViewModel.adList.forEach {
                put(with(NativeViewModel) { it.toJsonObject() })
            }
        }
        resultArray.forEach {
            put(it)
        }
    }.toString()
}

/**
 * Shows one banner card for the next item from ShopADItemMgr, or nothing when nextAD() returns
 * null.
 */
@Composable
fun shopBannerSingle() {
    ShopADItemMgr.nextAD()?.run {
        ShopGoodsBannerItem(goodsJsonItem = this)
    }
}

/**
 * Fetches a keyword search once and lays the results out in rows of gridCount cards. It returns
 * early while the feature or ads are off, or while no reply has arrived.
 */
@Composable
fun shopNativeGrid(keyword: String, gridCount: Int = 4) {
    if (!ShopRequiredMgr.isEnabled() || !AdConfigure.isAdEnabled()) {
        return
    }
    val data = remember { mutableStateOf("") }
    // The constant key makes the request run once per entry into composition, so a later change of
    // keyword does not refetch.
    LaunchedEffect("") {
        data.value =
            PDDAPI.httpGetWithParams(
                PDDAPI.buildKeywordSearchParams(keyword = keyword),
                url = "https://shop-api.example/ddjbsdk/example/PddDdkGoodsSearch.php"
            )
    }
    if (data.value.isBlank()) {
        return
    }
    parseNestedJSONObject(data.value).let {
        getChildJSONObjectOrEmpty(json = it, key = "goods_search_response").let {
            collectJSONArray<JSONObject>(json = it, key = "goods_list")
        }.let {
            val listGoods = it
            // Split the goods into rows of gridCount items
            val range = (listGoods.lastIndex / gridCount + 1)
            (0 until range).forEach {
                // Row it covers indices it*gridCount up to it*gridCount+gridCount-1. For 10 goods
                // and gridCount 4, lastIndex 9 gives 9/4+1 = 3 rows: 0–3, 4–7 and 8–9.
                val rowData = arrayListOf<JSONObject>()
                (it * gridCount until it * gridCount + gridCount).let { range ->
                    range.forEach {
                        if (it <= listGoods.lastIndex) {
                            rowData.add(listGoods[it])
                        }
                    }
                }
                if (rowData.isNotEmpty()) {
                    RowSplit(
                        size = gridCount, aspectRatio = 3
                    ) { index ->
                        rowData.getOrNull(index)?.run {
                            // Each cell asks for an image width of 1/gridCount of minSideDp,
                            // matching the share of the row it fills.
                            ShopGoodsListItem(minSideDp(1f / gridCount), goodsJsonItem = this)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows all stored ad items in a grid of gridCount columns when ads are enabled and
 * PDDAPI.isPddInstalled() is true.
 */
@Composable
fun shopNativeAdRow(gridCount: Int = 2) {
    if (!AdConfigure.isAdEnabled() || !PDDAPI.isPddInstalled()) {
        return
    }
    shopADGrid(gridCount, ShopADItemMgr.getAllAD())
}

/**
 * Lays out the given items as one RowSplit of gridCount cells. It shows nothing for an empty list,
 * or when PDDAPI.isPddInstalled() is false.
 */
@Composable
fun shopADGrid(
    gridCount: Int,
    allAD: ArrayList<JSONObject>,
    shuffed: Boolean = true,
) {
    if (allAD.isEmpty() || !PDDAPI.isPddInstalled()) {
        return
    }
    // shuffled() returns a new random order on every composition of this function, so the order
    // can change when it recomposes.
    val orderedAds = if (shuffed) {
        allAD.shuffled()
    } else {
        allAD
    }
    // Indices past the end of orderedAds give null and leave that cell empty.
    RowSplit(size = gridCount, aspectRatio = 6) { index ->
        orderedAds.getOrNull(index)?.run {
            ShopGoodsListItem(minSideDp(0.3f), goodsJsonItem = this)
        }
    }
}

/**
 * Loads getSearchJson once and passes the parsed items to shopADGrid.
 */
@Composable
fun shopNativeRow(keyword: String, gridCount: Int = 3, shuffed: Boolean = true) {
    if (!ShopRequiredMgr.isEnabled() || !AdConfigure.isAdEnabled()) {
        return
    }
    // rememberSaveable keeps the fetched array string through recreation of the screen.
    val data = rememberSaveable {
        mutableStateOf("")
    }
    LaunchedEffect("") {
        data.value = getSearchJson(keyword = keyword)
    }
    if (data.value.isBlank()) {
        return
    }
    data.value.let {
        val goodsList = arrayListOf<JSONObject>()
        // Parsing stops at the first bad array or non-object element. runCatching swallows the
        // error and keeps the items collected up to that point.
        runCatching {
            forEachJSONItem(JSONArray(it)) { item ->
                goodsList.add(item as JSONObject)
            }
        }
        goodsList
    }.run {
        forEach {
            AdManagerHolder.adPresenter.log { "goods_name=${getStringOrEmpty(it, "goods_name")}" }
        }
        shopADGrid(gridCount, this, shuffed = shuffed)
    }
}

/**
 * Shows a single list card for one item chosen from the keyword search results by
 * ShopADItemMgr.nextAD, styled with the given modifier.
 */
@Composable
fun shopNativeSingle(
    shopNativeModifier: Modifier = Modifier
        .shadow(elevation = 3.dp, shape = AppTheme.shapes.large)
        .background(AppTheme.colors.background),
    keyword: String = "",
) {
    val data = rememberSaveable {
        mutableStateOf("")
    }
    LaunchedEffect("") {
        getSearchJson(keyword = keyword).let {
            val goodsList = arrayListOf<JSONObject>()
            runCatching {
                forEachJSONItem(JSONArray(it)) { item ->
                    goodsList.add(item as JSONObject)
                }
            }
            goodsList
        }.run {
            // When nextAD returns null, data becomes "" and the function draws nothing.
            ShopADItemMgr.nextAD(this)?.toString() ?: ""
        }.run {
            data.value = this
        }
    }
    if (data.value.isBlank()) {
        return
    }
    // The chosen item is stored as a string and parsed again here on each composition, at half of
    // minSideDp width.
    data.value.let { parseNestedJSONObject(it) }.run {
        ShopGoodsListItem(
            minSideDp(0.5f), goodsJsonItem = this, shopNativeModifier = shopNativeModifier
        )
    }
}
