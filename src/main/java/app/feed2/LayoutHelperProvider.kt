/*
 * Supplies the vlayout LayoutHelper for a module from its module type and optional data;
 * FeedAdapterHelper asks for one per new module adapter.
 */
package app.feed2

import com.alibaba.android.vlayout.LayoutHelper
import com.midaza.android.framework.app.page.AppPageOwner

interface LayoutHelperProvider<ModuleData> {
    fun createLayoutHelper(owner: AppPageOwner, moduleType: String, moduleData: ModuleData?): LayoutHelper

}
