/*
 * Serializable pair of an attendance number and name, both set by the constructor and replaceable
 * through setters; neither value is checked for null or blank.
 */
package tw.com.alrorel.dataItems;

import java.io.Serializable;

public class Attendance implements Serializable {
    String attendanceno;
    String attendancename;

    public String getAttendanceno() {
        return attendanceno;
    }

    public void setAttendanceno(String attendanceno) {
        this.attendanceno = attendanceno;
    }

    public String getAttendancename() {
        return attendancename;
    }

    public void setAttendancename(String attendancename) {
        this.attendancename = attendancename;
    }

    /**
     * Only constructor, so both values must be supplied when an entry is created.
     */
    public Attendance(String attendanceno, String attendancename) {
        this.attendanceno = attendanceno;
        this.attendancename = attendancename;
    }
}
