/*
 * Turns a JSON text into a CategoryInfo holding up to three option lists, each a list of
 * DialogSelectInfo with an id and a type name. The keys "NearType", "RestaurantType" and
 * "PublicDish" are read the same way and stored as the area, taste and average lists. A missing
 * key leaves its list unset. Malformed input ends parsing, keeping whatever lists were already
 * stored.
 */
package com.elnenix.meizizi.ui.nearby;

import com.elnenix.meizizi.ui.orderdishes.CategoryInfo;
import com.elnenix.meizizi.ui.orderdishes.DialogSelectInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseNearBy {

    /**
     * Returns a CategoryInfo in every case, never null. After a JSON error it comes back partly
     * filled or empty, so callers must expect lists that were never set.
     */
    public static CategoryInfo parseCategory(String strResult){
        CategoryInfo listCategory = new CategoryInfo();
        try {
            // Throws JSONException if strResult is not a JSON object, which skips all three
            // sections and returns the empty CategoryInfo.
            JSONObject jsonObject = new JSONObject(strResult);

            // Entries under "NearType" become the area list; without the key setArea is never
            // called.
            if(jsonObject.has("NearType")){
                List<DialogSelectInfo> listArea = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("NearType");
                for(int i = 0; i < jsonArray.length(); i++){
                    JSONObject infoObject = jsonArray.getJSONObject(i);
                    DialogSelectInfo info = new DialogSelectInfo();
                    // A missing "ID" or "typeName" becomes an empty string instead of an error, so
                    // each object in the array yields one entry; for example {"typeName":"A"}
                    // gives id "" and type name "A".
                    if(infoObject.has("ID")){
                        info.setId(infoObject.getString("ID"));
                    }else {
                        info.setId("");
                    }
                    if(infoObject.has("typeName")){
                        info.setTypeName(infoObject.getString("typeName"));
                    }else {
                        info.setTypeName("");
                    }
                    listArea.add(info);
                }
                // The list is stored only after the whole array is read, so an exception partway
                // through leaves the area list unset.
                listCategory.setArea(listArea);
            }

            // Same pattern for "RestaurantType", stored as the taste list.
            if(jsonObject.has("RestaurantType")){
                List<DialogSelectInfo> listTaste = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("RestaurantType");
                for(int i = 0; i < jsonArray.length(); i++){
                    JSONObject infoObject = jsonArray.getJSONObject(i);
                    DialogSelectInfo info = new DialogSelectInfo();
                    if(infoObject.has("ID")){
                        info.setId(infoObject.getString("ID"));
                    }else {
                        info.setId("");
                    }
                    if(infoObject.has("typeName")){
                        info.setTypeName(infoObject.getString("typeName"));
                    }else {
                        info.setTypeName("");
                    }
                    listTaste.add(info);
                }
                listCategory.setTaste(listTaste);
            }

            // Same pattern for "PublicDish", stored through setAverage.
            if(jsonObject.has("PublicDish")){
                List<DialogSelectInfo> listSort = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("PublicDish");
                for(int i = 0; i < jsonArray.length(); i++){
                    JSONObject infoObject = jsonArray.getJSONObject(i);
                    DialogSelectInfo info = new DialogSelectInfo();
                    if(infoObject.has("ID")){
                        info.setId(infoObject.getString("ID"));
                    }else {
                        info.setId("");
                    }
                    if(infoObject.has("typeName")){
                        info.setTypeName(infoObject.getString("typeName"));
                    }else {
                        info.setTypeName("");
                    }
                    listSort.add(info);
                }
                listCategory.setAverage(listSort);
            }

        } catch (JSONException e) {
            // The error is only printed; the partly built object below is still returned.
            e.printStackTrace();
        }
        return listCategory;
    }
}
