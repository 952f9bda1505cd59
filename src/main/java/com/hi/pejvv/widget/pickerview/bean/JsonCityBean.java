/*
 * Three-level data holder: a province name with a list of cities, each city a name with a list of
 * areas, each area only a name. Plain getters and setters let a JSON mapper fill it. The lists are
 * null until they are set, so callers check them before iterating.
 */
package com.hi.pejvv.widget.pickerview.bean;

import java.util.List;

/**
 * A province with its cities, each with its areas, as in china_city_data.json and the
 * nationalAreaJson reply.
 */
public class JsonCityBean {
    private String name;
    private List<CityListBean> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityListBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityListBean> cityList) {
        this.cityList = cityList;
    }

    /**
     * City level: one entry of cityList, holding its own list of areas.
     */
    public static class CityListBean {
        private String name;
        private List<AreaListBean> areaList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<AreaListBean> getAreaList() {
            return areaList;
        }

        public void setAreaList(List<AreaListBean> areaList) {
            this.areaList = areaList;
        }

        /**
         * Leaf level: an area that has only a name.
         */
        public static class AreaListBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
