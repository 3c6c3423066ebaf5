/*
 * Supplies an RxJava Scheduler through its single getScheduler method.
 */
package scheduling;

import io.reactivex.rxjava3.core.Scheduler;

public interface SchedulerProvider {

  Scheduler getScheduler();
}
