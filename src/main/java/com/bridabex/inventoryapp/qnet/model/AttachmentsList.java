/*
 * Serializable pair of lists, Files and Images, whose setters keep the given list references and
 * whose getters return them, null until set.
 */
package com.bridabex.inventoryapp.qnet.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AttachmentsList implements Serializable {
    public ArrayList<File> Files;
    public ArrayList<Image> Images;
    public ArrayList<File> getFiles(){return Files;}
    public ArrayList<Image> getImages(){return Images;}
    public void setFiles(ArrayList<File> Files){this.Files = Files;}
    public void setImages(ArrayList<Image> Images){this.Images = Images;}
}
