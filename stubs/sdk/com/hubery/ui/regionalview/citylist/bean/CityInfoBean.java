// Stand-in for the hubery region-view library's city bean (the real library is not available).
package com.hubery.ui.regionalview.citylist.bean;

/** One city as CityListParser fills it (only the setters it calls). */
public class CityInfoBean {
    private int id;
    private int sort;
    private String name;
    private String firstLetter;
    private String latitude;
    private String longitude;

    public void setId(int id) { this.id = id; }
    public void setSort(int sort) { this.sort = sort; }
    public void setName(String name) { this.name = name; }
    public void setFirstLetter(String firstLetter) { this.firstLetter = firstLetter; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }

    @Override
    public String toString() {
        return id + " " + name + " (" + firstLetter + ", " + latitude + "," + longitude + ", sort " + sort + ")";
    }
}
