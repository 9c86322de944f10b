/*
 * Binds a list of ContactsModel entries to RecyclerView rows, each showing the contact's name, its
 * first number and the first character of the name. The list is kept by reference, not copied.
 * updateData swaps it and forces every row to rebind, and a null list shows zero rows.
 */
package com.taltavan.photocallerscreen.caller.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltavan.photocallerscreen.R;
import com.taltavan.photocallerscreen.caller.Activity.ChooseContactActivity;
import com.taltavan.photocallerscreen.caller.Contact.ContactsModel;

import java.util.ArrayList;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ItemHolder> {

    /**
     * May be null. getItemCount treats null as an empty list, so no row is ever bound from it.
     */
    private ArrayList<ContactsModel> mData;
    private ChooseContactActivity mChooseContactActivity;

    public ContactsAdapter(ChooseContactActivity chooseContactActivity, ArrayList<ContactsModel> contactsModelArrayList) {
        this.mChooseContactActivity = chooseContactActivity;
        this.mData = contactsModelArrayList;
    }

    @Override
    public ContactsAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the row's layout parameters resolve against the list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contacts, parent, false);
        return new ItemHolder(view);
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mContactName;
        private TextView number, mOneLetter;

        public ItemHolder(View view) {
            super(view);
            mContactName = view.findViewById(R.id.text_view_name);
            mOneLetter = view.findViewById(R.id.one_letter);
            number = view.findViewById(R.id.number);
            // The whole row is the click target, and clicks land in onClick below.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }

    }

    @Override
    public void onBindViewHolder(ContactsAdapter.ItemHolder holder, int position) {

        // position is the adapter index into mData, so position 0 reads the first contact in the
        // list.
        holder.mContactName.setText(mData.get(position).mName);
        holder.number.setText(mData.get(position).number1);

        try {
            // An empty or null name throws here; the catch clears the letter, so a recycled row
            // does not keep another contact's letter.
            String str = String.valueOf(mData.get(position).mName.charAt(0));
            holder.mOneLetter.setText(str);
        } catch (Exception e) {
            e.printStackTrace();
            holder.mOneLetter.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void updateData(ArrayList<ContactsModel> viewModels) {
        mData = viewModels;
        // No per-item change is reported, so every visible row is rebound against the new list.
        notifyDataSetChanged();
    }

}
