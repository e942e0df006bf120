/*
 * Turns a JSON string whose "list" array holds objects with "attendanceno" and "attendancename"
 * into a list of Attendance2 items.
 */
package app.base;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.Attendance2;
import app.model.AppLog;

public class AttendanceParser {

    public static ArrayList<Attendance2> parseAttendanceList (String data){

        ArrayList<Attendance2> dataArray =new ArrayList<Attendance2>();
        Attendance2 item2;
        try {
            JSONObject jTempArray = new JSONObject(data);
            JSONArray jb1 = jTempArray.getJSONArray("list");

            for (int ii = 0; ii < jb1.length(); ii++) {
                JSONObject jb = jb1.getJSONObject(ii);

                // Both keys are required, because getString throws when a key is missing.
                item2 = new Attendance2(jb.getString("attendanceno"),jb.getString("attendancename"));

                dataArray.add(item2);
            }
        } catch (Exception ex){
            // Items parsed before the failure stay in the returned list, and a bad top-level
            // string gives an empty list, so callers never get null.
            AppLog.errorWithTrace("unamed", "unamed exception", ex);
        }
        return dataArray;
    }
}
