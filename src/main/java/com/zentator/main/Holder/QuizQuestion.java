/*
 * Holds one quiz question with read and review flags and the two answer fields, mapped by Gson
 * from their JSON keys.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizQuestion {
	
	@SerializedName(value = "question")
	@Expose
	private String question;
	/**
	 * Both flags are primitive and default to false when absent.
	 */
	@SerializedName(value = "read")
	@Expose
	private boolean read;
	@SerializedName(value = "review")
	@Expose
	private boolean review;
	/**
	 * yes and no are Strings, not booleans or counts; whatever text the server puts under those
	 * keys is returned as is.
	 */
	@SerializedName(value = "yes")
	@Expose
	private String yes;
	@SerializedName(value = "no")
	@Expose
	private String no;

	public String getNo() {
		return no;
	}

	public String getQuestion() {
		return question;
	}

	public String getYes() {
		return yes;
	}

	public boolean isRead() {
		return read;
	}

	public boolean isReview() {
		return review;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public void setReview(boolean review) {
		this.review = review;
	}

	public void setYes(String yes) {
		this.yes = yes;
	}

}
