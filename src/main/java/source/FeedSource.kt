package source

import api.ApiProvider
import api.request.HomeFeedBody
import com.qualerel.android.middle.feed.entity.FeedEntity
import io.reactivex.rxjava3.core.Observable

/**
 * The home feed from the backend, one page per cursor.
 */
class FeedSource {
    fun fetch(body: HomeFeedBody): Observable<FeedEntity> = ApiProvider.getApi().homeFeed(body)
}
