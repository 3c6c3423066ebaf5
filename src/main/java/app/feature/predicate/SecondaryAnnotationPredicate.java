/*
 * Predicate over Class objects whose test delegates to AnnontationManager.a, with and, negate and
 * or composed through PredicateDefaults. test casts its argument to Class, so any other object
 * throws ClassCastException.
 */
package app.feature.predicate;

import com.yd.saas.common.util.feature.Predicate;
import com.yd.saas.common.util.feature.joor.AnnontationManager;

import predicate.PredicateDefaults;

public final class SecondaryAnnotationPredicate implements Predicate {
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
    public final boolean test(Object o) {
        return AnnontationManager.a((Class<?>)o);
    }
}
