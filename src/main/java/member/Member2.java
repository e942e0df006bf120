/*
 * Serializable record of one member's data: type, tax type, numbers, names, price type, phones,
 * picture, three address blocks, invoice details, three contacts, edit info and discount. Every
 * field is a public String that starts out holding a literal key-like default. Either constructor
 * then overwrites some of those defaults, and the getters return the fields as they stand. The
 * short constructor sets only the fields a list row needs, so every other field keeps its literal
 * default.
 */
package member;

import java.io.Serializable;

public class Member2  implements Serializable {
    //會員編號
    public String userType = "u_type";
    public String taxType = "tax_type";
    public String serialNumber = "sn_number";
    public String memberNumber = "mem_num";
    /**
     * Set only by the long constructor; after the short one, getNumber() returns "num".
     */
    public String number = "num";

    //會員名稱
    public String userName = "u_name";
    public String userSubName = "u_sub_name";
    public String priceType = "price_type";
    public String owner = "owner";
    public String sex = "sex";
    /**
     * The short constructor sets neither sex nor fax, so those getters then return "sex" and
     * "fax".
     */
    public String fax = "fax";


    //會員電話
    public String primaryPhone = "phone1";
    /**
     * The phone, email and address-related fields below are set only by the long constructor,
     * apart from picture.
     */
    public String secondaryPhone = "phone2";
    public String email = "email";
    /**
     * Set by both constructors: from the pic1 argument in each.
     */
    public String picture = "pic1";


    public String companyZipcode = "company_zipcode";
    public String companyCity = "company_city";
    public String companyArea = "company_area";
    public String companyAddress = "company_address";
    public String invoiceZipcode = "invoice_zipcode";
    public String invoiceCity = "invoice_city";
    public String invoiceArea = "invoice_area";
    public String invoiceAddress = "invoice_address";
    public String sendoutZipcode = "sendout_zipcode";
    public String sendoutCity = "sendout_city";
    public String sendoutArea = "sendout_area";
    public String sendoutAddress = "sendout_address";
    public String invoiceNumber = "invoice_number";
    /**
     * Invoice number and title are filled only by the long constructor; after the short one they
     * read "invoice_number" and "invoice_title".
     */
    public String invoiceTitle = "invoice_title";


    /**
     * Three fixed contact slots, numbered 1 to 3, each with its name, sex, phone and mobile; an
     * unused slot keeps the literal defaults unless a constructor argument overwrites it.
     */
    public String contactName1 = "contact_name1";
    public String contactSex1 = "contact_sex1";
    public String contactPhone1 = "contact_phone1";
    public String contactMobile1 = "contact_mobile1";
    public String contactName2 = "contact_name2";
    public String contactSex2 = "contact_sex2";
    public String contactPhone2 = "contact_phone2";
    public String contactMobile2 = "contact_mobile2";
    public String contactName3 = "contact_name3";
    public String contactSex3 = "contact_sex3";
    public String contactPhone3 = "contact_phone3";
    public String contactMobile3 = "contact_mobile3";

    public String editDate = "editdate";
    /**
     * The field is named editor but its default literal is "editer", matching the long
     * constructor's parameter name.
     */
    public String editor = "editer";
    /**
     * Set by both constructors, so getDiscount() always returns the caller's argument, including
     * null if that is what was passed.
     */
    public String discount = "discount";

    /**
     * Short form with ten arguments: type, tax type, serial and member numbers, name, sub name,
     * price type, picture, owner and discount. Every field not listed keeps its literal default,
     * so getEmail() on such an object returns "email".
     */
    public Member2(String u_type, String tax_type, String sn_number, String mem_num,
                   String u_name, String u_sub_name, String price_type, String pic1, String owner,String discount) {
        userType = u_type;
        taxType = tax_type;
        serialNumber = sn_number;
        memberNumber = mem_num;

        userName = u_name;
        userSubName = u_sub_name;
        priceType = price_type;
        picture = pic1;
        // this. is needed where the parameter name matches the field, as with owner and discount;
        // otherwise the assignment would only set the parameter to itself.
        this.owner = owner;
        this.discount = discount;

    }

