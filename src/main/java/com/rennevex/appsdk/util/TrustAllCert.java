/*
 * Supplies TLS helpers: an X509TrustManager whose client and server checks return without
 * throwing, a hostname verifier that defers to the platform default, and a factory that builds an
 * SSLSocketFactory from a fresh TLS context. createSSLSocketFactory initialises that context with
 * null key and trust managers, so the JSSE defaults apply instead of the checks in this class.
 */
package com.rennevex.appsdk.util;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class TrustAllCert implements X509TrustManager {
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
        
    }
    public X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array rather than null, so callers that iterate the issuers see zero
        // entries.
        return new X509Certificate[0];
    }
    
    public static class TrustAllHostnameVerifier implements HostnameVerifier {
        /**
         * Read once when the nested class is initialised, so later changes to HttpsURLConnection's
         * default verifier are not seen here.
         */
        private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

        public boolean verify(String hostname, SSLSession session) {
            return DEFAULT_VERIFIER.verify(hostname, session);
        }
    }
    
    public static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());

            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }

        // Returns null if getInstance or init threw, because the empty catch swallows the
        // exception; callers must handle a null factory.
        return ssfFactory;
    }

}
