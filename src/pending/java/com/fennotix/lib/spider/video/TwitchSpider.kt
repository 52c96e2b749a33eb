/*
 * Fetches a game's videos from the Twitch GraphQL endpoint and maps each returned edge to a Media.
 * load(keyWord) builds a one-element batch holding a persisted DirectoryVideos_Game query and
 * posts it with browser-like headers. It then reads data.game.videos.edges from the first response
 * element. createVideoInfo stores each long enough edge cursor in mCursor, which the next load
 * sends as followedCursor, and load(page, count) clears that cursor on page 0. Because the cursor
 * is instance state, one instance should serve one paging sequence at a time.
 */
package com.fennotix.lib.spider.video

import com.velvono.util.HttpUtil
import com.fennotix.domain.util.LanguageUtil
import com.fennotix.domain.util.MD5_16
import com.fennotix.domain.util.PreferencesMgr
import com.fennotix.lib.spider.Media
import com.fennotix.lib.spider.Spider
import com.lanmetec.component.ILog
import com.lanmetec.component.KoinTools
import com.lanmetec.component.obj
import com.lanmetec.component.secondPretty
import com.lanmetec.component.splitAndGet
import com.lanmetec.component.string
import java.net.URLEncoder
import java.util.HashMap
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * These top-level properties are delegated to KoinTools injectors; mSP supplies the uuid that is
 * hashed into X-Device-Id.
 */
val mSP: PreferencesMgr by KoinTools.injectPreferencesMgr()
val mL: ILog by KoinTools.injectLog("TwitchSpider")

/**
 * sortType is sent as videoSort. Its default, VIEWS, matches the sort=views used in the Referer
 * URL.
 */
open class TwitchSpider(val sortType: String = "VIEWS") : Spider {
    override var keyWord: String = ""
    // This value is read once, when the instance is created, and is sent as the only entry in
    // languages.
    var languageCode = LanguageUtil.code()
    // Holds the cursor from the last qualifying edge. When it is blank, the query starts from the
    // first results.
    var mCursor:String = ""

    override suspend fun load(keyWord: String): List<Media> {
        mL.d{"load mCurser = $mCursor"}
        val url = "https://www.twitch.tv/directory/game/${URLEncoder.encode(keyWord)}/videos/all?sort=views"
        val json = JSONObject().apply {
            put("operationName","DirectoryVideos_Game")
            put("variables",JSONObject().apply {
                put("gameName",keyWord)
                put("videoLimit",30)
                put("languages",JSONArray().apply {
                    put(languageCode)
                })
                put("videoSort",sortType)
                // followedCursor is left out while the cursor is blank, so a first-page request
                // carries no paging position.
                if(!mCursor.isBlank()){
                    put("followedCursor",mCursor)
                }
            })
            put("extensions", JSONObject().apply {
                put("persistedQuery", JSONObject().apply {
                    put("version", 1)
                    put("sha256Hash","c04a45b3adfcfacdff2bf4c4172ca4904870d62d6d19f3d490705c5d0a9e511e")
                })
            })
        }
        val jsonList = JSONArray().apply {
            put(json)
        }
        // MD5_16 hashes the stored uuid, and Locale.ROOT keeps the lowercasing the same whatever
        // the device locale is.
        val uniqueID = MD5_16(mSP.uuid()).toLowerCase(Locale.ROOT)
        val header = HashMap<String, String>()
        header["Client-Id"] = "YOUR_TWITCH_CLIENT_ID"
        header["X-Device-Id"] = uniqueID
        header["Content-Type"] = "text/plain;charset=UTF-8"
        header["Referer"] = url
        header["User-Agent"] = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/79.0.3945.88 Safari/537.36"
        mL.d{"step1 videoList keyWord=$keyWord url= https://gql.twitch.tv/gql headers:$header json=$jsonList"}
        val result = HttpUtil.httpPostJson(" https://gql.twitch.tv/gql", jsonList.toString(), header)
        mL.d{"step1 videoList keyWord=$keyWord $result"}
        // Any body that fails to parse as a JSON array becomes an empty array, so load returns an
        // empty list instead of throwing.
        val jsonAll = kotlin.runCatching{ JSONArray(result) }.getOrDefault(JSONArray())
        val jsonStr = if (jsonAll.length() > 0) jsonAll.get(0) else null
        val resultJSON = jsonStr?.let {
            var array = JSONArray()
            // Only a JSONObject first element is read. A missing data, game, videos or edges key
            // at any level yields an empty array.
            when (it) {
                is JSONObject -> {
                    array = it.optJSONObject("data")
                        ?.optJSONObject("game")
                        ?.optJSONObject("videos")
                        ?.optJSONArray("edges") ?: JSONArray()
                }
                else -> {
                    //ingore error type
                }
            }
            mL.d{"jsonList = result=$array jsonAll$jsonStr"}
            array
        }
        val pageList = mutableListOf<Media>()
        val edges = resultJSON ?: JSONArray()
        // Entries that are not objects are skipped. Each object edge becomes one Media, in
        // response order.
        for (i in 0 until edges.length()) {
            edges.optJSONObject(i)?.let {
                pageList.add(createVideoInfo(it))
            }
        }

        return pageList
    }

    fun createVideoInfo(jsonObject: JSONObject): Media {
        //get cursor
        val cursor = jsonObject.optString("cursor")
        // A missing cursor or one of 10 characters or fewer leaves mCursor unchanged. For example,
        // a 12-character cursor replaces it, but an 8-character one does not.
        if(cursor!=null && cursor.isNotEmpty() && cursor.length>10){
            mCursor = cursor
        }
        val node = jsonObject.obj("node")
        val videoSource = ""
        val title = node.string("title")
        val watchCount = node.string("viewCount")
        val date = node.string("publishedAt").splitAndGet("T",0)
        val icon = node.string("previewThumbnailURL")
        val id = node.string("id")
        val detail = ""
        val subTitle = node.string("lengthSeconds").secondPretty()
        // videoSource and detail stay empty, and the formatted length becomes the only subTitle
        // entry.
        return Media(videoSource,title,watchCount,date,icon,id,detail, subTitle = listOf(subTitle))
    }

    override suspend fun load(page: Int, count: Int): List<Media> {
        // Page 0 clears the cursor to restart from the first results. Later pages continue from
        // whatever cursor the previous load left behind.
        if(0 == page){
            mCursor = ""
        }
        return load(keyWord)
    }


}
