/*
 * Binds each Btn's drawable into an item_grid cell and gives the cell a click listener. The
 * listener captures the adapter position from bind time and turns it into an asset folder. It
 * writes two file URIs from that folder into Preference, under the keys held in Constant.cgreen
 * and Constant.cred. Grid order must therefore match the numbering of the c0, c1, … folders.
 */
package com.taltavan.photocallerscreen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltavan.photocallerscreen.R;
import com.taltavan.photocallerscreen.caller.Utils.Constant;
import com.taltavan.photocallerscreen.caller.Utils.Preference;
import com.taltavan.photocallerscreen.model.Btn;

import java.util.List;

/**
 * Grid of button styles; a tap at position i saves the accept and decline images of the asset
 * folder c&lt;i&gt; for CallerService.
 */
public class BtnAdapter extends RecyclerView.Adapter<BtnAdapter.ViewHolder> {

    Context context;
    List<Btn> btnList;

    public BtnAdapter(Context context, List<Btn> btnList) {
        this.context = context;
        this.btnList = btnList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The cell shows the drawable that Btn carries. The stored paths come from the position
        // alone, not from this image.
        holder.image.setImageResource(btnList.get(position).getImage());
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String folder = "file:///android_asset/" + Constant.callFolder + "/c" + position;
                Preference preference = new Preference(context);
                // Both keys are written on every tap, so the accept and decline images always come
                // from the same folder.
                preference.setString(Constant.cgreen, folder + "/0.png");
                preference.setString(Constant.cred, folder + "/1.png");
                Toast.makeText(context, "Button style set", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return btnList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
        }
    }
}
