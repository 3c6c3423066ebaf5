package app.device;

/**
 * Keys and settings of the recharge page. The secret values are not in the code: SECRET_KEY and
 * SIGNATURE_TOKEN are placeholders the build replaces.
 */
public class AppConstants {
    public static final String SECRET_KEY = "SECRET_KEY_PLACEHOLDER";
    public static final String SIGNATURE_TOKEN = "SIGNATURE_TOKEN_PLACEHOLDER";
    public static final String PAY_INITIATOR = "pay_initiator";
    public static final String VFC_PREFIX = "vfc";
    public static final String NETWORK_TYPE = "network_type";
    /** The "attach" JSON the recharge page was started with. */
    public static String GET_PARAMS_METHOD = "";
}
