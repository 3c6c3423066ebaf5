// Stand-in for the support library's Fragment type (android.support.v4, not served on Maven Central;
// the app uses AndroidX). arouter-api/arouter-compiler 1.5.2 were built against the support library:
// the annotation processor looks this type up by name while it sorts routes by kind and stops when it
// is missing, and the router checks fragment routes against it. No app class extends it.
package android.support.v4.app;

import android.os.Bundle;

public class Fragment {
    public void setArguments(Bundle args) {
    }
}
