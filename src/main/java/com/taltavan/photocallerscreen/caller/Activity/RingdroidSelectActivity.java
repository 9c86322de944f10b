/*
 * Builds ringtone file names from the number of entries in the ringtone asset folder and hands
 * them to RingtoneAdapter. A pending choice is applied in onActivityResult once request 3 returns
 * and writing system settings is allowed.
 */
package com.taltavan.photocallerscreen.caller.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltavan.photocallerscreen.R;
import com.taltavan.photocallerscreen.caller.Adapter.RingtoneAdapter;
import com.taltavan.photocallerscreen.caller.Utils.Constant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the bundled ringtones, one row per assets/ringtone/rintone_N.mp3; sets the choice parked
 * by RingtoneAdapter when the user comes back from the write-settings screen with the right.
 */
public class RingdroidSelectActivity extends AppCompatActivity {

    /**
     * Row that shows the playing indicator; -1 for none.
     */
    public static int selected_pos = -1;
    List<String> ringlist = new ArrayList<>();
    RingtoneAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone);
        try {
            // Names are generated, not read. Three assets give rintone_1.mp3, rintone_2.mp3 and
            // rintone_3.mp3, so the files must follow that numbering from 1.
            int count = getAssets().list("ringtone").length;
            for (int i = 1; i <= count; i++) {
                ringlist.add("rintone_" + i + ".mp3");
            }
        } catch (IOException e) {
            // When the asset folder can't be listed, ringlist stays empty and the screen shows no
            // rows.
            e.printStackTrace();
        }
        RecyclerView recyclerView = findViewById(R.id.ringRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RingtoneAdapter(this, ringlist);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 must match the one used to open the write-settings screen.
        // Settings.System.canWrite is checked again because the user may return without granting
        // it.
        if (requestCode == 3 && Settings.System.canWrite(this) && Constant.selFile != null) {
            // The parked file name is turned back into its row index, which RingtoneAdapter then
            // sets.
            adapter.setRingtone(ringlist.indexOf(Constant.selFile));
            Toast.makeText(this, "Set Ringtone", Toast.LENGTH_SHORT).show();
        }
    }
}
