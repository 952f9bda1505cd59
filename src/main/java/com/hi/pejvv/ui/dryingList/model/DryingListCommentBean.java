/*
 * Holds one comment entry for a list screen together with its nested replies, so that the whole
 * tree can be passed between Android components inside a Parcel. The outer bean carries reply
 * strings, a creation time, an int pid and a list of ChildCommentBean. Each child carries the same
 * strings and time but has no pid and no children of its own. Both classes write their fields in a
 * fixed order in writeToParcel and read them back in that same order in their Parcel constructors.
 * Their CREATOR fields are what Parcel uses to rebuild instances and arrays.
 */
package com.hi.pejvv.ui.dryingList.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Plain bean filled through its setters or rebuilt from a Parcel. Every field has a getter and
 * setter with no checks, so any of them may be null or zero.
 */
public class DryingListCommentBean implements Parcelable {
    private String commentReplyId;

    private String customerId;

    private String nickName;

    private String portrait;

    private String commentId;

    private String replyNickName;

    private String replyPortrait;

    private String replyDetails;

    private String replyCustomerId;

    private long createTime;

    /**
     * Only the outer bean has pid; ChildCommentBean has no such field, and pid travels in the
     * parcel just before the child list.
     */
    private int pid;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCommentReplyId() {
        return commentReplyId;
    }

