package com.alibaba.android.arouter.core;

import android.app.Application;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Test host for ARouter until the route classes come from its annotation processor: puts the given
 * activity routes (and ARouter's own interceptor service) where its lookup finds them.
 */
public final class TestRoutes {

    private TestRoutes() {
    }

    public static void install(Application app, Object... pathsAndClasses) {
        Warehouse.routes.put("/arouter/service/interceptor", RouteMeta.build(RouteType.PROVIDER,
                InterceptorServiceImpl.class, "/arouter/service/interceptor", "arouter", -1, Integer.MIN_VALUE));
        for (int i = 0; i < pathsAndClasses.length; i += 2) {
            String path = (String) pathsAndClasses[i];
            Warehouse.routes.put(path, RouteMeta.build(RouteType.ACTIVITY, (Class<?>) pathsAndClasses[i + 1],
                    path, path.substring(1, path.indexOf('/', 1)), -1, Integer.MIN_VALUE));
        }
        ARouter.init(app);
    }
}
