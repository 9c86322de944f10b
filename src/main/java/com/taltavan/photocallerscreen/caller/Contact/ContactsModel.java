/*
 * Plain data holder for one contact: display name, one phone number and contact id, exposed both
 * as public fields and through getters and setters.
 */
package com.taltavan.photocallerscreen.caller.Contact;

public class ContactsModel {

    public  String mName, number1;
    public String mContactId;

    public ContactsModel(String mName, String number1, String mContactId) {
        this.mName = mName;
        this.number1 = number1;
        this.mContactId = mContactId;
    }

    /**
     * Leaves all three fields null. ContactsAdapter then shows a null name and number and an empty
     * letter through its catch.
     */
    public ContactsModel() {
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmContactId() {
        return mContactId;
    }

    public void setmContactId(String mContactId) {
        this.mContactId = mContactId;
    }

    public String getNumber1() {
        return number1;
    }

    public void setNumber1(String number1) {
        this.number1 = number1;
    }


}
