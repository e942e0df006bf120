/*
 * Holds a member record as plain String fields. A short constructor fills the basic fields, and a
 * full constructor fills every field. Every field starts out holding its own name as text, so a
 * field the chosen constructor does not set keeps that placeholder instead of null. Each field has
 * a getter and a setter with no checks, and the class is Serializable so instances can go through
 * Java serialization.
 */
package tw.com.alrorel.Member;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping fields changes it, and data serialized before the change no longer deserializes.
 */
public class Member  implements Serializable {

    ///////////////////////////////////////////////// 粗略版會員
    private String u_type = "u_type", tax_type = "tax_type", sn_number = "sn_number", mem_num = "mem_num",
            u_name = "u_name", u_sub_name = "u_sub_name", price_type = "price_type", pic1 = "pic1",
            owner = "owner", discount = "discount";

    /**
     * Sets only these ten fields. num, sex, fax, the phone, email, address, invoice and contact
     * fields, and editdate and editer keep their placeholders, so getEmail() on such an object
     * returns "email".
     */
    public Member(String u_type, String tax_type, String sn_number, String mem_num, String u_name, String u_sub_name, String price_type, String pic1, String owner, String discount){
        this.u_type = u_type;
        this.tax_type = tax_type;
        this.sn_number = sn_number;
        this.mem_num = mem_num;
        this.u_name = u_name;
        this.u_sub_name = u_sub_name;
        this.price_type = price_type;
        this.pic1 = pic1;
        this.owner = owner;
        this.discount = discount;
    }

    /////////////////////////////////////////////////////// 詳細版會員

    private String num = "num", sex = "sex", fax = "fax",
            phone1 = "phone1", phone2 = "phone2",
            email = "email", company_zipcode = "company_zipcode", company_city = "company_city",
            company_area = "company_area", company_address = "company_address",
            invoice_zipcode = "invoice_zipcode", invoice_city = "invoice_city", invoice_area = "invoice_area",
            invoice_address = "invoice_address",
            sendout_zipcode = "sendout_zipcode", sendout_city = "sendout_city", sendout_area = "sendout_area",
            sendout_address = "sendout_address",
            invoice_number = "invoice_number", invoice_title = "invoice_title", contact_name1 = "contact_name1",
            contact_sex1 = "contact_sex1", contact_phone1 = "contact_phone1", contact_mobile1 = "contact_mobile1",
            contact_name2 = "contact_name2", contact_sex2 = "contact_sex2", contact_phone2 = "contact_phone2",
            contact_mobile2 = "contact_mobile2", contact_name3 = "contact_name3", contact_sex3 = "contact_sex3",
            contact_phone3 = "contact_phone3", contact_mobile3 = "contact_mobile3",
            editdate = "editdate", editer = "editer";

