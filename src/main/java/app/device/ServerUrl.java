package app.device;

/** Address of the recharge page (a setting; points at the page's server). */
public class ServerUrl {
    public static String SERVER_URL = "http://localhost/nfc/recharge/";
}
