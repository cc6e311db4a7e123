/*
 * Opens the SQLite database wifi.db, creates the wifi and ap tables when the database is first
 * made, and hands out one cached DAO per table. Callers reach the single helper through
 * getInstance and then ask it for a DAO; each DAO is created on its first request and reused
 * afterwards.
 */
package com.cyrevo.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The Wi-Fi database: the networks and access points the passport SDK has seen.
 */
public class DataHelper extends OrmLiteSqliteOpenHelper {
	private static DataHelper instance;

	private Dao<Wifi, Integer> wifiDao;

	private Dao<Ap, Integer> apDao;

	/**
	 * Synchronized so two threads can't build two helpers; the application context keeps the
	 * singleton from holding an activity.
	 */
	public static synchronized DataHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DataHelper(context.getApplicationContext());
		}
		return instance;
	}

	private DataHelper(Context context) {
		super(context, "wifi.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			// Wifi's table is made before Ap's, whose rows point to a Wifi through a foreign
			// column.
			TableUtils.createTable(connectionSource, Wifi.class);
			TableUtils.createTable(connectionSource, Ap.class);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
		// Only version 1 exists.
	}

	/**
	 * Both getters are synchronized so the lazy DAO creation happens once per table even when
	 * threads race.
	 */
	public synchronized Dao<Wifi, Integer> getWifiDao() throws SQLException {
		if (wifiDao == null) {
			wifiDao = getDao(Wifi.class);
		}
		return wifiDao;
	}

	public synchronized Dao<Ap, Integer> getApDao() throws SQLException {
		if (apDao == null) {
			apDao = getDao(Ap.class);
		}
		return apDao;
	}
}
