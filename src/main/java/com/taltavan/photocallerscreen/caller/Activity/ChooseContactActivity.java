/*
 * Lists the device's phone numbers with their contact names in a single-column list. readcontacts
 * queries the contacts provider's phone table, sorted by the primary sort key. It turns each row
 * into a ContactsModel holding name and number and appends it to mData, which onCreate then wraps
 * in a ContactsAdapter. Each row is one phone number, so a contact with two numbers appears twice.
 * The search callbacks hand the adapter that same list.
 */
package com.taltavan.photocallerscreen.caller.Activity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltavan.photocallerscreen.AdsCode.AllAdsKeyPlace;
import com.taltavan.photocallerscreen.AdsCode.CommonAds;
import com.taltavan.photocallerscreen.R;
import com.taltavan.photocallerscreen.caller.Adapter.ContactsAdapter;
import com.taltavan.photocallerscreen.caller.Contact.ContactsModel;

import java.util.ArrayList;

public class ChooseContactActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    private RecyclerView mRecyclerView;
    private ContactsAdapter mContactsAdapter;
    private ArrayList<ContactsModel> mData;
    private Toolbar mToolbar;

    private ImageView back;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_contact);


        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        CommonAds.NativeBannerAds(ChooseContactActivity.this,(RelativeLayout) findViewById(R.id.adsContainer),(RelativeLayout) findViewById(R.id.bannerLayout));
        CommonAds.BannerAds(ChooseContactActivity.this,(RelativeLayout) findViewById(R.id.bannerContainer));

        mRecyclerView = findViewById(R.id.recycler_view);
        mToolbar = findViewById(R.id.toolbar);
        back = findViewById(R.id.back);
        setSupportActionBar(mToolbar);
        // mData has to exist before readcontacts fills it. readcontacts runs before the adapter is
        // built, so the adapter starts with every entry.
        mData = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        readcontacts();

        mContactsAdapter = new ContactsAdapter(this,mData);
        mRecyclerView.setAdapter(mContactsAdapter);

    }



    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves the submit to the SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // The typed text s is not read here; the adapter receives the full mData list on every
        // change.
        mContactsAdapter.updateData(mData);
        return false;
    }



    public void readcontacts() {
        Cursor cursor;
        String phoneNumber;
        String contactName;
        Uri con_uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] projection = new String[] {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_ID
        };
        cursor = getContentResolver().query(con_uri, projection, null, null, ContactsContract.Contacts.SORT_KEY_PRIMARY);
        // When there are no rows, moveToFirst is false, the loop is skipped and mData stays empty;
        // the cursor is still closed below.
        if (cursor.moveToFirst()) {
            do {
                // Column indexes follow the projection order: 0 is DISPLAY_NAME and 2 is NUMBER.
                contactName = cursor.getString(0);
                phoneNumber = cursor.getString(2);
                ContactsModel item = new ContactsModel();
                item.setmName(contactName);
                item.setNumber1(phoneNumber);
                mData.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }
}
