/*
 * Sends account-related requests to one HTTPS service as URL-encoded form POSTs and returns the
 * first line of each reply. Every public method follows the same steps. It reads the device
 * identifier through SimCardInfo2, Base64-encodes it, and takes a time-based token from
 * TimeEncrypt. It then adds phone, identifier, platform and version fields via getLocalInfo and
 * posts the body to LawFeeConst2._baseUrl plus "/HbsUserService". Each call rebuilds the
 * process-wide default SSL socket factory from the certificate loaded by createTrustManager, so
 * the passed Context must be an Activity. Any failure is printed, and the caller gets an empty
 * string.
 */
package com.welravia.android.lawfee.busi;

import android.app.Activity;
import android.content.Context;

import com.welravia.android.lawfee.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Has only static members, so calls share no instance state. They do share the timeout field and
 * the default socket factory that each call installs.
 */
public class HttpUserUtil {
    /**
     * Timeout in milliseconds: 10000 means 10 seconds. Every method uses it as the connect
     * timeout, and register also uses it as the read timeout. Because it is static and not final,
     * one assignment changes all later requests.
     */
    private static int INT_CONNECTION_TIMEOUT = 10000;

    /**
     * Registers an account by posting type 41 with email, password, encoded identifier, token and
     * the getLocalInfo fields. A null sPhone or sPassword makes URLEncoder.encode throw, which the
     * catch turns into a return of "". A reply with an empty body returns null.
     */
    public static String register(Context context, String sPhone, String sEmail,  String sPassword) {
        // 获取用户手机imei
        SimCardInfo2 simCardInfo = SimCardInfo2.getInstance(context);
        simCardInfo.setCTelephoneInfo();
        String imei = simCardInfo.getMeid();
        // Falls back to a fixed identifier when the device gives none, so the Base64 and encoding
        // steps below always receive a non-empty string.
        if (StringUtil.isEmpty(imei)) {
            imei = "000000000000000";
        }
        // Base64 of the identifier bytes in the platform charset. It is URL-encoded later because
        // Base64 output can contain +, / and =, which would otherwise be misread in a form body.
        byte[] b = EncryptUtil2.base64Encode(imei.getBytes());
        String enSn = new String(b);
        // The token is taken from the clock before the try block, so it reflects the moment of the
        // call rather than the moment of sending.
        String tt = TimeEncrypt.encryptMill(System.currentTimeMillis());

        String response = "";
        HttpsURLConnection httpsURLConnection = null;
        try {
            // Encoding keeps separators inside values from splitting fields. For example, the
            // password a b&c becomes a+b%26c, so the server still sees one pwd field.
            sPhone = URLEncoder.encode(sPhone, "UTF-8");
            sPassword = URLEncoder.encode(sPassword, "UTF-8");
            imei = URLEncoder.encode(imei, "UTF-8");
            enSn = URLEncoder.encode(enSn, "UTF-8");
            tt = URLEncoder.encode(tt, "UTF-8");
            // A null email is left as null, and string concatenation then writes the text null as
            // the email value.
            if (sEmail != null) {
                sEmail = URLEncoder.encode(sEmail, "UTF-8");
            }
            // The phone and identifier are not placed here directly. getLocalInfo appends them
            // together with the platform and version fields.
            String sData = "type=41&email="+sEmail+"&pwd=" + sPassword + "&ensn=" + enSn + "&telType=1" + "&token=" + tt
                    + getLocalInfo(context, sPhone, imei);
            // After URL encoding every value is ASCII, so the byte count equals the character
            // count. That byte count is what the Content-Length header below reports.
            byte[] submitData = sData.getBytes("UTF-8");

            // 初始化SSLContext
            SSLContext sslContext = SSLContext.getInstance("TLS");

            // 实例化信任管理器
            TrustManager[] tm = createTrustManager((Activity)context);
            // Initializes TLS with only the trust managers built from the bundled certificate, and
            // no client key managers. A context that is not an Activity fails at the cast just
            // above and goes straight to the catch.
            sslContext.init(null, tm, new java.security.SecureRandom());

            // 从上述SSLContext对象中得到SSL Socket Factory 对象
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());

            // The default factory was replaced before openConnection because a new
            // HttpsURLConnection takes the default factory when it is created. That default is
            // process-wide, so other HTTPS connections the app opens later also use this trust
            // setup.
            URL url = new URL(LawFeeConst2._baseUrl + "/HbsUserService");

            httpsURLConnection = (HttpsURLConnection) url.openConnection();
            // Bounds both connection setup and waiting for reply data to 10 seconds each. A
            // timeout raises an exception that ends in an empty response.
            httpsURLConnection.setConnectTimeout(INT_CONNECTION_TIMEOUT);
            httpsURLConnection.setReadTimeout(INT_CONNECTION_TIMEOUT);
            httpsURLConnection.setDoInput(true);
            // Output must be enabled before getOutputStream, or writing the body fails.
            httpsURLConnection.setDoOutput(true);
            httpsURLConnection.setRequestMethod("POST");
            httpsURLConnection.setUseCaches(false);

            httpsURLConnection.setRequestProperty("Accept-Charset", "UTF-8");
            httpsURLConnection.setRequestProperty("contentType", "UTF-8");
            httpsURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            // Declares the exact body length computed from submitData, so the server knows where
            // the form ends.
            httpsURLConnection.setRequestProperty("Content-Length", String.valueOf(submitData.length));

            // 校验hostname
            httpsURLConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());

