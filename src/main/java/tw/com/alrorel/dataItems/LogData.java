/*
 * Holds one log entry as a LitePal row: a tag, a message, an android.util.Log level name and a
 * time, each with a getter and a setter.
 */
package tw.com.alrorel.dataItems;

import org.litepal.crud.LitePalSupport;

/**
 * One log entry written by AppLog, saved through LitePal (table logdata).
 */
public class LogData extends LitePalSupport
{
    /**
     * Only getId reads this field, and nothing in this class assigns it, so callers cannot set the
     * id.
     */
    private long id;
    public String tag;
    public String msg;
    public String level; //android.util.Log 等級
    public long date; //毫秒

    public long getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
