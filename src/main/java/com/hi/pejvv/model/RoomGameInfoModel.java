/*
 * Turns a room's game-state JSON response into a bean of room, queue, current-player, media and
 * timer fields. parseRoomGameInfo builds the model through the string constructor, so BaseModel
 * gets the raw text. It returns null unless the inherited code is 1, and otherwise copies each key
 * it finds in the data object into the matching setter. A key that is absent leaves its field at
 * the Java default: null for strings, 0 for numbers. The other members are plain getters and
 * setters plus a toString for logging.
 */
package com.hi.pejvv.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * RoomGameInfo数据处理类
 */
public class RoomGameInfoModel extends BaseModel implements Serializable {


    /**
     * Fields are private and written only through the setters, which parseRoomGameInfo calls, so a
     * key missing from the response leaves the field at null or 0.
     */
    private String jid;
    private String roomId;
    /**
     * Arrives as text and is converted in parseRoomGameInfo, which stores an empty string as 0.
     */
    private int gameExpendGold;
    private long gameDuration;
    private int gameStatus;
    private int waittingUserNum;
    private int myWaittingIndex;
    private int totalUserNum;
    private String curGameStartTime;
    private String curGameEndTime;
    private String curGamerAuid;
    private String curGamer;
    private String curGamerFace;//当前游戏者头像

    /**
     * Converted like gameExpendGold: curGameExpendGold and the two hold counts below are read as
     * text, and an empty string becomes 0.
     */
    private int curGameExpendGold;
    private int curGamerHoldRemainCount;
    private int curGamerHoldExpendGold;
    private String holdWaitTime;
    private String nextGamerAuid;
    private String roomName;//房间名称
    private String gameGiftPic;//房间图片
    private String curGid;

    /**
     * Read with getInt, so a value that cannot be turned into an int throws and stops parsing at
     * this key.
     */
    private int isCollected;
    private String picA;
    private String picB;
    private String videoUrlA;
    private String videoUrlB;
    /**
     * Set only when the key name appears somewhere in the raw response text, not by a has() check
     * on the data object.
     */
    private long gameStatusRemainDuration;
    private long userRemainGold;
    private long boxRemainTime;
    private long box2RemainTime;
    private int boxPicMK;

