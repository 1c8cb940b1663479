/*
 * Counts engagement for one Social entry; comments and likes are int while favourites, reTweets
 * and shares are long, so only the last three can hold values above the int range. All counts
 * start at 0.
 */
package com.solrovia.model.social;

public class SocialStats {
	private int comments;
	private long favourites;
	private int likes;
	private long reTweets;
	private long shares;

	public int getComments() {
		return comments;
	}

	public long getFavourites() {
		return favourites;
	}

	public int getLikes() {
		return likes;
	}

	public long getReTweets() {
		return reTweets;
	}

	public long getShares() {
		return shares;
	}

	public void setComments(int comments) {
		this.comments = comments;
	}

	public void setFavourites(long favourites) {
		this.favourites = favourites;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

	public void setReTweets(long reTweets) {
		this.reTweets = reTweets;
	}

	public void setShares(long shares) {
		this.shares = shares;
	}

}
