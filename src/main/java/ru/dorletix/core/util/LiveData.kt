/*
 * Returns the same MutableLiveData instance typed as read-only LiveData.
 */
package ru.dorletix.core.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.asLiveData(): LiveData<T> = this
