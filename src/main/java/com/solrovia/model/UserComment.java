/*
 * Holds one comment: its id and text, the author's id, thumbnail and names, a creation time with a
 * separate display string, an ownership flag, vote counts, a score and reply data. Each value is
 * stored and returned as set, and no method derives one field from another, so whoever fills the
 * object must keep score, votes, friendlyTime and totalReplies consistent.
 */
package com.solrovia.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserComment {

    private String id;
    private String message;
    private String userId;
    private String userThumb;
    private String userFirstName;
    private String userLastName;
    private Date createdTime;
    /**
     * Stored apart from createdTime; calling setCreatedTime does not update it.
     */
    private String friendlyTime;
    /**
     * The field is named isOwner while its accessors are isOwner and setOwner; being primitive, it
     * defaults to false.
     */
    private boolean isOwner;
    private int voteUp;
    private int voteDown;
    /**
     * Not computed from voteUp and voteDown: with voteUp 5 and voteDown 2 the score stays at
     * whatever was set, 0 by default.
     */
    private int score;
    /**
     * Kept apart from latestReplies; nothing ties this number to the list size, so 12 replies may
     * come with a list of 3.
     */
    private int totalReplies;
    /**
     * Starts empty, so getLatestReplies is non-null until setLatestReplies(null).
     */
    private List<UserCommentReply> latestReplies = new ArrayList<>();

    public Date getCreatedTime() {
        return createdTime;
    }

    public String getFriendlyTime() {
        return friendlyTime;
    }

    public String getId() {
        return id;
    }

    public List<UserCommentReply> getLatestReplies() {
        return latestReplies;
    }

    public String getMessage() {
        return message;
    }

    public int getScore() {
        return score;
    }

    public int getTotalReplies() {
        return totalReplies;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public String getUserThumb() {
        return userThumb;
    }

    public int getVoteDown() {
        return voteDown;
    }

    public int getVoteUp() {
        return voteUp;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public void setFriendlyTime(String friendlyTime) {
        this.friendlyTime = friendlyTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatestReplies(List<UserCommentReply> latestReplies) {
        this.latestReplies = latestReplies;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTotalReplies(int totalReplies) {
        this.totalReplies = totalReplies;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public void setUserThumb(String userThumb) {
        this.userThumb = userThumb;
    }

    public void setVoteDown(int voteDown) {
        this.voteDown = voteDown;
    }

    public void setVoteUp(int voteUp) {
        this.voteUp = voteUp;
    }

}
