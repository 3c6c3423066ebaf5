/*
 * Maps integer item-type ids to HolderCreator instances built by reflection, with one registry per
 * key class. Callers queue HolderCreator classes first, then call registerHandlers. That call
 * reads each class's FeedType annotation, hashes its name with ItemTypeHasher and creates the
 * class through its no-argument constructor. getHandler finds creators only after that step.
 */
package app.feed2

import com.midaza.android.framework.ui.feed.FeedType
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

/**
 * Registry for api services.
 */
class FeedTypeIdRegistry<ItemData> {
    /**
     * Classes queued by addHandlerClass; they become usable only after registerHandlers creates
     * instances of them.
     */
    private val handlerClasses: MutableSet<Class<out HolderCreator<ItemData>>> = HashSet()
    private val handlers: MutableMap<Int, HolderCreator<ItemData>> = ConcurrentHashMap()

    /**
     * Prepare APIs, create an instance of each API and store for later use.
     */
    fun registerHandlers() {
        try {
            for (apiClass in handlerClasses) {
                val annotation = apiClass.getAnnotation(FeedType::class.java)
                    ?: throw IllegalArgumentException(apiClass.name + "must has FeedType annotation")
                val typeId = getTypeId(annotation)
                // The first instance stored under an id wins. A repeat call, or a second class
                // whose name hashes to the same id, leaves the existing instance in place.
                if (handlers[typeId] == null) {
                    handlers[typeId] = apiClass.newInstance()
                }
            }
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        }
    }

    fun addHandlerClass(apiCls: Class<out HolderCreator<ItemData>>) {
        handlerClasses.add(apiCls)
    }

    fun getTypeId(annotation: FeedType): Int {
        return ItemTypeHasher.hashItemType(annotation.name)
    }

    fun getHandler(itemType: Int): HolderCreator<ItemData>? {
        return handlers[itemType]
    }

    /**
     * Both accessors return the internal set itself behind a read-only type, so later additions
     * show through.
     */
    fun getHandlerClasses(): Set<Class<out HolderCreator<ItemData>>> {
        return handlerClasses
    }

    fun getHandlerClassSet(): Set<Class<out HolderCreator<ItemData>>> {
        return handlerClasses
    }

    fun getHandlers(): Map<Int, HolderCreator<ItemData>> {
        return handlers
    }

    companion object {
        private val registries: MutableMap<Class<*>, FeedTypeIdRegistry<*>> = ConcurrentHashMap()

        fun <Content, ItemData> getOrCreate(cls: Class<Content>): FeedTypeIdRegistry<ItemData> {
            // The map is checked once without the lock and again inside it, so concurrent first
            // calls for one key share a single registry. The cast checks only the class, since
            // generic arguments are erased, so the ItemData type is not verified.
            return (registries[cls] as? FeedTypeIdRegistry<ItemData>) ?: synchronized(FeedTypeIdRegistry::class.java) {
                (registries[cls] as? FeedTypeIdRegistry<ItemData>) ?: FeedTypeIdRegistry<ItemData>().also {
                    registries[cls] = it
                }
            }
        }
    }
}
