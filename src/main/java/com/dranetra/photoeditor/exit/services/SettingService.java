/*
 * A service that fetches promoted-app data once per creation and stores it in Common1's static
 * lists. onCreate builds a Volley queue and posts a JSON body holding the device id and this
 * package name. The response's payload holds three arrays, which are kept in fields. They are
 * decoded by a chain of DecodeLatestData tasks in a fixed order: AllApp, then WithBanner, then
 * WithoutBanner, each task started from the previous one's onPostExecute. After the last step the
 * combined and all-app lists are reversed and the service stops itself; a failed request also
 * stops it.
 */
package com.dranetra.photoeditor.exit.services;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingService extends Service {

    public String CurveMastersuccess = "1";
    private RequestQueue mVolleyQueue;
    JsonObjectRequest jsonObjRequest;
    public static String name = "",email = "";
    /**
     * Every request this service queues carries this tag.
     */
    private static final String TAG_REQUEST = "MY_TAG"; // Tag attached to the data request
    /**
     * Built in getData and sent as UTF-8 by getBody; while it is null the request goes out with no
     * body.
     */
    String requestBody;
    /**
     * Kept as fields because later decode steps read them after onResponse has returned.
     */
    JSONArray jsonAllApp, jsonWithBanner, jsonWithoutBanner;
    String TodayTrandingSuccess, AppDataSuccess;
    JSONArray jsonGifData;
    JSONObject responseAppData;
    AsyncTask<Void, Void, Void> mRegisterTask;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("Service", "Created");
        // The queue must exist before getData adds the request to it.
        mVolleyQueue = Volley.newRequestQueue(this);
        getData();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e("Service", "Bind");
        return null;
    }

    @Override
    public void onDestroy() {
        Log.e("Service", "Destroyed");
        // Stops the queue's dispatchers, so requests still waiting are not processed.
        mVolleyQueue.stop();
        super.onDestroy();
        stopSelf();
    }

    private void getData() {
        String url = Common1.PreviewURL + "/index.php/api/getappdata";
        // If building the body throws, the exception is ignored and requestBody keeps its previous
        // value, which is null on the first call.
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("devid", Common1.devidId);
            jsonBody.put("packname", getApplicationContext().getPackageName());
            requestBody = jsonBody.toString();
        } catch (Exception e) {
        }
        // POST the JSON body and receive a JSON response.
        jsonObjRequest = new JsonObjectRequest
                (Request.Method.POST, url, null, new Response.Listener<JSONObject>() {

                    // Volley delivers this on the main thread. A missing payload or array key
                    // throws JSONException: no decoding starts, and nothing on this path stops the
                    // service.
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject jsonObject = response.getJSONObject("payload");
                            jsonAllApp = jsonObject.getJSONArray("AllApp");
                            jsonWithBanner = jsonObject.getJSONArray("WithBanner");
                            jsonWithoutBanner = jsonObject.getJSONArray("WithoutBanner");

                            // Only AllApp is decoded here; each task starts the next one in turn.
                            DecodeLatestData decodeLatestData = new DecodeLatestData(jsonAllApp,"AllApp");
                            decodeLatestData.execute();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // For a ServerError that carries a response, the body is decoded with the
                        // charset from its headers and parsed as JSON; decoding or parse failures
                        // only print a stack trace.
                        NetworkResponse response = error.networkResponse;
                        if (error instanceof ServerError && response != null) {
                            try {
                                String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                                JSONObject obj = new JSONObject(res);
                                Log.e("", "");
                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                e1.printStackTrace();
                            } catch (JSONException e2) {
                                // returned data is not JSONObject?
                                e2.printStackTrace();
                            }
                        }
                        if (error instanceof NetworkError) {
                        } else if (error instanceof ServerError) {
                        } else if (error instanceof AuthFailureError) {
                        } else if (error instanceof ParseError) {
                        } else if (error instanceof NoConnectionError) {
                        } else if (error instanceof TimeoutError) {
                        }
                        // A failed request ends the run, as the last decoding step does.
                        stopSelf();
                    }
                }) {
            // Declares the body as JSON in UTF-8, which matches the bytes getBody returns.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }


            @Override
            public byte[] getBody() {
                try {
                    // Because null was passed as the request object, the body comes only from
                    // here.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (Exception uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }
        };
        // Each attempt first waits 30000 ms, with Volley's default retry count and backoff
        // multiplier. With a multiplier of 1 the retry waits 30000 + 30000*1 = 60000 ms.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add a request tag:
        jsonObjRequest.setTag(TAG_REQUEST);

        // Add the request to the RequestQueue.
        mVolleyQueue.add(jsonObjRequest);
    }

    /**
     * One decoding step, chosen by type, that appends parsed rows to the static lists in Common1.
     */
    public class DecodeLatestData extends AsyncTask<Object, Integer, String> {
        JSONArray jsonArr, jsonArraySticker, jsonArrayABC;
        String type;

        public DecodeLatestData(JSONArray jsonArray, String type) {
            jsonArr = jsonArray;
            this.type = type;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Runs on a background thread and only appends, so each run of the service adds to
         * whatever earlier runs left in the lists.
         */
        @Override
        protected String doInBackground(Object... params) {
            try {
                JSONObject jObj;
                int i;

                if (type.equalsIgnoreCase("AllApp")) {
                    try {

                        // Each AllApp row goes into both allAppsArrayList and
                        // commonAllAppsArrayList. For these rows the combined entry's last
                        // argument is an empty string.
                        for (i = 0; i < jsonArr.length(); i++) {
                            jObj = jsonArr.getJSONObject(i);
                            // A missing key throws JSONException and ends the loop. Rows already
                            // added stay, and because both adds read the same keys, the two lists
                            // stay in step.
                            Common1.allAppsArrayList.add(new AllApp(jObj.getString("Id"),
                                    jObj.getString("AppName"),jObj.getString("PackageName"),
                                    jObj.getString("ShortDiscription"),jObj.getString("Logo"),
                                    jObj.getString("Icon"),jObj.getString("PromoBanner"),
                                    jObj.getString("Views"),jObj.getString("Downloads")));

                            Common1.commonAllAppsArrayList.add(new CommonAllApp(jObj.getString("Id"),
                                    jObj.getString("AppName"),jObj.getString("PackageName"),
                                    jObj.getString("ShortDiscription"),jObj.getString("Logo"),
                                    jObj.getString("Icon"),jObj.getString("PromoBanner"),
                                    jObj.getString("Views"),jObj.getString("Downloads"),""));
                        }

                        // Logs the last entry's Id. On an empty array this reads index -1, which
                        // throws, and the catch below prints it.
                        jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                        Log.e("AllApp ", " :: " + jObj.getString("Id"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // This is a plain if rather than else-if, but the type strings differ, so at most
                // one branch runs per task.
                if (type.equalsIgnoreCase("WithBanner")) {
                    try {
                        for (i = 0; i < jsonArr.length(); i++) {
                            jObj = jsonArr.getJSONObject(i);
                            Common1.withBannersArrayList.add(new WithBanner(jObj.getString("Id"),
                                    jObj.getString("AcName"),jObj.getString("AppName"),
                                    jObj.getString("PackageName"),jObj.getString("ShortDiscription"),
                                    jObj.getString("Logo"),jObj.getString("Icon"),
                                    jObj.getString("PromoBanner"),jObj.getString("Views"),
                                    jObj.getString("Downloads")));
                        }

                        jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                        Log.e("WithBanner ", " :: " + jObj.getString("Id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (type.equals("WithoutBanner")) {
                    try {
                        for (i = 0; i < jsonArr.length(); i++) {
                            jObj = jsonArr.getJSONObject(i);
                            Common1.withoutBannersArrayList.add(new WithoutBanner(jObj.getString("Id"),
                                    jObj.getString("AcName"),jObj.getString("AppName"),
                                    jObj.getString("PackageName"),jObj.getString("ShortDiscription"),
                                    jObj.getString("Logo"),jObj.getString("Icon"),
                                    jObj.getString("Views"),jObj.getString("Downloads")));

                            // WithoutBanner rows enter the combined list with an empty PromoBanner
                            // and their AcName as the last argument. Since AllApp is decoded
                            // first, the combined list holds all AllApp rows, then these.
                            Common1.commonAllAppsArrayList.add(new CommonAllApp(jObj.getString("Id"),
                                    jObj.getString("AppName"),jObj.getString("PackageName"),
                                    jObj.getString("ShortDiscription"),jObj.getString("Logo"),
                                    jObj.getString("Icon"),"",
                                    jObj.getString("Views"),jObj.getString("Downloads"),jObj.getString("AcName")));

                        }

                        jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                        Log.e("WithoutBanner ", " :: " + jObj.getString("Id"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
                System.gc();

            } finally {
                // Logged whether or not decoding threw.
                Log.e("Insert ", "Data Success");
            }


            return null;
        }

        /**
         * Runs on the main thread after decoding and picks the next step. AllApp leads to
         * WithBanner with jsonWithBanner, WithBanner leads to WithoutBanner with
         * jsonWithoutBanner, and WithoutBanner ends the chain.
         */
        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            if (type.equalsIgnoreCase("AllApp")) {
                DecodeLatestData decodeLatestData = new DecodeLatestData(jsonWithBanner, "WithBanner");
                decodeLatestData.execute();
            } else if (type.equalsIgnoreCase("WithBanner")) {
                DecodeLatestData decodeLatestData = new DecodeLatestData(jsonWithoutBanner, "WithoutBanner");
                decodeLatestData.execute();
            } else if (type.equalsIgnoreCase("WithoutBanner")) {

                Log.e("All App",""+Common1.allAppsArrayList.size());
                Log.e("Without Banner",""+Common1.withoutBannersArrayList.size());
                Log.e("With Banner",""+Common1.withBannersArrayList.size());

                // Reversal puts the last decoded rows first. For example, a combined list a1, a2,
                // w1 becomes w1, a2, a1. The two banner lists keep their decoding order.
                Collections.reverse(Common1.commonAllAppsArrayList);
                Collections.reverse(Common1.allAppsArrayList);
                stopSelf();
            } else {
                // A type matching none of the steps also stops the service.
                stopSelf();
            }

        }

    }


}
