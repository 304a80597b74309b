package ru.dorletix.network

/**
 * The outcome of a network call: its status, the body on success and the message on error.
 */
data class Result<out T>(val status: Status, val data: T?, val message: String?) {

    enum class Status {
        SUCCESS,
        ERROR,
        LOADING,
    }

    companion object {
        /**
         * A success never carries a message.
         */
        fun <T> success(data: T): Result<T> = Result(Status.SUCCESS, data, null)

        /**
         * An error always carries a message and may also carry data.
         */
        fun <T> error(msg: String, data: T? = null): Result<T> = Result(Status.ERROR, data, msg)
    }
}
