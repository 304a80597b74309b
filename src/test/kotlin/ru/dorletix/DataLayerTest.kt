package ru.dorletix

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.paging.PagingSource
import apiserver.ApiServer
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.dorletix.core.db.DorletixDatabase
import ru.dorletix.data.db.bookmark.BookmarkDao
import ru.dorletix.data.db.filter.FilterDao
import ru.dorletix.data.user.UserUpdateJob
import ru.dorletix.domain.bookmark.BookmarkRepository
import ru.dorletix.domain.catalog.CatalogRepository
import ru.dorletix.domain.catalog.CatalogVariable
import ru.dorletix.domain.filter.FilterRepository
import ru.dorletix.domain.mainscreen.BrowseNetworkDataSource
import ru.dorletix.domain.mainscreen.MainScreenRepository
import ru.dorletix.dorletix.App
import ru.dorletix.dorletix.data.user.UserPremium
import ru.dorletix.network.Result
import ru.dorletix.network.api.ApiService
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

@RunWith(RobolectricTestRunner::class)
class DataLayerTest : StandInTest() {

    @Test
    fun appStartsAndWhatItsModulesRegisterResolves() {
        // The Application Robolectric built must be App, since what the Injekt lookups below
        // resolve is what it registers.
        assertTrue(app is App)
        signIn()

        // A call through the resolved ApiService reaches the server as the signed-in user, whose
        // login is "reader".
        val me = runBlocking { Injekt.get<ApiService>().getMeUser() }
        assertEquals("reader", me.body()!!.results.login)

        val database = Injekt.get<DorletixDatabase>()
        // A fresh database holds no bookmarks; the query runs on Dispatchers.IO because Room
        // refuses queries on the main thread by default.
        assertEquals(emptyList<Any>(), runBlocking(Dispatchers.IO) { database.bookmarkDao().getBookmarkList() })
    }

    @Test
    fun startupSyncStoresTheUsersBookmarks() {
        signIn()
        // The flow is taken before the sync, so its first non-empty emission is what the sync
        // wrote.
        val stored = Injekt.get<BookmarkDao>().getBookmarkFlowList()

        // runBlocking returns only after every coroutine launched in its scope ends, so whatever
        // updateBookmark starts in this scope has finished by the next line.
        runBlocking { Injekt.get<BookmarkRepository>().updateBookmark(this) }

        // User 1's bookmarked book ids, compared as sets so that row order does not matter.
        val expected = ApiServer.store.bookmarks.filter { it.userId == 1 }.map { it.bookId }.toSet()
        // first skips empty emissions, and withTimeout fails the test after 5 seconds instead of
        // hanging if no rows arrive.
        val emitted = runBlocking { withTimeout(5000) { stored.first { it.isNotEmpty() } } }
        assertEquals(expected, emitted.map { it.book.id }.toSet())
    }

    @Test
    fun startupSyncStoresTheFiltersAndThePremiumUsers() {
        // This sync needs no signed-in user; the filters and premium list are fetched without
        // signIn.
        runBlocking { Injekt.get<MainScreenRepository>().updateFilter(this) }

        // getCatalogList is nullable; after the sync it must return the single stored row, and !!
        // fails the test if it is missing.
        val row = runBlocking(Dispatchers.IO) { Injekt.get<FilterDao>().getCatalogList() }!!
        val store = ApiServer.store
        // Lists are compared in order, so the stored row must keep the server's order for every
        // kind of filter.
        assertEquals(store.categories.map { it.id }, row.category.map { it.id })
        assertEquals(store.languages.map { it.id }, row.lang.map { it.id })
        assertEquals(store.genres.map { it.id }, row.genre.map { it.id })
        assertEquals(store.fandoms.map { it.id }, row.fandoms.map { it.id })
        assertEquals(store.tags.map { it.id }, row.tags.map { it.id })
        assertEquals(store.blogCats.map { it.id }, row.blogCats.map { it.id })

        // single() requires the store to hold exactly one premium user.
        val premium = store.settings.premium.single()
        // UserPremium looks the user up by id and must hold the colour the server sent.
        assertEquals(premium.colorUsername, Injekt.get<UserPremium>().get(premium.userId)!!.color_username)
    }