            // Writing the body sends the request. The following getInputStream waits for the
            // reply, and an HTTP error status makes it throw IOException, which leads to an empty
            // response.
            httpsURLConnection.getOutputStream().write(submitData);

            InputStream inputStream = httpsURLConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer buffer = new StringBuffer();

            inputStream = httpsURLConnection.getInputStream();

            InputStreamReader is = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(is);
            // Only the first line of the reply is kept. If the body is empty, readLine returns
            // null, so callers may receive null as well as the empty string.
            response = reader.readLine();

        } catch (Exception e) {
            // On any exception the response keeps its initial value of "", so callers cannot tell
            // a network failure from a certificate or cast failure.
            e.printStackTrace();
        } finally {
            // Runs on every path, including failures. The connection stays null when the exception
            // came before openConnection, which is why it is checked.
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
        }
        return response;
    }

    /**
     * Same flow as register, but posts type 42 with the password and no email field. It has the
     * same null and Activity preconditions and the same "" or null results.
     */
    public static String login(Context context, String sPhone, String sPassword) {

        SimCardInfo2 simCardInfo = SimCardInfo2.getInstance(context);
        simCardInfo.setCTelephoneInfo();
        String imei = simCardInfo.getMeid();
        if (StringUtil.isEmpty(imei)) {
            imei = "000000000000000";
        }
        byte[] b = EncryptUtil2.base64Encode(imei.getBytes());
        String enSn = new String(b);
        String tt = TimeEncrypt.encryptMill(System.currentTimeMillis());

        String response = "";
        HttpsURLConnection httpsURLConnection = null;
        try {
            // sPhone is encoded before getLocalInfo appends it, so a phone number with + or spaces
            // reaches the server intact.
            sPhone = URLEncoder.encode(sPhone, "UTF-8");
            sPassword = URLEncoder.encode(sPassword, "UTF-8");
            imei = URLEncoder.encode(imei, "UTF-8");
            enSn = URLEncoder.encode(enSn, "UTF-8");
            tt = URLEncoder.encode(tt, "UTF-8");
            String sData = "type=42&pwd=" + sPassword + "&ensn=" + enSn + "&telType=1" + "&token=" + tt + getLocalInfo(context, sPhone, imei);
            byte[] submitData = sData.getBytes("UTF-8");

            // 初始化SSLContext
            SSLContext sslContext = SSLContext.getInstance("TLS");

            // 实例化信任管理器
            TrustManager[] tm = createTrustManager((Activity)context);
            sslContext.init(null, tm, new java.security.SecureRandom());

            // 从上述SSLContext对象中得到SSL Socket Factory 对象
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());

            URL url = new URL(LawFeeConst2._baseUrl + "/HbsUserService");

            httpsURLConnection = (HttpsURLConnection) url.openConnection();
            httpsURLConnection.setConnectTimeout(INT_CONNECTION_TIMEOUT);
            // Only the connect timeout is set on this connection.
            httpsURLConnection.setDoInput(true);
            httpsURLConnection.setDoOutput(true);
            httpsURLConnection.setRequestMethod("POST");
            httpsURLConnection.setUseCaches(false);

            httpsURLConnection.setRequestProperty("Accept-Charset", "UTF-8");
            httpsURLConnection.setRequestProperty("contentType", "UTF-8");
            httpsURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            httpsURLConnection.setRequestProperty("Content-Length", String.valueOf(submitData.length));

            // 校验hostname
            httpsURLConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());

            httpsURLConnection.getOutputStream().write(submitData);

            InputStream inputStream = httpsURLConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer buffer = new StringBuffer();

            inputStream = httpsURLConnection.getInputStream();

            InputStreamReader is = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(is);
            response = reader.readLine();
        } catch (Exception e) {
            // Any failure, including the IllegalStateException from createTrustManager, leaves
            // response as "".
            e.printStackTrace();
        } finally {
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
        }
        return response;
    }

    /**
     * Posts type 43 carrying only the phone, identifier, token and device fields, with no
     * password. It returns the first reply line, or "" on any failure.
     */
    public static String getPwd(Context context, String sPhone) {

        // 获取用户手机imei
        SimCardInfo2 simCardInfo = SimCardInfo2.getInstance(context);
        simCardInfo.setCTelephoneInfo();
        String imei = simCardInfo.getMeid();
        if (StringUtil.isEmpty(imei)) {
            imei = "000000000000000";
        }
        byte[] b = EncryptUtil2.base64Encode(imei.getBytes());
        String enSn = new String(b);
        String tt = TimeEncrypt.encryptMill(System.currentTimeMillis());

        String response = "";
        HttpsURLConnection httpsURLConnection = null;
        try {
            // A null sPhone throws here and makes the method return "".
            sPhone = URLEncoder.encode(sPhone, "UTF-8");
            imei = URLEncoder.encode(imei, "UTF-8");
            enSn = URLEncoder.encode(enSn, "UTF-8");
            tt = URLEncoder.encode(tt, "UTF-8");

            String sData = "type=43" + "&ensn=" + enSn + "&telType=1" + "&token=" + tt + getLocalInfo(context, sPhone, imei);
            byte[] submitData = sData.getBytes("UTF-8");

            // 初始化SSLContext
            SSLContext sslContext = SSLContext.getInstance("TLS");

            // 实例化信任管理器
            TrustManager[] tm = createTrustManager((Activity)context);
            sslContext.init(null, tm, new java.security.SecureRandom());

            // 从上述SSLContext对象中得到SSL Socket Factory 对象
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());

            URL url = new URL(LawFeeConst2._baseUrl + "/HbsUserService");

            httpsURLConnection = (HttpsURLConnection) url.openConnection();
            httpsURLConnection.setConnectTimeout(INT_CONNECTION_TIMEOUT);
            httpsURLConnection.setDoInput(true);
            httpsURLConnection.setDoOutput(true);
            httpsURLConnection.setRequestMethod("POST");
            httpsURLConnection.setUseCaches(false);

            httpsURLConnection.setRequestProperty("Accept-Charset", "UTF-8");
            httpsURLConnection.setRequestProperty("contentType", "UTF-8");
            httpsURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            httpsURLConnection.setRequestProperty("Content-Length", String.valueOf(submitData.length));

            // 校验hostname
            httpsURLConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());

            httpsURLConnection.getOutputStream().write(submitData);

            InputStream inputStream = httpsURLConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer buffer = new StringBuffer();

            inputStream = httpsURLConnection.getInputStream();

            InputStreamReader is = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(is);
            response = reader.readLine();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
        }

        return response;
    }

    /**
     * Posts type 47 with the old and new passwords as separate fields, plus the usual identifier,
     * token and device fields.
     */
    public static String changePwd(Context context, String sPhone, String oldPassword, String newPassword) {

        // 获取用户手机imei
        SimCardInfo2 simCardInfo = SimCardInfo2.getInstance(context);
        simCardInfo.setCTelephoneInfo();
        String imei = simCardInfo.getMeid();
        if (StringUtil.isEmpty(imei)) {
            imei = "000000000000000";
        }
        byte[] b = EncryptUtil2.base64Encode(imei.getBytes());
        String enSn = new String(b);
        String tt = TimeEncrypt.encryptMill(System.currentTimeMillis());

        String response = "";
        HttpsURLConnection httpsURLConnection = null;
        try {
            sPhone = URLEncoder.encode(sPhone, "UTF-8");
            imei = URLEncoder.encode(imei, "UTF-8");
            enSn = URLEncoder.encode(enSn, "UTF-8");
            tt = URLEncoder.encode(tt, "UTF-8");
            // Both passwords are encoded, so characters such as & or = cannot merge them into
            // neighbouring fields. A null value for either one throws and makes the method return
            // "".
            oldPassword = URLEncoder.encode(oldPassword, "UTF-8");
            newPassword = URLEncoder.encode(newPassword, "UTF-8");
            String sData = "type=47" + "&oldPwd=" + oldPassword + "&newPwd=" + newPassword + "&ensn=" + enSn + "&telType=1" + "&token=" + tt + getLocalInfo(context, sPhone, imei);
            byte[] submitData = sData.getBytes("UTF-8");

            // 初始化SSLContext
            SSLContext sslContext = SSLContext.getInstance("TLS");

            // 实例化信任管理器
            TrustManager[] tm = createTrustManager((Activity)context);
            sslContext.init(null, tm, new java.security.SecureRandom());

            // 从上述SSLContext对象中得到SSL Socket Factory 对象
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());

            URL url = new URL(LawFeeConst2._baseUrl + "/HbsUserService");

            httpsURLConnection = (HttpsURLConnection) url.openConnection();
            httpsURLConnection.setConnectTimeout(INT_CONNECTION_TIMEOUT);
            httpsURLConnection.setDoInput(true);
            httpsURLConnection.setDoOutput(true);
            httpsURLConnection.setRequestMethod("POST");
            httpsURLConnection.setUseCaches(false);

            httpsURLConnection.setRequestProperty("Accept-Charset", "UTF-8");
            httpsURLConnection.setRequestProperty("contentType", "UTF-8");
            httpsURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            httpsURLConnection.setRequestProperty("Content-Length", String.valueOf(submitData.length));

            // 校验hostname
            httpsURLConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());

            httpsURLConnection.getOutputStream().write(submitData);

            InputStream inputStream = httpsURLConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer buffer = new StringBuffer();

            inputStream = httpsURLConnection.getInputStream();

            InputStreamReader is = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(is);
            response = reader.readLine();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
        }

        return response;
    }


    /**
     * Requests price data by posting type 49 with no user-supplied fields. The phone is passed as
     * "", so getLocalInfo fills it from the stored value.
     */
    public static String getPriceInfo(Context context) {
        // 获取用户手机imei
        SimCardInfo2 simCardInfo = SimCardInfo2.getInstance(context);
        simCardInfo.setCTelephoneInfo();
        String imei = simCardInfo.getMeid();
        if (StringUtil.isEmpty(imei)) {
            imei = "000000000000000";
        }
        byte[] b = EncryptUtil2.base64Encode(imei.getBytes());
        String enSn = new String(b);
        String tt = TimeEncrypt.encryptMill(System.currentTimeMillis());

        String response = "";
        try {
            imei = URLEncoder.encode(imei, "UTF-8");
            enSn = URLEncoder.encode(enSn, "UTF-8");
            tt = URLEncoder.encode(tt, "UTF-8");
            // The empty phone argument sends getLocalInfo down its IniUtils branch, so the telno
            // field comes from stored settings rather than from the caller.
            String sData = "type=49" + "&ensn=" + enSn + "&telType=1" + "&token=" + tt + getLocalInfo(context, "", imei);
            byte[] submitData = sData.getBytes("UTF-8");

            // 初始化SSLContext
            SSLContext sslContext = SSLContext.getInstance("TLS");

            // 实例化信任管理器
            TrustManager[] tm = createTrustManager((Activity)context);
            sslContext.init(null, tm, new java.security.SecureRandom());

            // 从上述SSLContext对象中得到SSL Socket Factory 对象
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());

            URL url = new URL(LawFeeConst2._baseUrl + "/HbsUserService");

            // The connection is a local variable of the try block here, and the method has no
            // finally block.
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();
            httpsURLConnection.setConnectTimeout(INT_CONNECTION_TIMEOUT);
            httpsURLConnection.setDoInput(true);
            httpsURLConnection.setDoOutput(true);
            httpsURLConnection.setRequestMethod("POST");
            httpsURLConnection.setUseCaches(false);

            httpsURLConnection.setRequestProperty("Accept-Charset", "UTF-8");
            httpsURLConnection.setRequestProperty("contentType", "UTF-8");
            httpsURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            httpsURLConnection.setRequestProperty("Content-Length", String.valueOf(submitData.length));

            // 校验hostname
            httpsURLConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());

            httpsURLConnection.getOutputStream().write(submitData);

            InputStream inputStream = httpsURLConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer buffer = new StringBuffer();

            inputStream = httpsURLConnection.getInputStream();

            InputStreamReader is = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(is);
            response = reader.readLine();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }


    /**
     * Posts type 4b with the password and the usual identifier, token and device fields, and
     * returns the first reply line or "".
     */
    public static String delUser(Context context, String sPhone, String sPassword) {

        // 获取用户手机imei
        SimCardInfo2 simCardInfo = SimCardInfo2.getInstance(context);
        simCardInfo.setCTelephoneInfo();
        String imei = simCardInfo.getMeid();
        if (StringUtil.isEmpty(imei)) {
            imei = "000000000000000";
        }
        byte[] b = EncryptUtil2.base64Encode(imei.getBytes());
        String enSn = new String(b);
        String tt = TimeEncrypt.encryptMill(System.currentTimeMillis());

        String response = "";
        try {
            sPhone = URLEncoder.encode(sPhone, "UTF-8");
            imei = URLEncoder.encode(imei, "UTF-8");
            enSn = URLEncoder.encode(enSn, "UTF-8");
            tt = URLEncoder.encode(tt, "UTF-8");
            sPassword = URLEncoder.encode(sPassword, "UTF-8");

            // The type value 4b is sent as it stands. Like every other type value here, it is the
            // first field of the body.
            String sData = "type=4b&pwd=" + sPassword + "&ensn=" + enSn + "&telType=1" + "&token=" + tt + getLocalInfo(context, sPhone, imei);
            byte[] submitData = sData.getBytes("UTF-8");

            // 初始化SSLContext
            SSLContext sslContext = SSLContext.getInstance("TLS");

            // 实例化信任管理器
            TrustManager[] tm = createTrustManager((Activity)context);
            sslContext.init(null, tm, new java.security.SecureRandom());

            // 从上述SSLContext对象中得到SSL Socket Factory 对象
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());

            URL url = new URL(LawFeeConst2._baseUrl + "/HbsUserService");

            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();
            httpsURLConnection.setConnectTimeout(INT_CONNECTION_TIMEOUT);
            httpsURLConnection.setDoInput(true);
            httpsURLConnection.setDoOutput(true);
            httpsURLConnection.setRequestMethod("POST");
            httpsURLConnection.setUseCaches(false);

            httpsURLConnection.setRequestProperty("Accept-Charset", "UTF-8");
            httpsURLConnection.setRequestProperty("contentType", "UTF-8");
            httpsURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            httpsURLConnection.setRequestProperty("Content-Length", String.valueOf(submitData.length));

            // 校验hostname
            httpsURLConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());

            httpsURLConnection.getOutputStream().write(submitData);

            InputStream inputStream = httpsURLConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer buffer = new StringBuffer();

            inputStream = httpsURLConnection.getInputStream();

            InputStreamReader is = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(is);
            response = reader.readLine();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Builds the trailing field string appended to every request body. For example, telno "" with
     * a stored value 123 and imei X gives &telno=123&imei=X&platform=1&ver= followed by the
     * app_version string resource.
     */
    private static String getLocalInfo(Context context, String telno, String imei) {
        String sReq = "";
        if (StringUtil.isEmpty(telno)) {
            // Used only when the caller passes an empty phone. In the shown code, that happens
            // only in getPriceInfo.
            String s = IniUtils.getPropValue("telno");
            sReq += "&telno=" + s;
        } else {
            sReq += "&telno=" + telno;
        }

        // The device identifier is read again, but meid is used only when imei is empty. Every
        // shown caller passes a non-empty, already encoded imei, so the caller's value is what
        // gets sent.
        SimCardInfo2 simCardInfo = SimCardInfo2.getInstance(context);
        simCardInfo.setCTelephoneInfo();
        String meid = simCardInfo.getMeid();
        if (StringUtil.isEmpty(imei)) {
            sReq += "&imei=" + meid;
        } else {
            sReq += "&imei=" + imei;
        }
        sReq += "&platform=1";
        // The version comes from the app's string resources, so it needs a Context with access to
        // resources.
        sReq += "&ver=" + context.getResources().getString(R.string.app_version);

        return sReq;
    }
    /**
     * Builds trust managers that accept only server chains leading to the single X.509 certificate
     * stored in the assets. It loads that certificate into a new in-memory key store and passes
     * the store to a TrustManagerFactory using the platform default algorithm. It never returns
     * null: every failure ends in IllegalStateException.
     */
    private static TrustManager[] createTrustManager(Activity activity) {
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(activity.getAssets().open("lshbsserver.cer"));
            CertificateFactory certificateFactory;
            certificateFactory = CertificateFactory.getInstance("X.509");
            // Reads one certificate from the stream. A malformed or empty asset throws
            // CertificateException and goes to the catch below.
            Certificate ca = certificateFactory.generateCertificate(in);
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with null creates an empty key store. This is required before
            // setCertificateEntry, which throws KeyStoreException on an uninitialized store.
            keyStore.load(null, null);
            // The alias is only a key within this in-memory store. What matters is that the
            // certificate is stored as a trusted entry.
            keyStore.setCertificateEntry("ca", ca);
            String algorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(algorithm);
            // Initializing from this store alone means the system certificate authorities are not
            // consulted.
            trustManagerFactory.init(keyStore);
            return trustManagerFactory.getTrustManagers();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } finally {
            // Closes the asset stream on success and on failure. Close errors are only printed, so
            // they do not replace the result.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after one of the catches above, so callers receive an unchecked exception.
        // The request methods catch it as Exception and return "".
        throw new IllegalStateException("Server certificate could not be loaded");
    }
}
