package web.bridge;

/**
 * Base of the requests a page sends to a JsApi; each handler's request type adds the fields it
 * reads from the call's params.
 */
public class JsApiRequest {
}
