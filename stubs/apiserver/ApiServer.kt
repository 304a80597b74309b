// Stand-in for the service's API server (ApiService.ENDPOINT), which can't be had here: a real
// HTTP server on 127.0.0.1 that answers the app's calls by their wire names from a Store, and
// serves a placeholder picture for every cover and avatar.
package apiserver

import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Instant
import java.time.ZoneId
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.random.Random
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MultipartReader
import okio.Buffer

/**
 * Replies use the app's envelopes: {"msg","status","response"}, status "success" or "error"
 * (a locked chapter answers "fail"). Refusals come as status "error" with HTTP 200, never 401.
 * The caller is the user whose token comes in "Authorization: Bearer <token>" or in the "token"
 * parameter.
 */
object ApiServer {
    private const val FONT_DIR = "/usr/share/fonts/truetype/dejavu"
    private const val DAY = 86400L
    private val APK_ABIS = listOf("arm64_v8a", "armeabi_v7a", "x86", "x86_64", "universal")

    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val placeholder by lazy { ApiServer::class.java.getResource("placeholder.png")!!.readBytes() }
    private var server: HttpServer? = null
    private var pool: ExecutorService? = null

    @Volatile
    private var host = ""

    /** The server's data; lock on it when changing it while the app runs. */
    lateinit var store: Store
        private set

    /**
     * Starts on [port] (a free one by default) with a fresh store and returns the base URL, ending
     * in /api3/. A test that stopped the server starts it again on the app's port.
     */
    @Synchronized
    @JvmOverloads
    fun start(port: Int = 0): String {
        shutdown()
        store = Store()
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        pool = Executors.newCachedThreadPool { Thread(it, "apiserver").apply { isDaemon = true } }
        http.executor = pool
        http.createContext("/") { handle(it) }
        http.start()
        server = http
        host = "http://127.0.0.1:${http.address.port}"
        return "$host/api3/"
    }

    @Synchronized
    fun shutdown() {
        server?.stop(0)
        server = null
        pool?.shutdownNow()
        pool = null
    }

