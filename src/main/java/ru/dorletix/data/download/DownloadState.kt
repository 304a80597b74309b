/*
 * Holds a mutable download progress value that starts at 0.
 */
package ru.dorletix.data.download

class DownloadState {

    var progress: Int = 0

}
