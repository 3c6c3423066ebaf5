package pagecore;

import com.jakewharton.rxrelay3.PublishRelay;

import result.ActivityResult;

/**
 * Holds the relay that activity results are shared through.
 */
public interface EventRelayHolder {

    PublishRelay<ActivityResult> getEventRelay();
}
