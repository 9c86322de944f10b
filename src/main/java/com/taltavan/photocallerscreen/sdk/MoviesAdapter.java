/*
 * Fills a RecyclerView with promoted apps read from the shared Const.crossPlatformData list. Each
 * row shows an app name and a round logo loaded by Glide, and tapping the logo opens that app's
 * store details page. The list is read live at count and bind time, not copied, so the rows follow
 * whatever the list holds when the view binds.
 */
package com.taltavan.photocallerscreen.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taltavan.photocallerscreen.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MyViewHolder> {

    Context context;
    /**
     * Row-limit switch read by getItemCount: only the exact string "3" caps the rows.
     */
    String Adcount;

    public MoviesAdapter(Context applicationContext, String Add) {
        context = applicationContext;
        Adcount = Add;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_ad, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // A TextView scrolls marquee-ellipsized text only while selected, so this lets long names
        // scroll if the row layout uses marquee.
        holder.textView.setSelected(true);
        holder.textView.setText(Const.crossPlatformData.get(position).getAppName());

        Glide.with(context).load(Const.crossPlatformData.get(position).getLogo()).fitCenter().into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Uri uri = Uri.parse("market://details?id=" + Const.crossPlatformData.get(position).getPackageName());
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // A device without a store app has nothing to open the link with.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // matches tests the whole string as a pattern, so "30" or " 3" fall to the else branch.
        // With five entries loaded, "3" gives 3 rows and any other value gives 5.
        if (Adcount.matches("3")) {
            // Show at most three entries, never more than are loaded
            return Math.min(3, Const.crossPlatformData.size());
        } else {
            return Const.crossPlatformData.size();
        }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imageView;
        TextView textView;

        public MyViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.img);
            textView = v.findViewById(R.id.name);
        }
    }
}
