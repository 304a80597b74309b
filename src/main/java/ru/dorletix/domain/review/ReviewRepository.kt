package ru.dorletix.domain.review

import ru.dorletix.domain.mainscreen.BrowseNetworkDataSource
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * Registered for the review screens, which read the reviews through [browseNetworkDataSource].
 */
class ReviewRepository(
    val browseNetworkDataSource: BrowseNetworkDataSource = Injekt.get(),
)