    /**
     * Parameter order differs from field order: num follows mem_num, pic1 sits after email, and
     * discount comes last. All are Strings, so swapped arguments compile without error and land in
     * the wrong fields.
     */
    public Member(String u_type, String tax_type, String sn_number, String mem_num, String num, String u_name, String u_sub_name, String price_type, String owner,
                  String sex, String fax, String phone1, String phone2, String email, String pic1, String company_zipcode, String company_city, String company_area,
                  String company_address, String invoice_zipcode, String invoice_city, String invoice_area, String invoice_address, String sendout_zipcode, String sendout_city,
                  String sendout_area, String sendout_address, String invoice_number, String invoice_title, String contact_name1, String contact_sex1, String contact_phone1,
                  String contact_mobile1, String contact_name2, String contact_sex2, String contact_phone2, String contact_mobile2, String contact_name3, String contact_sex3,
                  String contact_phone3, String contact_mobile3, String editdate, String editer, String discount){

        this.u_type = u_type;
        this.tax_type = tax_type;
        this.sn_number = sn_number;
        this.mem_num = mem_num;
        this.num = num;
        this.u_name = u_name;
        this.u_sub_name = u_sub_name;
        this.price_type = price_type;
        this.owner = owner;
        this.sex = sex;
        this.fax = fax;
        this.phone1 = phone1;
        this.phone2 = phone2;
        this.email = email;
        this.pic1 = pic1;
        this.company_zipcode = company_zipcode;
        this.company_city = company_city;
        this.company_area = company_area;
        this.company_address = company_address;
        this.invoice_zipcode = invoice_zipcode;
        this.invoice_city = invoice_city;
        this.invoice_area = invoice_area;
        this.invoice_address = invoice_address;
        this.sendout_zipcode = sendout_zipcode;
        this.sendout_city = sendout_city;
        this.sendout_area = sendout_area;
        this.sendout_address = sendout_address;
        this.invoice_number = invoice_number;
        this.invoice_title = invoice_title;
        this.contact_name1 = contact_name1;
        this.contact_sex1 = contact_sex1;
        this.contact_phone1 = contact_phone1;
        this.contact_mobile1 = contact_mobile1;
        this.contact_name2 = contact_name2;
        this.contact_sex2 = contact_sex2;
        this.contact_phone2 = contact_phone2;
        this.contact_mobile2 = contact_mobile2;
        this.contact_name3 = contact_name3;
        this.contact_sex3 = contact_sex3;
        this.contact_phone3 = contact_phone3;
        this.contact_mobile3 = contact_mobile3;
        this.editdate = editdate;
        this.editer = editer;
        this.discount = discount;

    }



    /**
     * Getters return the stored reference as it stands, including null if a caller passed null.
     */
    public String getU_type() {
        return u_type;
    }

    /**
     * Setters accept any value, null included, with no trimming or format checks.
     */
    public void setU_type(String u_type) {
        this.u_type = u_type;
    }

    public String getTax_type() {
        return tax_type;
    }

    public void setTax_type(String tax_type) {
        this.tax_type = tax_type;
    }

    public String getSn_number() {
        return sn_number;
    }

    public void setSn_number(String sn_number) {
        this.sn_number = sn_number;
    }

    /**
     * mem_num and sn_number are separate fields, and both constructors set both.
     */
    public String getMem_num() {
        return mem_num;
    }

    public void setMem_num(String mem_num) {
        this.mem_num = mem_num;
    }

    /**
     * Holds "num" unless the full constructor or setNum supplied a value.
     */
    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getU_sub_name() {
        return u_sub_name;
    }

    public void setU_sub_name(String u_sub_name) {
        this.u_sub_name = u_sub_name;
    }

    /**
     * price_type and tax_type are kept as raw text; nothing in this class interprets them.
     */
    public String getPrice_type() {
        return price_type;
    }

    public void setPrice_type(String price_type) {
        this.price_type = price_type;
    }

    /**
     * owner is filled by both constructors.
     */
    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * After the short constructor this reads "sex", since only the full constructor or setSex sets
     * it.
     */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    /**
     * phone1 and phone2 are separate from the three contact phone and mobile fields below.
     */
    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * pic1 is set by both constructors, but in a different argument position in each.
     */
    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    /**
     * The company, invoice and send-out addresses each use four fields (zipcode, city, area,
     * address) that are set and read separately, with nothing keeping them consistent.
     */
    public String getCompany_zipcode() {
        return company_zipcode;
    }

    public void setCompany_zipcode(String company_zipcode) {
        this.company_zipcode = company_zipcode;
    }

    public String getCompany_city() {
        return company_city;
    }

    public void setCompany_city(String company_city) {
        this.company_city = company_city;
    }

    public String getCompany_area() {
        return company_area;
    }

