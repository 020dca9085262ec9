/*
 * Builds ordered parameter maps for server calls, signs them, and sends them by HTTP GET or POST,
 * parsing the JSON replies. The builders take the app id from AppConfig, a device id from Build
 * fields and the wlan0 MAC address, and tokens from the "RMS_PRIVATESDK" shared preferences. Every
 * builder returns a LinkedHashMap, and signParams, joinParams and both HTTP helpers follow its
 * insertion order. The network helpers swallow all errors and return null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class RequestUtils {

    /**
     * Puts app_id, device_id, device_os "0" and langId, then access_token only when one is stored.
     * langId is "1" only when the default locale's language contains "en" and
     * AppConfig.loggingEnabled is true; in every other case it is "0".
     */
    public static LinkedHashMap getBaseParams(Context c)
    {
        LinkedHashMap params = new LinkedHashMap();
        params.put("app_id", AppConfig.appId);
        params.put("device_id", RequestUtils.getDeviceId());
        params.put("device_os", "0");
        if (Locale.getDefault().getLanguage().contains("en") && AppConfig.loggingEnabled) {
            params.put("langId", "1");
        } else {
            params.put("langId", "0");
        }
        // getPref returns "" for a missing key, so an empty string means no token is saved. The
        // preference is read a second time for the put.
        if (!getAccessToken(c).equals("")) {
            params.put("access_token", RequestUtils.getAccessToken(c));
        }
        return params;
    }

    /**
     * Builds the same map as getBaseParams but with no langId entry.
     */
    public static LinkedHashMap getGuestParams(Context c) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("app_id", AppConfig.appId);
        params.put("device_id", RequestUtils.getDeviceId());
        params.put("device_os", "0");
        if (!getAccessToken(c).equals("")) {
            params.put("access_token", RequestUtils.getAccessToken(c));
        }
        return params;
    }

    /**
     * The refresh_token entry is always present and holds "" when none is saved.
     */
    public static LinkedHashMap getRefreshParams(Context c) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("app_id", AppConfig.appId);
        params.put("refresh_token", RequestUtils.getRefreshToken(c));
        return params;
    }

    public static LinkedHashMap getAccessParams(Context c) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("app_id", AppConfig.appId);
        if (!getAccessToken(c).equals("")) {
            params.put("access_token", RequestUtils.getAccessToken(c));
        }
        return params;
    }

    /**
     * Unlike the other builders, access_token is always put, even as "". type_pay is the decimal
     * text of the id, so 3 becomes "3".
     */
    public static LinkedHashMap getPayParams(Context c, int id_pay) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("app_id", AppConfig.appId);
        params.put("access_token", RequestUtils.getAccessToken(c));
        params.put("type_pay", String.valueOf(id_pay));
        return params;
    }

    /**
     * Builds the id as one character per non-empty Build field from the nine listed, then "-" and
     * the wlan0 MAC address with its colons removed.
     */
    public static String getDeviceId() {
        String re = "";
        try {
            int[] tmpLength = new int[9];
            tmpLength[0] = !TextUtils.isEmpty(Build.BOARD) ? Build.BOARD.length() : 0;
            tmpLength[1] = !TextUtils.isEmpty(Build.BRAND) ? Build.BRAND.length() : 0;
            tmpLength[2] = !TextUtils.isEmpty(Build.DISPLAY) ? Build.DISPLAY.length() : 0;
            tmpLength[3] = !TextUtils.isEmpty(Build.DEVICE) ? Build.DEVICE.length() : 0;
            tmpLength[4] = !TextUtils.isEmpty(Build.MANUFACTURER) ? Build.MANUFACTURER.length() : 0;
            tmpLength[5] = !TextUtils.isEmpty(Build.MODEL) ? Build.MODEL.length() : 0;
            tmpLength[6] = !TextUtils.isEmpty(Build.PRODUCT) ? Build.PRODUCT.length() : 0;
            tmpLength[7] = !TextUtils.isEmpty(Build.TYPE) ? Build.TYPE.length() : 0;
            tmpLength[8] = !TextUtils.isEmpty(Build.USER) ? Build.USER.length() : 0;
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < tmpLength.length; i++)
            {
                // Null or empty fields add nothing, so the prefix can be shorter than nine
                // characters. For example, a length of 6 gives 6 % 100 + 65 = 71, which is 'G'.
                // Lengths 26 to 99 give characters past 'Z'.
                if (tmpLength[i] > 0) {
                    builder.append((char)(tmpLength[i] % 100 + 65));
                }
            }
            // When the interface is missing or has no address, no hyphen is added and the id is
            // just the prefix. For example, "0A:FF" becomes "0AFF".
            String macAddress = RequestUtils.getMacAddress("wlan0");
            if (!TextUtils.isEmpty(macAddress))
            {
                macAddress = macAddress.replaceAll(":", "");
                builder.append("-");
                builder.append(macAddress);
            }
            // re is assigned only here, so an exception anywhere earlier makes the method return
            // "".
            re = builder.toString();
        }
        catch (Exception ex) {}
        return re;
    }

    public static String getRefreshToken(Context context) {
        return RequestUtils.getPref(context, "ps_refresh_token");
    }
    public static String getAccessToken(Context context) {
        return RequestUtils.getPref(context, "ps_access_token");
    }

    public static void putPref(Context context, String key, String value) {
        // apply() writes in the background; the file name matches the one getPref reads.
        context.getSharedPreferences("RMS_PRIVATESDK", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getPref(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("RMS_PRIVATESDK", Context.MODE_PRIVATE);
        // A missing key yields "", which is the value every caller tests against.
        return preferences.getString(key, "");
    }

    /**
     * Matches the interface name case-insensitively and formats each byte as two uppercase hex
     * digits joined by colons, so bytes 0x0A and 0xFF give "0A:FF". Returns "" when the interface
     * is not found, has no hardware address, or any exception occurs.
     */
    public static String getMacAddress(String etherinterface) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface intf : interfaces) {
                if (!intf.getName().equalsIgnoreCase(etherinterface)) {
                    continue;
                }

                byte[] mac = intf.getHardwareAddress();
                // The first interface with a matching name decides the result, and any later one
                // with the same name is not checked.
                if (mac == null) {
                    return "";
                }

                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) {
                    buf.append(String.format("%02X:", aMac));
                }
                // Drops the trailing colon. A zero-length address leaves the buffer empty, and ""
                // is returned.
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        }
        catch(Exception ignored) {}

        return "";
    }

    public static void printSignatureHash(Context c)
    {
        try {
            PackageInfo info = c.getPackageManager().getPackageInfo(
                    c.getApplicationContext().getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Computes a SHA digest of each signing certificate and Base64-encodes it with flag 0.
            // A failed package lookup or a missing algorithm is only printed as a stack trace.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Base64.encodeToString(md.digest(), 0);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Values are not URL-encoded, so a value containing "&" or "=" changes how the query splits.
     */
    public static String toQueryString(Map<String, String> params) {
        final String separator = "&";
        return joinParams(params, separator);
    }

    /**
     * Joins key=value pairs in the map's iteration order. For example, {app_id=7, device_os=0}
     * with "&" gives "app_id=7&device_os=0". An empty map gives "", and a null value becomes the
     * text "null".
     */
    public static String joinParams(Map<String, String> params, String separator) {
        StringBuilder pairs = new StringBuilder();
        for (Map.Entry entry : params.entrySet()) {
            // The separator goes only before the second and later pairs, so there is no leading or
            // trailing separator.
            if (pairs.length() > 0) {
                pairs.append(separator);
            }
            String keyValue = String.format("%s=%s",
                    entry.getKey().toString(),
                    String.valueOf(entry.getValue()));
            pairs.append(keyValue);
        }
        return pairs.toString();
    }

    /**
     * Hashes only the values, not the keys, concatenated in insertion order, as lowercase hex MD5.
     * The given map is changed in place and returned. For example, values "7" and "0" are hashed
     * as "70".
     */
    public static LinkedHashMap signParams(LinkedHashMap params) {
        StringBuilder builder = new StringBuilder();
        // Because order feeds the hash, changing the order of puts in a builder changes the
        // signature.
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            String keyValue = String.format("%s", entry.getValue());
            builder.append(keyValue);
        }
        String data = builder.toString();
        String md5 = "";
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII values depend on it.
            m.update(data.getBytes());
            byte[] bs = m.digest();
            StringBuilder s = new StringBuilder();
            for (byte b : bs) {
                // b & 0xFF turns the signed byte into 0–255. The padding loop makes 0x0F become
                // "0f" rather than "f", so the result is always 32 characters.
                String h = Integer.toHexString(b & 0xFF);
                while (h.length() < 2)
                    h = "0" + h;
                s.append(h);
            }
            md5 = s.toString();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the sign entry is still added, holding "".
            e.printStackTrace();
        }
        // If the map already has a sign entry, its old value was part of the hashed text, and the
        // key keeps its original position in the map.
        params.put("sign", md5);
        return params;
    }

    /**
     * Sends a GET to url + "?" + the joined parameters. Returns the parsed JSON only for status
     * 200; any other status, a timeout, an I/O error or invalid JSON returns null.
     */
    public static JSONObject httpGet(String url, LinkedHashMap params)
    {
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        JSONObject json = null;
        try {
            String requestUrl = url + "?" + RequestUtils.toQueryString(params);
            URL urlConnection = new URL(requestUrl);
            conn = (HttpURLConnection) urlConnection.openConnection();
            // Uses a connect timeout and a read timeout of 3000 ms each.
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == 200) {
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF8"));
                StringBuffer buffer = new StringBuffer();
                String line = "";
                // readLine strips line breaks, so the lines are concatenated directly. JSON needs
                // no line breaks between its tokens.
                while((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                reader.close();
                conn.disconnect();
                json = new JSONObject(buffer.toString());
            }
        } catch (Exception e) {
        } finally {
            // The finally block closes the reader and connection on every path, including after an
            // exception. On success both were already closed above.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
         return json;
    }

    /**
     * Posts data as form fields and returns the parsed JSON reply. Any exception, or on newer
     * devices a non-200 status, returns null.
     */
    public static JSONObject httpPost(String url, Map data)
    {
        InputStream instream = null;
        HttpURLConnection conn = null;
        OutputStream os = null;
        BufferedReader reader = null;
        JSONObject re = null;
        try {
            // API 22 and lower use the Apache HttpClient with a UTF-8 form entity. Newer versions
            // write the body through HttpURLConnection.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 ) {
                List<NameValuePair> nvps = new ArrayList <NameValuePair>();
                Iterator iter = data.entrySet().iterator();
                while(iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    nvps.add(new BasicNameValuePair(entry.getKey().toString(), String.valueOf(entry.getValue())));
                }
                // On this path only, the caller's map is emptied after conversion, so its contents
                // cannot be reused after the call.
                data.clear();
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
                HttpResponse response = httpClient.execute(httpPost);
                // This path reads the response body whatever its status code.
                instream = response.getEntity().getContent();
            }else {
                URL u = new URL(url);
                conn = (HttpURLConnection) u.openConnection();
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(3000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                os = conn.getOutputStream();
                // The body is the unencoded joinParams string sent as UTF-8 bytes.
                os.write(RequestUtils.joinParams(data, "&").getBytes("UTF8"));
                os.flush();
                if (conn.getResponseCode() == 200) {
                    instream = conn.getInputStream();
                }
            }

            // instream stays null for a non-200 response on the HttpURLConnection path, which
            // leaves re null.
            if (instream != null) {
                reader = new BufferedReader(new InputStreamReader(instream, StandardCharsets.UTF_8));
                StringBuilder builder = new StringBuilder();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                re = new JSONObject(builder.toString());
            }
        }catch (Exception e) {
        } finally {
        	// Each resource is released in its own try, so a failure closing one does not stop the
        	// others from closing.
        	if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception ex) {
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
            if (instream != null) {
                try {
                    instream.close();
                } catch (IOException e) {
                }
            }
        }
        return re;
    }

}