    /**
     * Full form: assigns every field from its argument in the same order as the fields are
     * declared. A null argument replaces the literal default with null.
     */
    public Member2(String u_type, String tax_type, String sn_number, String mem_num, String num,
                   String u_name, String u_sub_name, String price_type, String owner, String sex, String fax,
                   String phone1, String phone2, String email, String pic1,
                   String company_zipcode, String company_city, String company_area, String company_address,
                   String invoice_zipcode, String invoice_city, String invoice_area, String invoice_address,
                   String sendout_zipcode, String sendout_city, String sendout_area, String sendout_address,
                   String invoice_number, String invoice_title,
                   String contact_name1, String contact_sex1, String contact_phone1, String contact_mobile1,
                   String contact_name2, String contact_sex2, String contact_phone2, String contact_mobile2,
                   String contact_name3, String contact_sex3, String contact_phone3, String contact_mobile3,
                   String editdate, String editer, String discount
                   ) {
        userType = u_type;
        taxType = tax_type;
        serialNumber = sn_number;
        memberNumber = mem_num;
        number = num;

        userName = u_name;
        userSubName = u_sub_name;
        priceType = price_type;
        this.owner = owner;
        // Same shadowing as above: sex, fax and email share names with their parameters and need
        // this.
        this.sex = sex;
        this.fax = fax;
        primaryPhone = phone1;
        secondaryPhone = phone2;
        this.email = email;

        picture = pic1;

        companyZipcode = company_zipcode;
        companyCity = company_city;
        companyArea = company_area;
        companyAddress = company_address;
        invoiceZipcode = invoice_zipcode;
        invoiceCity = invoice_city;
        invoiceArea = invoice_area;
        invoiceAddress = invoice_address;
        sendoutZipcode = sendout_zipcode;
        sendoutCity = sendout_city;
        sendoutArea = sendout_area;
        sendoutAddress = sendout_address;
        invoiceNumber = invoice_number;
        invoiceTitle = invoice_title;

        contactName1 = contact_name1;
        contactSex1 = contact_sex1;
        contactPhone1 = contact_phone1;
        contactMobile1 = contact_mobile1;
        contactName2 = contact_name2;
        contactSex2 = contact_sex2;
        contactPhone2 = contact_phone2;
        contactMobile2 = contact_mobile2;
        contactName3 = contact_name3;
        contactSex3 = contact_sex3;
        contactPhone3 = contact_phone3;
        contactMobile3 = contact_mobile3;

        // The parameter is spelled editer and is assigned to the editor field.
        editDate = editdate;
        editor = editer;
        this.discount = discount;
    }

    /**
     * Each getter below returns its field unchanged, with no copying, trimming or null handling.
     */
    public String getUserType() {
        return userType;
    }

    public String getTaxType() {
        return taxType;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    /**
     * Returns "num" for objects built with the short constructor.
     */
    public String getNumber() {
        return number;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserSubName() {
        return userSubName;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getOwner() {
        return owner;
    }

    public String getSex() {
        return sex;
    }

    public String getFax() {
        return fax;
    }

    public String getPrimaryPhone() {
        return primaryPhone;
    }

    public String getSecondaryPhone() {
        return secondaryPhone;
    }

    public String getEmail() {
        return email;
    }

    public String getPicture() {
        return picture;
    }

    public String getCompanyZipcode() {
        return companyZipcode;
    }

    public String getCompanyCity() {
        return companyCity;
    }

    public String getCompanyArea() {
        return companyArea;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getInvoiceZipcode() {
        return invoiceZipcode;
    }

    public String getInvoiceCity() {
        return invoiceCity;
    }

    public String getInvoiceArea() {
        return invoiceArea;
    }

    public String getInvoiceAddress() {
        return invoiceAddress;
    }

    public String getSendoutZipcode() {
        return sendoutZipcode;
    }

    public String getSendoutCity() {
        return sendoutCity;
    }

    public String getSendoutArea() {
        return sendoutArea;
    }

    public String getSendoutAddress() {
        return sendoutAddress;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getContactName1() {
        return contactName1;
    }

    public String getContactSex1() {
        return contactSex1;
    }

    public String getContactPhone1() {
        return contactPhone1;
    }

    public String getContactMobile1() {
        return contactMobile1;
    }

    public String getContactName2() {
        return contactName2;
    }

    public String getContactSex2() {
        return contactSex2;
    }

    public String getContactPhone2() {
        return contactPhone2;
    }

    public String getContactMobile2() {
        return contactMobile2;
    }

    public String getContactName3() {
        return contactName3;
    }

    public String getContactSex3() {
        return contactSex3;
    }

    public String getContactPhone3() {
        return contactPhone3;
    }

    public String getContactMobile3() {
        return contactMobile3;
    }

    public String getEditDate() {
        return editDate;
    }

    public String getEditor() {
        return editor;
    }

    /**
     * Returns the discount exactly as given, with no conversion to a number.
     */
    public String getDiscount() {
        return discount;
    }
}
