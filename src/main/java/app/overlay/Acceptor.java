/*
 * Contract for deciding whether an ActionRequest is accepted, answered as a boolean.
 */
package app.overlay;

import app.request.ActionRequest;

/**
 * 接收者
 */
public interface Acceptor {

    boolean accept(ActionRequest request);
}
