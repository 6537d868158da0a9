/*
 * Holds one question of a complaint type: its id, its text and an integer answer type code, each
 * with a getter and setter.
 */
package com.bridabex.inventoryapp.qnet.model;

public class ComplaintTypeQuestion {
	
	public int AnswerType;
	public int Id;
	public String Text;

	public int getAnswerType() {
		return AnswerType;
	}

	public int getId() {
		return Id;
	}

	public String getText() {
		return Text;
	}

	public void setAnswerType(int answerType) {
		 AnswerType = answerType;
	}

	public void setId(int id) {
		 Id = id;
	}

	public void setText(String text) {
		 Text = text;
	}
}