    public void setCommentReplyId(String commentReplyId) {
        this.commentReplyId = commentReplyId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getReplyNickName() {
        return replyNickName;
    }

    public void setReplyNickName(String replyNickName) {
        this.replyNickName = replyNickName;
    }

    public String getReplyPortrait() {
        return replyPortrait;
    }

    public void setReplyPortrait(String replyPortrait) {
        this.replyPortrait = replyPortrait;
    }

    public String getReplyDetails() {
        return replyDetails;
    }

    public void setReplyDetails(String replyDetails) {
        this.replyDetails = replyDetails;
    }

    public String getReplyCustomerId() {
        return replyCustomerId;
    }

    public void setReplyCustomerId(String replyCustomerId) {
        this.replyCustomerId = replyCustomerId;
    }

    public List<ChildCommentBean> getChildList() {
        return childList;
    }

    public void setChildList(List<ChildCommentBean> childList) {
        this.childList = childList;
    }

    /**
     * Nested replies. A null list is written by writeTypedList as a null marker and reads back as
     * null; an empty list reads back as an empty ArrayList.
     */
    private List<ChildCommentBean> childList;


    /**
     * Leaves every field at its default: the strings and childList are null, and createTime and
     * pid are zero, until setters fill them.
     */
    public DryingListCommentBean() {
    }

    @Override
    public String toString() {
        // Builds a one-line dump for logs; childList is printed through each ChildCommentBean's
        // own toString.
        return "DryingListCommentBean{" +
                "commentReplyId='" + commentReplyId + '\'' +
                ", customerId='" + customerId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", portrait='" + portrait + '\'' +
                ", commentId='" + commentId + '\'' +
                ", replyNickName='" + replyNickName + '\'' +
                ", replyPortrait='" + replyPortrait + '\'' +
                ", replyDetails='" + replyDetails + '\'' +
                ", replyCustomerId='" + replyCustomerId + '\'' +
                ", createTime=" + createTime +
                ", childList=" + childList +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero tells Parcel that these contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: nine strings, then createTime as a long, pid as an
        // int, and the child list last. The Parcel constructor must read in exactly this order, or
        // every later value lands in the wrong field. Adding a field means changing both methods
        // at the same position.
        dest.writeString(this.commentReplyId);
        dest.writeString(this.customerId);
        dest.writeString(this.nickName);
        dest.writeString(this.portrait);
        dest.writeString(this.commentId);
        dest.writeString(this.replyNickName);
        dest.writeString(this.replyPortrait);
        dest.writeString(this.replyDetails);
        dest.writeString(this.replyCustomerId);
        dest.writeLong(this.createTime);
        dest.writeInt(this.pid);
        // Each child is written through its own writeToParcel, so the child layout must stay in
        // step with ChildCommentBean's constructor.
        dest.writeTypedList(this.childList);
    }

    /**
     * Rebuilds a bean by reading the values back in the order writeToParcel wrote them. It is
     * protected, so outside code rebuilds beans through CREATOR.
     */
    protected DryingListCommentBean(Parcel in) {
        this.commentReplyId = in.readString();
        this.customerId = in.readString();
        this.nickName = in.readString();
        this.portrait = in.readString();
        this.commentId = in.readString();
        this.replyNickName = in.readString();
        this.replyPortrait = in.readString();
        this.replyDetails = in.readString();
        this.replyCustomerId = in.readString();
        this.createTime = in.readLong();
        this.pid = in.readInt();
        // Each child is rebuilt through ChildCommentBean.CREATOR, which reads the child layout
        // written at the matching position.
        this.childList = in.createTypedArrayList(ChildCommentBean.CREATOR);
    }

    /**
     * Parcel and Intent extras look up this public static field by name to rebuild single beans
     * and arrays of them.
     */
    public static final Creator<DryingListCommentBean> CREATOR = new Creator<DryingListCommentBean>() {
        @Override
        public DryingListCommentBean createFromParcel(Parcel source) {
            return new DryingListCommentBean(source);
        }

        @Override
        public DryingListCommentBean[] newArray(int size) {
            // Returns an array of nulls of the requested size; Parcel fills the slots itself.
            return new DryingListCommentBean[size];
        }
    };

    /**
     * A reply nested under an outer bean. Its parcel layout is the outer layout without pid and
     * childList, so it can only be read back through its own CREATOR.
     */
    public static class ChildCommentBean implements Parcelable {
        private String commentReplyId;

        private String customerId;

        private String nickName;

        private String portrait;

        private String commentId;

        private String replyNickName;

        private String replyPortrait;

        private String replyDetails;

        private long createTime;

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        private String replyCustomerId;

        public String getReplyCustomerId() {
            return replyCustomerId;
        }

        public void setReplyCustomerId(String replyCustomerId) {
            this.replyCustomerId = replyCustomerId;
        }

        public String getCommentReplyId() {
            return commentReplyId;
        }

        public void setCommentReplyId(String commentReplyId) {
            this.commentReplyId = commentReplyId;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public String getReplyNickName() {
            return replyNickName;
        }

        public void setReplyNickName(String replyNickName) {
            this.replyNickName = replyNickName;
        }

        public String getReplyPortrait() {
            return replyPortrait;
        }

        public void setReplyPortrait(String replyPortrait) {
            this.replyPortrait = replyPortrait;
        }

        public String getReplyDetails() {
            return replyDetails;
        }

        public void setReplyDetails(String replyDetails) {
            this.replyDetails = replyDetails;
        }

        @Override
        public String toString() {
            return "ChildCommentBean{" +
                    "commentReplyId='" + commentReplyId + '\'' +
                    ", customerId='" + customerId + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", portrait='" + portrait + '\'' +
                    ", commentId='" + commentId + '\'' +
                    ", replyNickName='" + replyNickName + '\'' +
                    ", replyPortrait='" + replyPortrait + '\'' +
                    ", replyDetails='" + replyDetails + '\'' +
                    ", replyCustomerId='" + replyCustomerId + '\'' +
                    ", createTime=" + createTime +
                    '}';
        }

        /**
         * Creates an empty child with null strings and a zero createTime, to be filled through its
         * setters.
         */
        public ChildCommentBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as the outer writeToParcel up to createTime: nine strings and then a
            // long, ten values in all.
            dest.writeString(this.commentReplyId);
            dest.writeString(this.customerId);
            dest.writeString(this.nickName);
            dest.writeString(this.portrait);
            dest.writeString(this.commentId);
            dest.writeString(this.replyNickName);
            dest.writeString(this.replyPortrait);
            dest.writeString(this.replyDetails);
            dest.writeString(this.replyCustomerId);
            dest.writeLong(this.createTime);
        }

        /**
         * Reads the ten values back in write order. Changing the order on one side only would
         * shift every value after the change.
         */
        protected ChildCommentBean(Parcel in) {
            this.commentReplyId = in.readString();
            this.customerId = in.readString();
            this.nickName = in.readString();
            this.portrait = in.readString();
            this.commentId = in.readString();
            this.replyNickName = in.readString();
            this.replyPortrait = in.readString();
            this.replyDetails = in.readString();
            this.replyCustomerId = in.readString();
            this.createTime = in.readLong();
        }

        /**
         * Used by the outer bean's createTypedArrayList to rebuild each reply.
         */
        public static final Creator<ChildCommentBean> CREATOR = new Creator<ChildCommentBean>() {
            @Override
            public ChildCommentBean createFromParcel(Parcel source) {
                return new ChildCommentBean(source);
            }

            @Override
            public ChildCommentBean[] newArray(int size) {
                return new ChildCommentBean[size];
            }
        };
    }
}
