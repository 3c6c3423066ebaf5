package alipay;

import ad.loader.AdParams2;

/**
 * Alipay request: the signed order string from the server.
 */
public class AdParams implements AdParams2 {
    private String param;

    public void setParam(String param) {
        this.param = param;
    }

    public String getParam() {
        return param;
    }
}
