/*
 * Serializable holder for one restaurant's details, filled by ParseOrderDishes.parseShopDetailInfo
 * and read by ShopDetailActivity. Each field has a plain getter and setter that store and return
 * the given value or reference. It holds the name, banner path, address, three phone numbers,
 * coordinates as strings, a collection flag, a memo and two lists. The list field holds
 * ShopDetailListInfo dishes and ingredientList holds ShopDetailIngredientInfo entries; the
 * activity hands ingredientList to its list adapter.
 */
package com.elnenix.meizizi.ui.orderdishes;

import java.io.Serializable;
import java.util.List;

public class ShopDetailInfo implements Serializable{

    /**
     * A fixed serial version keeps the serialized form matching across builds that don't change
     * the fields.
     */
    private static final long serialVersionUID = 1L;
    private String ID;
    private String RestaurantName;
    /**
     * A relative path; callers put the service host in front of it before loading the banner.
     */
    private String BannerImageURL;
    private String Location;
    /**
     * For the three phone fields, ShopDetailActivity.generateList treats an empty string as "no
     * number" and leaves that field out.
     */
    private String PostPhoneNumber;
    private String OfficerPhone;
    private String ContactPhone;
    /**
     * Longitude and latitude are kept as strings and passed unchanged as intent extras to the map
     * screen.
     */
    private String Longitude;
    private String Latitude;
    private List<ShopDetailListInfo> list;
    private String CollectionFlag;
    /**
     * The activity trims the memo and hides the memo strip when the result is empty.
     */
    private String Memo;
    private List<ShopDetailIngredientInfo> ingredientList;

    public String getID() {
        return ID;
    }
    public void setID(String iD) {
        ID = iD;
    }
    public String getRestaurantName() {
        return RestaurantName;
    }
    public void setRestaurantName(String restaurantName) {
        RestaurantName = restaurantName;
    }
    public String getBannerImageURL() {
        return BannerImageURL;
    }
    public void setBannerImageURL(String bannerImageURL) {
        BannerImageURL = bannerImageURL;
    }
    public String getLocation() {
        return Location;
    }
    public void setLocation(String location) {
        Location = location;
    }
    public String getPostPhoneNumber() {
        return PostPhoneNumber;
    }
    public void setPostPhoneNumber(String postPhoneNumber) {
        PostPhoneNumber = postPhoneNumber;
    }
    public String getOfficerPhone() {
        return OfficerPhone;
    }
    public void setOfficerPhone(String officerPhone) {
        OfficerPhone = officerPhone;
    }
    public String getContactPhone() {
        return ContactPhone;
    }
    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }
    public String getLongitude() {
        return Longitude;
    }
    public void setLongitude(String longitude) {
        Longitude = longitude;
    }
    public String getLatitude() {
        return Latitude;
    }
    public void setLatitude(String latitude) {
        Latitude = latitude;
    }
    public String getCollectionFlag() {
        return CollectionFlag;
    }
    public void setCollectionFlag(String collectionFlag) {
        CollectionFlag = collectionFlag;
    }
    public String getMemo() {
        return Memo;
    }
    public void setMemo(String memo) {
        Memo = memo;
    }
    public List<ShopDetailIngredientInfo> getIngredientList() {
        return ingredientList;
    }
    public void setIngredientList(List<ShopDetailIngredientInfo> ingredientList) {
        this.ingredientList = ingredientList;
    }
    public List<ShopDetailListInfo> getList() {
        return list;
    }
    public void setList(List<ShopDetailListInfo> list) {
        this.list = list;
    }
}
