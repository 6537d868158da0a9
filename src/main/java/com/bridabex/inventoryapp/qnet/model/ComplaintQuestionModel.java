/*
 * Carries one answered question of a complaint. Gson maps its fields to the JSON keys Id, Text and
 * Answer, and Serializable lets it be written with Java serialization.
 */
package com.bridabex.inventoryapp.qnet.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

    /*
    "Id": 0,
    "Text": "null",
    "Answer" : "null"
    */

public class ComplaintQuestionModel implements Serializable {
	
	@SerializedName("Id")
	public int id;
	
	@SerializedName("Text")
	public String text;
	
	@SerializedName("Answer")
	public String answer;
	
	public ComplaintQuestionModel() {}
	
	/**
	 * Sets only id and answer; text stays null until setText or deserialization fills it.
	 */
	public ComplaintQuestionModel(int id, String answer) {
		this.id = id;
		this.answer = answer;
	}
	
	//getters and setters
	 public String getAnswer() {
		 return answer;
	 }
	
	 public int getId() {
	     return id;
	 }
	
	 public String getText() {
	     return text;
	 }
	
	 public void setAnswer(String answer) {
	      this.answer = answer;
	 }
	
		public void setId(int id) {
	      this.id = id;
	 }
	
	 public void setText(String text) {
	    this.text = text;
	 }
	
}
