package com.cyrevo.browser.modle;

/**
 * One item of the bottom menu: its icon and its name.
 */
public class SettingModule {
	private int iconId;
	private String name;

	public SettingModule(int iconId, String name) {
		this.iconId = iconId;
		this.name = name;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
