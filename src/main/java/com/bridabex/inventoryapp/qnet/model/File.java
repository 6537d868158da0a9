/*
 * Describes one uploaded file: its id, the uploader's id and name, original and stored file names,
 * upload date, size and public address. Its simple name matches java.io.File, so other classes in
 * this package refer to that one by its full name. Serializable lets a record be written with Java
 * serialization.
 */
package com.bridabex.inventoryapp.qnet.model;

import java.io.Serializable;

public class File implements Serializable{
	
	public int Id;
	public int UserId;
	public String UserName;
	public String OriginalFileName;
	public String FileName;
	/**
	 * Kept as text exactly as received; nothing here parses it as a date.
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
		 FileName = fileName;
	}

	public void setId(int id) {
		 Id = id;
	}

	public void setOriginalFileName(String originalFileName) {
		 OriginalFileName = originalFileName;
	}

	public void setPublicUrl(String publicUrl) {
		 PublicUrl = publicUrl;
	}

	public void setSize(int size) {
		 Size = size;
	}

	public void setUploadDate(String uploadDate) {
		 UploadDate = uploadDate;
	}

	public void setUserId(int userId) {
		 UserId = userId;
	}

	public void setUserName(String userName) {
		 UserName = userName;
	}
}
