// Stand-in for the support library's Fragment type (android.support.v4, not served on Maven Central;
// the app uses AndroidX). ARouter's annotation processor (arouter-compiler 1.5.2) looks this type up
// by name while it sorts routes by kind, and stops when it is missing. Nothing in the app uses it.
package android.support.v4.app;

public class Fragment {
}
