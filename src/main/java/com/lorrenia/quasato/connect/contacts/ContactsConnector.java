/*
 * Reads the device address book into a ContactsDataModel and provides the READ_CONTACTS check and
 * request that must succeed before loadContacts returns any rows. loadContacts makes two passes,
 * phone rows first and then email rows, and merges both into one ContactsModel per contact id
 * through a shared map. A contact with both a phone and an email therefore appears once in the
 * list. The list keeps first-seen order, and the result also carries the device's own number.
 */
package com.lorrenia.quasato.connect.contacts;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.quasato.connect.manager.ConnectTokenHandler;
import com.lorrenia.quasato.user.connect.bean.ContactsConnectModel;
import com.lorrenia.quasato.user.connect.bean.ContactsDataModel;
import com.lorrenia.quasato.user.connect.bean.ContactsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handler connect for contact.
 * */
public class ContactsConnector extends ConnectTokenHandler<ContactsConnectModel> {

    /**
     * 判断是否获取过权限
     * @param context context
     * @return 是否获取过权限
     * */
    public static boolean hasPermission(Context context) {
        // Each i/o pair brackets its method for the tracing library, and every return path calls o
        // before it leaves.
        AppMethodBeat.i(61571);
        // A null context yields false instead of throwing, so callers can check before a context
        // is ready.
        boolean hasPermission =
                context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
        AppMethodBeat.o(61571);
        return hasPermission;
    }

    /**
     * 获取联系人列表
     * @param context context
     * @return 联系人model
     * */
    @SuppressLint("UseSparseArrays")
    public static ContactsDataModel loadContacts(Context context) {
        AppMethodBeat.i(61567);
        ContactsDataModel contactsDataModel = new ContactsDataModel();
        List<ContactsModel> contactsModels = new ArrayList<>();
        // Keyed by the contact id from both queries, so phone and email rows for the same person
        // land on one model; the list holds the same objects in insertion order, and that order
        // becomes the output order.
        Map<Integer, ContactsModel> map = new HashMap<>();

        //处理电话
        String[] projection = { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME };
        // Each row of this URI is one phone number, so a contact with three numbers comes back as
        // three rows sharing CONTACT_ID; no selection or sort is given, so every number is read in
        // provider order.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null,
                null, null);
        try {
            if (cursor != null) {
                int contactId;
                String phone;
                String disPlayName;
                while (cursor.moveToNext()) {
                    // Columns are read by position, so indices 0, 1 and 2 must match the order of
                    // the projection array above.
                    contactId = cursor.getInt(0);
                    phone = cursor.getString(1);
                    disPlayName = cursor.getString(2);
                    // Example: rows (7, "111", "Ann") then (7, "222", "Ann") create one model
                    // named Ann on the first row and add "222" to it on the second.
                    if (map.containsKey(contactId)) {
                        map.get(contactId).addPhone(phone);
                    } else if (!map.containsKey(contactId)) {
                        ContactsModel contactsModel = new ContactsModel();
                        map.put(contactId, contactsModel);
                        contactsModel.setName(disPlayName);
                        contactsModel.addPhone(phone);
                        contactsModels.add(contactsModel);
                    }
                }
            }
        } catch (Exception e) {
            // An exception in the loop is logged and swallowed, so the models gathered before it
            // are still returned.
            Log.e("PhoneContactHelper", e.toString());
        } finally {
            // Closing in finally releases the cursor even when reading throws.
            if (cursor != null)
                cursor.close();
        }

        //处理邮箱
        String[] emailProjection =
                { ContactsContract.CommonDataKinds.Email.CONTACT_ID, ContactsContract.CommonDataKinds.Email.DATA, ContactsContract
                        .Contacts.DISPLAY_NAME };
        // Runs after the phone cursor is closed, and its rows join the models the phone pass
        // already created.
        Cursor emailCursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, emailProjection,
                null, null, null);
        try {
            if (emailCursor != null) {
                int contactId;
                String email;
                String disPlayName;
                while (emailCursor.moveToNext()) {
                    contactId = emailCursor.getInt(0);
                    email = emailCursor.getString(1);
                    disPlayName = emailCursor.getString(2);
                    // A contact first seen here takes its name from this row and has no phones;
                    // one seen in the phone pass keeps that name and only gains the email.
                    if (map.containsKey(contactId)) {
                        map.get(contactId).addEmail(email);
                    } else if (!map.containsKey(contactId)) {
                        ContactsModel contactsModel = new ContactsModel();
                        map.put(contactId, contactsModel);
                        contactsModel.setName(disPlayName);
                        contactsModel.addEmail(email);
                        contactsModels.add(contactsModel);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("PhoneContactsDao", e.toString());
        } finally {
            if(emailCursor != null)
                emailCursor.close();
        }
        // Clearing drops only the id index; the models live on in contactsModels.
        map.clear();
        contactsDataModel.userPhone = DeviceInfoUtils.getPhoneNumber();
        contactsDataModel.contactUserList = contactsModels;
        AppMethodBeat.o(61567);
        return contactsDataModel;
    }

    /**
     * 唤起请求联系人权限
     * @param activity activity
     * */
    public static void requestPermission(Activity activity) {
        AppMethodBeat.i(61575);
        // A null activity returns early, with o called so the trace pair stays balanced.
        if (activity == null) {
            AppMethodBeat.o(61575);
            return;
        }
        // Runtime permission requests exist only from API 23 on; below that the permission is
        // granted at install time, so nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //6.0
            // The answer arrives in the activity's onRequestPermissionsResult with request code
            // 10001, which the activity must match.
            ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.READ_CONTACTS }, 10001);
        }
        AppMethodBeat.o(61575);
    }
}
