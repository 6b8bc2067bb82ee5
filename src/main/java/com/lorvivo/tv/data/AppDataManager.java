/*
 * Lazily creates the app's single Room database and hands it out.
 */
package com.lorvivo.tv.data;

import android.content.Context;

import androidx.room.Room;

import com.lorvivo.tv.base.App;

/**
 * The app's Room database, opened on first use for the running application.
 */
public class AppDataManager {
    private static AppDataBase dataBase;
    private static Context dataBaseContext;

    /**
     * Synchronized so that concurrent first calls build only one database. It rebuilds whenever
     * App.getInstance() returns a different object from the one the database was built with.
     * allowMainThreadQueries lets main-thread callers query directly.
     */
    public static synchronized AppDataBase get() {
        if (dataBase == null || dataBaseContext != App.getInstance()) {
            dataBaseContext = App.getInstance();
            dataBase = Room.databaseBuilder(dataBaseContext, AppDataBase.class, "app_db")
                    .allowMainThreadQueries()
                    .build();
        }
        return dataBase;
    }
}
