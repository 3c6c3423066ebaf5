/*
 * Supplies a vlayout LayoutHelper for optional module data; ModuleTypeRegistry instantiates these
 * by FeedType name.
 */
package app.feed2

import com.alibaba.android.vlayout.LayoutHelper
import com.midaza.android.framework.app.page.AppPageOwner

interface LayoutProvider<ModuleData> {
    fun createLayoutHelper(owner: AppPageOwner, moduleData: ModuleData?): LayoutHelper
}