    /** For tests only: adds money to a user's balance, which nothing else does. */
    fun credit(userId: Int, amount: Number) = synchronized(store) { store.credit(userId, amount.toDouble()) }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.rawPath
            when {
                path.startsWith("/api3/") -> {
                    val answer = api(ex, path.removePrefix("/api3/"))
                    val code = if (answer == null) 404 else 200
                    val body = answer ?: mapOf("msg" to "Неизвестный метод", "status" to "error")
                    reply(ex, code, "application/json; charset=utf-8", gson.toJson(body).toByteArray())
                }
                path.startsWith("/i/") -> reply(ex, 200, "image/png", placeholder)
                path.startsWith("/fonts/") -> fontZip(path.removePrefix("/fonts/").removeSuffix(".zip"))
                    ?.let { reply(ex, 200, "application/zip", it) } ?: reply(ex, 404, "text/plain", ByteArray(0))
                path.startsWith("/apk/") -> apk(path.removePrefix("/apk/"))
                    ?.let { reply(ex, 200, "application/vnd.android.package-archive", it) } ?: reply(ex, 404, "text/plain", ByteArray(0))
                path.startsWith("/pay/") -> reply(ex, 200, "text/html; charset=utf-8", payPage(path).toByteArray())
                else -> reply(ex, 404, "text/plain", ByteArray(0))
            }
        } catch (e: Exception) {
            runCatching { reply(ex, 500, "text/plain", e.toString().toByteArray()) }
        } finally {
            ex.close()
        }
    }

    private fun reply(ex: HttpExchange, code: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    /** Reads the query, a form or multipart body and the caller, then answers under the store's lock. */
    private fun api(ex: HttpExchange, name: String): Any? {
        val params = mutableMapOf<String, MutableList<String>>()
        fun add(query: String) {
            val url = "http://h/?$query".toHttpUrl()
            url.queryParameterNames.forEach { key ->
                params.getOrPut(key) { mutableListOf() } += url.queryParameterValues(key).filterNotNull()
            }
        }
        add(ex.requestURI.rawQuery.orEmpty())
        val body = ex.requestBody.readBytes()
        val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
        if (type.startsWith("application/x-www-form-urlencoded")) add(String(body))
        if (type.startsWith("multipart/")) {
            MultipartReader(Buffer().write(body), type.substringAfter("boundary=").trim('"')).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val key = Regex("name=\"([^\"]*)\"").find(part.headers["Content-Disposition"].orEmpty())
                        ?.groupValues?.get(1)
                    if (key != null) params.getOrPut(key) { mutableListOf() } += part.body.readUtf8()
                }
            }
        }
        val bearer = ex.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Bearer").trim()
        return synchronized(store) {
            val me = listOf(bearer, params["token"]?.firstOrNull().orEmpty())
                .firstNotNullOfOrNull { store.userByToken(it) }
            me?.lastOnline = Store.now()
            try {
                route(name, Call(params, me))
            } catch (e: Refused) {
                mapOf("msg" to e.message, "status" to "error")
            }
        }
    }

    private class Refused(message: String) : Exception(message)

    private fun refuse(message: String): Nothing = throw Refused(message)

    private class Call(val params: Map<String, List<String>>, val me: User?) {
        fun str(key: String) = params[key]?.firstOrNull()
        fun text(key: String) = str(key) ?: refuse("Не указан параметр $key")
        fun int(key: String) = str(key)?.toIntOrNull() ?: refuse("Не указан параметр $key")
        fun opt(key: String) = str(key)?.toIntOrNull()
        fun intOr(key: String, default: Int) = opt(key) ?: default
        fun ints(key: String) = params[key].orEmpty().mapNotNull { it.toIntOrNull() }
        fun user() = me ?: refuse("Нужно войти в аккаунт")
    }

    private fun ok(response: Any?, msg: String = "") =
        mapOf("msg" to msg, "status" to "success", "response" to response)

    private fun done(msg: String) = mapOf("msg" to msg, "status" to "success")

    /** One page of [limit] items; pages count from 1. */
    private fun <T> List<T>.page(c: Call, limit: Int = 25): List<T> {
        val size = c.intOr("limit", limit).coerceAtLeast(1)
        return drop((c.intOr("page", 1).coerceAtLeast(1) - 1) * size).take(size)
    }

    /** not_adult=1 hides books for adults. */
    private fun List<Book>.adultOk(c: Call) = if (c.opt("not_adult") == 1) filter { it.adult == 0 } else this

    private fun route(name: String, c: Call): Any? {
        val s = store
        val me = c.me
        val now = Store.now()
        fun book() = s.book(c.int("book_id")) ?: refuse("Книга не найдена")
        fun person(key: String) = s.user(c.int(key)) ?: refuse("Пользователь не найден")
        fun collection() = s.collections.firstOrNull { it.id == c.int("id") } ?: refuse("Подборка не найдена")
        fun team() = s.teams.firstOrNull { it.id == c.int("team_id") } ?: refuse("Команда не найдена")
        return when (name) {
            // The start settings, with the address of the APK of the announced version for each ABI
            "test.json" -> ok(s.start.deepCopy().apply {
                val version = get("verapp").asInt
                APK_ABIS.forEach { addProperty("urlapp_$it", "$host/apk/dorletix-$version-$it.apk") }
            })

            // Home feeds
            "announces" -> ok(s.announces.filter { s.book(it.bookId) != null }.sortedByDescending { it.time }.page(c)
                .map { a ->
                    val b = s.book(a.bookId)!!
                    mapOf(
                        "id" to a.id, "title" to b.tTitle, "status" to b.status, "info" to a.info, "body" to a.body,
                        "cover" to img(b), "img" to "$host/i/announce/${a.id}.png", "book" to item(b, me),
                    )
                })
            "adsCatalog", "adsMain", "adsLaunch" -> {
                val ads = s.ads[name.removePrefix("ads").lowercase()].orEmpty().mapNotNull { s.book(it) }
                ok(ads.adultOk(c).map { item(it, me) })
            }
            "getReady" -> ok(s.books.adultOk(c).filter { s.chaptersOf(it.id).isNotEmpty() }
                .sortedByDescending { b -> s.chaptersOf(b.id).maxOf { it.time } }.page(c).map { b ->
                    mapOf(
                        "adult" to b.adult, "id" to b.id, "img" to img(b), "likes" to likes(b),
                        "chapters" to s.chaptersOf(b.id).sortedByDescending { it.time }.take(3)
                            .map { mapOf("id" to it.id, "title" to it.title) },
                        "bookmarked" to if (me != null && s.bookmark(me.id, b.id) != null) 1 else 0,
                        "owner" to owner(b.ownerId), "s_title" to b.sTitle, "t_title" to b.tTitle,
                    )
                })
            "newBooks" -> ok(s.books.adultOk(c).sortedByDescending { it.cdate }.take(20).map { item(it, me) })
            "trends" -> ok(s.books.adultOk(c).filter { lastActivity(it) >= now - 30 * DAY }
                .sortedByDescending { likes(it) + hits(it) / 10 + 5 * s.bookmarks.count { bm -> bm.bookId == it.id } }
                .take(20).map { item(it, me) })
            "topDay" -> top(
                c, "day", listOf("hits", "likes", "marks", "bookmarks").getOrElse(c.intOr("sort", 0)) { "hits" },
            )
            "topWeek" -> top(c, "week", "hits")
            "topMonth" -> top(c, "month", "hits")
            "topBooks" -> top(c, "all", "marks")
            "topAuth" -> top(c, "all", "likes", s.books.filter { it.copyright == 1 })
            "topPage" -> ok(ranked(
                s.books.filter { b ->
                    inPeriod(b, c.str("period") ?: "all") &&
                        (c.intOr("copyright", 2) == 2 || b.copyright == c.opt("copyright")) &&
                        (c.opt("ongoing") != 1 || ongoing(b))
                }, c.str("sort") ?: "hits",
            ).page(c).map { item(it, me) })
            "reviews" -> ok(s.reviews.sortedByDescending { it.time }.page(c).map { review(it) })
            "lastReaded" -> {
                val user = c.user()
                ok(s.lastRead.filter { it.userId == user.id }.sortedByDescending { it.time }.page(c).map { lr ->
                    val b = s.book(lr.bookId)!!
                    val bm = s.bookmark(lr.userId, b.id)
                    mapOf(
                        "book_id" to b.id, "book_title" to b.tTitle, "chapter_id" to lr.chapterId,
                        "chapter_title" to s.chapter(lr.chapterId)?.title.orEmpty(), "date_read" to lr.time,
                        "img" to img(b), "bookmark_type" to (bm?.type ?: 0), "bookmark" to if (bm != null) 1 else 0,
                    )
                })
            }
            "blogCats" -> ok(s.blogCats.map { named(it) })
            "blog" -> ok(s.posts.filter { c.intOr("topic", 0) == 0 || it.topic == c.opt("topic") }
                .sortedByDescending { it.time }.page(c).map { p ->
                    val author = s.user(p.authorId)!!
                    mapOf(
                        "author" to author.login, "author_id" to author.id, "avatar" to avatar(author),
                        "body" to p.body,
                        "comments_cnt" to s.comments.count { it.model == "post" && it.modelId == p.id }, "id" to p.id,
                        "time" to p.time, "title" to p.title, "topic" to p.topic,
                        "topicName" to (s.blogCats.firstOrNull { it.id == p.topic }?.title ?: "null"),
                    )
                })

            // Catalogue
            "searchBooks" -> ok(search(c).page(c).map { item(it, me) })
            "catalog" -> ok(s.categories.map { n -> filterItem(n, s.books.count { n.id in it.cat }) })
            "getLangs" -> ok(s.languages.map { n -> filterItem(n, s.books.count { it.sLang == n.id }) })
            "genres" -> ok(s.genres.map { named(it) })
            "fandoms" -> ok(s.fandoms.map { named(it) })
            "tags" -> ok(s.tags.map { tag(it) })
            "settings" -> ok(
                mapOf(
                    "fonts" to gson.toJson(s.settings.fonts.map {
                        val url = "$host/fonts/${it.name}.zip"
                        mapOf("name" to it.name, "fontFile" to it.fontFile, "url" to url, "loaded" to false)
                    }),
                    "premium_users" to gson.toJson(s.settings.premium.map {
                        val url = "$host/i/premium/${it.userId}.png"
                        mapOf("user_id" to it.userId, "url" to url, "color_username" to it.colorUsername)
                    }),
                    "banner" to s.settings.banner,
                ),
            )

            // Books and chapters
            "book" -> ok(bookEntity(book(), me))
            "bookChapters" -> book().let { b -> ok(s.chaptersOf(b.id).map { chapterEntity(it, me) }) }
            "relatedBooks" -> book().let { b ->
                val others = s.books.filter { it.id != b.id }
                ok(
                    mapOf(
                        "others" to others.filter { it.ownerId == b.ownerId }.map { listItem(it) },
                        "recommend" to others.filter { o -> o.cat.any { it in b.cat } }.sortedByDescending { likes(it) }
                            .map { listItem(it) },
                        "related" to others.filter { o -> o.genres.any { it in b.genres } }
                            .sortedByDescending { o -> o.genres.count { it in b.genres } }.map { listItem(it) },
                        "team_advert" to others.filter { b.teamId != 0 && it.teamId == b.teamId }.map { listItem(it) },
                    ),
                )
            }
            "bookLike" -> book().let { b ->
                if (!b.likedBy.add(c.user().id)) refuse("Вы уже поставили лайк")
                done("Лайк поставлен")
            }
            "bookRmLike" -> book().let { b ->
                if (!b.likedBy.remove(c.user().id)) refuse("Лайка нет")
                done("Лайк снят")
            }
            "bookReviews" -> book().let { b ->
                ok(s.reviews.filter { it.bookId == b.id }.sortedByDescending { it.time }.map { review(it) })
            }
            "review" -> ok(review(s.reviews.firstOrNull { it.id == c.int("review_id") } ?: refuse("Нет рецензии")))
            "chapter" -> read(book(), c)
            "chapterLike" -> {
                val ch = s.chapter(c.int("chapter_id")) ?: refuse("Глава не найдена")
                val user = c.user()
                if (ch.likedBy.add(user.id)) {
                    done("Лайк поставлен")
                } else {
                    ch.likedBy.remove(user.id)
                    done("Лайк снят")
                }
            }
            "suggestFix" -> {
                val user = c.user()
                val b = book()
                val ch = s.chapter(c.int("chap_id"))?.takeIf { it.bookId == b.id } ?: refuse("Глава не найдена")
                val error = c.text("error")
                if (error.isBlank() || !plain(ch.text).contains(error.trim().replace(Regex("\\s+"), " "))) {
                    refuse("Фрагмент не найден в главе")
                }
                if (c.text("edit") == error) refuse("Исправление не отличается от текста")
                s.fixes += Fix(
                    Store.nextId(s.fixes.map { it.id }), user.id, b.id, ch.id, c.str("context").orEmpty(), error,
                    c.str("prefix").orEmpty(), c.str("suffix").orEmpty(), c.text("edit"),
                )
                if (b.ownerId != user.id) {
                    s.notify(b.ownerId, 12, "Сообщение об ошибке в главе «${ch.title}»", b.id, ch.id)
                }
                mapOf("msg" to "", "status" to "success", "response" to "Спасибо! Исправление отправлено переводчику")
            }

            // Paid chapters: balance or tickets, never credit
            "buyChapter" -> book().let { b -> buy(b, toBuy(b, listOf(c.int("chapter_id")), c.user()), c.user()) }
            "buyChapters" -> book().let { b -> buy(b, toBuy(b, c.ints("chapters[]"), c.user()), c.user()) }
            "buyChaptersByTicket" -> book().let { b ->
                val user = c.user()
                val list = toBuy(b, c.ints("chapters[]"), user)
                val have = s.ticketsOf(user.id, b.id)
                if (have < list.size) refuse("Недостаточно абонементов: есть $have, нужно ${list.size}")
                s.tickets.getOrPut(user.id) { mutableMapOf() }[b.id] = have - list.size
                s.bought.getOrPut(user.id) { mutableSetOf() } += list.map { it.id }
                done("Куплено глав: ${list.size}")
            }
            "buyTicket" -> book().let { b ->
                val user = c.user()
                // ticket_num counts from 1 among the packs the app shows (empty slots left out)
                val pack = b.tickets.filter { !(it.count == 0 && it.price == 0) }.getOrNull(c.int("ticket_num") - 1)
                    ?: refuse("Нет такого абонемента")
                if (!s.spend(user.id, pack.price.toDouble())) refuse("Недостаточно средств на балансе")
                val held = s.tickets.getOrPut(user.id) { mutableMapOf() }
                held[b.id] = (held[b.id] ?: 0) + pack.count
                done("Абонемент куплен: ${pack.count} глав")
            }
            "userTicket" -> ok(mapOf("count" to s.ticketsOf(c.user().id, book().id)))
            "userTickets" -> {
                val user = c.user()
                // A book whose tickets are all spent stays, with count 0
                ok(s.tickets[user.id].orEmpty().mapNotNull { (id, count) ->
                    s.book(id)?.let {
                        mapOf(
                            "book_id" to id, "img" to img(it), "book_t_title" to it.tTitle,
                            "book_s_title" to it.sTitle, "count" to count,
                        )
                    }
                })
            }

            // Collections
            "collections" -> ok(when (c.opt("sort")) {
                1 -> s.collections.sortedByDescending { rating(it) ?: 0.0 }
                2 -> s.collections.sortedByDescending { it.books.size }
                3 -> s.collections.sortedByDescending { it.rates.size }
                else -> s.collections.sortedByDescending { it.cdate }
            }.page(c).map { collectionBook(it) })
            "collectionsRandom" -> ok(s.collections.shuffled().take(5).map { collectionBook(it) })
            "collection" -> collection().let { col ->
                ok(
                    mapOf(
                        "books_count" to col.books.size, "cover" to cover(col), "description" to col.description,
                        "id" to col.id,
                        "n_votes" to col.rates.size, "my_rate" to (me?.let { col.rates[it.id] } ?: 0),
                        "ratinground" to ratingText(col), "title" to col.title, "user" to owner(col.ownerId),
                    ),
                )
            }
            "collectionBooks" -> ok(collection().books.mapNotNull { s.book(it) }.map { item(it, me) })
            "collectionRate" -> collection().let { col ->
                val user = c.user()
                val rate = c.int("rate")
                if (rate !in 1..5) refuse("Оценка должна быть от 1 до 5")
                if (col.ownerId == user.id) refuse("Нельзя оценить свою подборку")
                col.rates[user.id] = rate
                done("Оценка сохранена")
            }
            "collectionRmRate" -> collection().let { col ->
                if (col.rates.remove(c.user().id) == null) refuse("Оценки нет")
                done("Оценка удалена")
            }
            "userCollections" -> ok(s.collections.filter { it.ownerId == c.int("id") }.map { collectionBook(it) })

            // Bookmarks
            "bookmarks" -> {
                val user = c.user()
                ok(s.bookmarks.filter { it.userId == user.id }.sortedByDescending { it.cdate }.mapIndexed { i, bm ->
                    val b = s.book(bm.bookId)!!
                    val unread = unread(user, b)
                    mapOf(
                        "book" to bookEntity(b, user), "cdate" to bm.cdate.toInt(),
                        "free_new_chapters" to unread.count { it.price == 0 || s.isBought(user.id, it.id) },
                        "last_readed" to (lastRead(user, b)?.chapterId ?: 0), "new_chapters" to unread.size,
                        "note" to bm.note, "ord" to i + 1, "type" to bm.type, "watch" to bm.watch,
                    )
                })
            }
            "bookmark" -> {
                val bm = s.bookmark(c.user().id, book().id) ?: refuse("Книги нет в закладках")
                ok(mapOf("type" to bm.type, "watch" to bm.watch, "cdate" to bm.cdate))
            }
            "setBookmark" -> {
                val user = c.user()
                val b = book()
                val type = c.int("type")
                if (type !in 0..4) refuse("Неизвестный тип закладки")
                val old = s.bookmark(user.id, b.id)
                if (old != null) {
                    old.type = type
                    old.watch = c.intOr("watch", 1) == 1
                    done("Закладка изменена")
                } else {
                    // cdate keys the app's bookmark table, so no two may share one
                    val cdate = maxOf(now, (s.bookmarks.maxOfOrNull { it.cdate } ?: 0) + 1)
                    s.bookmarks += Bookmark(user.id, b.id, type, c.intOr("watch", 1) == 1, cdate)
                    done("Книга добавлена в закладки")
                }
            }
            "rmBookmark" -> {
                val user = c.user()
                val b = book()
                if (!s.bookmarks.removeIf { it.userId == user.id && it.bookId == b.id }) refuse("Книги нет в закладках")
                done("Книга удалена из закладок")
            }

            // Comments
            "bookComments" -> comments(c, "book", c.int("book_id"))
            "chapterComments" -> comments(c, "chapter", c.int("chapter_id"))
            "postComments" -> comments(c, "post", c.int("post_id"))
            "bookReviewComments" -> comments(c, "review", c.int("review_id"))
            "createComment" -> {
                val user = c.user()
                val body = c.text("body").trim()
                if (body.isEmpty()) refuse("Комментарий пуст")
                val parent = c.intOr("parent", 0)
                // An answer joins its parent's thread, whatever model the request names
                val parentComment = if (parent == 0) null else {
                    s.comments.firstOrNull { it.id == parent } ?: refuse("Комментарий для ответа не найден")
                }
                val model = parentComment?.model ?: c.text("model")
                val id = parentComment?.modelId ?: c.int("model_id")
                val target = targetOwner(model, id) ?: refuse("Не найдено, что комментировать")
                val root = parentComment?.root ?: 0
                val commentId = Store.nextId(s.comments.map { it.id })
                val comment = Comment(commentId, model, id, parent, root, c.intOr("type", 0), user.id, body, now)
                if (root == 0) comment.root = comment.id
                s.comments += comment
                val type = mapOf("book" to 13, "chapter" to 14, "collection" to 27)[model]
                if (type != null && target != user.id) {
                    val bookId = if (model == "book") id else s.chapter(id)?.bookId ?: 0
                    val chapterId = if (model == "chapter") id else 0
                    s.notify(target, type, "Новый комментарий от ${user.login}", bookId, chapterId)
                }
                done("Комментарий добавлен")
            }
            "commentVote" -> {
                val user = c.user()
                val comment = s.comments.firstOrNull { it.id == c.int("id") } ?: refuse("Комментарий не найден")
                val vote = c.int("vote")
                if (vote != 1 && vote != -1) refuse("Голос может быть 1 или -1")
                if (comment.authorId == user.id) refuse("Нельзя голосовать за свой комментарий")
                comment.votes[user.id] = vote
                done("Голос учтён")
            }

            // Sign-in: the login and password come encrypted, so it signs in as the seed's default user
            "auth2" -> {
                if (c.str("login").isNullOrEmpty() || c.str("pass").isNullOrEmpty()) refuse("Введите логин и пароль")
                val user = s.user(s.defaultUser)!!
                user.lastOnline = now
                ok(
                    mapOf(
                        "avatar" to avatar(user), "avatar_big" to avatarBig(user),
                        "balance" to money(s.balance(user.id)), "id" to user.id, "login" to user.login,
                        "not_adult" to user.notAdult, "token" to user.token,
                    ),
                )
            }

            // Users
            "getMe" -> ok(userMe(c.user(), true))
            "getUser" -> person("user_id").let { ok(userMe(it, it.id == me?.id)) }
            "userBooks" -> ok(
                s.books.filter { it.ownerId == c.int("user_id") }.sortedByDescending { lastActivity(it) }.page(c)
                    .map { item(it, me) },
            )
            "userReviews" -> ok(
                s.reviews.filter { it.authorId == c.int("user_id") }.sortedByDescending { it.time }.map { review(it) },
            )
            "userBadges" -> person("id").let { u -> ok(gifts(u, "badge", u.badges)) }
            "userGifts" -> person("id").let { u -> ok(gifts(u, "gift", u.gifts)) }
            "searchUsers" -> {
                val login = c.text("login").trim()
                if (login.isEmpty()) refuse("Введите логин")
                ok(s.users.filter { it.login.contains(login, ignoreCase = true) }.map { owner(it.id) })
            }
            "karma" -> person("user_id").let { u ->
                // dir "out": marks the user gave; anything else: marks the user got
                val out = c.str("dir") == "out"
                val list = s.karma.filter { if (out) it.from == u.id else it.to == u.id }.sortedByDescending { it.time }
                ok(list.map { k ->
                    val other = s.user(if (out) k.to else k.from)!!
                    mapOf("login" to other.login, "note" to k.note, "type" to k.mark, "user_id" to other.id)
                })
            }
            "addKarma" -> {
                val user = c.user()
                val to = person("to_user")
                val mark = c.int("mark")
                // 1 or -1 sets the caller's vote; 0 withdraws it.
                if (mark != 1 && mark != -1 && mark != 0) refuse("Оценка может быть 1, -1 или 0")
                if (to.id == user.id) refuse("Нельзя менять карму себе")
                s.karma.removeIf { it.from == user.id && it.to == to.id }
                if (mark != 0) s.karma += Karma(user.id, to.id, mark, c.str("note").orEmpty(), now)
                done(if (mark != 0) "Карма изменена" else "Оценка отозвана")
            }

            // Teams
            "team" -> ok(teamEntity(team(), me))
            "teamMembers" -> team().let { t ->
                ok(t.members.mapNotNull { m ->
                    s.user(m.userId)?.let {
                        mapOf(
                            "id" to it.id, "login" to it.login, "avatar" to avatar(it), "avatar_big" to avatarBig(it),
                            "user_role" to m.role, "team" to t.id,
                        )
                    }
                })
            }
            "teamBooks" -> team().let { t -> ok(s.books.filter { it.teamId == t.id }.map { item(it, me) }) }
            "userTeams" -> person("user_id").let { u ->
                ok(s.teams.filter { t -> t.members.any { it.userId == u.id } }.map { teamEntity(it, me) })
            }

            // Notices
            "notices" -> {
                val user = c.user()
                val unseenOnly = c.opt("not_seen") == 1
                val page = s.notices.filter { it.userId == user.id && !(unseenOnly && it.seen) }
                    .sortedByDescending { it.time }.page(c)
                val answer = ok(page.map { n ->
                    mapOf(
                        "book_id" to n.bookId, "id" to n.id, "msg" to n.msg, "seen" to n.seen, "time" to n.time,
                        "type" to n.type, "chapter_id" to n.chapterId,
                        "img" to (s.book(n.bookId)?.let { img(it) } ?: ""),
                    )
                })
                // The notices screen shows them, so they count as seen; the unseen poll leaves them
                if (!unseenOnly) page.forEach { it.seen = true }
                answer
            }
            "notices_rmall" -> c.user().let { u ->
                s.notices.removeIf { it.userId == u.id }
                done("Уведомления удалены")
            }
            "notices_rm" -> c.user().let { u ->
                if (!s.notices.removeIf { it.userId == u.id && it.id == c.int("id") }) refuse("Уведомление не найдено")
                done("Уведомление удалено")
            }
            "notices_rmseen" -> c.user().let { u ->
                s.notices.removeIf { it.userId == u.id && it.seen }
                done("Прочитанные уведомления удалены")
            }

            // Messages: folder 2 is a message the caller sent, 1 one they got
            "messages" -> {
                val user = c.user()
                ok(s.messages.filter { it.from == user.id || it.to == user.id }
                    .groupBy { if (it.from == user.id) it.to else it.from }.entries
                    .sortedByDescending { (_, list) -> list.maxOf { it.time } }
                    .mapNotNull { (buddy, list) ->
                        s.user(buddy)?.let {
                            mapOf(
                                "buddy" to owner(it.id) + ("last_online" to it.lastOnline),
                                "last_message" to message(list.maxBy { m -> m.time }, user),
                                "new" to list.count { m -> m.to == user.id && m.seen == 0 },
                            )
                        }
                    })
            }
            "chat" -> {
                val user = c.user()
                val buddy = person("buddy_id")
                val list = s.messages.filter { setOf(it.from, it.to) == setOf(user.id, buddy.id) }
                    .sortedByDescending { it.time }
                val answer = ok(mapOf("buddy" to owner(buddy.id), "messages" to list.map { message(it, user) }))
                list.filter { it.to == user.id }.forEach { it.seen = 1 }
                answer
            }
            "write" -> {
                val user = c.user()
                val buddy = person("buddy_id")
                val text = c.text("text").trim()
                if (text.isEmpty()) refuse("Сообщение пусто")
                if (buddy.id == user.id) refuse("Нельзя написать себе")
                s.messages += Message(Store.nextId(s.messages.map { it.id }), user.id, buddy.id, text, now, 0)
                done("Сообщение отправлено")
            }

            // Top-up: a payment page address; the balance stays as it is
            "paymentMethods" -> ok(
                mapOf(
                    "methods" to s.paymentMethods.map {
                        val img = "$host/i/pay/${it.code}.png"
                        mapOf("code" to it.code, "name" to it.name, "descr" to it.descr, "img" to img)
                    },
                    "description" to s.paymentDescription,
                ),
            )
            "paymentConfirm" -> {
                val user = c.user()
                val method = s.paymentMethods.firstOrNull { it.code == c.text("method") }
                    ?: refuse("Неизвестный способ оплаты")
                val amount = c.text("amount").replace(',', '.').toDoubleOrNull()?.takeIf { it > 0 }
                    ?: refuse("Неверная сумма")
                val bill = Bill(Store.nextId(s.bills.map { it.id }), user.id, method.code, amount, now)
                s.bills += bill
                val data = mapOf("bill_id" to bill.id, "amount" to money(amount))
                ok(mapOf("redirect_url" to "$host/pay/${bill.id}", "data" to data))
            }
            else -> null
        }
    }

    private fun top(c: Call, period: String, sort: String, from: List<Book> = store.books) = ok(
        ranked(from.filter { inPeriod(it, period) }.adultOk(c), sort).take(c.intOr("limit", 10)).map { item(it, c.me) },
    )

    private fun ranked(list: List<Book>, sort: String) = when (sort) {
        "likes" -> list.sortedByDescending { likes(it) }
        "marks" -> list.sortedWith(compareByDescending<Book> { avgRate(it) }.thenByDescending { it.rate.count })
        "bookmarks" -> list.sortedByDescending { b -> store.bookmarks.count { it.bookId == b.id } }
        else -> list.sortedByDescending { hits(it) }
    }

    /** day, week and month count by last activity; new by creation in the last month. */
    private fun inPeriod(b: Book, period: String): Boolean {
        val now = Store.now()
        return when (period) {
            "day" -> lastActivity(b) >= now - DAY
            "week" -> lastActivity(b) >= now - 7 * DAY
            "month" -> lastActivity(b) >= now - 30 * DAY
            "new" -> b.cdate >= now - 30 * DAY
            else -> true
        }
    }

    /**
     * The catalogue search. sort is the app's list index less one (0 original title ... 8 random
     * ... 13 favourites); without it books go by readiness. *_cond=1 asks for any of the included
     * genres or tags, otherwise all of them.
     */
    private fun search(c: Call): List<Book> {
        val s = store
        val me = c.me
        val text = c.str("t").orEmpty().trim()
        val marked = s.bookmarks.filter { it.userId == me?.id }.map { it.bookId }.toSet()
        val read = s.lastRead.filter { it.userId == me?.id }.map { it.bookId }.toSet()
        fun matches(have: List<Int>, key: String): Boolean {
            val include = c.ints("$key[]")
            return c.ints("${key}_ex[]").none { it in have } && (include.isEmpty() ||
                if (c.opt("${key}_cond") == 1) include.any { it in have } else include.all { it in have })
        }
        val found = s.books.filter { b ->
            (text.isEmpty() || listOf(b.sTitle, b.tTitle, b.author).any { it.contains(text, ignoreCase = true) }) &&
                !(c.opt("adult") == 1 && b.adult == 1) &&
                (c.opt("cat")?.let { it in b.cat } ?: true) &&
                (c.opt("t_lang")?.let { it == b.tLang } ?: true) &&
                (c.opt("s_lang")?.let { it == b.sLang } ?: true) &&
                (c.opt("gen") != 1 || b.download == 1) &&
                (c.opt("tr") != 1 || b.openTranslate == 1) &&
                (c.opt("ready") != 1 || readiness(b) >= 1.0) &&
                (c.opt("wealth") != 1 || b.status == "Завершён") &&
                (c.opt("remove_machinelate") != 1 || b.machine == 0) &&
                (c.opt("ongoings") != 1 || ongoing(b)) &&
                (c.opt("discount") != 1 || b.sale || b.discount > 0) &&
                s.chaptersOf(b.id).size >= c.intOr("n_chapters", 0) &&
                b.pagesCount >= c.intOr("n_pages", 0) &&
                (c.opt("type") != 1 || b.copyright == 0) && (c.opt("type") != 2 || b.copyright == 1) &&
                (c.opt("new") != 1 || b.id !in read) &&
                (c.opt("exclude_bookmarks") != 1 || b.id !in marked) &&
                (c.opt("atmosphere")?.let { it == b.atmosphere } ?: true) &&
                matches(b.genres, "genres") && matches(b.tags, "tags")
        }
        fun count(b: Book, type: Int? = null) =
            s.bookmarks.count { it.bookId == b.id && (type == null || it.type == type) }
        return when (c.opt("sort")) {
            0 -> found.sortedBy { it.sTitle.lowercase() }
            1 -> found.sortedBy { it.tTitle.lowercase() }
            2 -> found.sortedByDescending { it.cdate }
            3 -> found.sortedByDescending { lastActivity(it) }
            4 -> found.sortedByDescending { hits(it) }
            5 -> found.sortedByDescending { avgRate(it) }
            6 -> found.sortedByDescending { s.chaptersOf(it.id).size }
            7 -> found.sortedByDescending { likes(it) }
            8 -> found.shuffled(Random(s.loadedAt)) // the same order on every page
            9 -> found.sortedByDescending { it.pagesCount }
            10 -> found.sortedByDescending { b -> s.chaptersOf(b.id).count { it.price == 0 } }
            11 -> found.sortedByDescending { b -> s.reviews.count { it.bookId == b.id } }
            12 -> found.sortedByDescending { count(it) }
            13 -> found.sortedByDescending { count(it, 1) }
            else -> found.sortedByDescending { readiness(it) }
        }
    }

    /** A locked chapter answers "fail" with its price and the caller's tickets, and no text. */
    private fun read(b: Book, c: Call): Any {
        val me = c.me
        val chapters = store.chaptersOf(b.id)
        val i = chapters.indexOfFirst { it.id == c.int("chapter_id") }
        if (i < 0) refuse("Глава не найдена")
        val ch = chapters[i]
        val entity = mapOf(
            "id" to ch.id, "likes" to ch.likes + ch.likedBy.size, "liked" to (me != null && me.id in ch.likedBy),
            "next_chap" to (chapters.getOrNull(i + 1)?.id?.toString() ?: "false"),
            "prev_chap" to (chapters.getOrNull(i - 1)?.id?.toString() ?: "false"),
            "subscription_price" to ch.price, "count" to (me?.let { store.ticketsOf(it.id, b.id) } ?: 0),
            "sale" to b.sale, "title" to ch.title,
        )
        if (ch.price > 0 && (me == null || !store.isBought(me.id, ch.id))) {
            val locked = entity + ("text" to "")
            return mapOf("msg" to "Глава доступна по подписке", "status" to "fail", "response" to locked)
        }
        ch.hits++
        if (me != null) {
            val last = lastRead(me, b) ?: LastRead(me.id, b.id).also { store.lastRead += it }
            last.chapterId = ch.id
            last.time = Store.now()
        }
        return ok(entity + ("text" to ch.text))
    }

    /** The chapters of [ids] still to be paid for; refuses unknown ones and a call with none left. */
    private fun toBuy(b: Book, ids: List<Int>, me: User): List<Chapter> {
        if (ids.isEmpty()) refuse("Не выбраны главы")
        val list = ids.distinct()
            .map { id -> store.chapter(id)?.takeIf { it.bookId == b.id } ?: refuse("Глава $id не найдена") }
            .filter { it.price > 0 && !store.isBought(me.id, it.id) }
        if (list.isEmpty()) refuse("Эти главы уже доступны")
        return list
    }

    /** A sale halves the price; otherwise the book's discount applies from 10 chapters at once. */
    private fun buy(b: Book, list: List<Chapter>, me: User): Any {
        val full = list.sumOf { it.price }.toDouble()
        val cost = when {
            b.sale -> full / 2
            list.size > 9 && b.discount > 0 -> full * (100 - b.discount) / 100
            else -> full
        }
        if (!store.spend(me.id, cost)) refuse("Недостаточно средств на балансе")
        store.bought.getOrPut(me.id) { mutableSetOf() } += list.map { it.id }
        return done("Куплено глав: ${list.size} за ${money(cost)} RC")
    }

    /** Without root: the top comments (of the given type), newest first; with root: it and its answers. */
    private fun comments(c: Call, model: String, id: Int): Any {
        val all = store.comments.filter { it.model == model && it.modelId == id }
        val root = c.opt("root") ?: 0
        val list = if (root != 0) {
            all.filter { it.root == root }.sortedWith(compareBy<Comment> { it.id != root }.thenBy { it.time })
        } else {
            all.filter { it.parent == 0 && (c.opt("type") == null || it.type == c.opt("type")) }
                .sortedByDescending { it.time }
        }
        val bookOwner = when (model) {
            "book" -> store.book(id)?.ownerId
            "chapter" -> store.chapter(id)?.let { store.book(it.bookId)?.ownerId }
            else -> null
        }
        return ok(list.mapIndexed { i, cm ->
            mapOf(
                "answers" to all.count { it.root == cm.id && it.id != cm.id }, "author" to owner(cm.authorId),
                "body" to cm.body, "id" to cm.id, "lft" to i, "marked" to if (cm.authorId == bookOwner) 1 else 0,
                "root" to cm.root, "time" to cm.time, "type" to cm.type,
                "voted" to (c.me?.let { cm.votes[it.id] } ?: 0), "vote" to cm.votes.values.sum(),
            )
        })
    }

    /** The user who owns what a comment goes on, or null when there is no such thing. */
    private fun targetOwner(model: String, id: Int): Int? = when (model) {
        "book" -> store.book(id)?.ownerId
        "chapter" -> store.chapter(id)?.let { store.book(it.bookId)?.ownerId }
        "post" -> store.posts.firstOrNull { it.id == id }?.authorId
        "review" -> store.reviews.firstOrNull { it.id == id }?.authorId
        "collection" -> store.collections.firstOrNull { it.id == id }?.ownerId
        else -> null
    }

    private fun img(b: Book) = "$host/i/book/${b.id}.png"

    private fun avatar(u: User) = "$host/i/upic/${u.id}.png"

    private fun avatarBig(u: User) = "$host/i/upic/${u.id}_big.png"

    private fun owner(id: Int): Map<String, Any> {
        val u = store.user(id) ?: refuse("Пользователь $id не найден")
        return mapOf("id" to u.id, "login" to u.login, "avatar" to avatar(u))
    }

    private fun named(n: Named) = mapOf("id" to n.id, "title" to n.title)

    private fun tag(n: Named) = mapOf("id" to n.id, "name" to n.title)

    private fun filterItem(n: Named, count: Int) = mapOf("id" to n.id, "title" to n.title, "count" to count)

    private fun listItem(b: Book) = mapOf("id" to b.id, "img" to img(b), "s_title" to b.sTitle, "t_title" to b.tTitle)

    private fun likes(b: Book) = b.likes + b.likedBy.size

    private fun hits(b: Book) = store.chaptersOf(b.id).sumOf { it.hits }

    private fun avgRate(b: Book) = if (b.rate.count > 0) b.rate.sum.toDouble() / b.rate.count else 0.0

    private fun lastActivity(b: Book) = maxOf(b.cdate, store.chaptersOf(b.id).maxOfOrNull { it.time } ?: 0)

    private fun ongoing(b: Book) = b.originStatus != "Завершён"

    /** Chapters out of the planned total; 0 when the total is unknown. */
    private fun readiness(b: Book) =
        b.chaptersTotal.toIntOrNull()?.takeIf { it > 0 }?.let { store.chaptersOf(b.id).size.toDouble() / it } ?: 0.0

    private fun lastRead(u: User, b: Book) = store.lastRead.firstOrNull { it.userId == u.id && it.bookId == b.id }

    /** Chapters after the last one the user read in the book. */
    private fun unread(u: User, b: Book): List<Chapter> {
        val ord = lastRead(u, b)?.let { store.chapter(it.chapterId)?.ord } ?: 0
        return store.chaptersOf(b.id).filter { it.ord > ord }
    }

    private fun plain(html: String) = html.replace(Regex("<[^>]*>"), " ").replace(Regex("\\s+"), " ")

    private fun money(amount: Double) =
        BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

    private fun rating(col: BookCollection) = if (col.rates.isEmpty()) null else col.rates.values.average()

    private fun ratingText(col: BookCollection) = rating(col)?.let { String.format(Locale.ROOT, "%.1f", it) }

    private fun cover(col: BookCollection) = col.books.firstNotNullOfOrNull { store.book(it) }?.let { img(it) }
        ?: "$host/i/collection/${col.id}.png"

    private fun collectionBook(col: BookCollection) = mapOf(
        "cover" to cover(col), "id" to col.id, "title" to col.title, "ratinground" to ratingText(col),
        "description" to col.description, "books_count" to col.books.size,
    )

    private fun review(r: Review) = mapOf(
        "author" to owner(r.authorId), "body" to r.body,
        "comments_cnt" to store.comments.count { it.model == "review" && it.modelId == r.id }, "id" to r.id,
        "mark" to r.mark, "spoiler" to r.spoiler, "book" to item(store.book(r.bookId)!!, null), "time" to r.time,
        "title" to r.title,
    )

    private fun message(m: Message, me: User) = mapOf(
        "id" to m.id, "body" to m.body, "folder" to if (m.from == me.id) 2 else 1, "seen" to m.seen, "time" to m.time,
    )

    /** UserGiftBase; gifts name who gave them. */
    private fun gifts(u: User, kind: String, list: List<Gift>) = list.mapIndexed { i, g ->
        mapOf(
            "name" to g.name, "url" to "$host/i/$kind/${u.id}_$i.png", "descr" to g.descr,
            "user" to store.user(g.from)?.let { mapOf("id" to it.id, "login" to it.login) },
        )
    }

    /** BaseItemList */
    private fun item(b: Book, me: User?): Map<String, Any> {
        val bm = me?.let { store.bookmark(it.id, b.id) }
        val chapters = store.chaptersOf(b.id)
        return mapOf(
            "id" to b.id, "sale" to if (b.sale) 1 else 0, "adult" to b.adult, "likes" to likes(b),
            "discount" to b.discount, "copyright" to b.copyright, "last_activity" to lastActivity(b), "img" to img(b),
            "status" to b.status,
            "rate" to mapOf("sum" to b.rate.sum, "count" to b.rate.count), "s_title" to b.sTitle, "t_title" to b.tTitle,
            "description" to b.description, "pages_count" to b.pagesCount, "chapters_count" to chapters.size,
            "subscribed_chapters_count" to chapters.count { it.price > 0 }, "owner" to owner(b.ownerId),
            "bookmark" to if (bm != null) 1 else 0, "bookmarkType" to (bm?.type ?: 0),
        )
    }

    /** BookEntity, as the caller sees it. */
    private fun bookEntity(b: Book, me: User?): Map<String, Any?> {
        val s = store
        val chapters = s.chaptersOf(b.id)
        val bm = me?.let { s.bookmark(it.id, b.id) }
        val team = s.teams.firstOrNull { it.id == b.teamId }
        return mapOf(
            "additional_imgs" to listOf("$host/i/book/${b.id}_1.png"), "adult" to b.adult, "author" to b.author,
            "cat" to b.cat.mapNotNull { id -> s.categories.firstOrNull { it.id == id } }.map { named(it) },
            "chapters_total" to b.chaptersTotal, "description" to b.description, "id" to b.id, "img" to img(b),
            "lang" to (s.languages.firstOrNull { it.id == b.sLang }?.title ?: ""), "last_activity" to lastActivity(b),
            "last_readed" to me?.let { lastRead(it, b)?.chapterId },
            "first_chapter" to (chapters.firstOrNull()?.id ?: 0), "liked" to (me != null && me.id in b.likedBy),
            "likes" to likes(b), "n_chapters" to chapters.size, "origin_status" to b.originStatus,
            "owner" to owner(b.ownerId), "pages_cnt" to b.pagesCount, "s_title" to b.sTitle, "status" to b.status,
            "t_title" to b.tTitle,
            "team" to team?.let { mapOf("id" to it.id, "img" to "$host/i/team/${it.id}.png", "name" to it.name) },
            "year" to b.year,
            "bookmark" to bm?.let { mapOf("type" to it.type, "watch" to it.watch, "cdate" to it.cdate) },
            "collections" to s.collections.filter { b.id in it.books }.map { collectionBook(it) },
            "fandoms" to b.fandoms.mapNotNull { id -> s.fandoms.firstOrNull { it.id == id } }.map { named(it) },
            "genres" to b.genres.mapNotNull { id -> s.genres.firstOrNull { it.id == id } }.map { named(it) },
            "tags" to b.tags.mapNotNull { id -> s.tags.firstOrNull { it.id == id } }.map { tag(it) },
            "subscription_price" to (chapters.firstOrNull { it.price > 0 }?.price ?: 0), "sale" to b.sale,
            "discount" to b.discount,
            "tickets" to b.tickets.map { mapOf("count" to it.count, "price" to it.price) },
        )
    }

    /**
     * ChapterEntity: subscription 1 is a paid chapter, is_subscribed that the caller bought it;
     * can_read, that the chapter is out to read or to buy (every chapter of the store is).
     */
    private fun chapterEntity(ch: Chapter, me: User?): Map<String, Any> {
        val bought = me != null && store.isBought(me.id, ch.id)
        return mapOf(
            "id" to ch.id, "new" to (ch.time >= Store.now() - 3 * DAY), "ord" to ch.ord, "hits" to ch.hits,
            "title" to ch.title, "liked" to (me != null && me.id in ch.likedBy), "likes" to ch.likes + ch.likedBy.size,
            "status" to if (ch.price > 0) "paid" else "free", "can_read" to true,
            "selected" to false,
            "subscription" to if (ch.price > 0) 1 else 0, "is_subscribed" to bought, "subscription_price" to ch.price,
        )
    }

    /** UserMeEntity; balance, commission and the counters only for the user themself. */
    private fun userMe(u: User, self: Boolean): Map<String, Any?> {
        val s = store
        val owned = s.books.filter { it.ownerId == u.id }
        val mine = s.comments.filter { it.authorId == u.id }.map { it.id }.toSet()
        return mapOf(
            "avatar" to avatar(u), "avatar_big" to avatarBig(u), "birthday" to u.birthday, "books_count" to owned.size,
            "cdate" to Instant.ofEpochSecond(u.cdate).atZone(ZoneId.systemDefault()).toLocalDate().toString(),
            "city" to u.city, "comments_count" to mine.size, "reviews_count" to s.reviews.count { it.authorId == u.id },
            "confirmed" to true, "country" to u.country, "id" to u.id,
            "karma" to s.karma.filter { it.to == u.id }.sumOf { it.mark },
            "login" to u.login, "name" to u.name, "sex" to u.sex, "status" to u.status,
            // characters of translated text
            "translated" to owned.filter { it.copyright == 0 }
                .sumOf { b -> s.chaptersOf(b.id).sumOf { plain(it.text).trim().length } }.toString(),
            "balance" to if (self) money(s.balance(u.id)) else null, "commission" to if (self) u.commission else null,
            "not_adult" to if (self) u.notAdult else null,
            "new_mails" to if (self) s.messages.count { it.to == u.id && it.seen == 0 } else null,
            "new_notices" to if (self) s.notices.count { it.userId == u.id && !it.seen } else null,
            "new_comments" to if (self) {
                s.comments.count { it.parent in mine && it.authorId != u.id && it.time >= Store.now() - 7 * DAY }
            } else null,
            "new_updates" to if (self) {
                s.bookmarks.filter { it.userId == u.id && it.watch }
                    .sumOf { bm -> s.book(bm.bookId)?.let { unread(u, it).size } ?: 0 }
            } else null,
            "userBadges" to gifts(u, "badge", u.badges), "userGift" to gifts(u, "gift", u.gifts),
            "last_online" to u.lastOnline,
        )
    }

    /** TeamEntity; my_role is the caller's role (2 creator, 1 member, 0 none). */
    private fun teamEntity(t: Team, me: User?) = mapOf(
        "id" to t.id, "name" to t.name, "avatar" to "$host/i/team/${t.id}.png", "descr" to t.descr, "site" to t.site,
        "owner" to owner(t.ownerId), "my_role" to (t.members.firstOrNull { it.userId == me?.id }?.role ?: 0),
        "looking_for" to t.lookingFor, "books_count" to store.books.count { it.teamId == t.id },
        "books_likes" to store.books.filter { it.teamId == t.id }.sumOf { likes(it) },
    )

    /**
     * The font of the seed's list as the zip the reader downloads, built from the system's DejaVu
     * file, with the stylesheet.css the reader's page links (an @font-face of the font's name).
     */
    private fun fontZip(name: String): ByteArray? {
        val font = synchronized(store) { store.settings.fonts.firstOrNull { it.name == name } } ?: return null
        val file = File(FONT_DIR, font.fontFile).takeIf { it.isFile } ?: return null
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            zip.putNextEntry(ZipEntry(font.fontFile))
            file.inputStream().use { it.copyTo(zip) }
            zip.closeEntry()
            zip.putNextEntry(ZipEntry("stylesheet.css"))
            zip.write("@font-face { font-family: '${font.name}'; src: url('${font.fontFile}'); }\n".toByteArray())
            zip.closeEntry()
        }
        return out.toByteArray()
    }

    /**
     * The APK the update banner downloads ("dorletix-<version>-<abi>.apk" of the announced version):
     * a zip whose manifest entry names that version and ABI; a placeholder, as no build is at hand.
     */
    private fun apk(name: String): ByteArray? {
        val version = synchronized(store) { store.start.get("verapp").asInt }
        if (APK_ABIS.none { name == "dorletix-$version-$it.apk" }) return null
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            zip.putNextEntry(ZipEntry("AndroidManifest.xml"))
            // A real Android package holds a binary-encoded AndroidManifest.xml beside classes.dex
            // and a signature. This zip holds only the file name as plain text under that entry,
            // so the package installer cannot parse or install it; only its name and zip form
            // match.
            zip.write(name.removeSuffix(".apk").toByteArray())
            zip.closeEntry()
        }
        return out.toByteArray()
    }

    /** The page paymentConfirm sends the user to; paying is not possible here. */
    private fun payPage(path: String): String {
        val bill = synchronized(store) { store.bills.firstOrNull { it.id == path.removePrefix("/pay/").toIntOrNull() } }
        val text = if (bill == null) "Счёт не найден." else
            "Счёт №${bill.id} на ${money(bill.amount)} RC. Оплата на стенде не проводится, баланс не меняется."
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Оплата</title></head>" +
            "<body><p>$text</p></body></html>"
    }
}
