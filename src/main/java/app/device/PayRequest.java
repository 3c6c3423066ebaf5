/*
 * Request object serialized for the page; its setters store nothing, so Gson writes it as {}.
 */
package app.device;

public class PayRequest {

    public void setVersionName(String versionName) {
    }

    public void setPayType(String payType) {
    }


}
