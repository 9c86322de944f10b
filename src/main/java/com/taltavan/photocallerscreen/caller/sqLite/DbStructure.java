/*
 * Groups database column-name constants; SongInfo also inherits the _ID and _COUNT names from
 * BaseColumns.
 */
package com.taltavan.photocallerscreen.caller.sqLite;

import android.provider.BaseColumns;

public class DbStructure {
    public static abstract class SongInfo implements BaseColumns {
        public static final String COLUMN_SONG_NAME = "name";
    }
}