    /**
     * json字符串解析方法
     *
     * @param json 解析的json字符串
     * @return 解析结果；code不为1或没有data时为null
     */
    public static RoomGameInfoModel parseRoomGameInfo(String json) {
        // code and getDataJsonObject come from BaseModel, which gets the raw text through this
        // constructor.
        RoomGameInfoModel model = new RoomGameInfoModel(json);

        // Any code other than 1 discards the response, so callers get null instead of an empty
        // model.
        if (model.code != 1) {
            return null;
        }

        try {
            // A null data object skips every field read and ends at the final return null.
            JSONObject jsonObject = model.getDataJsonObject();

            if (jsonObject != null) {
                if (jsonObject.has("jid"))
                    model.setJid(jsonObject.getString("jid"));
                if (jsonObject.has("roomId"))
                    model.setRoomId(jsonObject.getString("roomId"));
                if (jsonObject.has("gameExpendGold")) {
                    // Read as a string so an empty value can be mapped to 0. For example, "25"
                    // becomes 25 and "" becomes 0, while non-numeric text makes Integer.valueOf
                    // throw into the catch below.
                    String value = jsonObject.getString("gameExpendGold");

                    if (value.equals(""))
                        model.setGameExpendGold(0);
                    else
                        model.setGameExpendGold(Integer.valueOf(value));
                }
                if (jsonObject.has("gameDuration"))
                    model.setGameDuration(jsonObject.getLong("gameDuration"));
                if (jsonObject.has("gameStatus"))
                    model.setGameStatus(jsonObject.getInt("gameStatus"));
                if (jsonObject.has("waittingUserNum"))
                    model.setWaittingUserNum(jsonObject.getInt("waittingUserNum"));
                if (jsonObject.has("myWaittingIndex"))
                    model.setMyWaittingIndex(jsonObject.getInt("myWaittingIndex"));
                if (jsonObject.has("totalUserNum"))
                    model.setTotalUserNum(jsonObject.getInt("totalUserNum"));
                if (jsonObject.has("curGameStartTime"))
                    model.setCurGameStartTime(jsonObject.getString("curGameStartTime"));
                if (jsonObject.has("curGameEndTime"))
                    model.setCurGameEndTime(jsonObject.getString("curGameEndTime"));
                if (jsonObject.has("curGamerAuid"))
                    model.setCurGamerAuid(jsonObject.getString("curGamerAuid"));
                if (jsonObject.has("curGamer"))
                    model.setCurGamer(jsonObject.getString("curGamer"));
                if (jsonObject.has("curGamerFace"))
                    model.setCurGamerFace(jsonObject.getString("curGamerFace"));
                // Same empty-string-to-0 conversion as gameExpendGold.
                if (jsonObject.has("curGameExpendGold")) {
                    String value = jsonObject.getString("curGameExpendGold");

                    if (value.equals(""))
                        model.setCurGameExpendGold(0);
                    else
                        model.setCurGameExpendGold(Integer.valueOf(value));
                }
                if (jsonObject.has("curGamerHoldExpendGold")) {
                    String value = jsonObject.getString("curGamerHoldExpendGold");

                    if (value.equals(""))
                        model.setCurGamerHoldExpendGold(0);
                    else
                        model.setCurGamerHoldExpendGold(Integer.valueOf(value));
                }
                if (jsonObject.has("curGamerHoldRemainCount")) {
                    String value = jsonObject.getString("curGamerHoldRemainCount");

                    if (value.equals(""))
                        model.setCurGamerHoldRemainCount(0);
                    else
                        model.setCurGamerHoldRemainCount(Integer.valueOf(value));
                }
                if (jsonObject.has("holdWaitTime"))
                    model.setHoldWaitTime(jsonObject.getString("holdWaitTime"));
                if (jsonObject.has("nextGamerAuid"))
                    model.setNextGamerAuid(jsonObject.getString("nextGamerAuid"));

                // From here on, presence is tested with contains on the whole raw response, so a
                // match anywhere in the text counts. If the data object lacks the key, the getter
                // throws and parsing ends in the catch with the later fields left unset.
                if (json.contains("isCollected")) {
                    model.setIsCollected(jsonObject.getInt("isCollected"));
                }
                if (json.contains("picA")) {
                    model.setPicA(jsonObject.getString("picA"));
                }
                if (json.contains("picB")) {
                    model.setPicB(jsonObject.getString("picB"));
                }
                if (json.contains("videoUrlA")) {
                    model.setVideoUrlA(jsonObject.getString("videoUrlA"));
                }
                if (json.contains("videoUrlB")) {
                    model.setVideoUrlB(jsonObject.getString("videoUrlB"));
                }
                if (json.contains("curGid")) {
                    model.setCurGid(jsonObject.getString("curGid"));
                }
                if (json.contains("userRemainGold")) {
                    model.setUserRemainGold(jsonObject.getLong("userRemainGold"));
                }
                if (json.contains("boxRemainTime")) {
                    model.setBoxRemainTime(jsonObject.getLong("boxRemainTime"));
                }
                if (json.contains("box2RemainTime")) {
                    model.setBox2RemainTime(jsonObject.getLong("box2RemainTime"));
                }
                if (json.contains("boxPicMK")) {
                    model.setBoxPicMK(jsonObject.getInt("boxPicMK"));
                }
                if (json.contains("gameStatusRemainDuration")) {
                    model.setGameStatusRemainDuration(jsonObject.getLong("gameStatusRemainDuration"));
                }
                if (json.contains("roomName")) {
                    model.setRoomName(jsonObject.getString("roomName"));
                }
                if (json.contains("gameGiftPic")) {
                    model.setGameGiftPic(jsonObject.getString("gameGiftPic"));
                }

                // Reached only when the data object existed and every read before this line
                // succeeded.
                return model;
            }
        } catch (Exception e) {
            // Returns the model built so far instead of null. Fields read before the exception
            // keep their values and the rest stay at defaults, so a non-null result may still be
            // incomplete.
            e.printStackTrace();
            return model;
        }

        // Reached only when code was 1 but getDataJsonObject returned null.
        return null;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getCurGid() {
        return curGid;
    }

    public void setCurGid(String curGid) {
        this.curGid = curGid;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Returns 0 both when the key was missing and when the server sent an empty string, so callers
     * cannot tell these cases from a real zero.
     */
    public int getGameExpendGold() {
        return gameExpendGold;
    }

    public void setGameExpendGold(int gameExpendGold) {
        this.gameExpendGold = gameExpendGold;
    }

    public long getGameDuration() {
        return gameDuration;
    }

    public void setGameDuration(long gameDuration) {
        this.gameDuration = gameDuration;
    }

    public int getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(int gameStatus) {
        this.gameStatus = gameStatus;
    }

    public int getWaittingUserNum() {
        return waittingUserNum;
    }

    public void setWaittingUserNum(int waittingUserNum) {
        this.waittingUserNum = waittingUserNum;
    }

    public int getMyWaittingIndex() {
        return myWaittingIndex;
    }

    public void setMyWaittingIndex(int myWaittingIndex) {
        this.myWaittingIndex = myWaittingIndex;
    }

    public int getTotalUserNum() {
        return totalUserNum;
    }

    public void setTotalUserNum(int totalUserNum) {
        this.totalUserNum = totalUserNum;
    }

    public String getCurGameStartTime() {
        return curGameStartTime;
    }

    public void setCurGameStartTime(String curGameStartTime) {
        this.curGameStartTime = curGameStartTime;
    }

    public String getCurGameEndTime() {
        return curGameEndTime;
    }

    public void setCurGameEndTime(String curGameEndTime) {
        this.curGameEndTime = curGameEndTime;
    }

    public String getCurGamerAuid() {
        return curGamerAuid;
    }

    public void setCurGamerAuid(String curGamerAuid) {
        this.curGamerAuid = curGamerAuid;
    }

    public String getCurGamer() {
        return curGamer;
    }

    public void setCurGamer(String curGamer) {
        this.curGamer = curGamer;
    }


    public int getCurGameExpendGold() {
        return curGameExpendGold;
    }

    public void setCurGameExpendGold(int curGameExpendGold) {
        this.curGameExpendGold = curGameExpendGold;
    }

    /**
     * Like the other string-backed counts, 0 here may mean missing, empty or an actual zero.
     */
    public int getCurGamerHoldRemainCount() {
        return curGamerHoldRemainCount;
    }

    public void setCurGamerHoldRemainCount(int curGamerHoldRemainCount) {
        this.curGamerHoldRemainCount = curGamerHoldRemainCount;
    }

    public int getCurGamerHoldExpendGold() {
        return curGamerHoldExpendGold;
    }

    public void setCurGamerHoldExpendGold(int curGamerHoldExpendGold) {
        this.curGamerHoldExpendGold = curGamerHoldExpendGold;
    }

    /**
     * Kept exactly as the response text, with no number or time conversion.
     */
    public String getHoldWaitTime() {
        return holdWaitTime;
    }

    public void setHoldWaitTime(String holdWaitTime) {
        this.holdWaitTime = holdWaitTime;
    }

    public String getNextGamerAuid() {
        return nextGamerAuid;
    }

    public void setNextGamerAuid(String nextGamerAuid) {
        this.nextGamerAuid = nextGamerAuid;
    }


    /**
     * Stays 0 when the response text does not contain the key name.
     */
    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public String getVideoUrlA() {
        return videoUrlA;
    }

    public void setVideoUrlA(String videoUrlA) {
        this.videoUrlA = videoUrlA;
    }

    public String getVideoUrlB() {
        return videoUrlB;
    }

    public void setVideoUrlB(String videoUrlB) {
        this.videoUrlB = videoUrlB;
    }

    /**
     * Not printed by toString, so logs of this model do not show it.
     */
    public long getGameStatusRemainDuration() {
        return gameStatusRemainDuration;
    }

    public void setGameStatusRemainDuration(long gameStatusRemainDuration) {
        this.gameStatusRemainDuration = gameStatusRemainDuration;
    }

    /**
     * Leaves every field at its default; parseRoomGameInfo does not use this constructor.
     */
    public RoomGameInfoModel() {
    }

    /**
     * Used by parseRoomGameInfo. super(json) gives BaseModel the text from which code and the data
     * object are later read.
     */
    public RoomGameInfoModel(String json) {
        super(json);
    }

    /**
     * Held as a long, unlike the int gold amounts, and read with getLong during parsing.
     */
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

    public String getCurGamerFace() {
        return curGamerFace;
    }

    public void setCurGamerFace(String curGamerFace) {
        this.curGamerFace = curGamerFace;
    }

    public String getPicA() {
        return picA;
    }

    public void setPicA(String picA) {
        this.picA = picA;
    }

    public String getPicB() {
        return picB;
    }

    public void setPicB(String picB) {
        this.picB = picB;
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

    public String getGameGiftPic() {
        return gameGiftPic;
    }

    public void setGameGiftPic(String gameGiftPic) {
        this.gameGiftPic = gameGiftPic;
    }

    @Override
    public String toString() {
        // Prints every field declared here except gameStatusRemainDuration. isCollected is quoted
        // like the string fields even though it is an int.
        return "RoomGameInfoModel{" +
                "jid='" + jid + '\'' +
                ", roomId='" + roomId + '\'' +
                ", roomName='" + roomName + '\'' +
                ", gameGiftPic='" + gameGiftPic + '\'' +
                ", gameExpendGold=" + gameExpendGold +
                ", gameDuration=" + gameDuration +
                ", gameStatus=" + gameStatus +
                ", waittingUserNum=" + waittingUserNum +
                ", myWaittingIndex=" + myWaittingIndex +
                ", totalUserNum=" + totalUserNum +
                ", curGameStartTime='" + curGameStartTime + '\'' +
                ", curGameEndTime='" + curGameEndTime + '\'' +
                ", curGamerAuid='" + curGamerAuid + '\'' +
                ", curGamer='" + curGamer + '\'' +
                ", curGamerFace='" + curGamerFace + '\'' +
                ", curGameExpendGold=" + curGameExpendGold +
                ", curGamerHoldRemainCount=" + curGamerHoldRemainCount +
                ", curGamerHoldExpendGold=" + curGamerHoldExpendGold +
                ", holdWaitTime='" + holdWaitTime + '\'' +
                ", nextGamerAuid='" + nextGamerAuid + '\'' +
                ", isCollected='" + isCollected + '\'' +
                ", picA='" + picA + '\'' +
                ", picB='" + picB + '\'' +
                ", videoUrlA='" + videoUrlA + '\'' +
                ", videoUrlB='" + videoUrlB + '\'' +
                ", curGid='" + curGid + '\'' +
                ", userRemainGold=" + userRemainGold +
                ", boxRemainTime=" + boxRemainTime +
                ", box2RemainTime=" + box2RemainTime +
                ", boxPicMK=" + boxPicMK +
                '}';
    }
}
