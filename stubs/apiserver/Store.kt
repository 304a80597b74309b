// Stand-in for the data behind the service's API server, which can't be had here: what ApiServer
// serves, loaded from seed.json on the class path and changed by the calls the app makes.
package apiserver

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import java.time.Instant

class User(
    val id: Int = 0,
    val login: String = "",
    val token: String = "",
    val name: String = "",
    val sex: String = "",
    val birthday: String = "",
    val city: String = "",
    val country: String = "",
    val status: String = "",
    var cdate: Long = 0,
    var lastOnline: Long = 0,
    val notAdult: Int = 0,
    val commission: Double = 0.0,
    val badges: List<Gift> = emptyList(),
    val gifts: List<Gift> = emptyList(),
)

/** A badge or a gift; [from] is the giving user's id, 0 for badges. */
class Gift(val name: String = "", val descr: String? = null, val from: Int = 0)

/** A genre, tag, fandom, category, language or blog category. */
class Named(val id: Int = 0, val title: String = "")

class Rate(val sum: Int = 0, val count: Int = 0)

/** A ticket pack of a book: [count] chapters for [price]. */
class Pack(val count: Int = 0, val price: Int = 0)

/**
 * [copyright] 1 marks an author's own work; [sale] halves prices; [discount] (percent) applies
 * from 10 chapters bought at once; [likes] counts likes by people outside [likedBy].
 */
class Book(
    val id: Int = 0,
    val sTitle: String = "",
    val tTitle: String = "",
    val author: String = "",
    val description: String = "",
    val adult: Int = 0,
    val cat: List<Int> = emptyList(),
    val genres: List<Int> = emptyList(),
    val tags: List<Int> = emptyList(),
    val fandoms: List<Int> = emptyList(),
    val sLang: Int = 0,
    val tLang: Int = 0,
    val year: String = "",
    val status: String = "",
    val originStatus: String = "",
    val chaptersTotal: String = "",
    val pagesCount: Int = 0,
    val ownerId: Int = 0,
    val teamId: Int = 0,
    val copyright: Int = 0,
    val machine: Int = 0,
    val download: Int = 0,
    val openTranslate: Int = 0,
    val atmosphere: Int = 0,
    val sale: Boolean = false,
    val discount: Int = 0,
    val tickets: List<Pack> = emptyList(),
    var cdate: Long = 0,
    val rate: Rate = Rate(),
    val likes: Int = 0,
    val likedBy: MutableSet<Int> = mutableSetOf(),
)

/** [price] 0 is a free chapter. */
class Chapter(
    val id: Int = 0,
    val bookId: Int = 0,
    val ord: Int = 0,
    val title: String = "",
    val text: String = "",
    var hits: Int = 0,
    val likes: Int = 0,
    val likedBy: MutableSet<Int> = mutableSetOf(),
    val price: Int = 0,
    var time: Long = 0,
)

class Member(val userId: Int = 0, val role: Int = 1)

class Team(
    val id: Int = 0,
    val name: String = "",
    val descr: String = "",
    val site: String = "",
    val ownerId: Int = 0,
    val lookingFor: Int = 0,
    val members: List<Member> = emptyList(),
)

/** [rates] maps a user id to the mark (1..5) they gave. */
class BookCollection(
    val id: Int = 0,
    val ownerId: Int = 0,
    val title: String = "",
    val description: String = "",
    val books: List<Int> = emptyList(),
    val rates: MutableMap<Int, Int> = mutableMapOf(),
    var cdate: Long = 0,
)

class Bookmark(
    val userId: Int = 0,
    val bookId: Int = 0,
    var type: Int = 0,
    var watch: Boolean = true,
    var cdate: Long = 0,
    val note: String? = null,
)

class LastRead(val userId: Int = 0, val bookId: Int = 0, var chapterId: Int = 0, var time: Long = 0)

class Post(
    val id: Int = 0,
    val authorId: Int = 0,
    val topic: Int = 0,
    val title: String = "",
    val body: String = "",
    var time: Long = 0,
)

