/*
 * Holds one slider offer's fields. They are set one by one through setters, and the adapter reads
 * image, link, name and description through getters.
 */
package com.rallezo.indadnew;

public class Slider_model {

    /**
     * id and type have setters but no getters in this class.
     */
    String id, image, link, name, description, type;

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setType(String type) {
        this.type = type;
    }
}
