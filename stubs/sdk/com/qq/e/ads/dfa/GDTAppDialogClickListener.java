// Stand-in for the GDT ad SDK (not served): button callback of the open/install app dialog.
package com.qq.e.ads.dfa;

public interface GDTAppDialogClickListener {
    void onButtonClick(int which);
}
