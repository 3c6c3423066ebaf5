package mainpage

import callback.FinishCallback

/**
 * The main activity: when the splash page finishes, it switches to the main page.
 */
interface MainActivityContract : FinishCallback
