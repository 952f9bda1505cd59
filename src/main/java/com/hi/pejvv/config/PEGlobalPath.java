/*
 * Keeps one process-wide set of file paths under the app's internal files directory and the public
 * Downloads folder, creating directories lazily when a path is asked for. Settings and guide state
 * are stored as Gson JSON in two text files under the cache directory. Each setter reads the
 * current SettingModel through SettingModel.parseSetting, changes one field and writes the whole
 * model back. The getters fall back to defaults when no model can be read. initModelFile seeds
 * both files with defaults only if they are missing.
 */
package com.hi.pejvv.config;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hi.pejvv.AppConfig;
import com.hi.pejvv.model.GuideSetModel;
import com.hi.pejvv.model.SettingModel;
import com.hi.pejvv.util.FileUtil;
import com.hi.pejvv.logging.LogUtils;

public class PEGlobalPath {
	private static PEGlobalPath _globalPath = null;

	private String _workDir;
	private String _downloadDir;
	private String _cacheDir;

	private String _downloadApkFile;

	private String _settingFile;
	private String _guideFile;

	private String   DOWNLOADPATH   =   "/Pejvv/";

	/**
	 * Only the work directory is created here. initFilePath then calls getCacheDir, which creates
	 * the cache directory as a side effect, while the download directories are made on first
	 * request.
	 */
	protected PEGlobalPath(Context context) {
		_workDir = null;
		_workDir = context.getFilesDir() + "/zhty_rt_work/";
		_downloadDir = _workDir + "download";
		_cacheDir = _workDir + "cache";
		_downloadApkFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + DOWNLOADPATH;

		this.getWorkDir();

		this.initFilePath();
	}

	/**
	 * The first caller's context fixes the paths; contexts passed on later calls are ignored.
	 */
	public static synchronized PEGlobalPath shareInstance(Context context) {
		if(_globalPath == null) {
			_globalPath = new PEGlobalPath(context);
		}
		return _globalPath;
	}

	public String getDownLoadApkUrl() {
		if(!FileUtil.existsDir(_downloadApkFile)) {
			FileUtil.makeDir(_downloadApkFile);
		}
		return _downloadApkFile;
	}

	private void initFilePath() {
		_settingFile = this.getCacheDir() + "/setting_config.txt";
		_guideFile = this.getCacheDir() + "/guide_configs.txt";
	}

	public String getWorkDir() {
		if(!FileUtil.existsDir(_workDir)) {
			FileUtil.makeDir(_workDir);
		}

		return _workDir;
	}

	public String getDownloadDir() {
		if(!FileUtil.existsDir(_downloadDir)) {
			FileUtil.makeDir(_downloadDir);
		}
		return _downloadDir;
	}

	public String getCacheDir() {
		if(!FileUtil.existsDir(_cacheDir)) {
			FileUtil.makeDir(_cacheDir);
		}
		return _cacheDir;
	}

	/**
	 * 初始化model
	 */
	public void initModelFile(){
		this.initSettingModelFile();
		this.initGuideModelFile();
	}

	/**
	 * 初始化setting model配置文件
	 */
	public void initSettingModelFile(){
		// Only a missing file is seeded; an existing file that is empty or unparsable is left as
		// it is. The defaults are an empty auid, music off, clear-auid off and all three guides
		// on.
		if (!FileUtil.existsFile(_settingFile)) {
			FileUtil.createFile(_settingFile);
			SettingModel model = new SettingModel();
			model.setAuid("");
			model.setBgMusicStatus(false);
			model.setClearAuid(false);
			model.setOpenGuide(true);//默认打开新人引导
			model.setOpenAccountGuide(true);
			model.setOpenRoomGuide(true);
			model.setMusicVolume(AppConfig.defaultMusicVolume);
			this.setSettingFile(model);

			LogUtils.debug("PEGlobalPath=====initSettingModelFile()===="+model.toString());
		}
	}

	/**
	 * Returns "" when the file is missing or readFile gives null or empty text, so callers can
	 * test for emptiness instead of null.
	 */
	public String getSettingFile() {
		String jsonString = "";
		if (FileUtil.existsFile(_settingFile)) {
			jsonString = FileUtil.readFile(_settingFile);

			if (TextUtils.isEmpty(jsonString)) {
				jsonString = "";
			}
		}
		return jsonString;
	}

	public boolean setSettingFile(SettingModel model) {
		if (!FileUtil.existsFile(_settingFile)) {
			FileUtil.createFile(_settingFile);
		}

		String jsonString = new Gson().toJson(model);

		// The whole file is replaced with the JSON of the given model, so any field not set on it
		// is written with its default value.
		return FileUtil.writeFile(_settingFile, jsonString);

	}

