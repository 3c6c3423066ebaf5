/*
 * Marker type for an Executor; adds nothing beyond execute(Runnable).
 */
package scheduling;

import java.util.concurrent.Executor;

public interface AsyncExecutor extends Executor {

}
