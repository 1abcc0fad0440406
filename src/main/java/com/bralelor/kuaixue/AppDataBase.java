/*
 * Keeps one shared Room database over the Search and Cache tables and hands out their DAOs through
 * getInstance, which builds it on first use.
 */
package com.bralelor.kuaixue;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.bralelor.kuaixue.room.Cache;
import com.bralelor.kuaixue.room.CacheDao;
import com.bralelor.kuaixue.room.Search;
import com.bralelor.kuaixue.room.SearchDao;

/**
 * The local database: search history and saved videos. Screens query it on the main thread.
 */
@Database(entities = {Search.class, Cache.class}, version = 1, exportSchema = false)
public abstract class AppDataBase extends RoomDatabase {

    private static AppDataBase instance;

    // Synchronized so concurrent first calls cannot build two databases; the application context
    // is used so no screen is held by the instance.
    public static synchronized AppDataBase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDataBase.class, "kuaixue.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public abstract SearchDao getSearchDao();

    public abstract CacheDao getCacheDao();
}
