/*
 * Shows each DefaultBG drawable with BtnAdapter's ViewHolder and the same item_grid layout. A
 * click stores that drawable as a resource URI under bgThemePath and sets defaultCheck to false in
 * Preference.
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
import com.taltavan.photocallerscreen.caller.Utils.Preference;
import com.taltavan.photocallerscreen.model.DefaultBG;

import java.util.List;

/**
 * Grid of backgrounds; a tap saves the drawable as an android.resource URI that CallerService
 * loads with Glide.
 */
public class DefaultBGAdapter extends RecyclerView.Adapter<BtnAdapter.ViewHolder> {

    Context context;
    List<DefaultBG> defaultBGS;

    public DefaultBGAdapter(Context context, List<DefaultBG> defaultBGS) {
        this.context = context;
        this.defaultBGS = defaultBGS;
    }

    @NonNull
    @Override
    public BtnAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BtnAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BtnAdapter.ViewHolder holder, int position) {
        // The resource ID is read once per bind and held final, so the listener stores the ID
        // shown in this cell.
        final int image = defaultBGS.get(position).getImage();
        holder.image.setImageResource(image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Preference preference = new Preference(context);
                preference.setString("bgThemePath", "android.resource://" + context.getPackageName() + "/" + image);
                // Every pick writes this false together with the new path, so the two keys change
                // as a pair.
                preference.setBoolean("defaultCheck", false);
                Toast.makeText(context, "Background set", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return defaultBGS.size();
    }
}
