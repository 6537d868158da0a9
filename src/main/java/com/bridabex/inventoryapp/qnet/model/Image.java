/*
 * Describes one uploaded image with the same fields as File: ids, uploader name, original and
 * stored names, upload date, size and public address. The two classes share no parent type, so a
 * value of one cannot be passed where the other is expected.
 */
package com.bridabex.inventoryapp.qnet.model;

import java.io.Serializable;

public class Image implements Serializable{
	
	public int Id;
	public int UserId;
	public String UserName;
	public String OriginalFileName;
	public String FileName;
	/**
	 * Kept as text exactly as received; nothing here parses or checks it as a date.
	 */
	public String UploadDate;
	public int Size;
	public String PublicUrl;

	public String getFileName() {
		return FileName;
	}

	public int getId() {
		return Id;
	}

	public String getOriginalFileName() {
		return OriginalFileName;
	}

	public String getPublicUrl() {
		return PublicUrl;
	}

	public int getSize() {
		return Size;
	}

	public String getUploadDate() {
		return UploadDate;
	}

	public int getUserId() {
		return UserId;
	}

	public String getUserName() {
		return UserName;
	}

	public void setFileName(String fileName) {
		this.FileName = fileName;
	}

	public void setId(int id) {
		this.Id = id;
	}

	public void setOriginalFileName(String originalFileName) {
		this.OriginalFileName = originalFileName;
	}

	public void setPublicUrl(String publicUrl) {
		this.PublicUrl = publicUrl;
	}

	public void setSize(int size) {
		this.Size = size;
	}

	public void setUploadDate(String uploadDate) {
		this.UploadDate = uploadDate;
	}

	public void setUserId(int userId) {
		this.UserId = userId;
	}

	public void setUserName(String userName) {
		this.UserName = userName;
	}
}
