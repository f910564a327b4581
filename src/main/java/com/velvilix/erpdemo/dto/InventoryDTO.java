/*
 * Parcelable holder for an inventory tree: a name and a list of category beans, each holding a
 * detail name and a list of item beans with code, name, id, unit and double quantity. Android
 * writes it with writeToParcel and rebuilds it through CREATOR, which calls the Parcel
 * constructor; the two must handle the same fields in the same order. The nested beans are
 * Serializable so the list elements can pass through the Parcel's generic list writing.
 */
package com.velvilix.erpdemo.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InventoryDTO implements Parcelable {


    public String name;
    public List<CategoryDetailsResponsesBean> categoryDetailsResponses;


    /**
     * The only constructor takes a Parcel; it reads the name first and then the list, matching
     * writeToParcel, and fills a fresh ArrayList instead of reusing the sender's list object.
     */
    public InventoryDTO(Parcel in) {
        name = in.readString();
        categoryDetailsResponses = new ArrayList<>();
        in.readList(categoryDetailsResponses, null);
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Required by Parcelable: createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of the given size with every slot null.
     */
    public static final Creator<InventoryDTO> CREATOR = new Creator<InventoryDTO>() {
        @Override
        public InventoryDTO createFromParcel(Parcel in) {
            return new InventoryDTO(in);
        }

        @Override
        public InventoryDTO[] newArray(int size) {
            return new InventoryDTO[size];
        }
    };

    public List<CategoryDetailsResponsesBean> getCategoryDetailsResponses() {
        return categoryDetailsResponses;
    }

    public String getName() {
        return name;
    }

    public void setCategoryDetailsResponses(List<CategoryDetailsResponsesBean> categoryDetailsResponses) {
        this.categoryDetailsResponses = categoryDetailsResponses;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // The list is written after the name; a new field must be added at the same position both
        // here and in the constructor.
        dest.writeList(categoryDetailsResponses);
    }


    /**
     * One category in the tree; being Serializable, it and its nested item list travel through
     * writeList and readList as serialized objects.
     */
    public static class CategoryDetailsResponsesBean implements Serializable {

        public String itemCategoryDetailName;
        public List<ItemMasterUnderCategoryListResponsesBean> itemMasterUnderCategoryListResponses;

        public String getItemCategoryDetailName() {
            return itemCategoryDetailName;
        }

        public List<ItemMasterUnderCategoryListResponsesBean> getItemMasterUnderCategoryListResponses() {
            return itemMasterUnderCategoryListResponses;
        }

        public void setItemCategoryDetailName(String itemCategoryDetailName) {
            this.itemCategoryDetailName = itemCategoryDetailName;
        }

        public void setItemMasterUnderCategoryListResponses(List<ItemMasterUnderCategoryListResponsesBean> itemMasterUnderCategoryListResponses) {
            this.itemMasterUnderCategoryListResponses = itemMasterUnderCategoryListResponses;
        }

        /**
         * One item under a category; availableQty is a double and itemId an int, both zero until
         * set.
         */
        public static class ItemMasterUnderCategoryListResponsesBean implements Serializable {

            public String itemName;
            public double availableQty;
            public int itemId;
            public String measurementUnit;
            public String itemCode;

            public String getItemCode() {
                return itemCode;
            }

            public void setItemCode(String itemCode) {
                this.itemCode = itemCode;
            }

            public String getItemName() {
                return itemName;
            }

            public double getAvailableQty() {
                return availableQty;
            }

            public int getItemId() {
                return itemId;
            }

            public String getMeasurementUnit() {
                return measurementUnit;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public void setAvailableQty(double availableQty) {
                this.availableQty = availableQty;
            }

            public void setItemId(int itemId) {
                this.itemId = itemId;
            }

            public void setMeasurementUnit(String measurementUnit) {
                this.measurementUnit = measurementUnit;
            }
        }
    }
}
