package com.cyrevo.data;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

/**
 * A network as the passport SDK stores it: one row per SSID, its access points in Ap. Type 2 marks
 * an exclusive (passport) network.
 */
@DatabaseTable(tableName = "wifi")
public class Wifi {
	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField(unique = true)
	private String ssid;

	@DatabaseField
	private String capabilities;

	@DatabaseField
	private int wifiType;

	@ForeignCollectionField(eager = true)
	private ForeignCollection<Ap> aps;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getCapabilities() {
		return capabilities;
	}

	public void setCapabilities(String capabilities) {
		this.capabilities = capabilities;
	}

	public int getWifiType() {
		return wifiType;
	}

	public void setWifiType(int wifiType) {
		this.wifiType = wifiType;
	}

	public Collection<Ap> getAllAp() {
		return aps;
	}

	/**
	 * The strongest AP's level, with -100 as the floor.
	 */
	public int getMaxLevel() {
		int level = -100;
		if (aps != null) {
			for (Ap ap : aps) {
				level = Math.max(level, ap.getLevel());
			}
		}
		return level;
	}
}
