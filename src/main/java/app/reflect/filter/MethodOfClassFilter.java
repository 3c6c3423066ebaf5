/*
 * Method predicate bound to one class. The constructor stores targetClass; test casts its argument
 * to Method, so other types throw ClassCastException, and passes both the class and the method to
 * ReflectUtils.g. The and, or and negate combinators are built through PredicateDefaults with this
 * filter as an operand.
 */
package app.reflect.filter;

import com.yd.saas.common.util.ReflectUtils;
import com.yd.saas.common.util.feature.Predicate;

import java.lang.reflect.Method;

import app.predicate.PredicateDefaults;

/**
 * <p>
 * 依据指定类过滤方法的过滤器
 * </p>
 */
public final class MethodOfClassFilter implements Predicate {

    /**
     * Fixed at construction and passed unchanged to every test call.
     */
    public final Class targetClass;

    public MethodOfClassFilter(final Class targetClass) {
        this.targetClass = targetClass;
    }

    @Override
    public Predicate and(Predicate predicate) {
        return PredicateDefaults.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateDefaults.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateDefaults.or(this, predicate);
    }

    @Override
    public boolean test(final Object method) {
        return ReflectUtils.g(targetClass, (Method) method);
    }
}
