/*
 * Turns an exception into a readable message, preferring the "message" field when the exception
 * text is a JSON object.
 */
package com.zenbevio.udp.udpsandbox;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorMessages {
    public static String extractMessage(Exception ex) {
        String jsonString = ex.getMessage();
        try {
            JSONObject json = new JSONObject(jsonString);
            return json.getString("message");
        }
        catch (JSONException | NullPointerException e) {
            return ex.getMessage();
        }
    }
}
