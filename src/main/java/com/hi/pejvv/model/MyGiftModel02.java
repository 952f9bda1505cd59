/*
 * Holds one gift entry for a multi-item gift list, and can be written to and rebuilt from an
 * Android Parcel. getItemType hands the list adapter typeView, so that field picks the row layout.
 * writeToParcel and the Parcel constructor move the same fifteen fields in the same order. The
 * nested ShareInfoBean travels inside the parcel with its own writer, reader and CREATOR. Fields
 * are only stored and returned; no method checks or converts them.
 */
package com.hi.pejvv.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MyGiftModel02 extends BaseModel implements Parcelable, MultiItemEntity {

    /**
     * Four view-kind ints from 0 to 3. getItemType returns typeView, so they take effect only when
     * typeView is set to one of them.
     */
    public static final int GIFT_LEFT = 0;
    public static final int GIFT_RIGHT = 1;
    public static final int GIFT_CONTANIN_MAILING = 2;
    public static final int GIFT_NOR_RIGHT = 3;

    //礼品的图片url地址
    private String pic;

    //礼品图片的title
    private String title;

    //时间
    private String timeString;

    //分享信息
    private ShareInfoBean shareInfo;

    //礼品的ID
    private String rewordId;

    //玩具ID
    private String toyId;

    //回收费用
    private String recycleCost;

    //当前礼品的仓库类型
    private int repertoryType;

    //最晚回收时间
    private String latestRecycleTime;

    //礼品当前状态
    private int rewardStatus;

    //是否选择了分解按钮
    private boolean isCheckbox;

    //房间ID
    private int roomId;

    //抓取类型
    private int grabType;

    //视图类型
    private int typeView;

    /**
     * Carried through toString and the parcel like the other fields; no method in this class
     * interprets it.
     */
    private int isView;


    public int getTypeView() {
        return typeView;
    }

    public void setTypeView(int typeView) {
        this.typeView = typeView;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getGrabType() {
        return grabType;
    }

    public void setGrabType(int grabType) {
        this.grabType = grabType;
    }

    public boolean isCheckbox() {
        return isCheckbox;
    }

    public void setCheckbox(boolean checkbox) {
        isCheckbox = checkbox;
    }

    public int getRewardStatus() {
        return rewardStatus;
    }

    public void setRewardStatus(int rewardStatus) {
        this.rewardStatus = rewardStatus;
    }

    public String getLatestRecycleTime() {
        return latestRecycleTime;
    }

    public void setLatestRecycleTime(String latestRecycleTime) {
        this.latestRecycleTime = latestRecycleTime;
    }

    public int getRepertoryType() {
        return repertoryType;
    }

    public void setRepertoryType(int repertoryType) {
        this.repertoryType = repertoryType;
    }

    public String getToyId() {
        return toyId;
    }

    public void setToyId(String toyId) {
        this.toyId = toyId;
    }

    public String getRecycleCost() {
        return recycleCost;
    }

    public void setRecycleCost(String recycleCost) {
        this.recycleCost = recycleCost;
    }

    public String getRewordId() {
        return rewordId;
    }

    public void setRewordId(String rewordId) {
        this.rewordId = rewordId;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    public int getIsView() {
        return isView;
    }

    public void setIsView(int isView) {
        this.isView = isView;
    }

    /**
     * A typeView left unset is 0, the same value as GIFT_LEFT, so such items report GIFT_LEFT's
     * item type.
     */
    @Override
    public int getItemType() {
        return typeView;
    }

    @Override
    public String toString() {
        return "MyGiftModel02{" +
                "pic='" + pic + '\'' +
                ", title='" + title + '\'' +
                ", timeString='" + timeString + '\'' +
                ", shareInfo=" + shareInfo +
                ", rewordId='" + rewordId + '\'' +
                ", toyId='" + toyId + '\'' +
                ", recycleCost='" + recycleCost + '\'' +
                ", repertoryType=" + repertoryType +
                ", latestRecycleTime='" + latestRecycleTime + '\'' +
                ", rewardStatus=" + rewardStatus +
                ", isCheckbox=" + isCheckbox +
                ", roomId=" + roomId +
                ", grabType=" + grabType +
                ", typeView=" + typeView +
                ", isView=" + isView +
                '}';
    }

    /**
     * Share details attached to a gift: title, detail, image and shareURL, parceled as four
     * strings in that order.
     */
    public static class ShareInfoBean implements Parcelable {
        private String title;
        private String detail;
        private String image;
        private String shareURL;

        public String getShareURL() {
            return shareURL;
        }

        public void setShareURL(String shareURL) {
            this.shareURL = shareURL;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * Prints title, detail and image, but not shareURL.
         */
        @Override
        public String toString() {
            return "ShareInfoBean{" +
                    "title='" + title + '\'' +
                    ", detail='" + detail + '\'' +
                    ", image='" + image + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the four strings in the order the Parcel constructor reads them. A null String is
         * written as a null marker and reads back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.detail);
            dest.writeString(this.image);
            dest.writeString(this.shareURL);
        }

        public ShareInfoBean() {
        }

        /**
         * Reads in exactly the write order. Because all four fields are Strings, swapping two
         * reads would put detail into title, for example, without any error.
         */
        protected ShareInfoBean(Parcel in) {
            this.title = in.readString();
            this.detail = in.readString();
            this.image = in.readString();
            this.shareURL = in.readString();
        }

        /**
         * Android finds this field by the exact name CREATOR when rebuilding a ShareInfoBean, as
         * readParcelable does for the outer class.
         */
        public static final Parcelable.Creator<ShareInfoBean> CREATOR = new Parcelable.Creator<ShareInfoBean>() {
            @Override
            public ShareInfoBean createFromParcel(Parcel source) {
                return new ShareInfoBean(source);
            }

            @Override
            public ShareInfoBean[] newArray(int size) {
                return new ShareInfoBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor. A new field has to
     * go in at the same position in both, or every value after it shifts. Only fields declared in
     * this class are written, so nothing held by BaseModel survives a round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pic);
        dest.writeString(this.title);
        dest.writeString(this.timeString);
        // writeParcelable stores the class name before the data, and writes a null marker when
        // shareInfo is null, so a missing share block reads back as null.
        dest.writeParcelable(this.shareInfo, flags);
        dest.writeString(this.rewordId);
        dest.writeString(this.toyId);
        dest.writeString(this.recycleCost);
        dest.writeInt(this.repertoryType);
        dest.writeString(this.latestRecycleTime);
        dest.writeInt(this.rewardStatus);
        // The boolean goes out as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isCheckbox ? (byte) 1 : (byte) 0);
        dest.writeInt(this.roomId);
        dest.writeInt(this.grabType);
        dest.writeInt(this.typeView);
        dest.writeInt(this.isView);
    }

    public MyGiftModel02() {
    }

    /**
     * BaseModel is built here through its no-argument constructor, not from the parcel.
     */
    protected MyGiftModel02(Parcel in) {
        this.pic = in.readString();
        this.title = in.readString();
        this.timeString = in.readString();
        // The ShareInfoBean class loader lets readParcelable load the class named in the parcel.
        this.shareInfo = in.readParcelable(ShareInfoBean.class.getClassLoader());
        this.rewordId = in.readString();
        this.toyId = in.readString();
        this.recycleCost = in.readString();
        this.repertoryType = in.readInt();
        this.latestRecycleTime = in.readString();
        this.rewardStatus = in.readInt();
        this.isCheckbox = in.readByte() != 0;
        this.roomId = in.readInt();
        this.grabType = in.readInt();
        this.typeView = in.readInt();
        this.isView = in.readInt();
    }

    /**
     * Android looks this field up by name to rebuild MyGiftModel02 objects; newArray only
     * allocates, leaving every slot null.
     */
    public static final Parcelable.Creator<MyGiftModel02> CREATOR = new Parcelable.Creator<MyGiftModel02>() {
        @Override
        public MyGiftModel02 createFromParcel(Parcel source) {
            return new MyGiftModel02(source);
        }

        @Override
        public MyGiftModel02[] newArray(int size) {
            return new MyGiftModel02[size];
        }
    };
}
