package com.norrinix;

/** An ad was loaded (loadType 1 = from the cache) or its load ended with an error. */
public class AdLoadTask extends ReportEvent {
    public int loadType;
    public String errorType;
    public String useTime;

    public AdLoadTask() {
        super("ad_load");
    }

    public void setErrorInfo(String errorType, String code, String message, String useTime) {
        this.errorType = errorType;
        this.useTime = useTime;
        setFailure(message, code);
    }

    public void execute() {
        prepare();
    }
}
