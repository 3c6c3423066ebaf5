/*
 * Builds TLS socket factories and trust managers, plus a hostname verifier. createTlsSocketFactory
 * and createTrustAllManagers, despite their names, use the platform's default trust store.
 * createSocketFactory and createSocketFactoryFromRaw trust only the certificates read from the
 * given streams. createTrustManagers reads the certificate streams and closes them, falling back
 * to the default trust store when reading fails. Factory builders return null on failure instead
 * of throwing. The verifier rejects empty hostnames and any listed in excludedHosts, and passes
 * the rest to the platform default verifier.
 */
package app.system;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.RawRes;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SslUtils {

    /**
     * Always throws, so the class is used only through its static members.
     */
    public SslUtils() {
        throw new AssertionError();
    }

    /**
     * excluded hosts
     */
    public static final String[] excludedHosts = {};

    /**
     * create SSLSocketFactory that trusts the system's certificates
     *
     * @return SSLSocketFactory, or null on failure
     */
    public static SSLSocketFactory createTlsSocketFactory() {

        SSLContext context;
        try {
            // Any failure is swallowed and gives null, so callers must check the result.
            context = SSLContext.getInstance("TLS");
            context.init(null, SslUtils.createTrustAllManagers(), new SecureRandom());
            return context.getSocketFactory();
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * create SSLSocketFactory from raw resource
     *
     * @param context     context
     * @param certificate certificate file
     * @return SSLSocketFactory
     */
    public static SSLSocketFactory createSocketFactoryFromRaw(Context context,
                                                              @RawRes int certificate) {

        // openRawResource throws for an unknown resource id before any handling here, while the
        // stream it opens is closed by createTrustManagers.
        return createSocketFactory(context.getResources().openRawResource(certificate));
    }

    /**
     * create SSLSocketFactory from multi cert inputStream
     *
     * @param certificates certificate file inputStream
     * @return SSLSocketFactory
     */
    public static synchronized SSLSocketFactory createSocketFactory(InputStream... certificates) {

        // Static synchronized, so concurrent calls run one at a time on the class lock.
        SSLContext context;
        SSLSocketFactory result = null;
        try {
            context = SSLContext.getInstance("TLS");
            context.init(null, SslUtils.createTrustManagers(certificates), new SecureRandom());
            result = context.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * trust manager backed by the system's trusted certificates
     *
     * @return X509TrustManager
     */
    public static X509TrustManager createTrustAllManager() {

        X509TrustManager trustManager = null;
        try {
            TrustManagerFactory factory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            factory.init((KeyStore) null);
            // The first X509TrustManager found is kept; the result stays null if there is none or
            // setup throws.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return trustManager;
    }

    /**
     * trust the system's certificates
     *
     * @return TrustManager
     */
    public static TrustManager[] createTrustAllManagers() {

        X509TrustManager trustManager = createTrustAllManager();
        // Wraps the single manager, or gives an empty array when none was found.
        return trustManager != null ? new TrustManager[]{trustManager} : new TrustManager[0];
    }

    /**
     * trust managers for the given certificates
     *
     * @param certificates certificate file inputStream, closed after reading
     * @return TrustManager
     */
    public static TrustManager[] createTrustManagers(InputStream... certificates) {

        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty keystore that receives only the certificates read
            // below.
            keyStore.load(null, null);

            int index = 0;
            for (InputStream certificate : certificates) {

                // Null streams are skipped, and index advances only for certificates actually
                // read.
                if (certificate == null) {
                    continue;
                }

                Certificate ca;
                try {
                    // The finally block closes each stream even when parsing it fails.
                    ca = certificateFactory.generateCertificate(certificate);
                } finally {
                    certificate.close();
                }

                // Aliases are the running count, so the streams (a, null, b) are stored as "0" and
                // "1".
                keyStore.setCertificateEntry(Integer.toString(index++), ca);
            }

            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);

            return trustManagerFactory.getTrustManagers();
        } catch (Exception e) {
            e.printStackTrace();
            // Closes every stream, including those the loop did not reach.
            if (certificates != null) {
                for (InputStream certificate : certificates) {
                    try {
                        if (certificate != null) {
                            certificate.close();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        // fall back to the system's trusted certificates
        try {
            // Reached only after the certificate path failed, so the result trusts the platform
            // defaults rather than the given certificates.
            TrustManagerFactory defaultFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            defaultFactory.init((KeyStore) null);
            return defaultFactory.getTrustManagers();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty array is returned only when even the default factory fails.
        return new TrustManager[0];
    }

    public static String[] getExcludedHosts() {

        // Returns the array itself, not a copy.
        return excludedHosts;
    }

    /**
     * create ExcludingHostnameVerifier
     *
     * @return ExcludingHostnameVerifier
     */
    public static ExcludingHostnameVerifier createHostnameVerifier() {

        return new ExcludingHostnameVerifier();
    }

    /**
     * Rejects empty and excluded hostnames, checks all others with the platform default
     */
    public static class ExcludingHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname,
                              SSLSession session) {

            if (TextUtils.isEmpty(hostname)) {
                return false;
            }

            boolean result = true;
            // excludedHosts has length zero, so contains is false here and every non-empty host
            // goes to the default verifier.
            List<String> excluded = Arrays.asList(SslUtils.getExcludedHosts());
            if (excluded.contains(hostname)) {
                result = false;
            } else {
                // The platform default HttpsURLConnection verifier decides by matching the
                // hostname against the session's peer certificate.
                result = HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }

            return result;
        }
    }
}
