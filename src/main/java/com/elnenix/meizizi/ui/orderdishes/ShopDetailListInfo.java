/*
 * Serializable holder for one dish: id, name, like count and image path, read by the two-per-row
 * adapters.
 */
package com.elnenix.meizizi.ui.orderdishes;

import java.io.Serializable;

public class ShopDetailListInfo implements Serializable {
    private String ID;
    private String DishName;
    /**
     * The like count is a String, so the adapters' setText call shows the text rather than
     * treating it as a resource id.
     */
    private String LikeNumber;
    /**
     * A relative path; the adapters put the service host in front of it before loading the image.
     */
    private String ImageURL;

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getDishName() {
        return DishName;
    }

    public void setDishName(String dishName) {
        DishName = dishName;
    }

    public String getLikeNumber() {
        return LikeNumber;
    }

    public void setLikeNumber(String likeNumber) {
        LikeNumber = likeNumber;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }
}
