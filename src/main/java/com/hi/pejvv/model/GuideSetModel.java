/*
 * Holds three on/off switches for first-run guides and rebuilds them from the guide file's JSON.
 */
package com.hi.pejvv.model;

import com.hi.pejvv.AppConfig;

import org.json.JSONObject;

public class GuideSetModel {
	private boolean isOpenMainGuide;//设置是否开启主界面引导
	private boolean isOpenAccountGuide;//设置是否开启账号引导
	private boolean isOpenRoomGuide;

	public GuideSetModel(boolean isOpenMainGuide, boolean isOpenAccountGuide, boolean isOpenRoomGuide) {
		this.isOpenMainGuide = isOpenMainGuide;
		this.isOpenAccountGuide = isOpenAccountGuide;
		this.isOpenRoomGuide = isOpenRoomGuide;
	}

	public GuideSetModel() {
	}

	/**
	 * Returns null when the file text is empty or is not valid JSON; a key that is absent leaves
	 * its flag false. The keys match the field names, which is what Gson writes in setGuideFile,
	 * so saved files read back directly.
	 */
	public static GuideSetModel parseSetting() {
		GuideSetModel model = new GuideSetModel();
		String jsonStr = AppConfig.globalPath.getGuideFile();
		// getGuideFile returns "" rather than null for a missing or empty file, so this equals
		// check covers both cases.
		if (!jsonStr.equals("")) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				if (jsonObject.has("isOpenMainGuide"))
					model.setOpenMainGuide(jsonObject.getBoolean("isOpenMainGuide"));
				if (jsonObject.has("isOpenAccountGuide"))
					model.setOpenAccountGuide(jsonObject.getBoolean("isOpenAccountGuide"));
				if (jsonObject.has("isOpenRoomGuide"))
					model.setOpenRoomGuide(jsonObject.getBoolean("isOpenRoomGuide"));
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
		return model;
	}

	public boolean isOpenMainGuide() {
		return isOpenMainGuide;
	}

	public void setOpenMainGuide(boolean openMainGuide) {
		isOpenMainGuide = openMainGuide;
	}

	public boolean isOpenAccountGuide() {
		return isOpenAccountGuide;
	}

	public void setOpenAccountGuide(boolean openAccountGuide) {
		isOpenAccountGuide = openAccountGuide;
	}

	public boolean isOpenRoomGuide() {
		return isOpenRoomGuide;
	}

	public void setOpenRoomGuide(boolean openRoomGuide) {
		isOpenRoomGuide = openRoomGuide;
	}

	@Override
	public String toString() {
		return "GuideSetModel{" +
				"isOpenMainGuide=" + isOpenMainGuide +
				", isOpenAccountGuide=" + isOpenAccountGuide +
				", isOpenRoomGuide=" + isOpenRoomGuide +
				'}';
	}
}
