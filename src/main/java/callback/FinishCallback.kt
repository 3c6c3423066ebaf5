package callback

/**
 * Told when a page has done its part, so its host can move on.
 */
fun interface FinishCallback {
    fun onFinish()
}
