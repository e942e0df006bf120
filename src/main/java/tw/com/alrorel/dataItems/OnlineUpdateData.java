package tw.com.alrorel.dataItems;

import org.litepal.crud.LitePalSupport;

/**
 * One online order whose status change waits to be sent, saved through LitePal (table onlineupdatedata).
 */
public class OnlineUpdateData extends LitePalSupport
{
    public String user_id; //員工編號
    public String attendance; //打卡編號
    public String order_no; //線上訂單編號
    public String isUpdate; //是否已經上傳 Y/N

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAttendance() {
        return attendance;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }
}
