// Stand-in for the three servers the app calls, which can't be had here: the photo-sharing web
// service (ApiClientNormal), the app's own server (WebService.ApiClient) and the ad server
// (com.sc.scads.webservice.ApiClient). It listens on this machine and computes every answer from
// the request and stubs/server/data.json; media URLs point back at it, serving stubs/server/media.
package standin

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sc.unfollowers.Utils.Constants
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class StandInServer(private val dir: File = File("stubs/server")) : Dispatcher() {

    class Version(val file: String, val height: Int)
    class Media(val media_type: Int, val versions: List<Version>)
    class Account(val pk: String, val username: String, val full_name: String, val position: Int,
                  val avatar: String, val items: List<Media>)
    class Data(val accounts: List<Account>, val ad: Map<String, Any>)

    private val gson = Gson()
    private val data = gson.fromJson(File(dir, "data.json").readText(), Data::class.java)
    private val server = MockWebServer()
    private val counts = ConcurrentHashMap<String, Int>()
    lateinit var url: String

    fun start(port: Int = 0): StandInServer {
        server.dispatcher = this
        server.start(port)
        url = server.url("/").toString()
        return this
    }

    /** How often the ad calls named kind (show, click, download) were made for a package. */
    fun count(kind: String, packageName: String) = counts[kind + ":" + packageName] ?: 0

    override fun dispatch(request: RecordedRequest): MockResponse {
        val query = request.requestUrl
        val path = query.encodedPath()
        val body = request.body.readUtf8()
        val answer: Any = when {
            path == "/web/search/topsearch/" -> search(query.queryParameter("query") ?: "")
            path == "/graphql/query/" -> graphql(query.queryParameter("query_hash"),
                JsonParser().parse(query.queryParameter("variables")).asJsonObject)
            path == "/api/getStoryList.php" -> storyList(gson.fromJson(body, JsonObject::class.java)["username"].asString)
            path == "/ads/load" -> mapOf("success" to true, "ad" to data.ad + ("image" to media(data.ad["image"] as String)))
            path.startsWith("/ads/") -> {
                val packageName = gson.fromJson(body, JsonObject::class.java)["packageName"].asString
                counts.merge(path.removePrefix("/ads/") + ":" + packageName, 1, Int::plus)
                mapOf("success" to true)
            }
            path.startsWith("/media/") -> return MockResponse()
                .setBody(Buffer().write(File(dir, "media/" + path.removePrefix("/media/")).readBytes()))
            else -> return MockResponse().setResponseCode(404)
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(answer))
    }

    private fun media(file: String) = url + "media/" + file

    private fun account(id: String?) = data.accounts.firstOrNull { it.pk == id }

    private fun search(text: String) = mapOf("status" to "ok", "users" to data.accounts
        .filter { it.username.contains(text, true) || it.full_name.contains(text, true) }
        .map {
            mapOf("position" to it.position, "user" to mapOf("pk" to it.pk, "username" to it.username,
                "full_name" to it.full_name, "profile_pic_url" to media(it.avatar)))
        })

    private fun graphql(hash: String?, variables: JsonObject): Map<String, Any?> = when (hash) {
        Constants.myProfile -> {
            val user = account(variables["user_id"]?.asString)
                ?.let { mapOf("reel" to mapOf("user" to mapOf("username" to it.username, "profile_pic_url" to media(it.avatar)))) }
            mapOf("status" to "ok", "data" to mapOf("user" to user))
        }
        Constants.story -> mapOf("status" to "ok", "data" to mapOf("reels_media" to variables["reel_ids"].asJsonArray
            .mapNotNull { account(it.asString) }
            .map { account ->
                mapOf("id" to account.pk, "items" to account.items.map { item ->
                    mapOf("is_video" to (item.media_type == 2),
                        "display_url" to media(item.versions.maxByOrNull { it.height }!!.file),
                        "video_resources" to (if (item.media_type == 2) item.versions else emptyList())
                            .map { mapOf("src" to media(it.file), "config_height" to it.height) })
                })
            }))
        else -> mapOf("status" to "fail", "message" to "unknown query")
    }

    private fun storyList(username: String): Map<String, Any?> {
        val account = data.accounts.firstOrNull { it.username == username }
            ?: return mapOf("success" to false)
        if (account.items.isEmpty()) return mapOf("success" to true, "data" to null)
        return mapOf("success" to true, "data" to mapOf("items" to account.items.map { item ->
            val versions = item.versions.map { mapOf("url" to media(it.file), "height" to it.height) }
            if (item.media_type == 2) mapOf("media_type" to 2, "video_versions" to versions)
            else mapOf("media_type" to 1, "image_versions2" to mapOf("candidates" to versions))
        }))
    }
}
