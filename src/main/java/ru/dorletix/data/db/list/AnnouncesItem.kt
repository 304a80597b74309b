package ru.dorletix.data.db.list

import ru.dorletix.data.db.base.BaseItemList

/**
 * All fields are var, so an instance from create() can be changed in place.
 */
data class AnnouncesItem(
    var id: Int,
    var title: String,
    var status: String,
    var info: String,
    var body: String,
    var cover: String,
    var img: String,
    var book: BaseItemList
) {
    companion object {
        fun create(): AnnouncesItem {
            // Returns a fixed sample announcement with hard-coded text and image URLs; nothing is
            // loaded. The body keeps its "\r\n" line breaks and the info keeps the "&laquo;" and
            // "&raquo;" HTML entities as raw text. Book comes from BaseItemList.create().
            return AnnouncesItem(
                id = 190185,
                title = "Повелитель, люби меня нежно!",
                status = "Готово",
                info = "текст с китайского на русский  от Sample_Translator в разделе &laquo;Китайские&raquo;",
                body = "Дорогие читатели, переведена новая глава!\r\n\r\n________________________________________________________________________________________________________________\r\n\r\nВ 21 веке она была талантливым лидером тайного семейного клана, после того как она переродилась, она стала отбросом номер один? Всё или ничего? Ей нужно было открыть глаза и трезво взглянуть на мир! ",
                cover = "https://images.example/i/book/24/4/10564.jpg",
                img = "https://images.example/i/announce/24/5/31973.jpg",
                book = BaseItemList.create()
            )
        }
    }
}
