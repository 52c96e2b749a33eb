// Stand-in for the web services the app's spiders and shop call (the Bilibili search API, the
// PDD router and shop-api.example) and the image hosts of the unlock alert's pictures (sinaimg.cn),
// which this machine cannot reach: one small HTTPS server that
// answers from its own small catalogue by each request's parameters. Runs and tests point those
// host names at this machine (a hosts file) and trust its self-signed certificate (a trust store);
// the app's URLs stay as they are.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

object StandInServer {
    const val PASSWORD = "standin"

    /** Bilibili's search API gives 20 videos a page. */
    const val PAGE_SIZE = 20

    /** Each role of the role data, then the keywords that the app's video lists open with. */
    private val series = listOf(
        "迪迦奥特曼", "戴拿奥特曼", "盖亚奥特曼", "赛罗奥特曼", "捷德奥特曼", "雷古洛思奥特曼", "特利迦奥特曼 闪耀永恒型", "黑暗格丽乔奥特曼",
        "机动奥特曼", "奥特曼 变身", "奥特曼 合体", "奥特曼 卡片", "奥特曼 融合", "奥特曼 必杀技"
    )
    private val goodsNames = listOf("奥特曼 变身器", "奥特曼 手办", "奥特曼 卡片", "奥特曼 玩具", "奥特曼 贴纸")

    /** Every video: each series in twelve episodes. */
    val videos: List<JSONObject> = series.flatMapIndexed { s, name ->
        (1..12).map { ep ->
            val aid = 1000 + s * 100 + ep
            JSONObject()
                .put("title", "<em class=\"keyword\">$name</em> 第${ep}集")
                .put("description", "$name 第${ep}集的精彩片段")
                .put("duration", "${3 + ep % 7}:${10 + ep}")
                .put("pic", "//api.bilibili.com/pic/$aid.png")
                .put("aid", aid)
        }
    }

    /** The videos whose title holds any word of the keyword, those that hold the most of its words first. */
    fun search(keyword: String): List<JSONObject> {
        val words = keyword.split(' ').filter { it.isNotBlank() }
        val hits = videos.associateWith { v -> words.count { v.getString("title").contains(it) } }
        return videos.filter { hits.getValue(it) > 0 }.sortedByDescending { hits.getValue(it) }
    }

    fun goods(keyword: String): List<JSONObject> = goodsNames.filter { it.contains(keyword) || keyword.contains(it) || keyword.isBlank() }
        .mapIndexed { i, name ->
            JSONObject()
                .put("goods_sign", "sign_${name.hashCode().toUInt()}")
                .put("goods_name", name)
                .put("goods_image_url", "https://shop-api.example/pic/goods$i.png")
                .put("min_group_price", 990 + i * 500)
                .put("coupon_discount", 100)
                .put("sales_tip", "${(i + 1) * 1000}")
                .put("promotion_rate", 50)
                .put("unified_tags", JSONArray().put("包邮"))
        }

    private fun params(exchange: HttpExchange): Map<String, String> =
        (exchange.requestURI.rawQuery ?: "").split('&').filter { it.contains('=') }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "utf-8") to URLDecoder.decode(v, "utf-8")
        }

    private fun goodsSearch(p: Map<String, String>) = JSONObject().put(
        "goods_search_response",
        JSONObject().put("goods_list", JSONArray(goods(p["keyword"] ?: ""))).put("search_id", "s_${p["keyword"].hashCode().toUInt()}")
    )

    private fun promotionUrl(p: Map<String, String>) = JSONObject().put(
        "goods_promotion_url_generate_response",
        JSONObject().put(
            "goods_promotion_url_list", JSONArray().put(
                JSONObject().put("schema_url", "pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html?goods_sign=${p["goods_sign"]}")
                    .put("url", "https://shop-api.example/goods/${p["goods_sign"]}")
            )
        )
    )

    /** The answer to one request; null when the stand-in serves no such path. */
    fun answer(path: String, p: Map<String, String>): Pair<String, ByteArray>? = when {
        path == "/x/web-interface/search/type" -> {
            val page = (p["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
            val found = search(p["keyword"] ?: "")
            val result = found.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)
            "application/json" to JSONObject().put("code", 0).put(
                "data", JSONObject().put("page", page).put("numResults", found.size).put("result", JSONArray(result))
            ).toString().toByteArray()
        }
        path == "/api/router" && p["type"] == "pdd.ddk.goods.search" -> "application/json" to goodsSearch(p).toString().toByteArray()
        path.endsWith("/PddDdkGoodsSearch.php") -> "application/json" to goodsSearch(p).toString().toByteArray()
        path.endsWith("/PddDdkGoodsPromotionUrlGenerate.php") -> "application/json" to promotionUrl(p).toString().toByteArray()
        path.endsWith(".png") -> "image/png" to PNG
        path.endsWith(".jpg") -> "image/jpeg" to JPG
        else -> null
    }

    /** A 1x1 grey picture for every cover. */
    private val PNG = java.util.Base64.getDecoder().decode(
        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNoaGgAAAMEAYFL09IQAAAAAElFTkSuQmCC"
    )

    /** The same grey picture as a JPEG, for every photo of the image hosts. */
    private val JPG = java.util.Base64.getDecoder().decode(
        "/9j/4AAQSkZJRgABAgAAAQABAAD/2wBDAAgGBgcGBQgHBwcJCQgKDBQNDAsLDBkSEw8UHRofHh0aHBwgJC4nICIsIxwcKDcpLDAxNDQ0Hyc5PTgyPC4zNDL/wAALCAABAAEBAREA/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/9oACAEBAAA/ACv/2Q=="
    )

    /** The paths of the requests served, in order, for tests to read. */
    val requests = ArrayList<String>()

    /**
     * Starts the server on port with a key that keytool makes anew into keyStore, so that its
     * certificate names the hosts served now; the same file is the trust store of its clients.
     */
    fun start(keyStore: File, port: Int = 443): HttpsServer {
        keyStore.delete()
        keyStore.parentFile?.mkdirs()
        ProcessBuilder(
            File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-keyalg", "RSA", "-alias", "standin",
            "-dname", "CN=standin", "-ext", "SAN=dns:api.bilibili.com,dns:gw-api.pinduoduo.com,dns:shop-api.example,dns:*.sinaimg.cn,dns:localhost",
            "-validity", "3650", "-keystore", keyStore.path, "-storepass", PASSWORD, "-keypass", PASSWORD
        ).inheritIO().start().waitFor()
        val ks = KeyStore.getInstance("PKCS12").apply { FileInputStream(keyStore).use { load(it, PASSWORD.toCharArray()) } }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(ks, PASSWORD.toCharArray()) }
        val ssl = SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
        return HttpsServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            httpsConfigurator = HttpsConfigurator(ssl)
            createContext("/") { exchange ->
                synchronized(requests) { requests.add(exchange.requestURI.toString()) }
                val reply = answer(exchange.requestURI.path, params(exchange))
                val body = reply?.second ?: "{\"error_response\":{\"error_msg\":\"not found\"}}".toByteArray()
                exchange.responseHeaders.add("Content-Type", reply?.first ?: "application/json")
                exchange.sendResponseHeaders(if (reply == null) 404 else 200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
    }
}