    @Test
    fun catalogPageStartsWithThePromotedBookAndMarksBookmarks() {
        signIn()
        runBlocking {
            Injekt.get<MainScreenRepository>().updateFilter(this)
            Injekt.get<BookmarkRepository>().updateBookmark(this)
        }
        val filters = runBlocking { Injekt.get<FilterRepository>().filter() }
        val fantasy = 1
        // The Genres filter must be the only one of its kind; its state objects are mutable, and
        // the include set here is what pagingSource reads.
        filters.list.filterIsInstance<FilterRepository.Genres>().single()
            .state.single { it.id == fantasy }.state = FilterRepository.Filter.TriState.STATE_INCLUDE

        val source = Injekt.get<CatalogRepository>().pagingSource("", {}, filters)
        // A refresh load with no key and a load size of 25. The cast fails the test if the source
        // returned an error instead of a page.
        val page = runBlocking { source.load(PagingSource.LoadParams.Refresh(null, 25, false)) }
            as PagingSource.LoadResult.Page

        val store = ApiServer.store
        // The first item must be the advertisement carrying the first catalog ad's id; every later
        // item is a book.
        assertEquals(CatalogVariable.Advertisement, page.data.first().variable)
        assertEquals(store.ads.getValue("catalog").first(), page.data.first().ads!!.id)
        val books = page.data.drop(1).map { it.book!! }
        // Expected books: every store book in genre 1 with adult set to 0, compared as sets.
        val shown = store.books.filter { fantasy in it.genres && it.adult == 0 }.map { it.id }
        assertEquals(shown.toSet(), books.map { it.id }.toSet())
        val bookmarked = store.bookmarks.filter { it.userId == 1 }.map { it.bookId }
        // bookmark must be 1 for each book user 1 has bookmarked and 0 for every other.
        books.forEach { assertEquals(if (it.id in bookmarked) 1 else 0, it.bookmark) }

        // With the promoted book gone there is no ad: the search's and the catalog tab's pages keep their books
        val promoted = page.data.first().ads!!.id
        synchronized(store) { store.books.removeIf { it.id == promoted } }
        val repository = Injekt.get<CatalogRepository>()
        // Both paging sources load fresh after the removal. Each item's book is dereferenced with
        // !!, so an ad item in either page fails the test.
        listOf(repository.pagingSource("", {}, filters), repository.pagingSource("", "", {}, filters)).forEach {
            val noAd = runBlocking { it.load(PagingSource.LoadParams.Refresh(null, 25, false)) } as PagingSource.LoadResult.Page
            assertEquals((shown - promoted).toSet(), noAd.data.map { item -> item.book!!.id }.toSet())
        }
    }

    @Test
    fun httpErrorsAndFailedConnectionsReachCallersAsResultErrors() {
        val browse = Injekt.get<BrowseNetworkDataSource>()

        // With the server down the connection is refused; the data source must turn that into an
        // ERROR result, not an exception.
        ApiServer.shutdown()
        val refused = runBlocking { browse.newBooks() }
        assertEquals(Result.Status.ERROR, refused.status)
        assertTrue(refused.message!!, refused.message!!.startsWith("Ошибка сетевого вызова: "))

        // A server at the same address that knows no path
        val address = InetSocketAddress(InetAddress.getLoopbackAddress(), URI(endpoint).port)
        val server = HttpServer.create(address, 0).apply {
            // Every path answers 404, and the length of -1 tells HttpServer to send no body.
            createContext("/") { it.sendResponseHeaders(404, -1); it.close() }
            start()
        }
        try {
            val notFound = runBlocking { browse.newBooks() }
            assertEquals(Result.Status.ERROR, notFound.status)
            assertEquals("Ошибка: 404, попробуйте позже", notFound.message)
        } finally {
            // In finally, so the port is freed at once even when an assert fails.
            server.stop(0)
        }
    }

    @Test
    fun backgroundJobNotifiesTheUnseenNoticesAndMessages() {
        signIn()

        UserUpdateJob.runNow(app)

        val store = ApiServer.store
        // One notification is expected per unseen notice of user 1 and one per distinct sender of
        // unread messages to user 1.
        val notices = store.notices.filter { it.userId == 1 && !it.seen }.map { it.msg }
        val senders = store.messages.filter { it.to == 1 && it.seen == 0 }.map { it.from }.toSet()
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Waits up to 10 seconds until the shadow manager holds exactly that many notifications,
        // then returns them.
        val shown = waitFor(10000) { manager.allNotifications.takeIf { it.size == notices.size + senders.size } }
        // Notice texts arrive as each notification's EXTRA_TEXT.
        val texts = shown.map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }
        assertTrue(texts.containsAll(notices))
        // Senders show by login in EXTRA_TITLE, so their ids are mapped back to logins through the
        // store's users.
        val titles = shown.map { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() }
        assertTrue(titles.containsAll(store.users.filter { it.id in senders }.map { it.login }))
    }
}