class Announce(val id: Int = 0, val bookId: Int = 0, val info: String = "", val body: String = "", var time: Long = 0)

class Review(
    val id: Int = 0,
    val bookId: Int = 0,
    val authorId: Int = 0,
    val title: String = "",
    val body: String = "",
    val mark: Int = 0,
    val spoiler: Int = 0,
    var time: Long = 0,
)

/**
 * [model] is book, chapter, post, review or collection; [root] is the top comment of the thread
 * (its own id for a top comment); [votes] maps a user id to +1 or -1.
 */
class Comment(
    var id: Int = 0,
    val model: String = "",
    val modelId: Int = 0,
    val parent: Int = 0,
    var root: Int = 0,
    val type: Int = 0,
    val authorId: Int = 0,
    val body: String = "",
    var time: Long = 0,
    val votes: MutableMap<Int, Int> = mutableMapOf(),
)

class Notice(
    val id: Int = 0,
    val userId: Int = 0,
    val type: Int = 0,
    val bookId: Int = 0,
    val chapterId: Int = 0,
    val msg: String = "",
    var seen: Boolean = false,
    var time: Long = 0,
)

/** [seen] turns 1 when the receiver opens the chat. */
class Message(
    val id: Int = 0,
    val from: Int = 0,
    val to: Int = 0,
    val body: String = "",
    var time: Long = 0,
    var seen: Int = 0,
)

class Karma(val from: Int = 0, val to: Int = 0, val mark: Int = 0, val note: String = "", var time: Long = 0)

class Font(val name: String = "", val fontFile: String = "")

class Premium(val userId: Int = 0, val colorUsername: String = "")

class Settings(val fonts: MutableList<Font> = mutableListOf(), val premium: List<Premium> = emptyList(), val banner: String = "")

class PayMethod(val code: String = "", val name: String = "", val descr: String = "")

/** A typo report sent from the reader. */
class Fix(
    val id: Int,
    val userId: Int,
    val bookId: Int,
    val chapterId: Int,
    val context: String,
    val error: String,
    val prefix: String,
    val suffix: String,
    val edit: String,
)

/** A top-up the user was sent to pay; the stand-in never marks one paid. */
class Bill(val id: Int, val userId: Int, val method: String, val amount: Double, val time: Long)

private class Seed(
    val defaultUser: Int = 0,
    val users: List<User> = emptyList(),
    val genres: List<Named> = emptyList(),
    val tags: List<Named> = emptyList(),
    val fandoms: List<Named> = emptyList(),
    val categories: List<Named> = emptyList(),
    val languages: List<Named> = emptyList(),
    val blogCats: List<Named> = emptyList(),
    val books: List<Book> = emptyList(),
    val chapters: List<Chapter> = emptyList(),
    val teams: List<Team> = emptyList(),
    val collections: List<BookCollection> = emptyList(),
    val bookmarks: List<Bookmark> = emptyList(),
    val lastRead: List<LastRead> = emptyList(),
    val posts: List<Post> = emptyList(),
    val announces: List<Announce> = emptyList(),
    val reviews: List<Review> = emptyList(),
    val comments: List<Comment> = emptyList(),
    val notices: List<Notice> = emptyList(),
    val messages: List<Message> = emptyList(),
    val karma: List<Karma> = emptyList(),
    val ads: Map<String, List<Int>> = emptyMap(),
    val settings: Settings = Settings(),
    val paymentMethods: List<PayMethod> = emptyList(),
    val paymentDescription: String = "",
    val start: JsonObject = JsonObject(),
)

/**
 * Times in the seed below zero count back from load time in seconds (-3600 is an hour ago), so
 * "new" and "this week" hold whenever it runs. Money is kept apart: every balance starts at 0 and
 * only [credit] adds to one.
 */
class Store(seedJson: String = Store::class.java.getResource("seed.json")!!.readText()) {
    private val seed = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .create()
        .fromJson(seedJson, Seed::class.java)

