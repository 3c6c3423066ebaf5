/*
 * Maps FeedType names to LayoutProvider instances created by reflection, with one registry per key
 * class. Classes are first queued with addModuleClass. registerModules then builds an instance of
 * each through its no-argument constructor, keyed by the annotation name. getModule returns null
 * for names that step did not store.
 */
package app.feed2

import com.midaza.android.framework.ui.feed.FeedType
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

/**
 * Registry for api services.
 */
class ModuleTypeRegistry<ModuleData> {
    /**
     * Queued provider classes, held in a plain HashSet and iterated in no fixed order by
     * registerModules.
     */
    private val moduleClasses: MutableSet<Class<out LayoutProvider<ModuleData>>> = HashSet()
    private val modules: MutableMap<String, LayoutProvider<ModuleData>> = ConcurrentHashMap()

    /**
     * Prepare APIs, create an instance of each API and store for later use.
     */
    fun registerModules() {
        try {
            for (apiClass in moduleClasses) {
                // An unannotated class raises IllegalArgumentException, which is not among the
                // caught types, so registration stops there and the exception propagates;
                // providers stored earlier remain.
                val annotation = apiClass.getAnnotation(FeedType::class.java)
                        ?: throw IllegalArgumentException(apiClass.name + "must has FeedType annotation")
                // The first provider stored for a name is kept; duplicates and repeat calls do not
                // replace it.
                if (modules[annotation.name] == null) {
                    modules[annotation.name] = apiClass.newInstance()
                }
            }
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        }

    }

    fun getModule(itemType: String): LayoutProvider<ModuleData>? {
        return modules[itemType]
    }

    fun addModuleClass(apiCls: Class<out LayoutProvider<ModuleData>>) {
        moduleClasses.add(apiCls)
    }

    /**
     * Both accessors return the live internal set, so they reflect every later addModuleClass
     * call.
     */
    fun getModuleClasses(): Set<Class<out LayoutProvider<ModuleData>>> {
        return moduleClasses
    }

    fun getModuleClassSet(): Set<Class<out LayoutProvider<ModuleData>>> {
        return moduleClasses
    }

    fun getModules(): Map<String, LayoutProvider<ModuleData>> {
        return modules
    }

    companion object {
        private val registries: MutableMap<Class<*>, ModuleTypeRegistry<*>> = ConcurrentHashMap()

        fun <Content, ModuleData> getOrCreate(cls: Class<Content>): ModuleTypeRegistry<ModuleData> {
            // The map is read without locking and again under the class lock, so only one registry
            // is created per key. The Content type serves only as the key class, and the erased
            // ModuleData argument is not checked by the cast.
            return (registries[cls] as? ModuleTypeRegistry<ModuleData>) ?: synchronized(ModuleTypeRegistry::class.java) {
                (registries[cls] as? ModuleTypeRegistry<ModuleData>) ?: ModuleTypeRegistry<ModuleData>().also {
                    registries[cls] = it
                }
            }
        }
    }
}
