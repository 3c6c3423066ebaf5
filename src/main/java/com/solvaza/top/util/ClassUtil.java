/*
 * Creates an object from a fully qualified class name by reflection, logging and returning null
 * when the class is missing, inaccessible or cannot be instantiated.
 */
package com.solvaza.top.util;

public class ClassUtil {

    /**
     *  通过反射机制 创建指定对象
     * @param classPath 包名 + 类名 全路径
     * @return 创建的对象，失败时返回 null
     */
    public static Object createInstanceByClass(String classPath){
        try {
            Object object = Class.forName(classPath).newInstance();
            return object;
        } catch (ClassNotFoundException | IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        ALog.e("ClassUtil", "no found  classPath:" + classPath);

        return null;
    }
}
