package callback;

/**
 * Result of a payment handed to an ActivityAdHandler (WeChat Pay, Alipay): exactly one of the
 * three calls ends it.
 */
public interface AdListener {
    void success();

    void onFail(int code, String message);

    void cancel();
}
