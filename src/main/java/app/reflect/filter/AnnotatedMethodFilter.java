/*
 * Method predicate: test casts its argument to Method, so any other type throws
 * ClassCastException, and leaves the decision to ReflectUtils.d. The and, or and negate
 * combinators build composite predicates through PredicateDefaults, with this filter as an
 * operand.
 */
package app.reflect.filter;

import com.yd.saas.common.util.ReflectUtils;
import com.yd.saas.common.util.feature.Predicate;

import java.lang.reflect.Method;

import app.predicate.PredicateDefaults;

/**
 * <p>
 * 方法过滤器
 * </p>
 */
public final class AnnotatedMethodFilter implements Predicate {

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
        return ReflectUtils.d((Method) method);
    }
}
