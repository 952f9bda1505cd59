/*
 * Holds the logged-in user's profile and turns server JSON into User objects. The JSON-string
 * constructor hands the raw response to BaseModel, whose code field decides whether parsing goes
 * on; parseUserMyAccount then builds the user through baseParseUser, while parseUserLogin fills
 * the same instance with a smaller set of keys. parseUserMain starts from an already parsed object
 * and reads its "userInfo" child. Each key is optional, so any field not present in the response
 * keeps its default value.
 */
package com.hi.pejvv.model;

import com.hi.pejvv.util.UnicodeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 登录返回model
 * 
 **/
public class User extends BaseModel {

	/**
	 * 授权Id
	 */

	private String auid;
	/**
	 * 用户名称
	 */
	private String nickName;
	/**
	 * 头像Url
	 */
	private String face = "";
	/**
	 * 性别
	 */
	private String sex;
	/**
	 * 等级
	 */
	private String grade;
	/**
	 * 等级名称
	 */
	private String gradeDesc;
	/**
	 * 用户剩余金币数
	 */
	private long userRemainGold;
	/**
	 * 开启宝箱剩余时间
	 */
	private long boxRemainTime;
	/**
	 * 开启第二宝箱剩余时间
	 */
	private long box2RemainTime;
	/**
	 * Read from the JSON key of the same name as an int; a non-numeric value aborts the whole
	 * baseParseUser call.
	 */
	private int boxPicMK;


	/**
	 * 当前游戏的jid
	 */
	private String curGameJid;

	/**
	 * 赠送票券个数
	 */
	private int mailTicketNum;
	/**
	 * 领取赠送的票券需要的金币
	 */
	private int mailNeedGold;

	/**
	 * 抽盲盒BoxId
	 */
	private String boxId;

	/**
	 * 登录游戏标识
	 */
	private String server;

	/**
	 * 是否绑定微信
	 */
	private int isBindWX;

	private String deviceToken;

	/**
	 * 邀请码
	 */
	private String inviteCode;

	/**
	 * None of the parsers below read this from JSON; it is only set through setUnionID.
	 */
	private String unionID;


	private String phone;

	private String inviteCodeMsg;

	public User() {

	}

	public User(String jsonString) {
		super(jsonString);
	}

	/**
	 * userRemainGold is taken as an int and widened to the long field; box2RemainTime and all
	 * fields not listed stay at their defaults, and face is replaced even when null is passed.
	 */
	public User(String auid, String nickName, String face, String sex, String grade, String gradeDesc, int userRemainGold, long boxRemainTime, String server) {
		this.auid = auid;
		this.nickName = nickName;
		this.face = face;
		this.sex = sex;
		this.grade = grade;
		this.gradeDesc = gradeDesc;
		this.userRemainGold = userRemainGold;
		this.boxRemainTime = boxRemainTime;
		this.server = server;
	}

