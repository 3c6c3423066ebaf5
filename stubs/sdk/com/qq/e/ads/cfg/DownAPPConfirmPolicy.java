// Stand-in for the GDT ad SDK (not served): whether an app download asks the user first.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default,
    NOConfirm
}