    val loadedAt = now()
    val defaultUser = seed.defaultUser
    val users = seed.users.toMutableList()
    val genres = seed.genres
    val tags = seed.tags
    val fandoms = seed.fandoms
    val categories = seed.categories
    val languages = seed.languages
    val blogCats = seed.blogCats
    val books = seed.books.toMutableList()
    val chapters = seed.chapters.toMutableList()
    val teams = seed.teams.toMutableList()
    val collections = seed.collections.toMutableList()
    val bookmarks = seed.bookmarks.toMutableList()
    val lastRead = seed.lastRead.toMutableList()
    val posts = seed.posts.toMutableList()
    val announces = seed.announces.toMutableList()
    val reviews = seed.reviews.toMutableList()
    val comments = seed.comments.toMutableList()
    val notices = seed.notices.toMutableList()
    val messages = seed.messages.toMutableList()
    val karma = seed.karma.toMutableList()
    val ads = seed.ads
    val settings = seed.settings
    val paymentMethods = seed.paymentMethods
    val paymentDescription = seed.paymentDescription
    val start = seed.start
    val fixes = mutableListOf<Fix>()
    val bills = mutableListOf<Bill>()

    /** Chapter ids each user has bought. */
    val bought = mutableMapOf<Int, MutableSet<Int>>()

    /** Tickets each user holds, by book id. */
    val tickets = mutableMapOf<Int, MutableMap<Int, Int>>()

    private val balances = mutableMapOf<Int, Double>()

    init {
        fun at(t: Long) = if (t < 0) loadedAt + t else t
        users.forEach { it.cdate = at(it.cdate); it.lastOnline = at(it.lastOnline) }
        books.forEach { it.cdate = at(it.cdate) }
        chapters.forEach { it.time = at(it.time) }
        collections.forEach { it.cdate = at(it.cdate) }
        bookmarks.forEach { it.cdate = at(it.cdate) }
        lastRead.forEach { it.time = at(it.time) }
        posts.forEach { it.time = at(it.time) }
        announces.forEach { it.time = at(it.time) }
        reviews.forEach { it.time = at(it.time) }
        comments.forEach { it.time = at(it.time); if (it.root == 0) it.root = it.id }
        notices.forEach { it.time = at(it.time) }
        messages.forEach { it.time = at(it.time) }
        karma.forEach { it.time = at(it.time) }
    }

    fun user(id: Int) = users.firstOrNull { it.id == id }

    fun userByToken(token: String) = users.firstOrNull { token.isNotEmpty() && it.token == token }

    fun book(id: Int) = books.firstOrNull { it.id == id }

    fun chapter(id: Int) = chapters.firstOrNull { it.id == id }

    fun chaptersOf(bookId: Int) = chapters.filter { it.bookId == bookId }.sortedBy { it.ord }

    fun bookmark(userId: Int, bookId: Int) = bookmarks.firstOrNull { it.userId == userId && it.bookId == bookId }

    fun balance(userId: Int): Double = balances[userId] ?: 0.0

    /** Adds money to a user's balance: the only way money comes in, meant for tests. */
    fun credit(userId: Int, amount: Double) {
        require(amount > 0) { "amount must be positive" }
        balances[userId] = balance(userId) + amount
    }

    /** Takes [amount] from the balance, or nothing and false when it is short. */
    fun spend(userId: Int, amount: Double): Boolean {
        if (balance(userId) + 1e-9 < amount) return false
        balances[userId] = balance(userId) - amount
        return true
    }

    fun ticketsOf(userId: Int, bookId: Int) = tickets[userId]?.get(bookId) ?: 0

    fun isBought(userId: Int, chapterId: Int) = bought[userId]?.contains(chapterId) == true

    fun notify(userId: Int, type: Int, msg: String, bookId: Int = 0, chapterId: Int = 0) {
        notices += Notice(nextId(notices.map { it.id }), userId, type, bookId, chapterId, msg, false, now())
    }

    companion object {
        /**
         * Wall-clock seconds, through Instant: Robolectric may route System.currentTimeMillis() in
         * the classes it loads to its own clock, while the app's screens read the time from Date().
         */
        fun now() = Instant.now().epochSecond

        fun nextId(ids: List<Int>) = (ids.maxOrNull() ?: 0) + 1
    }
}
