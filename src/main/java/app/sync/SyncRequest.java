/*
 * Builds one request to the sync server and turns its answer into a SyncResponse. The constructor
 * copies program name, version, login and device credentials from SyncHelper; the caller then sets
 * requestType and, for uploads, payload before calling send. send packs all fields into a JSON map
 * with short keys, posts it as the single form parameter rq to the address from getSyncUrl, and
 * maps a missing or unreadable answer to fixed status codes.
 */
package app.sync;

import app.contacts.AppUtils;
import Tools.util.HttpForm;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

public final class SyncRequest
{
    private static final String SYNC_URL = "https://sync.vendor.example:4444/sync";
    private static final String FORM_PARAM = "rq";
    private static int defaultApiVersion = 1;

    private String clientLogin;
    private String deviceName;
    private String devicePassword;
    private int apiVersion;
    private String programName;
    private String programVersion;
    public String payload;
    public int requestType;

    /**
     * Create new request.
     */
    public SyncRequest(boolean paramBoolean, Object paramObject)
    {
        // Credentials are fixed here, so a later change to SyncHelper.instanceNumber does not
        // affect a request already built.
        this.apiVersion = defaultApiVersion;
        this.programName = SyncHelper.getProgramName();
        this.programVersion = SyncHelper.getAppName();

        this.clientLogin = SyncHelper.getClientLogin();
        this.deviceName = SyncHelper.getDeviceName();
        this.devicePassword = SyncHelper.getDevicePassword();
    }

    public final SyncResponse send(Object paramObject)
    {
        SyncResponse result;
        // A missing type is only reported on stderr; the request is still sent with a TY of 0 or
        // below.
        if (this.requestType <= 0)
        {
            System.err.println("Request-Type not set");
        }

		/*
         * create json
		 */
        HashMap request = new HashMap();
        request.put("TY", String.valueOf(this.requestType));
        request.put("CL", this.clientLogin);
        request.put("DL", this.deviceName);
        request.put("DPW", this.devicePassword);
        request.put("API", String.valueOf(this.apiVersion));
        request.put("PRN", this.programName);
        request.put("PRV", this.programVersion);
        // payload stays null for test and fetch requests, which never set it.
        request.put("PL", this.payload);
        String json = AppUtils.toJson(request, null);

        String syncUrl = getSyncUrl();
        HttpForm form = new HttpForm(syncUrl);
        form.addParam(FORM_PARAM, json);
        // A URL starting with https: uses the secure post, any other the plain one.
        String response = syncUrl.startsWith("https:") ? form.sendSecurePost() : form.sendPost();

        {
            SyncResponse response1 = new SyncResponse();
            // No answer at all gives status 10, an answer that is not a JSON map gives status 20,
            // and a map without a numeric ST gives status 0.
            if (response == null)
            {
                response1.status = 10;
                if (response1.message == null)
                {
                    response1.message = "Server antwortet nicht";
                }
            }
            else
            {
                Map map = AppUtils.parseJsonMap(response, null);
                if (map == null)
                {
                    response1.status = 20;
                }
                else
                {
                    response1.status = SyncHelper.parseIntOrZero((String)map.get("ST"));
                    response1.message = (String)map.get("MSG");
                    response1.payload = (String)map.get("PL");
                }
            }
            result = response1;
        }
        return result;
    }

    /** The start.ini/init key "syncurl" overrides the sync server address. */
    static String getSyncUrl()
    {
        // A missing or blank setting falls back to the built-in address; a set value is used with
        // surrounding spaces removed.
        String url = Control.Bootstrap.getSetting("syncurl");
        return SyncHelper.isBlank(url) ? SYNC_URL : url.trim();
    }

    public static boolean testAuthentication()
    {
        // Sends only the credentials with type TYPE_TEST_AUTH and no payload; the result is
        // whatever isSuccess reports for the answer.
        SyncRequest request = new SyncRequest(true, null);
        request.requestType = SyncRequest.TYPE_TEST_AUTH;
        SyncHelper.getLogger().log(Level.INFO, "testAuth Request: " + request.toString());

        SyncResponse response = request.send(null);
        SyncHelper.getLogger().log(Level.INFO, "testAuth Response: " + response.toString());
        boolean responseResult = response.isSuccess();
        SyncHelper.getLogger().log(Level.INFO, "testAuth valid: " + responseResult);
        return responseResult;
    }

    @Override
    public final String toString()
    {
        StringBuilder result = new StringBuilder("SyncRequest\nDevice:");
        Object device = null;
        // The device part always prints as null, followed by the payload.
        result.append(device).append("\nPayload:\n").append(this.payload);
        return result.toString();
    }

    /**
     * Values sent under the key TY to tell the server which operation is asked for.
     */
    public static final int TYPE_TEST_AUTH = 1;
    public static final int TYPE_SYNC_DATA = 10;
    public static final int TYPE_GET_SYNC_DATA = 20;
}
