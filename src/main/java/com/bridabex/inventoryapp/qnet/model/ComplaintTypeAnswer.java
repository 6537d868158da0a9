/*
 * Holds one selectable answer, linked by id to a complaint type and to the question it answers.
 * toString returns its text, so the answer prints as that text.
 */
package com.bridabex.inventoryapp.qnet.model;

public class ComplaintTypeAnswer {

	public int Id;
	public String Text;
	public int ComplaintTypeId;
	public int QuestionId;

	public int getComplaintTypeId() {
		return ComplaintTypeId;
	}

	public int getId() {
		return Id;
	}

	public int getQuestionId() {
		return QuestionId;
	}

	public String getText() {
		return Text;
	}

	public void setComplaintTypeId(int complaintTypeId) {
		 ComplaintTypeId = complaintTypeId;
	}

	public void setId(int id) {
		 Id = id;
	}

	public void setQuestionId(int questionId) {
		 QuestionId = questionId;
	}

	public void setText(String text) {
		 Text = text;
	}

	@Override
	public String toString(){
		return getText();
	}
}
