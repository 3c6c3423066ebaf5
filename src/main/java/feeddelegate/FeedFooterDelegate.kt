package feeddelegate

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.feed.FeedItem
import app.feed.FeedState
import app.feed.factory.BannerHolderFactory
import app.feed.factory.IconHolderFactory
import app.feed.factory.InfoHolderFactory
import app.feed.factory.TitleHolderFactory
import app.feed.factory.TopHeaderHolderFactory
import app.feed2.FeedTypeIdRegistry
import app.feed2.ViewHolderFactory
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder
import com.qualerel.android.middle.feed.ui.holder.EmptyHolder

/**
 * The feed's holders: the `@FeedType` holder factories, looked up by the cell's view type (the
 * hashed item type); a type without a factory gets the [EmptyHolder].
 */
class FeedFooterDelegate {

    fun create(): ViewHolderFactory<FeedItem, RViewBindingHolder<ViewBinding, FeedItem>> {
        val registry = registry()
        return object : ViewHolderFactory<FeedItem, RViewBindingHolder<ViewBinding, FeedItem>> {
            @Suppress("UNCHECKED_CAST")
            override fun createViewHolder(
                owner: AppPageOwner,
                parent: ViewGroup,
                viewType: Int,
                itemType: String
            ): RViewBindingHolder<ViewBinding, FeedItem> {
                return registry.getHandler(viewType)?.createHolder(owner, parent)
                    ?: EmptyHolder(owner, parent) as RViewBindingHolder<ViewBinding, FeedItem>
            }
        }
    }

    companion object {
        private fun registry(): FeedTypeIdRegistry<FeedItem> {
            val registry = FeedTypeIdRegistry.getOrCreate<FeedState, FeedItem>(FeedState::class.java)
            synchronized(registry) {
                if (registry.getHandlerClasses().isEmpty()) {
                    registry.addHandlerClass(TopHeaderHolderFactory::class.java)
                    registry.addHandlerClass(IconHolderFactory::class.java)
                    registry.addHandlerClass(TitleHolderFactory::class.java)
                    registry.addHandlerClass(InfoHolderFactory::class.java)
                    registry.addHandlerClass(BannerHolderFactory::class.java)
                    registry.registerHandlers()
                }
            }
            return registry
        }
    }
}
