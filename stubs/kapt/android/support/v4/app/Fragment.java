// Stand-in for the support library's Fragment type (android.support.v4, not served on Maven Central;
// the app uses AndroidX), seen only by the ARouter annotation processor (stubs/kapt is a kapt source
// folder and is not compiled into the app): arouter-compiler 1.5.2 looks this type up by name while
// it sorts routes by kind and stops when it is missing. At run time the build's Jetify step points
// arouter-api's classes at AndroidX, so nothing needs this type then.
package android.support.v4.app;

public class Fragment {
}