	/**
	 * 获取游戏开关状态
     */
	public boolean getGameStatus(){
		SettingModel model = SettingModel.parseSetting();
		if (model == null){
			return false;
		}
		return model.isBgMusicStatus();
	}

	/**
	 * 设置游戏开关状态
     */
	public void setGameStatus(boolean status){
		// If no model can be parsed, a new one is saved with only this field set, so the other
		// settings in the file take SettingModel defaults.
		SettingModel model = SettingModel.parseSetting();
		if (model == null){
			model = new SettingModel();
		}
		model.setBgMusicStatus(status);
		this.setSettingFile(model);
	}

	/**
	 * 音量大小
     */
	public int getMusicVolume(){
		SettingModel model = SettingModel.parseSetting();
		if (model == null){
			return AppConfig.defaultMusicVolume;
		}
		// A stored volume of 0 counts as unset. For example, after setMusicVolume(0) this returns
		// AppConfig.defaultMusicVolume, so zero cannot be kept as a volume.
		if (model.getMusicVolume() == 0){
			return AppConfig.defaultMusicVolume;
		}
		return model.getMusicVolume();
	}

	public void setMusicVolume(int volume){
		SettingModel model = SettingModel.parseSetting();
		if (model == null){
			model = new SettingModel();
		}
		model.setMusicVolume(volume);
		this.setSettingFile(model);

	}


	/**
	 * 获取用户Auid
	 */
	public String getAuid(){
		SettingModel model = SettingModel.parseSetting();
		if (model == null){
			return "";
		}

		// A missing model and a null auid both give "", so callers never get null here.
		if(model.getAuid() == null){
			return "";
		}
		return model.getAuid();
	}

	/**
	 * 设置用户Auid
     */
	public void setAuid(String auid){
		SettingModel model = SettingModel.parseSetting();
		if (model == null){
			model = new SettingModel();
		}
		model.setAuid(auid);
		this.setSettingFile(model);
	}

	/**
	 * 是否需要清除auid
	 */
	public boolean isClearAuid(){
		SettingModel model = SettingModel.parseSetting();
		if (model == null){
			return false;
		}
		return model.isClearAuid();
	}



	/**
	 * 设置是否需要清除auid
     */
	public void setIsClearAuid(boolean isClearAuid){
		SettingModel model = SettingModel.parseSetting();
		if (model == null){
			model = new SettingModel();
		}
		model.setClearAuid(isClearAuid);
		this.setSettingFile(model);
	}

	public void setHostUrl(String hostUrl){
		SettingModel model = SettingModel.parseSetting();
		if (model == null){
			model = new SettingModel();
		}
		model.setHostUrl(hostUrl);
		this.setSettingFile(model);
	}

	public String getHostUrl(){
		SettingModel model = SettingModel.parseSetting();
		if (model == null){
			return "";
		}
		return model.getHostUrl();
	}

	/**
	 *
	 * -----------------以下是设置新手引导 model--------------------------------
	 *
     */

	/**
	 * 初始化guide setting model
	 */
	public void initGuideModelFile(){
		// Uses the same seeding rule as the setting file: defaults with all guides on are written
		// only when the file does not exist yet.
		if (!FileUtil.existsFile(_guideFile)) {
			FileUtil.createFile(_guideFile);
			GuideSetModel model = new GuideSetModel();

			model.setOpenMainGuide(true);
			model.setOpenAccountGuide(true);
			model.setOpenRoomGuide(true);
			this.setGuideFile(model);
		}
	}

	public String getGuideFile() {
		String jsonString = "";
		if (FileUtil.existsFile(_guideFile)) {
			jsonString = FileUtil.readFile(_guideFile);

			if (TextUtils.isEmpty(jsonString)) {
				jsonString = "";
			}
		}
		return jsonString;
	}

	public boolean setGuideFile(GuideSetModel model) {
		if (!FileUtil.existsFile(_guideFile)) {
			FileUtil.createFile(_guideFile);
		}

		String jsonString = new Gson().toJson(model);

		return FileUtil.writeFile(_guideFile, jsonString);

	}


	/**
	 * 获取新人引导或更新引导设置的model
     */
	public GuideSetModel getGuideSetModel(){
		// Null means the guide file is empty or its JSON could not be parsed, so callers must
		// check for it.
		GuideSetModel model = GuideSetModel.parseSetting();
		if (model == null){
			return null;
		}
		return model;
	}
}
