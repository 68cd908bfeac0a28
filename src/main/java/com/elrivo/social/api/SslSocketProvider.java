/*
 * Builds an SSLSocketFactory whose trust decisions come from one X.509 certificate embedded as PEM
 * text. The certificate is parsed and stored in an empty in-memory KeyStore under one alias. That
 * store is turned into trust managers, which initialise a TLS SSLContext whose socket factory is
 * returned. Any of the caught checked failures is printed and yields null, so callers must check
 * the result before handing it to an HTTP client.
 */
package com.elrivo.social.api;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class SslSocketProvider {

    /**
     * Builds a socket factory that trusts only the embedded certificate; returns null on failure.
     */
    public static SSLSocketFactory createSocketFactory(Context context) {
        SSLSocketFactory sslSocketFactory = null;
        CertificateFactory certificateFactory;
        try {
            certificateFactory = CertificateFactory.getInstance("X.509");
            // The PEM text is written into an okio Buffer and read back as a stream, so
            // CertificateFactory can parse it as it would a file.
            InputStream caInput = new okio.Buffer()
                    .writeUtf8("-----BEGIN CERTIFICATE-----\n" +
                            "MIIDaTCCAlGgAwIBAgIEWoCBnzANBgkqhkiG9w0BAQsFADBlMQswCQYDVQQGEwJjbjEQMA4GA1UE\n" +
                            "CBMHYmVpamluZzEQMA4GA1UEBxMHYmVpamluZzEOMAwGA1UEChMFeXV6aGkxDjAMBgNVBAsTBXl1\n" +
                            "emhpMRIwEAYDVQQDEwl6aG9uZ2hhbmcwHhcNMTYwOTEyMDY0NjMyWhcNMTYxMjExMDY0NjMyWjBl\n" +
                            "MQswCQYDVQQGEwJjbjEQMA4GA1UECBMHYmVpamluZzEQMA4GA1UEBxMHYmVpamluZzEOMAwGA1UE\n" +
                            "ChMFeXV6aGkxDjAMBgNVBAsTBXl1emhpMRIwEAYDVQQDEwl6aG9uZ2hhbmcwggEiMA0GCSqGSIb3\n" +
                            "DQEBAQUAA4IBDwAwggEKAoIBAQDK0KScYOWqKRRNeSc3DIcNq2gwTKTAFmd7a+a3J7MXiiZQo953\n" +
                            "joTpLXZySVUXjImHKoV1RlBeQ3TjJV1xdFTs2+AJUC5aZPiIumNCjTtGLBynraDLHbYSUW4xY0V2\n" +
                            "BUgUfTf8NiHhDmK9El5w3cU/iF/iriyY0Hz5WicG2vr0nmlv40aJuyZ1GFP1p7tzUFpiPTVyGDaz\n" +
                            "1sAZ5ZGCHFMCZZf2IxDT5OTRfA+0wq/G+/w50sn4PyZuBtuHe5IidQLd3zb0VjjSfgLvivE969az\n" +
                            "YtnlkEst2JpmZF3P4Tt+Ga+BeLYVDG+Cy3inKOpg0cyhB6wh8lMBh+8gQsoEsvOZAgMBAAGjITAf\n" +
                            "MB0GA1UdDgQWBBR97snAi4DwhwaPgLRggax83R7LvjANBgkqhkiG9w0BAQsFAAOCAQEAFFtIUsAj\n" +
                            "lxtFATXrWeUG1/AjvpAdypmPdfJhkmNkPhHhE6BjjPMHtr25eIgf+QInoMF7aS/IKHDOHNA8Psqa\n" +
                            "a2XqiJAu8PDRqDGGdRLgzYAJlwjyCOR0M5DxXfYGkZIeT5x2SysKcxfWWibIEs/8MluziqRWOTpt\n" +
                            "fQDWmScFi4juc5ran62D8HSAqkbLs35nFtxEvveP0HwIfTy0C3eknPHwSdo1XcpypBFYsQmKlKfX\n" +
                            "i4vINlWPMkC4CAMJJPR3h3gVQ0Wi6bqegOge7kQO+hJZ5Kr+7uaV9D7cjyWTVIjnNLv3jkaHHL15\n" +
                            "F0iH9CFkq930Q3ukXnrJyWeyPFTGIA==\n" +
                            "-----END CERTIFICATE-----")
                    .inputStream();

            Certificate ca;
            try {
                // A parse failure is caught here rather than in the outer catch, so the stream is
                // still closed. ca is then set to null, which skips building the context and
                // leaves the result null.
                ca = certificateFactory.generateCertificate(caInput);
            } catch (CertificateException e) {
                ca = null;
                e.printStackTrace();
            } finally {
                caInput.close();
            }
            // load(null, null) initialises an empty key store. Without that call,
            // setCertificateEntry would throw KeyStoreException.
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            if (ca != null) {
                keyStore.setCertificateEntry("ca", ca);
                // The store holds only the one entry, so the default-algorithm trust managers
                // accept only server chains that lead to that certificate. The platform's CA set
                // is not added.
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(keyStore);
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Null key managers mean no client certificate is offered, and a null SecureRandom
                // lets the provider choose its own source.
                sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
                sslSocketFactory = sslContext.getSocketFactory();
            }
        } catch (CertificateException | IOException | KeyStoreException | NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
        return sslSocketFactory;
    }
}
