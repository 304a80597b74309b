/*
 * Builds a fixed sample UserMeEntity with every required field and all optional counters set,
 * leaving userBadges and userGift at their empty-list defaults.
 */
package ru.dorletix.data.db.user

val USER_ENTITY_TEST = UserMeEntity(
    avatar = "https://example.com/avatar.jpg",
    avatar_big = "https://example.com/avatar_big.jpg",
    birthday = "1990-01-01",
    books_count = 10,
    cdate = "2022-04-19",
    city = "Moscow",
    comments_count = 5,
    reviews_count = 2,
    confirmed = true,
    country = "Russia",
    id = 123,
    karma = 100,
    login = "john_doe",
    name = "John Doe",
    sex = "male",
    status = "active",
    translated = "yes",
    balance = "100.00",
    commission = 0.5,
    not_adult = 0,
    new_mails = 1,
    new_notices = 2,
    new_comments = 3,
    new_updates = 2,
    last_online = 1715358405L
)
