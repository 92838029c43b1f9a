/*
 * Reads a JSON string shaped as {"response":{status, ads, link, package}} into a ResponseAds and
 * returns it. Each parsing error is printed and skipped, so the caller always gets an object back,
 * possibly only partly filled.
 */
package com.jalnoza.battleship;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParserAds {
    /**
     * One object is made per parser and handed back by every call. Fields from an earlier
     * successful parse remain when a later parse fails.
     */
    ResponseAds mResponseAds;
    public JSONParserAds() {
        mResponseAds = new ResponseAds();
    }

    public ResponseAds ParseResponse(String responce) {
        // Null, empty or "response"-free text is rejected before any JSON parsing. The object is
        // returned unchanged.
        if (responce == null || responce.equals("") || responce.indexOf("response") == -1)
            return mResponseAds;

        JSONObject json = null;
        JSONObject jobj = null;
        try {
            json = new JSONObject(responce); // путем преобразования полученной строки с данными сформируем объект json
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (json != null) {
            try {
                jobj = json.getJSONObject("response");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jobj != null) {
            try {
                // Boolean.parseBoolean gives true only for "true" in any letter case, and false
                // for any other text. Keys are read in order, so a missing "link" also leaves
                // packageName unset.
                mResponseAds.status = Boolean.parseBoolean(jobj.getString("status"));
                mResponseAds.ads = Boolean.parseBoolean(jobj.getString("ads"));
                mResponseAds.link = jobj.getString("link");
                mResponseAds.packageName = jobj.getString("package");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mResponseAds;
    }
}
