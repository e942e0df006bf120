package tw.com.alrorel.dataItems;

import org.litepal.crud.LitePalSupport;

/**
 * One voided order waiting to be reported, saved through LitePal (table cancelorderdata).
 */
public class CancelOrderData extends LitePalSupport
{
    public String sale_no; //訂單編號
    public String upload; //是否已經上傳 Y/N
    public String uploadDate; //作廢時間 yyyy-MM-dd HH:mm:ss

    public String getSale_no() {
        return sale_no;
    }

    public void setSale_no(String sale_no) {
        this.sale_no = sale_no;
    }

    public String getUpload() {
        return upload;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    public String getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }
}