	/**
	 * Only the "userInfo" child is parsed; if it is missing, getJSONObject throws, the catch logs
	 * it and null is returned, as it is for a null argument.
	 */
	public static User parseUserMain(JSONObject jsonObject) {
		User user;
		try {
			jsonObject = jsonObject.getJSONObject("userInfo");
			user = baseParseUser(jsonObject);
			return user;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 我的账户返回
	 * 
	 * @param json
	 * @return
	 */
	public static User parseUserMyAccount(String json) {
		// The base constructor parses the response and sets code; any value other than 1 returns
		// this partly filled user instead of null, so callers must check code.
		User user = new User(json);
		if (user.code != 1) {
			return user;
		}
		try {
			// getDataJsonObject is static and takes no argument, so the data object does not come
			// from the user instance built above.
			JSONObject dataJsonObject = getDataJsonObject();
			// The returned object is a new User made by baseParseUser, not the one built from
			// json, and it is null when the data object is null or a field has the wrong type.
			user = baseParseUser(dataJsonObject);
			return user;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 用户登录解析
	 * 
	 * @param json
	 *            ：http的json
	 * @return
	 */
	public static User parseUserLogin(String json) {
		// Unlike parseUserMyAccount, this fills the same instance that carries code, and it never
		// returns null.
		User user = new User(json);
		if (user.code != 1) {
			return user;
		}
		try {
			JSONObject dataJsonObject = getDataJsonObject();
			if (dataJsonObject == null) {
				return user;
			}

			// Only this subset of keys is read at login; face, grade, gold, box timers and the
			// other profile fields stay at their defaults, face being "".
			if (dataJsonObject.has("auid")) {
				user.setAuid(dataJsonObject.getString("auid"));
			}
			if (dataJsonObject.has("nickName")) {
				user.setNickName(dataJsonObject.getString("nickName"));
			}

			if (dataJsonObject.has("server")) {
				user.setServer(dataJsonObject.getString("server"));
			}

			if (dataJsonObject.has("isBindWX")) {
				user.setIsBindWX(dataJsonObject.getInt("isBindWX"));
			}

			if (dataJsonObject.has("deviceToken")) {
				user.setDeviceToken(dataJsonObject.getString("deviceToken"));
			}

			if (dataJsonObject.has("inviteCode")) {
				user.setInviteCode(dataJsonObject.getString("inviteCode"));
			}
			if (dataJsonObject.has("phone")) {
				user.setPhone(dataJsonObject.getString("phone"));
			}
			if (dataJsonObject.has("inviteCodeMsg")) {
				user.setInviteCodeMsg(dataJsonObject.getString("inviteCodeMsg"));
			}
			return user;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return user;

	}

	/**
	 * Builds a fresh User from a data object that holds the fields directly; null input returns
	 * null.
	 */
	private static User baseParseUser(JSONObject dataJsonObject) {
		try {
			User user = new User();
			if (dataJsonObject == null) {
				return null;
			}

			if (dataJsonObject.has("auid")) {
				user.setAuid(dataJsonObject.getString("auid"));
			}
			if (dataJsonObject.has("nickName")) {
				user.setNickName(dataJsonObject.getString("nickName"));
			}
			if (dataJsonObject.has("face")) {
				user.setFace(dataJsonObject.getString("face"));
			}
			if (dataJsonObject.has("sex")) {
				user.setSex(dataJsonObject.getString("sex"));
			}
			if (dataJsonObject.has("grade")) {
				user.setGrade(dataJsonObject.getString("grade"));
			}
			if (dataJsonObject.has("gradeDesc")) {
				user.setGradeDesc(dataJsonObject.getString("gradeDesc"));
			}
			// getLong accepts a numeric string as well, but a non-numeric value throws and makes
			// the whole method return null rather than skipping this field.
			if (dataJsonObject.has("userRemainGold")) {
				user.setUserRemainGold(dataJsonObject.getLong("userRemainGold"));
			}
			if (dataJsonObject.has("boxRemainTime")) {
				user.setBoxRemainTime(dataJsonObject.getLong("boxRemainTime"));
			}
			if (dataJsonObject.has("box2RemainTime")) {
				user.setBox2RemainTime(dataJsonObject.getLong("box2RemainTime"));
			}
			if (dataJsonObject.has("boxPicMK")) {
				user.setBoxPicMK(dataJsonObject.getInt("boxPicMK"));
			}

			if (dataJsonObject.has("boxId")) {
				user.setBoxId(dataJsonObject.getString("boxId"));
			}

			if (dataJsonObject.has("curGameJid")) {
				user.setCurGameJid(dataJsonObject.getString("curGameJid"));
			}
			if (dataJsonObject.has("mailTicketNum")) {
				user.setMailTicketNum(dataJsonObject.getInt("mailTicketNum"));
			}
			if (dataJsonObject.has("mailNeedGold")) {
				user.setMailNeedGold(dataJsonObject.getInt("mailNeedGold"));
			}
			if (dataJsonObject.has("isBindWX")) {
                user.setIsBindWX(dataJsonObject.getInt("isBindWX"));
			}
			if (dataJsonObject.has("deviceToken")) {
				user.setDeviceToken(dataJsonObject.getString("deviceToken"));
			}
			if (dataJsonObject.has("inviteCode")) {
				user.setInviteCode(dataJsonObject.getString("inviteCode"));
			}
			if (dataJsonObject.has("phone")) {
				user.setPhone(dataJsonObject.getString("phone"));
			}
			if (dataJsonObject.has("inviteCodeMsg")) {
				user.setInviteCodeMsg(dataJsonObject.getString("inviteCodeMsg"));
			}
			return user;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}






	public int getIsBindWX() {
        return isBindWX;
    }

    public void setIsBindWX(int isBindWX) {
        this.isBindWX = isBindWX;
    }
	public String getCurGameJid() {
		return curGameJid;
	}

	public void setCurGameJid(String curGameJid) {
		this.curGameJid = curGameJid;
	}

	public int getMailTicketNum() {
		return mailTicketNum;
	}

	public void setMailTicketNum(int mailTicketNum) {
		this.mailTicketNum = mailTicketNum;
	}

	public int getMailNeedGold() {
		return mailNeedGold;
	}

	public void setMailNeedGold(int mailNeedGold) {
		this.mailNeedGold = mailNeedGold;
	}

	public String getBoxId() {
		return boxId;
	}

	public void setBoxId(String boxId) {
		this.boxId = boxId;
	}


	public String getAuid() {
		return auid;
	}

	public void setAuid(String auid) {
		this.auid = auid;
	}

	public String getNickName() {
		// A nickname containing the two characters backslash and u is passed to
		// UnicodeUtils.decodeUnicode; any other value, including null, is returned as stored,
		// while the setter and toString keep the raw text.
		if(nickName != null && nickName.contains("\\u")) {
			return UnicodeUtils.decodeUnicode(nickName);
		}else{
			return nickName;
		}
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getGradeDesc() {
		return gradeDesc;
	}

	public void setGradeDesc(String gradeDesc) {
		this.gradeDesc = gradeDesc;
	}

	public long getUserRemainGold() {
		return userRemainGold;
	}

	public void setUserRemainGold(long userRemainGold) {
		this.userRemainGold = userRemainGold;
	}

	public long getBoxRemainTime() {
		return boxRemainTime;
	}

	public void setBoxRemainTime(long boxRemainTime) {
		this.boxRemainTime = boxRemainTime;
	}



	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public long getBox2RemainTime() {
		return box2RemainTime;
	}

	public void setBox2RemainTime(long box2RemainTime) {
		this.box2RemainTime = box2RemainTime;
	}

	public int getBoxPicMK() {
		return boxPicMK;
	}

	public void setBoxPicMK(int boxPicMK) {
		this.boxPicMK = boxPicMK;
	}
	public String getDeviceToken() {
		return deviceToken;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUnionID() {
		return unionID;
	}

	public void setUnionID(String unionID) {
		this.unionID = unionID;
	}

	public String getInviteCodeMsg() {
		return inviteCodeMsg;
	}

	public void setInviteCodeMsg(String inviteCodeMsg) {
		this.inviteCodeMsg = inviteCodeMsg;
	}

	/**
	 * Prints the raw nickName field rather than the decoded getter value.
	 */
	@Override
	public String toString() {
		return "User{" +
				"auid='" + auid + '\'' +
				", nickName='" + nickName + '\'' +
				", face='" + face + '\'' +
				", sex='" + sex + '\'' +
				", grade='" + grade + '\'' +
				", gradeDesc='" + gradeDesc + '\'' +
				", userRemainGold=" + userRemainGold +
				", boxRemainTime=" + boxRemainTime +
				", box2RemainTime=" + box2RemainTime +
				", boxPicMK=" + boxPicMK +
				", curGameJid='" + curGameJid + '\'' +
				", mailTicketNum=" + mailTicketNum +
				", mailNeedGold=" + mailNeedGold +
				", boxId='" + boxId + '\'' +
				", server='" + server + '\'' +
				", isBindWX='" + isBindWX + '\'' +
				", deviceToken='" + deviceToken + '\'' +
				", inviteCode='" + inviteCode + '\'' +
				", unionID='" + unionID + '\'' +
				", phone='" + phone + '\'' +
				", inviteCodeMsg='" + inviteCodeMsg + '\'' +
				'}';
	}
}
