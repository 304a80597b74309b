/*
 * States of loading parsed HTML: idle, loading, a progress percentage, success with the fragment
 * list, or an error message.
 */
package ru.dorletix.core.components.htmltext

sealed class LoadingStateText {
    object Stop : LoadingStateText()
    object Loading : LoadingStateText()
    data class Success(
        val list: List<ClearText>
    ) : LoadingStateText()
    data class Error(
        val errorMessage: String
    ) : LoadingStateText()
     data class Progress(
        val percent: Int,
    ) : LoadingStateText()
}
