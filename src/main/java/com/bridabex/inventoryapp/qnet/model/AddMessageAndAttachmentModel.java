/*
 * Gathers a case id, message text and files to send with them, filing each file in a per-type list
 * of a Hashtable keyed by AttachmentType and seeded with picture and attachment lists.
 */
package com.bridabex.inventoryapp.qnet.model;

import java.io.File;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

public class AddMessageAndAttachmentModel {
    public int caseId;
    public String Message;
    public Dictionary<AttachmentType, List<File>> dicAttachments = new Hashtable<>();
    public AddMessageAndAttachmentModel(){
        dicAttachments.put(AttachmentType.picture, new ArrayList<File>());
        dicAttachments.put(AttachmentType.attachment, new ArrayList<File>());
    }
    public void addAttachments(File file, AttachmentType type){
        // Skips a null type, since Hashtable.get throws on a null key.
        if(type != null)
            dicAttachments.get(type).add(file);
    }
    public void emptyAttachments()
    {
        // Drops the old lists, even ones handed out earlier by getAttachments.
        dicAttachments = new Hashtable<>();
        dicAttachments.put(AttachmentType.picture, new ArrayList<File>());
        dicAttachments.put(AttachmentType.attachment, new ArrayList<File>());
    }
    public List<File> getAttachments(AttachmentType type){
        if(type != null)
            return dicAttachments.get(type);
        // A null type returns a fresh list, pictures then attachments, while a given type returns
        // the live stored list.
        List<File> tempList = new ArrayList<>();
        tempList.addAll(dicAttachments.get(AttachmentType.picture));
        tempList.addAll(dicAttachments.get(AttachmentType.attachment));
        return tempList;
    }
    public int getCaseId(){return caseId;}
    public String getMessage(){return Message;}
    public void setCaseId(int caseId){this.caseId = caseId;}
    public void setMessage(String Message){this.Message = Message;}
}
