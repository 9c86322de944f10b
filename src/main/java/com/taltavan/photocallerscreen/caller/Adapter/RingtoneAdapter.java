/*
 * Lists bundled ringtone assets as rows titled "Ringtone 1", "Ringtone 2" and so on. Row i plays
 * asset ringtone/rintone_(i+1).mp3. The row count comes from ringlist, but each row's title and
 * asset come only from its position. A row's more button opens a confirm dialog, and yes calls
 * setdefault. setdefault either sends the user to the system write-settings screen, storing the
 * choice in Constant and using request code 3, or calls setRingtone. setRingtone copies the asset
 * to app storage, makes it the default ringtone and registers it in MediaStore. The highlighted
 * row follows the static RingdroidSelectActivity.selected_pos.
 */
package com.taltavan.photocallerscreen.caller.Adapter;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.taltavan.photocallerscreen.AdsCode.CommonAds;
import com.taltavan.photocallerscreen.R;
import com.taltavan.photocallerscreen.caller.Activity.RingdroidSelectActivity;
import com.taltavan.photocallerscreen.caller.Utils.Constant;
import com.taishi.library.Indicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class RingtoneAdapter extends RecyclerView.Adapter<RingtoneAdapter.ViewHolder> {
    /**
     * Held as the activity type so assets, dialogs and startActivityForResult all use it, and the
     * settings result comes back to that activity.
     */
    public RingdroidSelectActivity context;
    public List<String> ringlist;
    private recyclerclick mListener;
    /**
     * Holds only the most recently inflated row.
     */
    View view;
    /**
     * media, mUri and uri are written by setRingtone; mUri ends up as the MediaStore row from the
     * last insert, or keeps its earlier value if that call failed.
     */
    private MediaMetadataRetriever media;
    private Uri mUri, uri;

    public interface recyclerclick {
        void onItemClick(int p, List<String> ringlist, int pos, Indicator indicator, String name) throws IOException;
    }

    public RingtoneAdapter(RingdroidSelectActivity context, List<String> ringlist) {
        this.context = context;
        this.ringlist = ringlist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.ring_item_pink, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final int pos = position;
        AssetFileDescriptor afd = null;
        // p is one-based: position 0 gives the title "Ringtone 1" and the asset
        // "ringtone/rintone_1.mp3".
        int p = position + 1;
        final String rname = "Ringtone " + p;
        // No metadata is extracted here; the retriever is released right after its data source is
        // set.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // openFd needs the asset stored uncompressed in the APK. Here an IOException is only
            // printed.
            afd = context.getAssets().openFd("ringtone/rintone_" + p + ".mp3");
        } catch (IOException e) {
            e.printStackTrace();
        }
        retriever.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        try {
            retriever.release();
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        holder.txtname.setText(rname);
        // Only the row whose index equals the static selected_pos shows the indicator. Other rows
        // are set to GONE explicitly, so a recycled row does not keep an old highlight.
        if (RingdroidSelectActivity.selected_pos == pos) {
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.indicator.setVisibility(View.GONE);
        }
        // A new listener is set on each bind, replacing the one from the row's previous binding,
        // and it uses the final pos captured for this binding.
        holder.morefrm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context, R.style.DialogTheme);
                dialog.setContentView(R.layout.dialog_ring);
                // Back and outside taps do nothing, so the dialog closes only through the yes or
                // no button.
                dialog.setCancelable(false);
                CommonAds.NativeAdd(context, (RelativeLayout) dialog.findViewById(R.id.adsContainer), (RelativeLayout) dialog.findViewById(R.id.rlBanner));
                LinearLayout llYes = dialog.findViewById(R.id.llYes);
                LinearLayout llNo = dialog.findViewById(R.id.llNo);
                llYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes this row's ringlist entry as the file name, the displayed title
                        // and the row index.
                        setdefault(ringlist.get(pos), rname, pos, context, pos - 1);
                        dialog.dismiss();
                    }
                });
                llNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return ringlist.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtname;
        private LinearLayout ll_main;
        private RelativeLayout rl_circle;
        FrameLayout native_add;
        public Indicator indicator;
        LinearLayout morefrm;

        public ViewHolder(View itemView) {
            super(itemView);
            txtname = itemView.findViewById(R.id.ringname);
            this.ll_main = itemView.findViewById(R.id.ll_main);
            this.rl_circle = itemView.findViewById(R.id.rl_circle);
            this.indicator = itemView.findViewById(R.id.indicator);
            this.morefrm = itemView.findViewById(R.id.morefrm);
        }
    }

    public void setdefault(String filename, String title, int pos, final Context context, int prepos) {
        // From Android M on, changing the default ringtone needs the WRITE_SETTINGS grant, which
        // canWrite checks. Below M, the else branch runs setRingtone directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (!Settings.System.canWrite(context))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getString(R.string.sys_permission));
            builder.setMessage(context.getString(R.string.permission_msg));
            builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only request code 3 comes back with the activity result, so the chosen file
                    // and title are parked in static Constant fields before leaving.
                    Constant.selFile = filename;
                    Constant.selTone = title;
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    // The "package:" URI opens the write-settings page for this app alone.
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    // Calls through the activity field rather than the Context parameter because
                    // startActivityForResult is an Activity method.
                    RingtoneAdapter.this.context.startActivityForResult(intent, 3);
                }
            });
            builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            // Only the index is used; setRingtone rebuilds both the asset path and the title from
            // it.
            setRingtone(pos);
            // setRingtone catches its own exceptions, so this toast appears whether or not the
            // copy and insert worked.
            Toast.makeText(context, "Set Ringtone", Toast.LENGTH_SHORT).show();

        }
    }

    public void setRingtone(int pos) {
        try {
            // set selected sound file as phone default ringtone
            String asset = "ringtone/rintone_" + (pos + 1) + ".mp3";
            // The asset is copied out to a real file, which the system can play and MediaStore
            // can point at.
            File special = new File(context.getExternalFilesDir(Environment.DIRECTORY_RINGTONES), asset);
            // The asset path, such as "ringtone/rintone_1.mp3" for pos 0, is reused as the
            // relative path. The copy therefore lands in a "ringtone" subfolder of the app's
            // ringtones directory, which mkdirs creates. An existing copy is overwritten.
            special.getParentFile().mkdirs();
            InputStream in = context.getAssets().open(asset);
            OutputStream out = new FileOutputStream(special);
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read signals end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, Uri.fromFile(special));
            ContentValues values = new ContentValues();
            // The row describes the copy: its path, a title matching the list label, its size and
            // MIME type, and the artist and duration read back from the file itself.
            values.put(MediaStore.MediaColumns.DATA, special.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, "Ringtone " + (pos + 1));
            values.put(MediaStore.MediaColumns.SIZE, special.length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            media = new MediaMetadataRetriever();
            media.setDataSource(special.getAbsolutePath());
            values.put(MediaStore.Audio.Media.ARTIST, media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST));
            values.put(MediaStore.Audio.Media.DURATION, media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            media.release();
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            // getContentUriForPath picks the internal or external audio table from the path.
            uri = MediaStore.Audio.Media.getContentUriForPath(special.getAbsolutePath());
            // Any failure from the copy through this insert skips the remaining steps and lands in
            // the catch below.
            mUri = context.getApplicationContext().getContentResolver().insert(uri, values);
            Log.e("", "setRingtone:_size");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
