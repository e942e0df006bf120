/*
 * Pairs an employee number with an employee name, both set by the constructor, read through
 * getters and carried by Java serialization.
 */
package app.model;

import java.io.Serializable;

public class Attendance2 implements Serializable {
    public String attendanceNo; //員工編號
    public String attendanceName; //員工姓名

    public String getAttendanceNo() {
        return attendanceNo;
    }

    public String getAttendanceName() {
        return attendanceName;
    }

    public Attendance2(String attendanceNo, String attendanceName) {
        this.attendanceNo = attendanceNo;
        this.attendanceName = attendanceName;
    }
}
