/*
 * Lists the selectable fonts, each with two fixed strings: value, a font family name, and title, a
 * second name. The two differ only for ORIGINAL and AVENIT_NEXT.
 */
package ru.dorletix.presentation.components.webview

enum class FontTypeEnum {
    ORIGINAL {
        override val value: String
            get() = "SF Pro Display"
        override val title: String
            get() = "Apple System"
    },
    ATHELAS {
        override val value: String
            get() = "Athelas"
        override val title: String
            get() = "Athelas"
    },
    AVENIT_NEXT {
        override val value: String
            get() = "Avenir Next Cyr"
        override val title: String
            get() = "Avenir Next"
    },
    CHARTER {
        override val value: String
            get() = "XCharter"
        override val title: String
            get() = "XCharter"
    },
    GEORGIA {
        override val value: String
            get() = "Georgia"
        override val title: String
            get() = "Georgia"
    };

    /**
     * These properties are abstract, so every new constant must override both.
     */
    abstract val value: String
    abstract val title: String
}
