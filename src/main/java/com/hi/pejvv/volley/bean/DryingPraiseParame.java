package com.hi.pejvv.volley.bean;

/**
 * Likes (1) or un-likes (0) a post; also counts a view of it.
 */
public class DryingPraiseParame extends BaseParame {
    private String commentId;
    /**
     * 1 likes the post and 0 takes the like back. Left unset, it stays 0, which un-likes.
     */
    private int likeType;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public int getLikeType() {
        return likeType;
    }

    public void setLikeType(int likeType) {
        this.likeType = likeType;
    }
}
