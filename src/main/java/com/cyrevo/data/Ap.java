package com.cyrevo.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One access point (BSSID) of a Wifi, with the level of its last scan.
 */
@DatabaseTable(tableName = "ap")
public class Ap {
	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private String mac;

	@DatabaseField
	private int level;

	@DatabaseField(foreign = true)
	private Wifi wifi;

	Ap() {
	}

	public Ap(String mac, int level) {
		this.mac = mac;
		this.level = level;
	}

	public String getMac() {
		return mac;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setWifi(Wifi wifi) {
		this.wifi = wifi;
	}
}
