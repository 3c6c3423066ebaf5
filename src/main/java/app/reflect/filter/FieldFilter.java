/*
 * Field predicate: test casts its argument to Field, so any other type throws ClassCastException,
 * and leaves the decision to ReflectUtils.c. The and, or and negate combinators build composite
 * predicates through PredicateDefaults, with this filter as an operand.
 */
package app.reflect.filter;

import com.yd.saas.common.util.ReflectUtils;
import com.yd.saas.common.util.feature.Predicate;

import java.lang.reflect.Field;

import app.predicate.PredicateDefaults;

/**
 * <p>
 * 属性过滤器
 * </p>
 */
public final class FieldFilter implements Predicate {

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
    public boolean test(final Object field) {
        return ReflectUtils.c((Field) field);
    }
}