    public void setCompany_area(String company_area) {
        this.company_area = company_area;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getInvoice_zipcode() {
        return invoice_zipcode;
    }

    public void setInvoice_zipcode(String invoice_zipcode) {
        this.invoice_zipcode = invoice_zipcode;
    }

    public String getInvoice_city() {
        return invoice_city;
    }

    public void setInvoice_city(String invoice_city) {
        this.invoice_city = invoice_city;
    }

    public String getInvoice_area() {
        return invoice_area;
    }

    public void setInvoice_area(String invoice_area) {
        this.invoice_area = invoice_area;
    }

    public String getInvoice_address() {
        return invoice_address;
    }

    public void setInvoice_address(String invoice_address) {
        this.invoice_address = invoice_address;
    }

    public String getSendout_zipcode() {
        return sendout_zipcode;
    }

    public void setSendout_zipcode(String sendout_zipcode) {
        this.sendout_zipcode = sendout_zipcode;
    }

    public String getSendout_city() {
        return sendout_city;
    }

    public void setSendout_city(String sendout_city) {
        this.sendout_city = sendout_city;
    }

    public String getSendout_area() {
        return sendout_area;
    }

    public void setSendout_area(String sendout_area) {
        this.sendout_area = sendout_area;
    }

    public String getSendout_address() {
        return sendout_address;
    }

    public void setSendout_address(String sendout_address) {
        this.sendout_address = sendout_address;
    }

    /**
     * Invoice number and title are kept as text with no format check.
     */
    public String getInvoice_number() {
        return invoice_number;
    }

    public void setInvoice_number(String invoice_number) {
        this.invoice_number = invoice_number;
    }

    public String getInvoice_title() {
        return invoice_title;
    }

    public void setInvoice_title(String invoice_title) {
        this.invoice_title = invoice_title;
    }

    /**
     * The three contact groups (name, sex, phone, mobile) are independent fields; nothing ties a
     * group's values together or requires all four to be filled.
     */
    public String getContact_name1() {
        return contact_name1;
    }

    public void setContact_name1(String contact_name1) {
        this.contact_name1 = contact_name1;
    }

    public String getContact_sex1() {
        return contact_sex1;
    }

    public void setContact_sex1(String contact_sex1) {
        this.contact_sex1 = contact_sex1;
    }

    public String getContact_phone1() {
        return contact_phone1;
    }

    public void setContact_phone1(String contact_phone1) {
        this.contact_phone1 = contact_phone1;
    }

    public String getContact_mobile1() {
        return contact_mobile1;
    }

    public void setContact_mobile1(String contact_mobile1) {
        this.contact_mobile1 = contact_mobile1;
    }

    public String getContact_name2() {
        return contact_name2;
    }

    public void setContact_name2(String contact_name2) {
        this.contact_name2 = contact_name2;
    }

    public String getContact_sex2() {
        return contact_sex2;
    }

    public void setContact_sex2(String contact_sex2) {
        this.contact_sex2 = contact_sex2;
    }

    public String getContact_phone2() {
        return contact_phone2;
    }

    public void setContact_phone2(String contact_phone2) {
        this.contact_phone2 = contact_phone2;
    }

    public String getContact_mobile2() {
        return contact_mobile2;
    }

    public void setContact_mobile2(String contact_mobile2) {
        this.contact_mobile2 = contact_mobile2;
    }

    public String getContact_name3() {
        return contact_name3;
    }

    public void setContact_name3(String contact_name3) {
        this.contact_name3 = contact_name3;
    }

    public String getContact_sex3() {
        return contact_sex3;
    }

    public void setContact_sex3(String contact_sex3) {
        this.contact_sex3 = contact_sex3;
    }

    public String getContact_phone3() {
        return contact_phone3;
    }

    public void setContact_phone3(String contact_phone3) {
        this.contact_phone3 = contact_phone3;
    }

    public String getContact_mobile3() {
        return contact_mobile3;
    }

    public void setContact_mobile3(String contact_mobile3) {
        this.contact_mobile3 = contact_mobile3;
    }

    /**
     * editdate is set only by the full constructor or setEditdate; after the short constructor it
     * reads "editdate".
     */
    public String getEditdate() {
        return editdate;
    }

    public void setEditdate(String editdate) {
        this.editdate = editdate;
    }

    public String getEditer() {
        return editer;
    }

    public void setEditer(String editer) {
        this.editer = editer;
    }

    /**
     * discount is set by both constructors and is the last argument in the full one.
     */
    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
