/*
 * Holds four strings with plain accessors and no checks; any field left unset stays null.
 */
package com.hi.pejvv.volley.bean;

/**
 * A reply to a post, or to a reply of it.
 */
public class AddCommentParame extends BaseParame {
    /**
     * Id of the post being answered.
     */
    private String commentId;
    /**
     * Together with replyCustomerId, set only when the answer is to an earlier reply rather than
     * to the post itself.
     */
    private String commentReplyId;
    private String replyCustomerId;
    /**
     * Text of the reply, stored as given.
     */
    private String replyDetails;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentReplyId() {
        return commentReplyId;
    }

    public void setCommentReplyId(String commentReplyId) {
        this.commentReplyId = commentReplyId;
    }

    public String getReplyCustomerId() {
        return replyCustomerId;
    }

    public void setReplyCustomerId(String replyCustomerId) {
        this.replyCustomerId = replyCustomerId;
    }

    public String getReplyDetails() {
        return replyDetails;
    }

    public void setReplyDetails(String replyDetails) {
        this.replyDetails = replyDetails;
    }
}
