// Stand-in for the XF ad SDK (not served): data of a loaded splash.
package addata;

public class XFSplashAdData {
}
