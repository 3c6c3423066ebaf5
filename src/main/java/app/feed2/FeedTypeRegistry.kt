/*
 * Maps FeedType names to FeedPageBinder instances built by reflection, with one registry per key
 * class. Classes are queued with addHandlerClass. registerHandlers reads each class's annotation
 * and creates the class through its no-argument constructor under that name. getHandler returns
 * null for any name not registered by that step.
 */
package app.feed2

import com.midaza.android.framework.ui.feed.FeedType
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

/**
 * Registry for api services.
 */
class FeedTypeRegistry<Content, ModuleData, ItemData> {
    private val handlerClasses: MutableSet<Class<out FeedPageBinder<Content, ModuleData, ItemData>>> = HashSet()
    /**
     * Instances keyed by the raw annotation name, matched exactly against the item type string
     * passed to getHandler.
     */
    private val handlers: MutableMap<String, FeedPageBinder<Content, ModuleData, ItemData>> = ConcurrentHashMap()

    /**
     * Prepare APIs, create an instance of each API and store for later use.
     */
    fun registerHandlers() {
        try {
            for (apiClass in handlerClasses) {
                val annotation = apiClass.getAnnotation(FeedType::class.java)
                    ?: throw IllegalArgumentException(apiClass.name + "must has FeedType annotation")
                // When two classes carry the same name, only the first one reached is
                // instantiated, and repeat calls keep existing binders.
                if (handlers[annotation.name] == null) {
                    handlers[annotation.name] = apiClass.newInstance()
                }
            }
        } catch (e: IllegalAccessException) {
            // Because the try surrounds the loop, an instantiation failure is printed and also
            // stops registration of the remaining classes.
            e.printStackTrace()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        }
    }

    fun getHandler(itemType: String): FeedPageBinder<Content, ModuleData, ItemData>? {
        return handlers[itemType]
    }

    fun addHandlerClass(apiCls: Class<out FeedPageBinder<Content, ModuleData, ItemData>>) {
        handlerClasses.add(apiCls)
    }

    /**
     * Both accessors hand out the internal mutable set behind a read-only view, not a copy.
     */
    fun getHandlerClasses(): Set<Class<out FeedPageBinder<Content, ModuleData, ItemData>>> {
        return handlerClasses
    }

    fun getHandlerClassSet(): Set<Class<out FeedPageBinder<Content, ModuleData, ItemData>>> {
        return handlerClasses
    }

    fun getHandlers(): Map<String, FeedPageBinder<Content, ModuleData, ItemData>> {
        return handlers
    }

    companion object {
        private val registries: MutableMap<Class<*>, FeedTypeRegistry<*, *, *>> = ConcurrentHashMap()

        fun <Content, ModuleData, ItemData> getOrCreate(cls: Class<Content>): FeedTypeRegistry<Content, ModuleData, ItemData> {
            // The lookup repeats under the class lock, so racing first calls for the same key
            // create only one registry. The generic arguments in the cast are erased and go
            // unchecked.
            return (registries[cls] as? FeedTypeRegistry<Content, ModuleData, ItemData>) ?: synchronized(FeedTypeRegistry::class.java) {
                (registries[cls] as? FeedTypeRegistry<Content, ModuleData, ItemData>) ?: FeedTypeRegistry<Content, ModuleData, ItemData>().also {
                    registries[cls] = it
                }
            }
        }
    }
}
