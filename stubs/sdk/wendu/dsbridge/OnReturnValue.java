// Stand-in for DSBridge (wendu.dsbridge, not served): the value a JS handler returns to DWebView.callHandler.
package wendu.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}
